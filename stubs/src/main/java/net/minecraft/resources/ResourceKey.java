// Stand-in for Minecraft's ResourceKey.
package net.minecraft.resources;

/**
 * Keeps only the location, where Minecraft's key also holds its registry's name.
 */
public record ResourceKey<T>(Identifier location) {

    public static <T> ResourceKey<T> createRegistryKey(Identifier location) { return new ResourceKey<>(location); }
}
