/*
 * Holds the state of a block made of two slab halves and keeps clients in step with it. Halves
 * come in through setHalf, which marks the entity changed and sends a block update. Once both
 * halves are known and the entity sits in a level, setHalf also recomputes which halves are
 * covered. randomTick reads that covered flag to turn covered soil halves into dirt, going back
 * through setHalf so the flags and clients follow. Saved data and the client update tag are the
 * same, so clients see halves and flags as saved.
 */
package mod.workling.moreblocks.mixed;

import java.util.List;

import mod.workling.moreblocks.VerticalSlabBlock;
import mod.workling.moreblocks.WorklingMoreblocks;
import mod.workling.moreblocks.soil.Soil;
import mod.workling.moreblocks.soil.SoilKind;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * The two halves of a {@link MixedSlabBlock}: a horizontal pair, half 0 the lower slab and half 1
 * the upper, or two vertical slabs. Which halves lie covered is kept from the last
 * {@link #checkCovered()}, and saved and sent to clients with the halves.
 */
public class MixedSlabBlockEntity extends BlockEntity {

    /**
     * Null until set. The index is 0 or 1 only; any other index throws.
     */
    private final @Nullable BlockState[] halves = new BlockState[2];
    /**
     * Only as fresh as the last checkCovered run, or as last loaded.
     */
    private final boolean[] covered = new boolean[2];

    public MixedSlabBlockEntity(BlockPos pos, BlockState state) {
        super(WorklingMoreblocks.MIXED_SLAB_ENTITY.get(), pos, state);
    }

    /** The halves of the complete mixed block entity at {@code pos}, or {@code null}. */
    public static @Nullable List<BlockState> halvesAt(BlockGetter level, BlockPos pos) {
        // An entity with a missing half counts as none, so callers get either two halves or null.
        return level.getBlockEntity(pos) instanceof MixedSlabBlockEntity mixed && mixed.complete() ? mixed.halves() : null;
    }

    /** Whether both halves are known. */
    public boolean complete() {
        return halves[0] != null && halves[1] != null;
    }

    /** Whether the halves are vertical slabs. */
    public boolean vertical() {
        // Judged from half 0 alone, and false while that half is unset.
        return halves[0] != null && halves[0].getBlock() instanceof VerticalSlabBlock;
    }

    public BlockState half(int i) {
        return halves[i];
    }

    /** Both halves, in index order. */
    public List<BlockState> halves() {
        // List.of rejects null elements, so this throws unless both halves are set.
        return List.of(halves[0], halves[1]);
    }

    /** Stores a half, updates the block for clients, and once complete in a level, which halves lie covered. */
    public void setHalf(int i, BlockState half) {
        halves[i] = half;
        changed();
        // checkCovered reads the level, so it is skipped before the entity is placed. When the
        // halves are set one after the other, only the second call triggers it.
        if (level != null && complete()) checkCovered();
    }

    public boolean covered(int i) {
        return covered[i];
    }

    /**
     * Works out which halves lie covered: the lower half of a horizontal pair under the upper one,
     * and the upper half, or each half of a vertical pair, under a solid block above.
     */
    public void checkCovered() {
        boolean above = level.getBlockState(worldPosition.above()).isSolid();
        // In a horizontal pair the lower half is always under the upper one. For example, a
        // horizontal pair with air above gives covered {true, false}, and a vertical pair with
        // stone above gives {true, true}.
        boolean lower = !vertical() || above;
        // Sends an update only when a flag flips, so repeated checks that change nothing cost no
        // packets.
        if (covered[0] != lower || covered[1] != above) {
            covered[0] = lower;
            covered[1] = above;
            changed();
        }
    }

    /** Each half's soil tick: a covered soil that cannot stay covered turns to dirt, as the full block does. */
    public void randomTick(ServerLevel level, RandomSource random) {
        // Expects both halves to be set, since each is passed to kindOf. For example, a mycelium
        // upper half under stone becomes a dirt top slab. A dirt half never changes, because DIRT
        // stays covered.
        for (int i = 0; i < 2; i++) {
            SoilKind kind = Soil.kindOf(halves[i]);
            if (covered[i] && kind != null && !kind.staysCovered) {
                // Going through setHalf saves the change, updates clients and re-runs
                // checkCovered.
                setHalf(i, Soil.convert(halves[i], SoilKind.DIRT));
            }
        }
    }

    private void changed() {
        setChanged();
        if (level != null) {
            // The old and new states are the same; the call exists to make the level send this
            // entity's update packet to clients.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        for (int i = 0; i < 2; i++) {
            // A missing half is simply not written, and loading turns the absent key back into
            // null; the flags are always written.
            if (halves[i] != null) output.store("half" + i, BlockState.CODEC, halves[i]);
            output.putBoolean("covered" + i, covered[i]);
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        for (int i = 0; i < 2; i++) {
            halves[i] = input.read("half" + i, BlockState.CODEC).orElse(null);
            // An absent flag loads as not covered.
            covered[i] = input.getBooleanOr("covered" + i, false);
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Uses the full saved data, so a client also receives the halves and flags when the chunk
        // loads.
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet's contents come from getUpdateTag.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
