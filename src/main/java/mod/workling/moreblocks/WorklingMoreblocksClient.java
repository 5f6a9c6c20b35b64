/*
 * Client-side setup that offers the standard configuration screen for this mod and hooks
 * MovedModels::wrap onto the mod event bus.
 */
package mod.workling.moreblocks;

import mod.workling.moreblocks.client.MovedModels;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * Dist.CLIENT keeps this entry point from loading on a dedicated server.
 */
@Mod(value = "workling_moreblocks", dist = Dist.CLIENT)
public class WorklingMoreblocksClient {

    public WorklingMoreblocksClient(IEventBus modEventBus, ModContainer container) {
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
        // The event that wrap receives is chosen by addListener from wrap's parameter type.
        modEventBus.addListener(MovedModels::wrap);
    }
}
