/*
 * Checks the mixed slab, whose block entity holds two slab halves at index 0 and 1 and answers
 * breaking, drops, pick, schematic needs, sound, light and other block questions from them. Most
 * tests use a ServerLevel and a Player whose eye height aim sets. The particle test uses a
 * ClientLevel so that blocks can be animated. The mixed helper places the block first and then
 * fills the halves.
 */
package mod.workling.moreblocks.mixed;

import static mod.workling.moreblocks.Places.*;
import static mod.workling.moreblocks.soil.SoilKind.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import mod.workling.content.schematics.requirement.ItemRequirement;
import mod.workling.moreblocks.*;
import mod.workling.moreblocks.soil.SoilKind;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.material.*;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class MixedSlabTest {

    private final ServerLevel level = new ServerLevel();
    private final Player player = new Player();

    private static BlockState soil(SoilKind kind, SlabType type) {
        return with(WorklingMoreblocks.SOIL_SLABS.get(kind).get(), SlabBlock.TYPE, type);
    }

    private static BlockState vertical(Direction facing) {
        return with(WorklingMoreblocks.STONE_VERTICAL_SLAB.get(), VerticalSlabBlock.FACING, facing);
    }

    private static MixedSlabBlockEntity mixed(Level level, BlockState half0, BlockState half1) {
        // The block must be placed first, because the cast reads the block entity that placing it
        // creates.
        level.setBlock(P, WorklingMoreblocks.MIXED_SLAB.get().defaultBlockState(), 3);
        MixedSlabBlockEntity mixed = (MixedSlabBlockEntity) level.getBlockEntity(P);
        mixed.setHalf(0, half0);
        mixed.setHalf(1, half1);
        return mixed;
    }

    /** The player looks south at the block's north face, at the given height within it. */
    private void aim(double y) {
        // setPos moves the feet, so the eye height is subtracted to put the eyes exactly y above
        // the block's base.
        player.setPos(0.5, P.getY() + y - player.getEyeHeight(), -1);
    }

    @Test
    void breakingTheAimedHalfLeavesItsPartner() {
        BlockState stone = Blocks.STONE_SLAB.defaultBlockState();
        mixed(level, stone, soil(DIRT, SlabType.TOP));
        BlockState state = level.getBlockState(P);
        aim(0.25);
        assertFalse(state.canHarvestBlock(level, P, player));
        // The aimed half is the stone slab, which a bare hand cannot harvest, so Minecraft's speed
        // / hardness / (harvestable ? 30 : 100) gives 1 / 2 / 100 = 0.005.
        assertEquals(0.005F, state.getDestroyProgress(player, level, P), 1e-6F);
        aim(0.75);
        // Aiming at the dirt top takes the harvestable branch with that half's hardness: 1 / 0.5 /
        // 30.
        assertEquals(1 / 0.5F / 30, state.getDestroyProgress(player, level, P), 1e-6F);
        // A false return means the block is not simply removed: the stone half stays as a plain
        // stone slab, while the dirt half gets the mined stat, the drop and Minecraft's usual
        // 0.005 exhaustion for one broken block.
        assertFalse(state.onDestroyedByPlayer(level, P, player, ItemStack.EMPTY, true, FluidState.EMPTY));
        assertSame(stone, level.getBlockState(P));
        assertEquals(1, player.stats.get(Stats.BLOCK_MINED.get(soil(DIRT, SlabType.TOP).getBlock())));
        assertEquals(0.005F, player.exhaustion);
        assertEquals(List.of(new ItemStack(soil(DIRT, SlabType.TOP).getBlock().asItem())), level.dropped);
    }

    @Test
    void dropsPickAndRequirementComeFromTheHalves() {
        MixedSlabBlockEntity mixed = mixed(level, soil(DIRT, SlabType.BOTTOM), soil(MYCELIUM, SlabType.TOP));
        BlockState state = level.getBlockState(P);
        List<ItemStack> items = mixed.halves().stream().map(half -> new ItemStack(half.getBlock().asItem())).toList();
        // One item per half, in half order; the block entity goes in as an optional loot parameter
        // so the drops can read the halves.
        assertEquals(items, state.getDrops(new LootParams.Builder(level).withOptionalParameter(LootContextParams.BLOCK_ENTITY, mixed)));
        aim(0.25);
        assertEquals(items.get(0), state.getBlock().getCloneItemStack(level, P, state, false, player));
        assertEquals(new ItemRequirement(ItemRequirement.ItemUseType.CONSUME, items),
                WorklingMoreblocks.MIXED_SLAB.get().getRequiredItems(state, mixed));
    }

    @Test
    void blockAnswersComeFromTheHalves() {
        // An anonymous slab with fixed light 7, flammability 5, gravel sound and dirt map colour,
        // so its answers can be told from the stone slab's.
        Block lit = new SlabBlock(BlockBehaviour.Properties.of().sound(SoundType.GRAVEL).mapColor(MapColor.DIRT)) {
            @Override
            public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) {
                return 7;
            }

            @Override
            public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
                return 5;
            }
        };
        mixed(level, Blocks.STONE_SLAB.defaultBlockState(), with(lit, SlabBlock.TYPE, SlabType.TOP));
        BlockState state = level.getBlockState(P);
        aim(0.25);
        // With the player aiming low the sound is the stone half's; with no entity it comes from
        // the gravel half.
        assertEquals(SoundType.STONE, state.getSoundType(level, P, player));
        assertEquals(SoundType.GRAVEL, state.getSoundType(level, P, null));
        // 6.0 is the stone slab's resistance, the larger of the two, since Properties.of() leaves
        // the other slab at 0.
        assertEquals(6.0F, state.getExplosionResistance(level, P, null));
        // Light and flammability are the lit half's nonzero values, and the map colour is the top
        // half's, not stone's.
        assertEquals(7, state.getLightEmission(level, P));
        assertEquals(MapColor.DIRT, state.getMapColor(level, P));
        assertEquals(5, state.getFlammability(level, P, Direction.UP));
    }

    @Test
    void blockAboveCoversTheUpperHalfAndFarmlandTurnsToDirt() {
        MixedSlabBlockEntity mixed = mixed(level, soil(DIRT, SlabType.BOTTOM), soil(FARMLAND, SlabType.TOP));
        level.setBlock(P.above(), Blocks.STONE.defaultBlockState(), 3);
        // The cover is noticed only on the level tick, not by the setBlock itself.
        assertFalse(mixed.covered(1));
        level.tick();
        assertTrue(mixed.covered(1));
        assertEquals(soil(DIRT, SlabType.TOP), mixed.half(1));
        // What clients are sent.
        MixedSlabBlockEntity copy = new MixedSlabBlockEntity(P, mixed.getBlockState());
        // Round trip through the client update tag: both halves and the covered flag must survive
        // it.
        copy.loadWithComponents(mixed.getUpdateTag(level.registryAccess()));
        assertEquals(mixed.halves(), copy.halves());
        assertTrue(copy.covered(1));
    }

    @Test
    void onlyAnUncoveredMyceliumHalfShowsParticles() {
        ClientLevel client = new ClientLevel();
        MixedSlabBlockEntity mixed = mixed(client, soil(MYCELIUM, SlabType.BOTTOM), soil(MYCELIUM, SlabType.TOP));
        for (int i = 0; i < 50; i++) client.doAnimateTick(P);
        assertEquals(P.getY() + 1.1, client.particles.get(0).at().y, 1e-9);
        // Every particle lies above the top face, the first 0.1 over it, so the lower mycelium
        // half under the upper one never shows any.
        assertTrue(client.particles.stream().allMatch(p -> p.at().y > P.getY() + 1));
        client.setBlock(P.above(), Blocks.STONE.defaultBlockState(), 3);
        mixed.checkCovered();
        client.particles.clear();
        for (int i = 0; i < 50; i++) client.doAnimateTick(P);
        assertTrue(client.particles.isEmpty());
    }

    @Test
    void fallTramplesOnlyAFarmlandUpperHalf() {
        MixedSlabBlockEntity mixed = mixed(level, soil(FARMLAND, SlabType.BOTTOM), soil(FARMLAND, SlabType.TOP));
        // A fall of distance 3 on a farmland pair tramples only the top half to dirt; the bottom
        // stays farmland.
        level.getBlockState(P).getBlock().fallOn(level, level.getBlockState(P), P, player, 3);
        assertEquals(List.of(soil(FARMLAND, SlabType.BOTTOM), soil(DIRT, SlabType.TOP)), mixed.halves());
        mixed = mixed(level, vertical(Direction.EAST), vertical(Direction.WEST));
        level.getBlockState(P).getBlock().fallOn(level, level.getBlockState(P), P, player, 3);
        assertEquals(List.of(vertical(Direction.EAST), vertical(Direction.WEST)), mixed.halves());
    }

    @Test
    void halfAtSplitsAtTheMiddle() {
        MixedSlabBlockEntity mixed = mixed(level, soil(DIRT, SlabType.BOTTOM), soil(DIRT, SlabType.TOP));
        // y = 0.5 belongs to the upper half 1, and 0.49 to the lower half 0.
        assertEquals(1, MixedSlabBlock.halfAt(mixed, new Vec3(0, 0.5, 0)));
        assertEquals(0, MixedSlabBlock.halfAt(mixed, new Vec3(0, 0.49, 0)));
        mixed(level, vertical(Direction.EAST), vertical(Direction.WEST));
        // Across vertical halves the split is on x: 0.5 goes to the east-facing half in either
        // order, and 0.49 to the west-facing one.
        assertEquals(0, MixedSlabBlock.halfAt(mixed, new Vec3(0.5, 0, 0)));
        mixed(level, vertical(Direction.WEST), vertical(Direction.EAST));
        assertEquals(1, MixedSlabBlock.halfAt(mixed, new Vec3(0.5, 0, 0)));
        assertEquals(0, MixedSlabBlock.halfAt(mixed, new Vec3(0.49, 0, 0)));
    }
}
