/*
 * Shifts particles from a mounted block's client animation tick by the offset Mounts.move gives
 * the block's drawn position. The doAnimateTick redirect sets an offset field on the level around
 * each animateTick call. While that field is set, the doAddParticle argument hooks add it to x, y
 * and z.
 */
package mod.workling.moreblocks.mixin;

import mod.workling.moreblocks.mount.Mounts;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Particles from a mounted block leave from where the block is drawn.
 *
 * <p>The offset is set while the block's animation tick runs and cleared afterwards; particles
 * added in between are moved by it.
 */
@Mixin(ClientLevel.class)
public abstract class ClientLevelMixin {

    /**
     * Non-null only while a redirected animateTick runs, so particles added at any other time keep
     * their coordinates.
     */
    @Unique
    private @Nullable Vec3 workling_moreblocks$particleOffset;

    /** Runs the block's animation tick with its particles offset to where it is drawn. */
    @Redirect(
            method = "doAnimateTick",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/level/block/Block;animateTick(" +
                                    "Lnet/minecraft/world/level/block/state/BlockState;" +
                                    "Lnet/minecraft/world/level/Level;" +
                                    "Lnet/minecraft/core/BlockPos;" +
                                    "Lnet/minecraft/util/RandomSource;)V")
    )
    private void workling_moreblocks$animateMoved(Block block, BlockState state, Level level,
            BlockPos pos, RandomSource random) {
        // Mounts.move returns null for a state that stays put, so its particles are not moved.
        workling_moreblocks$particleOffset = Mounts.move(state);
        try {
            block.animateTick(state, level, pos, random);
        } finally {
            // Cleared in finally so that an exception inside animateTick cannot leave later,
            // unrelated particles shifted.
            workling_moreblocks$particleOffset = null;
        }
    }

    /**
     * Ordinals 0, 1 and 2 pick the first three double arguments of doAddParticle, its position.
     * For example, an offset of (0, 0, 0.25) moves a particle at z 10.5 to z 10.75.
     */
    @ModifyVariable(method = "doAddParticle", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private double workling_moreblocks$x(double x) {
        Vec3 offset = workling_moreblocks$particleOffset;
        return offset == null ? x : x + offset.x;
    }

    @ModifyVariable(method = "doAddParticle", at = @At("HEAD"), argsOnly = true, ordinal = 1)
    private double workling_moreblocks$y(double y) {
        Vec3 offset = workling_moreblocks$particleOffset;
        return offset == null ? y : y + offset.y;
    }

    @ModifyVariable(method = "doAddParticle", at = @At("HEAD"), argsOnly = true, ordinal = 2)
    private double workling_moreblocks$z(double z) {
        Vec3 offset = workling_moreblocks$particleOffset;
        return offset == null ? z : z + offset.z;
    }
}
