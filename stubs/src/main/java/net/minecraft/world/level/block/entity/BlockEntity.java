// Stand-in for Minecraft's BlockEntity: data kept beside a block, saved to and loaded from a tag.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.*;

import org.jspecify.annotations.Nullable;

public abstract class BlockEntity {
    protected final BlockPos worldPosition;
    protected @Nullable Level level;
    private BlockState blockState;

    /**
     * The type is not kept, and the state is not checked against it as Minecraft's BlockEntity
     * does.
     */
    protected BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        this.worldPosition = pos;
        this.blockState = blockState;
    }

    public @Nullable Level getLevel() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public BlockState getBlockState() { return blockState; }
    public void setBlockState(BlockState blockState) { this.blockState = blockState; }

    /** Marks the entity as needing to be saved; the stand-in saves only when asked. */
    public void setChanged() {}
    protected void saveAdditional(ValueOutput output) {}
    protected void loadAdditional(ValueInput input) {}

    /**
     * The registries argument is unused and no data components are written, unlike Minecraft.
     */
    public final CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag);
        return tag;
    }

    public final void loadWithComponents(ValueInput input) { loadAdditional(input); }

    /** What is sent to a client that loads the block. */
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) { return new CompoundTag(); }

    /** What is sent to clients when the block is updated; null sends nothing. */
    public @Nullable Packet<ClientGamePacketListener> getUpdatePacket() { return null; }
}
