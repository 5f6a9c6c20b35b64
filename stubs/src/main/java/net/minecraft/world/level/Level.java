// Stand-in for Minecraft's Level: keeps states and block entities and passes updates on as the game does.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.redstone.Orientation;

import org.jspecify.annotations.Nullable;

public abstract class Level implements LevelReader, ScheduledTickAccess {
    /**
     * A fixed seed, so runs repeat, where Minecraft creates its level random without one.
     */
    public final RandomSource random = RandomSource.create(42);
    protected final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    @Override
    public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    @Override
    public @Nullable BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public HolderLookup.Provider registryAccess() { return HolderLookup.Provider.BUILT_IN; }

    /** Flag 1 tells the neighbours; unless flag 16 is set the neighbours' shapes are updated. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) { return setBlock(pos, state, flags, 512); }

    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        states.put(pos, state);
        BlockEntity entity = blockEntities.get(pos);
        if (old.getBlock() != state.getBlock() || entity == null) {
            blockEntities.remove(pos);
            if (state.getBlock() instanceof EntityBlock block && (entity = block.newBlockEntity(pos, state)) != null) {
                entity.setLevel(this);
                blockEntities.put(pos, entity);
            }
        } else {
            entity.setBlockState(state);
        }
        if ((flags & 1) != 0) {
            for (Direction direction : Direction.values()) neighborChanged(pos.relative(direction), state.getBlock(), null);
        }
        if ((flags & 16) == 0 && recursionLeft > 0) {
            for (Direction direction : Direction.values()) {
                BlockPos next = pos.relative(direction);
                BlockState neighbour = getBlockState(next);
                BlockState updated = neighbour.updateShape(this, this, next, direction.getOpposite(), pos, state, random);
                // A neighbour turned to air is only set, dropping nothing, where Minecraft
                // destroys it with drops unless flag 32 is set.
                if (updated != neighbour) setBlock(next, updated, flags & ~1, recursionLeft - 1);
            }
        }
        return true;
    }

    public void neighborChanged(BlockPos pos, Block neighborBlock, @Nullable Orientation orientation) {
        getBlockState(pos).handleNeighborChanged(this, pos, neighborBlock, orientation, false);
    }

    /** Scheduled ticks run on the server only. */
    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {}
    /**
     * These three do nothing here, where Minecraft sends them on to clients or shows them.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}
    public void levelEvent(@Nullable Entity entity, int event, BlockPos pos, int data) {}
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {}
}
