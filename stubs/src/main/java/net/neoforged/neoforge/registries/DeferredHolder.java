// Stand-in for NeoForge's DeferredHolder.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<Registry<R>> registryKey;
    private final Identifier id;

    DeferredHolder(ResourceKey<Registry<R>> registryKey, Identifier id) {
        this.registryKey = registryKey;
        this.id = id;
    }

    public Identifier getId() { return id; }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        for (Registry<?> registry : BuiltInRegistries.REGISTRIES) {
            Object value = registry.key().equals(registryKey) ? registry.getValue(id) : null;
            if (value != null) return (T) value;
        }
        throw new IllegalStateException("Not registered yet: " + id);
    }
}
