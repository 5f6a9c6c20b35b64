package mod.workling.moreblocks.chain;

import java.util.Locale;
import java.util.function.UnaryOperator;

import mod.workling.moreblocks.VerticalSlabBlock;
import mod.workling.moreblocks.corner.CornerBlock;
import mod.workling.moreblocks.corner.Corners;
import mod.workling.moreblocks.corner.VerticalCornerBlock;
import mod.workling.moreblocks.mount.Mounts;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChainBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

/**
 * Fits chains to the corner and slab pieces beside them.
 *
 * <p>How each end of a chain meets the neighbour along its axis is stored in the {@code moreblocks_start} and
 * {@code moreblocks_end} block state properties. A horizontal end is read from a corner, a single vertical slab or
 * a chain of the same axis; a standing end is read from the pieces above or below.</p>
 */
public final class ChainFit {

    /** Chains that fit to their neighbours. */
    public static final TagKey<Block> CHAINS = TagKey.create(
            Registries.BLOCK,
            Identifier.fromNamespaceAndPath("workling_moreblocks", "fitting_chains"));

    /**
     * How one end of a chain meets the neighbour along its axis.
     *
     * @see #START
     */
    public enum End implements StringRepresentable {
        /**
         * Horizontal ends carry only a side across the axis, and the reaching variants extend half
         * a block past the cell. NONE means no fit.
         */
        NONE(0, false),
        NEG(-1, false),
        POS(1, false),
        NEG_GAP(-1, true),
        POS_GAP(1, true),
        // Standing ends centred in the cell.
        MID(0, 0, false),
        GAP(0, 0, true),
        // Standing ends leaning towards a compass quadrant of the cell.
        N(0, -1, false),
        S(0, 1, false),
        E(1, 0, false),
        W(-1, 0, false),
        NE(1, -1, false),
        NW(-1, -1, false),
        SE(1, 1, false),
        SW(-1, 1, false),
        N_GAP(0, -1, true),
        S_GAP(0, 1, true),
        E_GAP(1, 0, true),
        W_GAP(-1, 0, true),
        NE_GAP(1, -1, true),
        NW_GAP(-1, -1, true),
        SE_GAP(1, 1, true),
        SW_GAP(-1, 1, true);

        /** The side a horizontal end is pushed to across its axis: {@code -1}, {@code 1}, or {@code 0}. */
        final int side;

        /** Whether the end reaches half a block into the neighbouring cell. */
        final boolean gap;

        /** The lateral offset of a standing end, or {@code 0}. */
        final int x;
        final int z;
        /**
         * Tells which constructor made the end: standing ends use x and z, and horizontal ends use
         * side.
         */
        final boolean vertical;

        End(int side, boolean gap) {
            this.side = side;
            this.gap = gap;
            this.x = 0;
            this.z = 0;
            this.vertical = false;
        }

        End(int x, int z, boolean gap) {
            this.side = 0;
            this.gap = gap;
            this.x = x;
            this.z = z;
            this.vertical = true;
        }

        /**
         * Only the sign of side counts, so 3 and 1 both give POS or POS_GAP.
         */
        static End of(int side, boolean gap) {
            return side == 0 ? NONE : side < 0 ? (gap ? NEG_GAP : NEG) : (gap ? POS_GAP : POS);
        }

        /**
         * Every x and z from -1 to 1 has an entry for both gap values, so NONE comes back only for
         * values outside that range.
         */
        static End vertical(int x, int z, boolean gap) {
            for (End end : values()) {
                if (end.vertical && end.x == x && end.z == z && end.gap == gap) {
                    return end;
                }
            }
            return NONE;
        }

        /** This end as passed on to the next chain of a row, without the reach. */
        End passed() {
            // Dropping the reach keeps it to the chain next to the piece, while the rest of the
            // row keeps the side or lean. GAP passes on as MID.
            return this.vertical ? vertical(this.x, this.z, false) : of(this.side, false);
        }

        @Override
        public String getSerializedName() {
            // Block state values must be lowercase, so NE_GAP is stored as "ne_gap".
            return this.name().toLowerCase(Locale.ROOT);
        }
    }

