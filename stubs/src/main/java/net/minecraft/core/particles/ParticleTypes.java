// Stand-in for Minecraft's ParticleTypes.
package net.minecraft.core.particles;

public final class ParticleTypes {
    /**
     * Only two types, built from a name and never registered, unlike Minecraft's registered set.
     */
    public static final SimpleParticleType FLAME = new SimpleParticleType("flame");
    public static final SimpleParticleType MYCELIUM = new SimpleParticleType("mycelium");

    private ParticleTypes() {}
}
