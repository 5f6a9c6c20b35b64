// Stand-in for Minecraft's ServerPlayerGameMode: a player breaking a block on the server.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerPlayerGameMode {
    private final ServerLevel level;
    private final Player player;

    public ServerPlayerGameMode(ServerLevel level, Player player) {
        this.level = level;
        this.player = player;
    }

    /** Breaks the block with an empty hand; the block is harvested when it was removed and can be. */
    public boolean destroyBlock(BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        BlockEntity entity = level.getBlockEntity(pos);
        state.getBlock().spawnDestroyByEntityParticles(level, player, pos, state);
        boolean harvest = state.canHarvestBlock(level, pos, player);
        if (!state.onDestroyedByPlayer(level, pos, player, ItemStack.EMPTY, harvest, level.getFluidState(pos))) return false;
        if (harvest) {
            player.awardStat(Stats.BLOCK_MINED.get(state.getBlock()));
            player.causeFoodExhaustion(0.005F);
            Block.dropResources(state, level, pos, entity, player, ItemStack.EMPTY);
        }
        return true;
    }
}
