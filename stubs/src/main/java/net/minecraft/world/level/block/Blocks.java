// Stand-in for Minecraft's Blocks: the vanilla blocks the mod's jobs meet, registered under their ids.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.MapColor;

public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().noCollission()));
    public static final Block STONE = register("stone",
            new Block(Properties.of().strength(1.5F, 6.0F).requiresCorrectToolForDrops().mapColor(MapColor.STONE)));
    public static final Block STONE_SLAB = register("stone_slab",
            new SlabBlock(Properties.of().strength(2.0F, 6.0F).requiresCorrectToolForDrops().mapColor(MapColor.STONE)));
    /**
     * Torch, wall torch and end rod neither break instantly nor give light, and the lantern gives
     * no light either, unlike Minecraft.
     */
    public static final Block TORCH = register("torch", new BaseTorchBlock(Properties.of()));
    public static final Block WALL_TORCH = register("wall_torch", new WallTorchBlock(Properties.of()));
    public static final Block LANTERN = register("lantern", new LanternBlock(Properties.of().strength(3.5F)));
    public static final Block CANDLE = register("candle", new CandleBlock(Properties.of().strength(0.1F)));
    public static final Block END_ROD = register("end_rod", new EndRodBlock(Properties.of()));
    public static final Block LIGHTNING_ROD = register("lightning_rod", new LightningRodBlock(Properties.of().strength(3.0F, 6.0F)));
    public static final Block IRON_CHAIN = register("iron_chain", new ChainBlock(Properties.of().strength(5.0F, 6.0F)));

    private Blocks() {}

    private static Block register(String name, Block block) {
        return BuiltInRegistries.BLOCK.register(Identifier.parse(name), block);
    }
}
