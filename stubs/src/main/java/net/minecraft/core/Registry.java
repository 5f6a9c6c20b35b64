// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.*;

import net.minecraft.resources.*;

import org.jspecify.annotations.Nullable;

public final class Registry<T> {
    private final ResourceKey<Registry<T>> key;
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> ids = new LinkedHashMap<>();

    public Registry(ResourceKey<Registry<T>> key) { this.key = key; }
    public ResourceKey<Registry<T>> key() { return key; }

    /**
     * Accepts entries at any time; Minecraft's registries refuse new ones once frozen.
     */
    public <V extends T> V register(Identifier id, V value) {
        if (byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate id " + id);
        ids.put(value, id);
        return value;
    }

    public @Nullable T getValue(Identifier id) { return byId.get(id); }
    public @Nullable Identifier getKey(T value) { return ids.get(value); }
    public Collection<T> values() { return byId.values(); }
}
