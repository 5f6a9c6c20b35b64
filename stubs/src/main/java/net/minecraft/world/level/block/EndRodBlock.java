// Stand-in for Minecraft's EndRodBlock.
package net.minecraft.world.level.block;

/**
 * No particles, and no flip when placed against a same-facing end rod, unlike Minecraft's.
 */
public class EndRodBlock extends RodBlock {

    public EndRodBlock(Properties properties) { super(properties); }
}
