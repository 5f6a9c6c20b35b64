// Stand-in for Minecraft's HolderLookup: the stand-in's registries are global, so the provider holds nothing.
package net.minecraft.core;

public interface HolderLookup {

    /**
     * Empty here; Minecraft's Provider looks up registries by key.
     */
    interface Provider {
        Provider BUILT_IN = new Provider() {
        };
    }
}
