// Stand-in for Minecraft's SimpleParticleType, here only named.
package net.minecraft.core.particles;

public record SimpleParticleType(String name) implements ParticleOptions {}