    /** The end towards the negative direction of the chain's axis. */
    public static final EnumProperty<End> START = EnumProperty.create("moreblocks_start", End.class);

    /** The end towards the positive direction of the chain's axis. */
    public static final EnumProperty<End> END = EnumProperty.create("moreblocks_end", End.class);

    /**
     * Indexed [down][up], where 1 means that end reaches. The box is 3 pixels wide, centred, and
     * stretched 8 pixels (half a block) past the bottom or top.
     */
    private static final VoxelShape[][] SHAPES_Y = new VoxelShape[2][2];
    /**
     * Indexed [axis: X=0, Z=1][side: negative=0, positive=1][start reaches][end reaches].
     */
    private static final VoxelShape[][][][] SHAPES = new VoxelShape[2][2][2][2];

    static {
        for (int down = 0; down < 2; down++) {
            for (int up = 0; up < 2; up++) {
                SHAPES_Y[down][up] = Block.box(6.5, down == 1 ? -8.0 : 0.0, 6.5, 9.5, up == 1 ? 24.0 : 16.0, 9.5);
            }
        }
        for (int axisIndex = 0; axisIndex < 2; axisIndex++) {
            for (int sideIndex = 0; sideIndex < 2; sideIndex++) {
                for (int startGap = 0; startGap < 2; startGap++) {
                    for (int endGap = 0; endGap < 2; endGap++) {
                        // A pushed chain runs 4 pixels in from one face, so a negative side spans
                        // 2.5 to 5.5 across the axis.
                        double centre = sideIndex == 0 ? 4.0 : 12.0;
                        double from = startGap == 1 ? -8.0 : 0.0;
                        double to = endGap == 1 ? 24.0 : 16.0;
                        SHAPES[axisIndex][sideIndex][startGap][endGap] = axisIndex == 0
                                ? Block.box(from, 6.5, centre - 1.5, to, 9.5, centre + 1.5)
                                : Block.box(centre - 1.5, 6.5, from, centre + 1.5, 9.5, to);
                    }
                }
            }
        }
    }

    private ChainFit() {
    }

    private static boolean fits(BlockState state) {
        // All three tests must pass. The tag alone does not guarantee the START property exists.
        return state.getBlock() instanceof ChainBlock && state.hasProperty(START) && state.is(CHAINS);
    }

    /** Whether the state is an upright chain carrying our ends. */
    private static boolean standing(BlockState state) {
        // Assumes any state with START also has AXIS, because getValue throws for a property the
        // state lacks.
        return state.hasProperty(START) && state.getValue(RotatedPillarBlock.AXIS) == Direction.Axis.Y;
    }

    /** The upper end when it is a standing end, otherwise the lower one. */
    private static End deciding(BlockState state) {
        End end = state.getValue(END);
        // A standing chain's ends are standing ends or NONE, so a NONE top falls back to the
        // bottom.
        return end.vertical ? end : state.getValue(START);
    }

    /**
     * Where a standing chain leans, or {@code null} when it hangs straight.
     */
    public static int @Nullable [] lateral(BlockState state) {
        if (!standing(state)) {
            return null;
        }
        End end = deciding(state);
        // MID, GAP and NONE all count as hanging straight.
        return end.vertical && (end.x != 0 || end.z != 0) ? new int[]{end.x, end.z} : null;
    }

    /**
     * Whether a standing chain reaches into the cell above or below.
     */
    public static boolean reachesY(BlockState state, boolean up) {
        if (!standing(state)) {
            return false;
        }
        End top = state.getValue(END);
        if (up) {
            return top.gap;
        }
        End bottom = state.getValue(START);
        if (!bottom.gap) {
            return false;
        }
        // The lower end only reaches when it is centred or leans the same way as the deciding end.
        End side = deciding(state);
        // For example, a bottom of NE_GAP under a top of SW does not reach. With a NONE top the
        // bottom decides itself, so it always reaches.
        return (bottom.x == 0 && bottom.z == 0) || (bottom.x == side.x && bottom.z == side.z);
    }

