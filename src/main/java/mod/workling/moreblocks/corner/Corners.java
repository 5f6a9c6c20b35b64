/*
 * Turns a block state into a bit mask of the eighths of its cell that it fills, so pieces can be
 * compared or combined as bit sets. side builds the four eighths on one face of the cube, and
 * column intersects two sides into a quarter column. eighths picks the mask from each piece's
 * state properties.
 */
package mod.workling.moreblocks.corner;

import mod.workling.moreblocks.VerticalSlabBlock;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The eighths of a block that a partial piece fills.
 *
 * <p>A mask has one bit per eighth; the bit's index has X high = 1, Y high = 2 and Z high = 4, as in
 * {@link mod.workling.moreblocks.mount.Mounts}.
 */
public final class Corners {

    private Corners() {
    }

    /** The eighths the piece fills; 0 for a block that is not a slab or corner piece. */
    public static int eighths(BlockState state) {
        Block block = state.getBlock();
        if (block instanceof SlabBlock) {
            return switch (state.getValue(SlabBlock.TYPE)) {
                case BOTTOM -> side(Direction.DOWN);
                case TOP -> side(Direction.UP);
                // A double slab fills all eight cells, bits 0 to 7.
                case DOUBLE -> 0xFF;
            };
        }
        if (block instanceof VerticalSlabBlock) {
            return state.getValue(VerticalSlabBlock.DOUBLE) ? 0xFF : side(state.getValue(VerticalSlabBlock.FACING));
        }
        if (block instanceof CornerBlock) {
            // Intersects a quarter column with a half. For north and not top, column 0x0A (cells 1
            // and 3) meets the lower half 0x33 (cells 0, 1, 4 and 5), which leaves 0x02, the
            // single eighth at high X.
            return column(state.getValue(CornerBlock.FACING))
                    & side(state.getValue(CornerBlock.TOP) ? Direction.UP : Direction.DOWN);
        }
        if (block instanceof VerticalCornerBlock) {
            return column(state.getValue(VerticalCornerBlock.FACING));
        }
        // Any block not listed, full blocks included, counts as filling nothing.
        return 0;
    }

    /**
     * The quarter column on the facing's side and on the side clockwise from it: north names the
     * north-east column, east the south-east one.
     */
    private static int column(Direction facing) {
        // For north, side(NORTH) 0x0F and side(EAST) 0xAA meet in 0x0A: cells 1 and 3, the column
        // at high X and low Z.
        return side(facing) & side(Rotation.CLOCKWISE_90.rotate(facing));
    }

    /** The four eighths on one side of the block. */
    private static int side(Direction direction) {
        // Picks the index bit for the direction's axis, matching the layout in the class comment.
        int bit = direction.getAxis() == Direction.Axis.X ? 1 : direction.getAxis() == Direction.Axis.Y ? 2 : 4;
        boolean high = direction.getAxisDirection() == Direction.AxisDirection.POSITIVE;
        int mask = 0;
        for (int cell = 0; cell < 8; cell++) {
            // A cell is on the side when its axis bit matches the side's end. DOWN (bit 2, low)
            // keeps cells 0, 1, 4 and 5, which gives 0x33.
            if (((cell & bit) != 0) == high) mask |= 1 << cell;
        }
        return mask;
    }
}
