package mod.workling.moreblocks.mount;

import java.util.Locale;
import java.util.function.UnaryOperator;

import net.minecraft.core.Direction;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.BaseTorchBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.EndRodBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.LightningRodBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Where a mounted block sits against its support face.
 *
 * <p>A fit steps a quarter block along each of the face's two tangents, and a deep fit also
 * reaches half a block toward the support.
 */
public enum MountFit implements StringRepresentable {

    // Flat fits sit against the support face; deep fits reach half a block into it.
    NONE(false, 0, 0),
    /**
     * Each step is -1, 0 or +1 quarter blocks along its tangent. Every sign pair exists for both
     * depths, 18 constants in all.
     */
    FLAT_UN(false, -1, 0), FLAT_UP(false, 1, 0), FLAT_VN(false, 0, -1), FLAT_VP(false, 0, 1),

    FLAT_UN_VN(false, -1, -1), FLAT_UN_VP(false, -1, 1),
    FLAT_UP_VN(false, 1, -1), FLAT_UP_VP(false, 1, 1),

    /**
     * A deep fit with no sideways steps only reaches toward the support.
     */
    DEEP(true, 0, 0),
    DEEP_UN(true, -1, 0), DEEP_UP(true, 1, 0), DEEP_VN(true, 0, -1), DEEP_VP(true, 0, 1),

    DEEP_UN_VN(true, -1, -1), DEEP_UN_VP(true, -1, 1),
    DEEP_UP_VN(true, 1, -1), DEEP_UP_VP(true, 1, 1);

    /**
     * Values are saved under the constants' lower-case names.
     */
    public static final EnumProperty<MountFit> PROPERTY =
            EnumProperty.create("moreblocks_mount", MountFit.class);

    /** Whether the block reaches half a block toward its support. */
    public final boolean deep;

    /** The step along the face's first tangent, in quarter blocks. */
    public final int u;

    /** The step along the second tangent. */
    public final int v;

    private final String name;

    MountFit(boolean deep, int u, int v) {
        this.deep = deep;
        this.u = u;
        this.v = v;
        // Locale.ROOT keeps the saved names the same whatever the default locale.
        this.name = name().toLowerCase(Locale.ROOT);
    }

    /** The fit with the given depth and the signs of the given steps, or {@code NONE}. */
    public static MountFit of(boolean deep, int u, int v) {
        // Every depth and sign pair has a constant, so the loop always finds one; of(false, 0, 0)
        // is NONE.
        for (MountFit fit : values()) {
            // Only signs count, so a pixel step of 4 or -4 reads as 1 or -1.
            if (fit.deep == deep && fit.u == Integer.signum(u) && fit.v == Integer.signum(v)) {
                return fit;
            }
        }
        return NONE;
    }

    /** Whether the block is one of the kinds that mount. */
    public static boolean mounts(Block block) {
        return block instanceof BaseTorchBlock
                || block instanceof LanternBlock
                || block instanceof CandleBlock
                || block instanceof EndRodBlock
                || block instanceof LightningRodBlock;
    }

    /**
     * The direction from the block to the support it holds against; down where the state does
     * not say otherwise.
     */
    public static Direction attached(BlockState state) {
        Block block = state.getBlock();
        // A wall torch faces away from its wall, so the support lies the opposite way. A standing
        // torch lacks this property and falls through to down.
        if (block instanceof BaseTorchBlock && state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
            return state.getValue(BlockStateProperties.HORIZONTAL_FACING).getOpposite();
        } else if (block instanceof LanternBlock && state.hasProperty(LanternBlock.HANGING)) {
            return state.getValue(LanternBlock.HANGING) ? Direction.UP : Direction.DOWN;
        } else if ((block instanceof EndRodBlock || block instanceof LightningRodBlock)
                && state.hasProperty(BlockStateProperties.FACING)) {
            return state.getValue(BlockStateProperties.FACING).getOpposite();
        }
        // Candles, and any state without one of the properties above, hold on the block below.
        return Direction.DOWN;
    }

    /** Whether the block is a hanging lantern. */
    public static boolean hanging(BlockState state) {
        return state.getBlock() instanceof LanternBlock && attached(state) == Direction.UP;
    }

