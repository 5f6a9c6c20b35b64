// Stand-in for Minecraft's ServerLevel: runs scheduled and random ticks and keeps the items dropped into it.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    /** Items dropped into the level, in order. */
    public final List<ItemStack> dropped = new ArrayList<>();
    private final List<Scheduled> scheduled = new ArrayList<>();
    private long gameTime;

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        scheduled.add(new Scheduled(pos, block, gameTime + delay));
    }

    /**
     * One game tick: the scheduled ticks that are due run where their block still stands, then every
     * randomly ticking block gets its random tick.
     */
    public void tick() {
        gameTime++;
        List<Scheduled> due = new ArrayList<>();
        scheduled.removeIf(tick -> tick.due <= gameTime && due.add(tick));
        for (Scheduled tick : due) {
            BlockState state = getBlockState(tick.pos);
            if (state.is(tick.block)) state.tick(this, tick.pos, random);
        }
        // Every randomly ticking block ticks on every call here, where Minecraft picks a few
        // random positions per chunk section.
        for (Map.Entry<BlockPos, BlockState> entry : List.copyOf(states.entrySet())) {
            if (entry.getValue().isRandomlyTicking()) entry.getValue().randomTick(this, entry.getKey(), random);
        }
    }

    private record Scheduled(BlockPos pos, Block block, long due) {}
}
