package mod.workling.moreblocks.mount;

import java.util.List;

import mod.workling.moreblocks.VerticalSlabBlock;
import mod.workling.moreblocks.chain.ChainFit;
import mod.workling.moreblocks.corner.CornerBlock;
import mod.workling.moreblocks.corner.CornerSetBlock;
import mod.workling.moreblocks.corner.CornerSetBlockEntity;
import mod.workling.moreblocks.corner.Corners;
import mod.workling.moreblocks.corner.VerticalCornerBlock;
import mod.workling.moreblocks.mixed.MixedSlabBlock;
import mod.workling.moreblocks.mixed.MixedSlabBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChainBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Works out where mounted blocks hang and whether they still have a support.
 *
 * <p>A support's coverage is read in eighths: four columns across the face and two layers
 * along it.
 */
public final class Mounts {

    /** Slack for a click just outside the support's block. */
    private static final double REACH = 0.001;

    private Mounts() {
    }

    /** The block's fit, or {@code NONE} where it has none. */
    public static MountFit fit(BlockState state) {
        return state.hasProperty(MountFit.PROPERTY) ? state.getValue(MountFit.PROPERTY) : MountFit.NONE;
    }

    /** The offset the block is drawn at, whichever kind of mount it is; {@code null} where it stays put. */
    public static @Nullable Vec3 move(BlockState state) {
        // States without the fit property are left to ChainFit.offset.
        return state.hasProperty(MountFit.PROPERTY) ? MountFit.offset(state) : ChainFit.offset(state);
    }

    /**
     * Every piece a block is made of as eighth masks, or {@code null} where it is not a partial
     * slab or corner block.
     */
    public static int @Nullable [] pieces(BlockGetter level, BlockPos pos, BlockState state) {
        // Double slabs, and blocks not of these kinds, give null, so fitOn finds no support on
        // them.
        Block block = state.getBlock();
        List<BlockState> parts = null;
        if (block instanceof SlabBlock) {
            if (state.getValue(SlabBlock.TYPE) == SlabType.DOUBLE) return null;
        } else if (block instanceof VerticalSlabBlock) {
            if (state.getValue(VerticalSlabBlock.DOUBLE)) return null;
        } else if (block instanceof MixedSlabBlock) {
            parts = MixedSlabBlockEntity.halvesAt(level, pos);
        } else if (block instanceof CornerSetBlock) {
            parts = CornerSetBlockEntity.partsAt(level, pos);
        } else if (!(block instanceof CornerBlock) && !(block instanceof VerticalCornerBlock)) {
            return null;
        }
        if (parts == null) {
            // Mixed and corner-set blocks without parts read from their block entity give null.
            // Plain slabs and corners are their own single part.
            if (block instanceof MixedSlabBlock || block instanceof CornerSetBlock) return null;
            parts = List.of(state);
        }
        int[] masks = new int[parts.size()];
        for (int i = 0; i < masks.length; i++) {
            masks[i] = Corners.eighths(parts.get(i));
            // A part with no eighths makes the whole block count as having no pieces.
            if (masks[i] == 0) return null;
        }
        return masks;
    }

    /**
     * X is 1, Y 2 and Z 4, so a cell index runs 0 to 7 and names one bit of an eighth mask.
     */
    private static int bit(Direction.Axis axis) {
        return axis == Direction.Axis.X ? 1 : axis == Direction.Axis.Y ? 2 : 4;
    }

    /** The index of an eighth, one bit per axis set on its high side. */
    private static int cell(Direction.Axis along, boolean high, Direction.Axis a, boolean aHigh,
            Direction.Axis b, boolean bHigh) {
        // Along Y low, X high and Z low gives 1.
        return (high ? bit(along) : 0) | (aHigh ? bit(a) : 0) | (bHigh ? bit(b) : 0);
    }

