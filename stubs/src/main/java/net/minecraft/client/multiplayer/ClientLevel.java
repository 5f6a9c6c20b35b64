// Stand-in for Minecraft's ClientLevel: animates blocks and keeps the particles added to it.
package net.minecraft.client.multiplayer;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ClientLevel extends Level {
    /** Particles added to the level, in order. */
    public final List<Particle> particles = new ArrayList<>();

    public record Particle(ParticleOptions type, Vec3 at) {}

    /** One animation tick of the block at the position. */
    public void doAnimateTick(BlockPos pos) {
        // Animates only this block; Minecraft's doAnimateTick picks random blocks around a point.
        BlockState state = getBlockState(pos);
        state.getBlock().animateTick(state, this, pos, random);
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {
        doAddParticle(particle, false, false, x, y, z, xd, yd, zd);
    }

    private void doAddParticle(ParticleOptions particle, boolean force, boolean decreased, double x, double y, double z,
            double xd, double yd, double zd) {
        // Only records; Minecraft's hands the particle to the renderer.
        particles.add(new Particle(particle, new Vec3(x, y, z)));
    }
}
