/*
 * Finds where a player's line of sight meets a block cell, in coordinates relative to the cell's
 * lowest corner, so a hit has each component between 0 and 1.
 */
package mod.workling.moreblocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Which part of a block a player breaks.
 */
public final class HalfBreaking {

    private HalfBreaking() {
    }

    /**
     * Where the player's line of sight enters the block, relative to the block's lowest corner.
     * The ray enters the cell where it has crossed the near face on every axis, so the entry is the
     * farthest of those crossings.
     */
    public static Vec3 aim(Player player, BlockPos pos) {
        Vec3 eye = player.getEyePosition().subtract(pos.getX(), pos.getY(), pos.getZ());
        Vec3 look = player.getLookAngle();
        double[] from = {eye.x, eye.y, eye.z};
        double[] step = {look.x, look.y, look.z};
        double enter = 0;
        for (int axis = 0; axis < 3; axis++) {
            if (step[axis] != 0) {
                // A positive step crosses the low face at 0 first and a negative one the high face
                // at 1. Axes with zero step are skipped, which also avoids a division by zero.
                // Because enter starts at 0, an eye already inside the cell returns the eye
                // itself.
                enter = Math.max(enter, ((step[axis] > 0 ? 0 : 1) - from[axis]) / step[axis]);
            }
        }
        return eye.add(look.scale(enter));
    }
}
