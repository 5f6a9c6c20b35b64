/*
 * Lists the soils a slab can be made of, each with whether it survives being covered and the
 * particle it shows; Soil reads both.
 */
package mod.workling.moreblocks.soil;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;

import org.jspecify.annotations.Nullable;

/**
 * The soils a slab half can be made of.
 */
public enum SoilKind {
    /**
     * Only dirt stays covered, so covered farmland and mycelium halves turn into it.
     */
    DIRT(true, null),
    FARMLAND(false, null),
    MYCELIUM(false, ParticleTypes.MYCELIUM);

    /** Whether the soil keeps under a solid block; the others turn to dirt there. */
    public final boolean staysCovered;

    /** What the soil shows above itself, or {@code null}. */
    public final @Nullable ParticleOptions particle;

    SoilKind(boolean staysCovered, @Nullable ParticleOptions particle) {
        this.staysCovered = staysCovered;
        this.particle = particle;
    }
}
