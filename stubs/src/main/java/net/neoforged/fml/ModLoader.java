// Stand-in for the part of NeoForge's loader that starts mods: it runs woven, after the loading package has set up Mixin.
package net.neoforged.fml;

import java.io.*;
import java.lang.reflect.InvocationTargetException;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Stream;

import net.minecraft.client.renderer.block.dispatch.*;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.TriState;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.joml.Vector3f;
import org.jspecify.annotations.Nullable;

public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("\\[\\[mods]]\\s*modId\\s*=\\s*\"([^\"]+)\"");
    private static final String MOD_ANNOTATION = "L" + Mod.class.getName().replace('.', '/') + ";";
    private static final Map<String, ModContainer> CONTAINERS = new HashMap<>();
    private static ModelBakery.@Nullable BakingResult bakingResult;

    private ModLoader() {}

    /**
     * Builds the mod bus, constructs the client-side {@code @Mod} classes of every mod whose
     * {@code META-INF/neoforge.mods.toml} lies in a class folder, fires registration for each registry,
     * then bakes a plain cube model for every block state and fires {@code ModifyBakingResult}.
     */
    public static synchronized void load() throws IOException, URISyntaxException, ReflectiveOperationException {
        if (bakingResult != null) return;
        // One bus serves every mod here, where NeoForge gives each mod its own event bus.
        IEventBus bus = BusBuilder.builder().build();
        // The vanilla entries exist before any mod registers.
        Objects.requireNonNull(Blocks.AIR);
        Objects.requireNonNull(Items.AIR);
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            Path file = Path.of(toml.toURI());
            // modId must be the first key after [[mods]] for the pattern to find it; NeoForge
            // parses the TOML, so any key order works there.
            Matcher modId = MOD_ID.matcher(Files.readString(file));
            while (modId.find()) construct(modId.group(1), file.getParent().getParent(), bus, loader);
        }
        for (Registry<?> registry : BuiltInRegistries.REGISTRIES) bus.post(new RegisterEvent(registry));

        Map<BlockState, BlockStateModel> models = new HashMap<>();
        BlockStateModel cube = cube();
        for (Block block : BuiltInRegistries.BLOCK.values()) {
            for (BlockState state : block.getStateDefinition().getPossibleStates()) models.put(state, cube);
        }
        bakingResult = new ModelBakery.BakingResult(models);
        bus.post(new ModelEvent.ModifyBakingResult(bakingResult));
    }

    /** Constructs each client-side class under the root marked {@code @Mod(modId)}, with the bus and the mod's container. */
    private static void construct(String modId, Path root, IEventBus bus, ClassLoader loader)
            throws IOException, ReflectiveOperationException {
        ModContainer container = new ModContainer();
        CONTAINERS.put(modId, container);
        List<Path> classes;
        try (Stream<Path> files = Files.walk(root)) {
            classes = files.filter(p -> p.toString().endsWith(".class")).toList();
        }
        for (Path file : classes) {
            // Only a class that names the annotation is loaded to read it.
            if (!new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains(MOD_ANNOTATION)) continue;
            String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
            Class<?> type = Class.forName(name, true, loader);
            Mod mod = type.getAnnotation(Mod.class);
            if (mod == null || !mod.value().equals(modId) || !Arrays.asList(mod.dist()).contains(Dist.CLIENT)) continue;
            try {
                // Only a public constructor taking exactly (IEventBus, ModContainer) is accepted,
                // so any other constructor throws NoSuchMethodException; NeoForge accepts any mix
                // of its injectable parameter types.
                type.getConstructor(IEventBus.class, ModContainer.class).newInstance(bus, container);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Mod " + modId + " failed to construct " + name, e.getCause());
            }
        }
    }

    /** The container of a loaded mod. */
    public static ModContainer container(String modId) { return CONTAINERS.get(modId); }

    /** The models of the last bake, as the mods left them. */
    public static ModelBakery.@Nullable BakingResult bakingResult() { return bakingResult; }

    /** A unit cube: one part with a quad on each face. */
    private static BlockStateModel cube() {
        Material.Baked material = new Material.Baked(new Material("block/stone"));
        Map<Direction, List<BakedQuad>> faces = new HashMap<>();
        for (Direction face : Direction.values()) {
            int axis = face.getAxis().ordinal();
            Vector3f[] corners = new Vector3f[4];
            for (int i = 0; i < 4; i++) {
                float[] at = new float[3];
                at[axis] = face.getAxisDirection() == Direction.AxisDirection.POSITIVE ? 1 : 0;
                at[(axis + 1) % 3] = (i + 1) / 2 % 2;
                at[(axis + 2) % 3] = i / 2;
                corners[i] = new Vector3f(at[0], at[1], at[2]);
            }
            faces.put(face, List.of(new BakedQuad(corners[0], corners[1], corners[2], corners[3], 0, 0, 0, 0, face, material, 0, 0)));
        }
        record Part(Map<Direction, List<BakedQuad>> faces, Material.Baked particleMaterial) implements BlockStateModelPart {
            public List<BakedQuad> getQuads(@Nullable Direction direction) { return direction == null ? List.of() : faces.get(direction); }
            public boolean useAmbientOcclusion() { return true; }
            public TriState ambientOcclusion() { return TriState.DEFAULT; }
            public int materialFlags() { return 0; }
        }
        Part part = new Part(faces, material);
        return (random, output) -> output.add(part);
    }
}
