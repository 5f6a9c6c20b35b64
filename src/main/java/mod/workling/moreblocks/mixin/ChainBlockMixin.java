/*
 * Merges into the chain block so its end properties follow the pieces beside it along its axis.
 * Placement, shape updates from a neighbour along the axis and neighbour notifications all
 * recompute the state through ChainFit.fitted. When a notification changes the ends, the new state
 * is stored and the change is passed along the row. The outline comes from ChainFit wherever it
 * has one, and rotation and mirroring also go through ChainFit.
 */
package mod.workling.moreblocks.mixin;

import mod.workling.moreblocks.chain.ChainFit;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChainBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Fits a chain to the pieces along its axis wherever its fit is decided.
 */
@Mixin(ChainBlock.class)
public abstract class ChainBlockMixin extends RotatedPillarBlock {

    protected ChainBlockMixin(Properties properties) {
        super(properties);
    }

    /** A chain is placed already fitted to where it goes. */
    @Inject(method = "getStateForPlacement", at = @At("RETURN"), cancellable = true)
    private void workling_moreblocks$placed(BlockPlaceContext context, CallbackInfoReturnable<BlockState> cir) {
        BlockState state = cir.getReturnValue();
        // A null result means placement was refused, and it stays refused.
        if (state != null) cir.setReturnValue(ChainFit.fitted(state, context.getLevel(), context.getClickedPos()));
    }

    /** A neighbour along the chain's axis that changes shape fits the chain again. */
    @Inject(method = "updateShape", at = @At("RETURN"), cancellable = true)
    private void workling_moreblocks$refit(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos,
            Direction directionToNeighbour, BlockPos neighbourPos, BlockState neighbourState, RandomSource random,
            CallbackInfoReturnable<BlockState> cir) {
        BlockState updated = cir.getReturnValue();
        // The update may have replaced the chain with another block, which is then left alone.
        // Only neighbours along AXIS count: a vertical chain refits when the block above or below
        // changes, not when one beside it does.
        if (updated.getBlock() == state.getBlock() && directionToNeighbour.getAxis() == updated.getValue(AXIS)) {
            cir.setReturnValue(ChainFit.fitted(updated, level, pos));
        }
    }

    /** The fitted outline; the lean of a standing chain is added on top by BlockStateBaseMixin. */
    @Inject(method = "getShape", at = @At("HEAD"), cancellable = true)
    private void workling_moreblocks$shape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context,
            CallbackInfoReturnable<VoxelShape> cir) {
        VoxelShape shape = ChainFit.shape(state);
        // With no fitted shape the injection does nothing, and the vanilla outline is computed.
        if (shape != null) cir.setReturnValue(shape);
    }

    /** A neighbour that tells the chain it changed fits it again, and a changed fit goes on along the row. */
    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock,
            @Nullable Orientation orientation, boolean movedByPiston) {
        // The pillar's own handling runs first, and the refit follows.
        super.neighborChanged(state, level, pos, neighborBlock, orientation, movedByPiston);
        BlockState now = ChainFit.fitted(state, level, pos);
        // Skipping an unchanged fit stops a notification from rewriting the block and from passing
        // notices on, so a row settles once every chain agrees.
        if (ChainFit.endsChanged(state, now)) {
            // Flag 2 sends the state to clients without neighbour updates; notifyRow tells the
            // next pieces instead.
            level.setBlock(pos, now, 2);
            ChainFit.notifyRow(level, pos, now, this);
        }
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        // Replaces the pillar's own axis rotation, so changes to AXIS and to the added ends happen
        // in one place.
        return ChainFit.rotate(state, rotation);
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        return ChainFit.mirror(state, mirror);
    }
}