    /**
     * The quarter-block offset a standing chain leans by, or {@code null} when it hangs straight.
     */
    public static @Nullable Vec3 offset(BlockState state) {
        int[] side = lateral(state);
        // NE gives (0.25, 0, -0.25), a quarter block east and north.
        return side == null ? null : new Vec3(side[0] * 0.25, 0.0, side[1] * 0.25);
    }

    /**
     * Which side a horizontal chain is pushed to across its axis. {@code 0} when its ends disagree or it stands.
     */
    public static int side(BlockState state) {
        if (!state.hasProperty(START) || state.getValue(RotatedPillarBlock.AXIS) == Direction.Axis.Y) {
            return 0;
        }
        int side = state.getValue(START).side;
        // Two ends with different sides, such as POS and NEG, cancel to 0.
        return side == state.getValue(END).side ? side : 0;
    }

    /**
     * Whether a horizontal chain reaches into the neighbouring cell at one end.
     */
    public static boolean reaches(BlockState state, boolean atStart) {
        // A reach counts only while the chain is pushed to a side.
        return side(state) != 0 && state.getValue(atStart ? START : END).gap;
    }

    /**
     * The block's outline where the fitting changes it, or {@code null} to keep the vanilla one.
     */
    public static @Nullable VoxelShape shape(BlockState state) {
        if (standing(state)) {
            boolean down = reachesY(state, false);
            boolean up = reachesY(state, true);
            // When neither end reaches, the vanilla outline is kept even for a leaning chain.
            return down || up ? SHAPES_Y[down ? 1 : 0][up ? 1 : 0] : null;
        }
        int side = side(state);
        if (side == 0) {
            return null;
        }
        return SHAPES[state.getValue(RotatedPillarBlock.AXIS) == Direction.Axis.X ? 0 : 1][side < 0 ? 0 : 1]
                [state.getValue(START).gap ? 1 : 0][state.getValue(END).gap ? 1 : 0];
    }

    /**
     * The end a piece gives a horizontal chain running along {@code axis}, where {@code towards} points from the chain to the piece.
     */
    private static End piece(BlockState piece, Direction.Axis axis, Direction towards) {
        // The && binds before the ||, so DOUBLE is read only from a vertical slab.
        Block block = piece.getBlock();
        // Only single pieces: corners and vertical slabs that are not doubled.
        boolean single = block instanceof CornerBlock || block instanceof VerticalCornerBlock
                || block instanceof VerticalSlabBlock && !piece.getValue(VerticalSlabBlock.DOUBLE);
        if (!single) {
            return End.NONE;
        }
        // The eighths the piece fills: bit 1 of an index is high X, bit 4 is high Z.
        int mask = Corners.eighths(piece);
        if (mask == 0) {
            return End.NONE;
        }
        int alongBit = axis == Direction.Axis.X ? 1 : 4;
        int acrossBit = axis == Direction.Axis.X ? 4 : 1;
        boolean neg = false;
        boolean pos = false;
        boolean near = false;
        // A piece on the negative side of the chain touches it with its high half along the axis.
        boolean nearIsHigh = towards.getAxisDirection() == Direction.AxisDirection.NEGATIVE;
        for (int i = 0; i < 8; i++) {
            if ((mask & (1 << i)) != 0) {
                if ((i & acrossBit) != 0) {
                    pos = true;
                } else {
                    neg = true;
                }
                if (((i & alongBit) != 0) == nearIsHigh) {
                    near = true;
                }
            }
        }
        // The end takes the filled side, and reaches on when the piece leaves its near half empty.
        return neg == pos ? End.NONE : End.of(pos ? 1 : -1, !near);
    }

    /**
     * The end given by the neighbour in direction {@code towards}; a chain on the same axis passes its own end on.
     */
    private static End end(BlockGetter level, BlockPos pos, Direction.Axis axis, Direction towards, EnumProperty<End> property) {
        BlockPos nextPos = pos.relative(towards);
        BlockState next = level.getBlockState(nextPos);
        // The neighbour's same-named end is copied, so a row inherits the fit from its far piece
        // one cell at a time.
        if (fits(next) && next.getValue(RotatedPillarBlock.AXIS) == axis) {
            return next.getValue(property).passed();
        }
        return axis == Direction.Axis.Y
                ? standingPiece(level, nextPos, next, towards)
                : piece(next, axis, towards);
    }

