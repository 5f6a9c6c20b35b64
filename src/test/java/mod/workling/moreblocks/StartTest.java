/*
 * Checks what the loader leaves behind after booting the mod. The listed blocks, block entities
 * and item are registered under the mod's namespace, vanilla candles and iron chains carry the
 * added properties, and the mod container's config extension builds a ConfigurationScreen bound to
 * that container. The id helper builds every lookup key, so a changed mod id or path breaks the
 * matching assertion.
 */
package mod.workling.moreblocks;

import static org.junit.jupiter.api.Assertions.*;

import mod.workling.moreblocks.chain.ChainFit;
import mod.workling.moreblocks.mount.MountFit;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.*;
import net.neoforged.neoforge.client.gui.*;

import org.junit.jupiter.api.Test;

class StartTest {

    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(WorklingMoreblocks.MOD_ID, path);
    }

    /** Started as the loader runs it: both entries ran and the mixins were woven (the loader checks each). */
    @Test
    void loaderStartsBothEntries() {
        for (String block : new String[]{"mixed_slab", "corner_set", "stone_vertical_slab", "stone_corner",
                "stone_vertical_corner", "dirt_slab", "farmland_slab", "mycelium_slab"}) {
            // The path doubles as the assertion message, so a failure names the missing block.
            assertNotNull(BuiltInRegistries.BLOCK.getValue(id(block)), block);
        }
        assertNotNull(BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(id("mixed_slab")));
        assertNotNull(BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(id("corner_set")));
        assertNotNull(BuiltInRegistries.ITEM.getValue(id("stone_corner")));
        // The mixed slab has a block and a block entity but no item of its own.
        assertNull(BuiltInRegistries.ITEM.getValue(id("mixed_slab")));
        assertTrue(Blocks.CANDLE.defaultBlockState().hasProperty(MountFit.PROPERTY));
        assertTrue(Blocks.IRON_CHAIN.defaultBlockState().hasProperty(ChainFit.END));
        assertTrue(Blocks.IRON_CHAIN.defaultBlockState().is(ChainFit.CHAINS));

        ModContainer container = ModLoader.container(WorklingMoreblocks.MOD_ID);
        ConfigurationScreen screen = assertInstanceOf(ConfigurationScreen.class,
                container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, null));
        assertSame(container, screen.mod);
    }
}
