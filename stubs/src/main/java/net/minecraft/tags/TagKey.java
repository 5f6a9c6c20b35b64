// Stand-in for Minecraft's TagKey; a tag's ids are read from data/<namespace>/tags/<registry>/<path>.json.
package net.minecraft.tags;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.*;

import net.minecraft.core.Registry;
import net.minecraft.resources.*;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, Identifier location) {
    private static final Map<TagKey<?>, Set<Identifier>> LOADED = new ConcurrentHashMap<>();
    /**
     * Only plain quoted ids match, so a #tag entry in the file is not followed, where Minecraft
     * expands it.
     */
    private static final Pattern ID = Pattern.compile("\"([a-z0-9_.-]+:[a-z0-9_/.-]+)\"");

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) {
        return new TagKey<>(registry, location);
    }

    /** Whether the tag's file lists the id. */
    public boolean contains(Identifier id) { return LOADED.computeIfAbsent(this, TagKey::load).contains(id); }

    private static Set<Identifier> load(TagKey<?> tag) {
        String path = "data/" + tag.location.getNamespace() + "/tags/" + tag.registry.location().getPath() + "/"
                + tag.location.getPath() + ".json";
        Set<Identifier> ids = new HashSet<>();
        try (InputStream in = TagKey.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return ids;
            Matcher m = ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            while (m.find()) ids.add(Identifier.parse(m.group(1)));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return ids;
    }
}