    /**
     * The first tangent of a face, the one a {@link #u} of plus one steps along.
     */
    public static Direction.Axis uAxis(Direction attached) {
        // For a face on X the first tangent is Z, otherwise it is X. With vAxis below, the
        // tangents never match each other or the face's axis. Down gives u = X, v = Z; north gives
        // X, Y; east gives Z, Y.
        return attached.getAxis() == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X;
    }

    /** The second tangent. */
    public static Direction.Axis vAxis(Direction attached) {
        return attached.getAxis() == Direction.Axis.Y ? Direction.Axis.Z : Direction.Axis.Y;
    }

    /** The pixel offset the fit moves the block by, for the face it hangs from. */
    public int[] pixels(Direction attached, boolean hanging) {
        int[] move = new int[3];
        // Attached down, a deep fit moves y by 8 times -1, so -8 pixels.
        if (deep && !hanging) {
            // Half a block toward the support; a hanging lantern does not reach up.
            move[attached.getAxis().ordinal()] = 8 * attached.getAxisDirection().getStep();
        }
        // The tangents never share the face's axis, so these steps add to it without overlap.
        // FLAT_UP_VN on down gives {4, 0, -4}.
        move[uAxis(attached).ordinal()] += 4 * u;
        move[vAxis(attached).ordinal()] += 4 * v;
        return move;
    }

    /** The fit a pixel offset expresses, read against the face it is against. */
    public static MountFit ofPixels(int[] move, Direction attached) {
        // Any movement along the face's axis reads as deep. Tangent steps reduce to their signs
        // through of().
        boolean deep = move[attached.getAxis().ordinal()] != 0;
        int u = move[uAxis(attached).ordinal()];
        int v = move[vAxis(attached).ordinal()];
        return of(deep, u, v);
    }

    /** The offset in blocks the fit moves the block by; {@code null} where it stays in place. */
    public static @Nullable Vec3 offset(BlockState state) {
        if (!state.hasProperty(PROPERTY)) return null;
        MountFit fit = state.getValue(PROPERTY);
        boolean hanging = hanging(state);
        // A hanging lantern's DEEP fit has no reach and no steps. Null rather than a zero vector
        // lets shape and particle code skip it.
        if (fit == NONE || (fit == DEEP && hanging)) return null;
        int[] move = fit.pixels(attached(state), hanging);
        // Sixteen pixels to a block: 4 becomes 0.25 and 8 becomes 0.5.
        return new Vec3(move[0] / 16.0, move[1] / 16.0, move[2] / 16.0);
    }

    /**
     * Carries a fit over a rotation or mirror of the state, turning its pixel offset the same way.
     */
    public static BlockState remap(BlockState before, BlockState after, UnaryOperator<int[]> turn) {
        // If either state lacks the property, the turned state is returned untouched.
        if (!before.hasProperty(PROPERTY) || !after.hasProperty(PROPERTY)) return after;
        MountFit was = before.getValue(PROPERTY);
        if (was == NONE) return after.setValue(PROPERTY, NONE);
        // hanging is false here so a deep fit keeps its half-block reach in the vector, turns with
        // it, and still reads as deep afterwards.
        int[] move = turn.apply(was.pixels(attached(before), false));
        // Read against the turned state's face, since a wall torch's support turns with it.
        return after.setValue(PROPERTY, ofPixels(move, attached(after)));
    }

    /** Turns a pixel offset by the rotation; clockwise seen from above. */
    public static int[] rotate(int[] move, Rotation rotation) {
        // A turn about Y. A clockwise quarter turn sends (x, z) to (-z, x), so 4 pixels east
        // becomes 4 pixels south.
        return switch (rotation) {
            case CLOCKWISE_180 -> new int[]{-move[0], move[1], -move[2]};
            case CLOCKWISE_90 -> new int[]{-move[2], move[1], move[0]};
            case COUNTERCLOCKWISE_90 -> new int[]{move[2], move[1], -move[0]};
            default -> move;
        };
    }

    /** Flips a pixel offset by the mirror. */
    public static int[] mirror(int[] move, Mirror mirror) {
        return switch (mirror) {
            // LEFT_RIGHT flips Z and FRONT_BACK flips X.
            case LEFT_RIGHT -> new int[]{move[0], move[1], -move[2]};
            case FRONT_BACK -> new int[]{-move[0], move[1], move[2]};
            default -> move;
        };
    }

    @Override
    public String getSerializedName() {
        return name;
    }
}
