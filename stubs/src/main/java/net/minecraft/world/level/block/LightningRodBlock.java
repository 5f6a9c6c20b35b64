// Stand-in for Minecraft's LightningRodBlock.
package net.minecraft.world.level.block;

/**
 * No powered or waterlogged state here.
 */
public class LightningRodBlock extends RodBlock {

    public LightningRodBlock(Properties properties) { super(properties); }
}
