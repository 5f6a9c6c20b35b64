// Stand-in for Minecraft's ParticleOptions: what kind of particle is added.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
