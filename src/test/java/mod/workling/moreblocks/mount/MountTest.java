/*
 * Checks the fit that a torch or lantern takes from the block it stands on or hangs from: the
 * MountFit value chosen on placement, the offsets that Mounts and MountFit derive from it, how the
 * fit follows a changing support and turns or mirrors with the block, and how corners, vertical
 * slabs and corner sets give support. Each test has its own ClientLevel. torchOn puts the support
 * at P and clicks the torch onto its top, so the torch lives at above.
 */
package mod.workling.moreblocks.mount;

import static mod.workling.moreblocks.Places.*;
import static mod.workling.moreblocks.mount.MountFit.DEEP;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import mod.workling.moreblocks.*;
import mod.workling.moreblocks.corner.*;
import mod.workling.moreblocks.mixed.MixedSlabBlockEntity;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.core.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.Test;

class MountTest {

    private final ClientLevel level = new ClientLevel();
    private final BlockPos above = P.above();

    /** A torch placed by a click at (x, z) on top of the support. */
    private MountFit torchOn(BlockState support, double x, double z) {
        level.setBlock(P, support, 3);
        // A click on the top face at y = 1 puts the torch in the block above, and only its
        // MountFit value is returned.
        return place(level, Blocks.TORCH, P, Direction.UP, x, 1, z).getValue(MountFit.PROPERTY);
    }

    @Test
    void torchOnBottomSlabSinksIntoIt() {
        // A centred click on a bottom slab gives DEEP, and the collision shape then starts at
        // -0.5, half a block down into the slab.
        assertEquals(DEEP, torchOn(Blocks.STONE_SLAB.defaultBlockState(), 0.5, 0.5));
        BlockState torch = level.getBlockState(above);
        assertTrue(torch.canSurvive(level, above));
        assertEquals(-0.5, torch.getShape(level, above, CollisionContext.empty()).min(Direction.Axis.Y));
        List<BlockStateModelPart> parts = new ArrayList<>();
        // Parts are collected with no level or position, so the -0.5 must come from the model
        // baked for this exact state.
        ModLoader.bakingResult().blockStateModels().get(torch).collectParts(level.random, parts);
        // The first quad is the bottom face, at y = 0 before the move.
        assertEquals(-0.5F, parts.get(0).getQuads(null).get(0).position0().y());
        level.doAnimateTick(above);
        assertEquals(new Vec3(0.5, 65.2, 0.5), level.particles.get(0).at());
    }

    @Test
    void torchOnVerticalPairTakesTheAimedHalf() {
        level.setBlock(P, WorklingMoreblocks.MIXED_SLAB.get().defaultBlockState(), 3);
        MixedSlabBlockEntity mixed = (MixedSlabBlockEntity) level.getBlockEntity(P);
        mixed.setHalf(0, with(WorklingMoreblocks.STONE_VERTICAL_SLAB.get(), VerticalSlabBlock.FACING, Direction.EAST));
        mixed.setHalf(1, with(WorklingMoreblocks.STONE_VERTICAL_SLAB.get(), VerticalSlabBlock.FACING, Direction.WEST));
        // Half 0 faces east and half 1 faces west; clicks at x 0.25 and 0.75 land on different
        // halves and give FLAT_UN and FLAT_UP.
        assertEquals(MountFit.FLAT_UN, place(level, Blocks.TORCH, P, Direction.UP, 0.25, 1, 0.5).getValue(MountFit.PROPERTY));
        level.setBlock(above, Blocks.AIR.defaultBlockState(), 3);
        assertEquals(MountFit.FLAT_UP, place(level, Blocks.TORCH, P, Direction.UP, 0.75, 1, 0.5).getValue(MountFit.PROPERTY));
        // FLAT_UP gives a quarter-block step in +X and nothing in Y.
        assertEquals(new Vec3(0.25, 0, 0), Mounts.move(level.getBlockState(above)));
    }

    @Test
    void torchIsRefittedOrDroppedWhenItsSupportChanges() {
        torchOn(Blocks.STONE_SLAB.defaultBlockState(), 0.5, 0.5);
        level.setBlock(P, with(Blocks.STONE_SLAB, SlabBlock.TYPE, SlabType.TOP), 3);
        // A top slab's upper face is full, so the refit falls back to NONE and keeps the torch.
        assertEquals(MountFit.NONE, level.getBlockState(above).getValue(MountFit.PROPERTY));
        // Where the game would break it, the fit still finds the slab.
        level.setBlock(P, Blocks.STONE_SLAB.defaultBlockState(), 3);
        assertEquals(DEEP, level.getBlockState(above).getValue(MountFit.PROPERTY));
        level.setBlock(P, Blocks.AIR.defaultBlockState(), 3);
        assertTrue(level.getBlockState(above).isAir());
    }

