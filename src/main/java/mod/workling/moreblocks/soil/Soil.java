/*
 * Ties the soil slab blocks to their SoilKind and gives each half the soil's behaviour: which kind
 * a state is, the same slab made of another soil, and the soil's ambient particles. All lookups go
 * through SOIL_SLABS, so they work only after the blocks are registered.
 */
package mod.workling.moreblocks.soil;

import mod.workling.moreblocks.WorklingMoreblocks;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;

import org.jspecify.annotations.Nullable;

/**
 * What a soil slab half does as the soil it is made of.
 */
public final class Soil {

    private Soil() {
    }

    /** The soil of a soil slab, or {@code null} for any other half. */
    public static @Nullable SoilKind kindOf(BlockState half) {
        for (SoilKind kind : SoilKind.values()) {
            // Checks each registered soil slab in enum order. Any other block, vanilla slabs
            // included, falls through to null.
            if (half.is(WorklingMoreblocks.SOIL_SLABS.get(kind).get())) return kind;
        }
        return null;
    }

    /** The half as the slab of the other soil, of the same slab type. */
    public static BlockState convert(BlockState half, SoilKind kind) {
        // Only the slab type is kept, and the half must be a slab or reading TYPE throws. For
        // example, a top mycelium slab becomes a top dirt slab.
        return WorklingMoreblocks.SOIL_SLABS.get(kind).get().defaultBlockState()
                .setValue(SlabBlock.TYPE, half.getValue(SlabBlock.TYPE));
    }

    /** The half's soil particles, just above the half, one tick in ten as the full block shows them. */
    public static void animateTick(BlockState half, Level level, BlockPos pos, RandomSource random) {
        SoilKind kind = kindOf(half);
        // Dirt and farmland have no particle, so only mycelium halves show any, with a one-in-ten
        // chance each tick.
        if (kind == null || kind.particle == null || random.nextInt(10) != 0) return;
        // A bottom half's surface is at 0.5 and a top or double half's at 1.0. Particles appear
        // 0.1 above that surface, anywhere across the cell.
        double top = half.getValue(SlabBlock.TYPE) == SlabType.BOTTOM ? 0.5 : 1.0;
        level.addParticle(kind.particle, pos.getX() + random.nextDouble(), pos.getY() + top + 0.1,
                pos.getZ() + random.nextDouble(), 0, 0, 0);
    }
}