    /**
     * The end a piece above or below gives a standing chain, read from the quadrants it fills in the half
     * nearer the chain, or else in the far half.
     */
    private static End standingPiece(BlockGetter level, BlockPos pos, BlockState piece, Direction towards) {
        // A null result gives no fit. Otherwise all masks are merged.
        int[] masks = Mounts.pieces(level, pos, piece);
        if (masks == null) {
            return End.NONE;
        }
        int all = 0;
        for (int mask : masks) {
            all |= mask;
        }
        // A piece below meets the chain with its upper half.
        boolean nearHigh = towards == Direction.DOWN;
        int near = 0;
        int far = 0;
        for (int q = 0; q < 4; q++) {
            // Spreads quadrant bits onto eighth bits, with bit 0 to X (1) and bit 1 to Z (4); bit
            // 2 is height. For example, q=3 gives 5, and 7 in the upper half.
            int column = (q & 1) | ((q & 2) << 1);
            // A quadrant counts as far only when its near eighth is empty.
            if ((all & (1 << (column | (nearHigh ? 2 : 0)))) != 0) {
                near |= 1 << q;
            } else if ((all & (1 << (column | (nearHigh ? 0 : 2)))) != 0) {
                far |= 1 << q;
            }
        }
        // An empty near half lets the chain reach on to the far one.
        boolean gap = near == 0;
        int layer = gap ? far : near;
        // A full near half gives a straight chain with no reach. A full far half with an empty
        // near half gives a centred reach.
        if (layer == 0 || (!gap && layer == 15)) {
            return End.NONE;
        }
        if (layer == 15) {
            return End.GAP;
        }
        // Lean towards the side the filled quadrants lie on.
        int x = side(layer, 1);
        int z = side(layer, 2);
        // Balanced layers such as quadrants 0 and 3 lean neither way and give NONE.
        return x == 0 && z == 0 ? End.NONE : End.vertical(x, z, gap);
    }

    /**
     * Returns 1 when only the high half is filled along the bit (1 for X, 2 for Z), -1 when only
     * the low half is, and 0 when both or neither are.
     */
    private static int side(int layer, int bit) {
        boolean low = false;
        boolean high = false;
        for (int q = 0; q < 4; q++) {
            if ((layer & (1 << q)) != 0) {
                if ((q & bit) != 0) {
                    high = true;
                } else {
                    low = true;
                }
            }
        }
        return low == high ? 0 : high ? 1 : -1;
    }

    /**
     * {@code state} with its ends read from the two neighbours along its axis.
     */
    public static BlockState fitted(BlockState state, BlockGetter level, BlockPos pos) {
        if (!fits(state)) {
            return state;
        }
        Direction.Axis axis = state.getValue(RotatedPillarBlock.AXIS);
        Direction startDir = Direction.fromAxisAndDirection(axis, Direction.AxisDirection.NEGATIVE);
        End start = end(level, pos, axis, startDir, START);
        // The positive neighbour decides END, and the negative one START.
        End end = end(level, pos, axis, startDir.getOpposite(), END);
        return state.setValue(START, start).setValue(END, end);
    }

    /**
     * Whether {@code now} is a fitting chain whose axis or ends differ from {@code before}.
     */
    public static boolean endsChanged(BlockState before, BlockState now) {
        if (!fits(now)) {
            return false;
        }
        // A changed block, or a state that had no ends before, always counts as changed.
        if (before.getBlock() != now.getBlock() || !before.hasProperty(START)) {
            return true;
        }
        return before.getValue(RotatedPillarBlock.AXIS) != now.getValue(RotatedPillarBlock.AXIS)
                || before.getValue(START) != now.getValue(START)
                || before.getValue(END) != now.getValue(END);
    }

