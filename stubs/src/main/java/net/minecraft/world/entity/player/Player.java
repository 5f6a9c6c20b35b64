// Stand-in for Minecraft's Player: keeps the stats awarded and the exhaustion caused.
package net.minecraft.world.entity.player;

import java.util.*;

import net.minecraft.stats.Stat;
import net.minecraft.world.entity.Entity;

public class Player extends Entity {
    public final Map<Stat<?>, Integer> stats = new HashMap<>();
    public float exhaustion;

    @Override
    public float getEyeHeight() { return 1.62F; }
    /**
     * Counted here, where Minecraft's Player leaves counting to ServerPlayer.
     */
    public void awardStat(Stat<?> stat) { stats.merge(stat, 1, Integer::sum); }
    public void causeFoodExhaustion(float exhaustion) { this.exhaustion += exhaustion; }
}