    /**
     * The fit a block attached in the given direction gets on the support, or {@code null} where
     * it has nothing to hang on. The columns are tried in order, starting with the aimed one when
     * the aim lies within the support's block.
     *
     * <p>A column's near eighth gives a flat fit; where that is empty, its far eighth gives a
     * deep one.
     */
    public static @Nullable MountFit fitOn(BlockGetter level, BlockPos support, Direction attached,
            @Nullable Vec3 aim) {
        BlockState piece = level.getBlockState(support);
        // Only a vertical chain directly above counts here. Its sideways offset becomes a flat
        // fit, or null without one.
        if (attached == Direction.UP && piece.getBlock() instanceof ChainBlock
                && piece.getValue(RotatedPillarBlock.AXIS) == Direction.Axis.Y) {
            // Under a vertical chain the block follows the chain's sideways offset.
            int[] side = ChainFit.lateral(piece);
            return side == null ? null : MountFit.of(false, side[0], side[1]);
        }

        int[] masks = pieces(level, support, piece);
        if (masks == null) return null;

        Direction.Axis along = attached.getAxis();
        // Hanging down, the support's touching layer is its top half, so near is the high side;
        // hanging up, it is the bottom.
        boolean nearHigh = attached.getAxisDirection() == Direction.AxisDirection.NEGATIVE;
        Direction.Axis uAxis = MountFit.uAxis(attached);
        Direction.Axis vAxis = MountFit.vAxis(attached);

        int[] order = {0, 1, 2, 3};
        if (aim != null) {
            // Bit 0 is the high half of u and bit 1 the high half of v. The order tries the aimed
            // column, then flips u, v, and both. Aimed 2 gives {2, 3, 0, 1}.
            int aimed = (along(aim, uAxis) >= 0.5 ? 1 : 0) | (along(aim, vAxis) >= 0.5 ? 2 : 0);
            order = new int[]{aimed, aimed ^ 1, aimed ^ 2, aimed ^ 3};
            // An aim outside the support's block, beyond REACH, falls back to the fixed order.
            if (aim.x < -REACH || aim.y < -REACH || aim.z < -REACH
                    || aim.x > 1 + REACH || aim.y > 1 + REACH || aim.z > 1 + REACH) {
                order = new int[]{0, 1, 2, 3};
            }
        }
        for (int column : order) {
            boolean aHigh = (column & 1) != 0;
            boolean bHigh = (column & 2) != 0;
            int near = cell(along, nearHigh, uAxis, aHigh, vAxis, bHigh);
            int far = cell(along, !nearHigh, uAxis, aHigh, vAxis, bHigh);

            int owner = -1;
            boolean deep = false;
            // Parts are searched in list order and the first one covering the cell owns the fit.
            for (int i = 0; i < masks.length && owner < 0; i++) {
                if ((masks[i] & 1 << near) != 0) owner = i;
            }
            // A deep fit is tried only when no part covers this column's near eighth.
            if (owner < 0) {
                deep = true;
                for (int i = 0; i < masks.length && owner < 0; i++) {
                    if ((masks[i] & 1 << far) != 0) owner = i;
                }
            }
            if (owner < 0) continue;

            int all = 0;
            for (int mask : masks) all |= mask;

            // The owner's eighths on the touching layer; for a deep fit, only those with nothing nearer.
            int count = 0;
            boolean aLow = false, aHi = false, bLow = false, bHi = false;
            for (int q = 0; q < 4; q++) {
                boolean qa = (q & 1) != 0;
                boolean qb = (q & 2) != 0;
                // deep != nearHigh picks the near layer for a flat fit and the far layer for a
                // deep one.
                int c = cell(along, deep != nearHigh, uAxis, qa, vAxis, qb);
                if ((masks[owner] & 1 << c) == 0) continue;
                // The block cannot reach past a filled near eighth, so those cells do not count
                // toward a deep fit.
                if (deep && (all & 1 << cell(along, nearHigh, uAxis, qa, vAxis, qb)) != 0) continue;
                count++;
                if (qa) aHi = true; else aLow = true;
                if (qb) bHi = true; else bLow = true;
            }
            // The owner fills the whole touching layer, so the block sits centred.
            if (!deep && count == 4) return MountFit.NONE;
            // Both halves or neither give 0, only the high half +1, only the low half -1. Two
            // owned eighths both on the high u side give u = 1.
            int u = aLow == aHi ? 0 : aHi ? 1 : -1;
            int v = bLow == bHi ? 0 : bHi ? 1 : -1;
            return MountFit.of(deep, u, v);
        }
        // No column has any eighth on either layer, so there is no support.
        return null;
    }

    private static double along(Vec3 at, Direction.Axis axis) {
        return axis.choose(at.x, at.y, at.z);
    }

    /**
     * A point in the middle of the fit's place to aim at; a centred step leans a hair to the
     * high side.
     */
    private static Vec3 aimOf(MountFit fit, Direction attached) {
        double[] at = {0.5, 0.5, 0.5};
        // u = -1 gives 0.25, the middle of the low half. u = 0 gives 0.51, so the high column is
        // tried first.
        at[MountFit.uAxis(attached).ordinal()] = 0.5 + 0.25 * fit.u + (fit.u == 0 ? 0.01 : 0);
        at[MountFit.vAxis(attached).ordinal()] = 0.5 + 0.25 * fit.v + (fit.v == 0 ? 0.01 : 0);
        return new Vec3(at[0], at[1], at[2]);
    }

    /**
     * Whether the block still has a support its fit can hang on; false for a block without the
     * fit property.
     */
    public static boolean holds(BlockState state, BlockGetter level, BlockPos pos) {
        if (!state.hasProperty(MountFit.PROPERTY)) return false;
        Direction attached = MountFit.attached(state);
        // Without an aim the columns are tried in the fixed order.
        return fitOn(level, pos.relative(attached), attached, null) != null;
    }

    /**
     * Works the fit out again against the current support, aiming at where the old fit sat.
     */
    public static BlockState fitted(BlockState state, BlockGetter level, BlockPos pos) {
        if (!state.hasProperty(MountFit.PROPERTY)) return state;
        Direction attached = MountFit.attached(state);
        MountFit now = state.getValue(MountFit.PROPERTY);
        MountFit fit = fitOn(level, pos.relative(attached), attached,
                now == MountFit.NONE ? null : aimOf(now, attached));
        return with(state, fit);
    }

    /** The fit for a block being placed, aimed where the click hit. */
    public static BlockState placed(BlockState state, BlockPlaceContext context) {
        if (!state.hasProperty(MountFit.PROPERTY)) return state;
        Direction attached = MountFit.attached(state);
        BlockPos support = context.getClickedPos().relative(attached);
        // Relative to the support's lowest corner, a click inside its block lies between 0 and 1
        // on each axis. On its face the click sits at 0 or 1, within REACH.
        Vec3 aim = context.getClickLocation().subtract(support.getX(), support.getY(), support.getZ());
        return with(state, fitOn(context.getLevel(), support, attached, aim));
    }

    private static BlockState with(BlockState state, @Nullable MountFit fit) {
        MountFit value = fit == null ? MountFit.NONE : fit;
        // The same state comes back when the fit is unchanged.
        return state.getValue(MountFit.PROPERTY) == value ? state : state.setValue(MountFit.PROPERTY, value);
    }
}