    /**
     * Notifies the two neighbours along {@code state}'s axis.
     */
    public static void notifyRow(Level level, BlockPos pos, BlockState state, Block source) {
        Direction.Axis axis = state.getValue(RotatedPillarBlock.AXIS);
        for (Direction.AxisDirection sign : Direction.AxisDirection.values()) {
            // Both neighbours along the axis are told, so that chains in the row re-fit and pass
            // the change on.
            level.neighborChanged(pos.relative(Direction.fromAxisAndDirection(axis, sign)), source, null);
        }
    }

    /**
     * Carries a chain's ends through a rotation or a mirror.
     *
     * <p>A standing end's lean is turned by the map. A horizontal end's side is turned by the map, and the two
     * ends swap when the chain's negative end is mapped to face positive.</p>
     */
    private static BlockState remap(BlockState before, BlockState after, UnaryOperator<Direction> map) {
        if (!before.hasProperty(START)) {
            return after;
        }
        Direction.Axis axis = before.getValue(RotatedPillarBlock.AXIS);
        if (axis == Direction.Axis.Y) {
            return after
                    .setValue(START, turnStanding(before.getValue(START), map))
                    .setValue(END, turnStanding(before.getValue(END), map));
        }
        Direction.Axis newAxis = after.getValue(RotatedPillarBlock.AXIS);
        Direction.Axis across = axis == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X;
        Direction startDir = map.apply(Direction.fromAxisAndDirection(axis, Direction.AxisDirection.NEGATIVE));
        // Once the old start faces positive, it lies at the new END. Turning an X chain 180° maps
        // WEST to EAST, so the ends swap.
        boolean swap = startDir.getAxisDirection() == Direction.AxisDirection.POSITIVE;
        // An X chain pushed south (+1) and turned 90° clockwise becomes a Z chain pushed west
        // (-1).
        End start = turn(before.getValue(START), across, newAxis, map);
        End end = turn(before.getValue(END), across, newAxis, map);
        return after.setValue(START, swap ? end : start).setValue(END, swap ? start : end);
    }

    /**
     * A horizontal end with its side carried through the map, or {@link End#NONE} where that side comes to lie along the new axis.
     */
    private static End turn(End value, Direction.Axis across, Direction.Axis newAxis, UnaryOperator<Direction> map) {
        if (value.side == 0) {
            return value;
        }
        Direction side = map.apply(Direction.fromAxisAndDirection(
                across, value.side > 0 ? Direction.AxisDirection.POSITIVE : Direction.AxisDirection.NEGATIVE));
        return side.getAxis() == newAxis
                ? End.NONE
                : End.of(side.getAxisDirection() == Direction.AxisDirection.POSITIVE ? 1 : -1, value.gap);
    }

    /**
     * {@code value} with a standing end's lean carried through the map.
     */
    private static End turnStanding(End value, UnaryOperator<Direction> map) {
        if (!value.vertical || (value.x == 0 && value.z == 0)) {
            return value;
        }
        int x = 0;
        int z = 0;
        // The lean splits into up to two compass steps that are mapped and summed. NE turned 90°
        // clockwise maps EAST to SOUTH and NORTH to EAST, giving SE.
        for (Direction side : new Direction[]{
                value.x > 0 ? Direction.EAST : value.x < 0 ? Direction.WEST : null,
                value.z > 0 ? Direction.SOUTH : value.z < 0 ? Direction.NORTH : null
        }) {
            if (side != null) {
                Direction turned = map.apply(side);
                x += turned.getStepX();
                z += turned.getStepZ();
            }
        }
        return End.vertical(x, z, value.gap);
    }

    public static BlockState rotate(BlockState state, Rotation rotation) {
        // The new axis comes from rotatePillar, while remap reads the old axis from state.
        return remap(state, RotatedPillarBlock.rotatePillar(state, rotation), rotation::rotate);
    }

    public static BlockState mirror(BlockState state, Mirror mirror) {
        // A mirror leaves the axis as it is, so the unchanged state serves as the result.
        return remap(state, state, mirror::mirror);
    }
}