    @Test
    void fitTurnsWithTheBlock() {
        // A wall torch facing east hangs on a wall to its west; the fit steps a quarter block north.
        BlockState torch = with(Blocks.WALL_TORCH, WallTorchBlock.FACING, Direction.EAST).setValue(MountFit.PROPERTY, MountFit.FLAT_UN);
        BlockState turned = torch.rotate(Rotation.CLOCKWISE_90);
        assertEquals(Direction.SOUTH, turned.getValue(WallTorchBlock.FACING));
        assertEquals(MountFit.FLAT_UP, turned.getValue(MountFit.PROPERTY));
        // FRONT_BACK mirrors across X, swapping DEEP_UP for DEEP_UN on a standing torch;
        // LEFT_RIGHT leaves NONE as it is.
        assertEquals(MountFit.DEEP_UN, with(Blocks.TORCH, MountFit.PROPERTY, MountFit.DEEP_UP).mirror(Mirror.FRONT_BACK).getValue(MountFit.PROPERTY));
        assertEquals(MountFit.NONE, torch.setValue(MountFit.PROPERTY, MountFit.NONE).mirror(Mirror.LEFT_RIGHT).getValue(MountFit.PROPERTY));
    }

    @Test
    void piecesSupportByTheirEighths() {
        assertEquals(MountFit.FLAT_UP, torchOn(with(WorklingMoreblocks.STONE_VERTICAL_SLAB.get(), VerticalSlabBlock.FACING, Direction.EAST), 0.5, 0.5));
        // A bottom corner leaves the near layer empty, so the torch reaches down into its column.
        assertEquals(MountFit.DEEP_UP_VN, torchOn(corner(Direction.NORTH, false), 0.5, 0.5));
        assertEquals(MountFit.FLAT_UN_VP, torchOn(with(WorklingMoreblocks.STONE_VERTICAL_CORNER.get(), VerticalCornerBlock.FACING, Direction.SOUTH), 0.5, 0.5));
        cornerSet(level, P, corner(Direction.NORTH, false), corner(Direction.SOUTH, true));
        // The click at (0.25, 0.75) picks a column of the set and gets the same FLAT_UN_VP as the
        // lone south vertical corner above.
        assertEquals(MountFit.FLAT_UN_VP, place(level, Blocks.TORCH, P, Direction.UP, 0.25, 1, 0.75).getValue(MountFit.PROPERTY));
        // The corner set keeps its parts through a save and load.
        ClientLevel other = new ClientLevel();
        other.setBlock(P, level.getBlockState(P), 3);
        // Saves the entity without metadata and loads it into a fresh level's entity at the same
        // position; both must then list the same two parts.
        other.getBlockEntity(P).loadWithComponents(level.getBlockEntity(P).saveWithoutMetadata(level.registryAccess()));
        assertEquals(2, CornerSetBlockEntity.partsAt(other, P).size());
        assertEquals(CornerSetBlockEntity.partsAt(level, P), CornerSetBlockEntity.partsAt(other, P));

        assertEquals(MountFit.NONE, torchOn(with(Blocks.STONE_SLAB, SlabBlock.TYPE, SlabType.DOUBLE), 0.5, 0.5));
        // A double vertical slab yields no pieces at all: null, not an empty list.
        assertNull(Mounts.pieces(level, P, with(WorklingMoreblocks.STONE_VERTICAL_SLAB.get(), VerticalSlabBlock.DOUBLE, true)));
    }

    @Test
    void columnsAreTriedFromTheAim() {
        cornerSet(level, P, corner(Direction.NORTH, true), corner(Direction.SOUTH, true));
        // The aim lies on the block's top face, so it decides which column is tried first, giving
        // FLAT_UN_VP.
        assertEquals(MountFit.FLAT_UN_VP, Mounts.fitOn(level, P, Direction.DOWN, new Vec3(0.2, 1, 0.8)));
        // Beyond the block the aim is ignored and the columns are tried from the low corner.
        assertEquals(MountFit.FLAT_UP_VN, Mounts.fitOn(level, P, Direction.DOWN, new Vec3(0.2, 1.5, 0.8)));
        // With a null aim at above, where nothing was placed, no fit exists and null comes back.
        assertNull(Mounts.fitOn(level, above, Direction.DOWN, null));
    }

    @Test
    void hangingLanternDoesNotReachUp() {
        BlockState hanging = with(Blocks.LANTERN, LanternBlock.HANGING, true);
        // For a hanging lantern the offset is null for DEEP alone, while DEEP_UP still yields the
        // quarter step in +X.
        assertNull(MountFit.offset(hanging.setValue(MountFit.PROPERTY, DEEP)));
        assertEquals(new Vec3(0.25, 0, 0), MountFit.offset(hanging.setValue(MountFit.PROPERTY, MountFit.DEEP_UP)));
    }
}
