/*
 * Exercises how iron chains fit themselves to the mod's corners and slabs: the START and END
 * values chosen on placement, the side, reach and lean that ChainFit reads from them, the shifted
 * shapes, and how the values turn and mirror with the block. JUnit makes a new instance per test
 * method, so each test gets its own empty ClientLevel. Blocks are placed through the Places
 * helpers.
 */
package mod.workling.moreblocks.chain;

import static mod.workling.moreblocks.Places.*;
import static mod.workling.moreblocks.chain.ChainFit.END;
import static mod.workling.moreblocks.chain.ChainFit.START;
import static org.junit.jupiter.api.Assertions.*;

import mod.workling.moreblocks.*;
import mod.workling.moreblocks.chain.ChainFit.End;
import mod.workling.moreblocks.corner.*;
import mod.workling.moreblocks.mount.MountFit;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;

import org.junit.jupiter.api.Test;

class ChainTest {

    private final ClientLevel level = new ClientLevel();

    private BlockState at(int x, int y) {
        return level.getBlockState(P.offset(x, y, 0));
    }

    /**
     * Builds a chain state directly, with no placement, so ChainFit's readers can be checked on
     * chosen START and END values.
     */
    private BlockState chain(End start, End end) {
        return Blocks.IRON_CHAIN.defaultBlockState().setValue(START, start).setValue(END, end);
    }

    /** Corners at both ends of a row of chains along X, each corner in its own column on the given side. */
    private void row(Direction westCorner, Direction eastCorner) {
        level.setBlock(P, corner(westCorner, false), 3);
        // The hit (1, 0.5, 0.5) is the centre of the east face, so each chain lands east of the
        // block clicked; the chains fill x = 1 to 3, between the corners at 0 and 4.
        for (int x = 0; x < 3; x++) place(level, Blocks.IRON_CHAIN, P.offset(x, 0, 0), Direction.EAST, 1, 0.5, 0.5);
        // Flag 2 is the client-send bit alone, without the neighbour-update bit 1 that the west
        // corner's flag 3 carries.
        level.setBlock(P.offset(4, 0, 0), corner(eastCorner, false), 2);
    }

    @Test
    void horizontalRowIsPushedToTheCornersSideAndPassesChangesOn() {
        // North-west and north-east corners leave the halves by the row empty.
        row(Direction.WEST, Direction.NORTH);
        assertEquals(-1, ChainFit.side(at(1, 0)));
        assertTrue(ChainFit.reaches(at(1, 0), true));
        // A min X of -0.5, measured from the block's west face, means the shape runs half a block
        // into the corner at x = 0.
        assertEquals(-0.5, at(1, 0).getShape(level, P, CollisionContext.empty()).min(Direction.Axis.X));
        assertEquals(-1, ChainFit.side(at(2, 0)));
        assertFalse(ChainFit.reaches(at(2, 0), true) || ChainFit.reaches(at(2, 0), false));
        // The east corner moves to the south side, telling only its neighbour: the far end of the row hears of it.
        level.setBlock(P.offset(4, 0, 0), corner(Direction.EAST, false), 16);
        // Only the chain at x = 3 is told, and the checks read x = 1, two blocks away; they pass
        // only if each chain hands the refit on to the next.
        level.neighborChanged(P.offset(3, 0, 0), Blocks.STONE, null);
        assertEquals(End.POS, at(1, 0).getValue(END));
        assertEquals(0, ChainFit.side(at(1, 0)));
        assertNull(ChainFit.shape(at(1, 0)));
    }

    @Test
    void singleVerticalSlabPushesAChain() {
        level.setBlock(P, with(WorklingMoreblocks.STONE_VERTICAL_SLAB.get(), VerticalSlabBlock.FACING, Direction.SOUTH), 3);
        assertEquals(End.POS, place(level, Blocks.IRON_CHAIN, P, Direction.EAST, 1, 0.5, 0.5).getValue(START));
        level.setBlock(P, with(WorklingMoreblocks.STONE_VERTICAL_SLAB.get(), VerticalSlabBlock.DOUBLE, true), 3);
        assertEquals(End.NONE, at(1, 0).getValue(START));
    }

    @Test
    void standingChainLeansAndTheLanternUnderItFollows() {
        level.setBlock(P.above(), corner(Direction.NORTH, false), 3);
        place(level, Blocks.IRON_CHAIN, P.above(), Direction.DOWN, 0.5, 0, 0.5);
        assertArrayEquals(new int[]{1, -1}, ChainFit.lateral(at(0, 0)));
        // The lantern, clicked onto the chain's underside and landing at y = -1, takes FLAT_UP_VN
        // while the chain leans {1, -1}.
        assertEquals(MountFit.FLAT_UP_VN, place(level, Blocks.LANTERN, P, Direction.DOWN, 0.5, 0, 0.5).getValue(MountFit.PROPERTY));
        level.setBlock(P.above(), corner(Direction.SOUTH, false), 3);
        assertEquals(MountFit.FLAT_UN_VP, at(0, -1).getValue(MountFit.PROPERTY));
        // The stock chain box starts 6.5/16 in from the west face, and subtracting that leaves the
        // shift, -0.25; e.g. a min X of 0.15625 = 0.40625 - 0.25 means the chain now sits a
        // quarter block west.
        assertEquals(-0.25, at(0, 0).getShape(level, P, CollisionContext.empty()).min(Direction.Axis.X) - 6.5 / 16, 1e-9);
    }

    @Test
    void standingChainLeansByACornerSetAbove() {
        BlockPos top = P.above();
        cornerSet(level, top, corner(Direction.WEST, true), corner(Direction.SOUTH, true));
        // Its lower half is empty, so the chain reaches up into the set, leaning west.
        assertEquals(End.W_GAP, place(level, Blocks.IRON_CHAIN, top, Direction.DOWN, 0.5, 0, 0.5).getValue(END));
        assertTrue(ChainFit.reachesY(at(0, 0), true));
    }

    @Test
    void endsTurnAndMirrorWithTheChain() {
        assertEquals(End.SE_GAP, chain(End.NONE, End.NE_GAP).rotate(Rotation.CLOCKWISE_90).getValue(END));
        BlockState lying = chain(End.NEG_GAP, End.NEG).setValue(RotatedPillarBlock.AXIS, Direction.Axis.X);
        BlockState turned = lying.rotate(Rotation.CLOCKWISE_90);
        assertEquals(Direction.Axis.Z, turned.getValue(RotatedPillarBlock.AXIS));
        assertEquals(End.POS_GAP, turned.getValue(START));
        assertEquals(End.POS, turned.getValue(END));
        // Flipped east for west, the start becomes the end.
        BlockState flipped = lying.mirror(Mirror.FRONT_BACK);
        assertEquals(End.NEG, flipped.getValue(START));
        assertEquals(End.NEG_GAP, flipped.getValue(END));
    }

    @Test
    void lowerReachCountsOnlyWhenLeaningTheSameWay() {
        // With false, the reach fails only when both ends lean and the leans differ (NE_GAP
        // against SW); a GAP start or a NONE end does not block it.
        assertFalse(ChainFit.reachesY(chain(End.NE_GAP, End.SW), false));
        assertTrue(ChainFit.reachesY(chain(End.NE_GAP, End.NE), false));
        assertTrue(ChainFit.reachesY(chain(End.GAP, End.SW), false));
        assertTrue(ChainFit.reachesY(chain(End.NE_GAP, End.NONE), false));
        assertNull(ChainFit.lateral(chain(End.GAP, End.MID)));
    }
}
