package mod.workling.moreblocks.mixin;

import mod.workling.moreblocks.mount.MountFit;
import mod.workling.moreblocks.mount.Mounts;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Keeps a mounted block hanging where its fit puts it.
 *
 * <p>Moves the shape by the fit's offset, lets the block survive wherever its fit finds a
 * support, refits it when that support changes, and carries the fit through rotation and
 * mirroring.
 */
@Mixin(BlockBehaviour.BlockStateBase.class)
public abstract class BlockStateBaseMixin {

    /**
     * The cast goes through Object because the compiler does not see this mixin class as a
     * BlockState.
     */
    @Unique
    private BlockState workling_moreblocks$self() {
        return (BlockState) (Object) this;
    }

    /** Whether the offset has been worked out yet. */
    @Unique
    private boolean workling_moreblocks$known;

    /**
     * The state's offset; {@code null} where the block stays in place.
     */
    @Unique
    private @Nullable Vec3 workling_moreblocks$offset;

    /** The last shape and its moved copy. */
    @Unique
    private VoxelShape @Nullable [] workling_moreblocks$moved;

    /**
     * The offset depends only on the state, so it is worked out once per state and kept. The flag
     * lets a null result be kept too, so it is not worked out again.
     */
    @Unique
    private @Nullable Vec3 workling_moreblocks$offset() {
        if (!workling_moreblocks$known) {
            workling_moreblocks$offset = Mounts.move(workling_moreblocks$self());
            workling_moreblocks$known = true;
        }
        return workling_moreblocks$offset;
    }

    /**
     * The shape follows the block to where it is drawn. The moved shape is reused while the
     * original one is the same.
     */
    @Inject(
            method = "getShape(Lnet/minecraft/world/level/BlockGetter;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/phys/shapes/CollisionContext;)Lnet/minecraft/world/phys/shapes/VoxelShape;",
            at = @At("RETURN"), cancellable = true
    )
    private void workling_moreblocks$shape(BlockGetter level, BlockPos pos, CollisionContext context,
            CallbackInfoReturnable<VoxelShape> cir) {
        Vec3 offset = workling_moreblocks$offset();
        if (offset == null) return;
        VoxelShape shape = cir.getReturnValue();
        VoxelShape[] moved = workling_moreblocks$moved;
        // The check is by identity and only one pair is kept. A different shape instance gets a
        // new moved copy and replaces the pair. Shape and copy are stored as one array so they are
        // always replaced together.
        if (moved == null || moved[0] != shape) {
            moved = new VoxelShape[]{shape, shape.move(offset)};
            workling_moreblocks$moved = moved;
        }
        cir.setReturnValue(moved[1]);
    }

    /** A block that would not survive still does where its fit finds a support. */
    @Inject(method = "canSurvive", at = @At("RETURN"), cancellable = true)
    private void workling_moreblocks$held(LevelReader level, BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        // This only turns a false into true. It never makes a block that survives break.
        if (cir.getReturnValueZ()) return;
        if (Mounts.holds(workling_moreblocks$self(), level, pos)) cir.setReturnValue(true);
    }

    /**
     * When the support of a mounted block changes, the fit is worked out again; a block that
     * would have broken stays where its fit still finds a support.
     */
    @Inject(method = "updateShape", at = @At("RETURN"), cancellable = true)
    private void workling_moreblocks$refit(LevelReader level, ScheduledTickAccess ticks, BlockPos pos,
            Direction directionToNeighbour, BlockPos neighbourPos, BlockState neighbourState,
            RandomSource random, CallbackInfoReturnable<BlockState> cir) {
        BlockState self = workling_moreblocks$self();
        if (!self.hasProperty(MountFit.PROPERTY)) return;
        // Only an update from the support's side can change the fit.
        if (directionToNeighbour != MountFit.attached(self)) return;
        BlockState updated = cir.getReturnValue();
        // The block stayed, perhaps with other properties changed, so it is refitted as it now is.
        // If it was turned to air but still has a support, the old state is kept and refitted. Any
        // other result is left as it was.
        if (updated.getBlock() == self.getBlock()) {
            cir.setReturnValue(Mounts.fitted(updated, level, pos));
        } else if (updated.isAir() && Mounts.holds(self, level, pos)) {
            cir.setReturnValue(Mounts.fitted(self, level, pos));
        }
    }

    // --- REMAP -------------------------------------------

    /**
     * A turned block turns its fit with it.
     */
    @Inject(
            method = "rotate(Lnet/minecraft/world/level/block/Rotation;)Lnet/minecraft/world/level/block/state/BlockState;",
            at = @At("RETURN"), cancellable = true
    )
    private void workling_moreblocks$rotate(Rotation rotation, CallbackInfoReturnable<BlockState> cir) {
        // The fit is read from the state before the turn, since the returned state still carries
        // the old fit value.
        BlockState self = workling_moreblocks$self();
        if (self.hasProperty(MountFit.PROPERTY)) {
            cir.setReturnValue(MountFit.remap(self, cir.getReturnValue(), fit -> MountFit.rotate(fit, rotation)));
        }
    }

    /**
     * Same as the rotation above, for mirroring.
     */
    @Inject(method = "mirror", at = @At("RETURN"), cancellable = true)
    private void workling_moreblocks$mirror(Mirror mirror, CallbackInfoReturnable<BlockState> cir) {
        BlockState self = workling_moreblocks$self();
        if (self.hasProperty(MountFit.PROPERTY)) {
            cir.setReturnValue(MountFit.remap(self, cir.getReturnValue(), fit -> MountFit.mirror(fit, mirror)));
        }
    }
}
