// Stand-in for Minecraft's CompoundTag: saved values as text under their keys.
package net.minecraft.nbt;

import java.util.*;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.storage.*;

public final class CompoundTag implements ValueOutput, ValueInput {
    /**
     * Values are held as codec text, where Minecraft's CompoundTag holds typed tags; getBooleanOr
     * parses that text back.
     */
    private final Map<String, String> values = new LinkedHashMap<>();

    @Override
    public <T> void store(String key, Codec<T> codec, T value) { values.put(key, codec.write(value)); }
    @Override
    public void putBoolean(String key, boolean value) { values.put(key, Boolean.toString(value)); }
    @Override
    public <T> Optional<T> read(String key, Codec<T> codec) { return Optional.ofNullable(values.get(key)).map(codec::read); }

    @Override
    public boolean getBooleanOr(String key, boolean fallback) {
        String value = values.get(key);
        return value == null ? fallback : Boolean.parseBoolean(value);
    }
}
