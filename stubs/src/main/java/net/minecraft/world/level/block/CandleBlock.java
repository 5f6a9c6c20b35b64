// Stand-in for Minecraft's CandleBlock.
package net.minecraft.world.level.block;

/**
 * No candle count, lit or waterlogged state here.
 */
public class CandleBlock extends Block {

    public CandleBlock(Properties properties) { super(properties.noCollission()); }
}
