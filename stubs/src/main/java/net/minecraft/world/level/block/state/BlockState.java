// Stand-in for Minecraft's BlockState; CODEC writes it as the text "namespace:path[property=value,...]".
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class BlockState extends BlockBehaviour.BlockStateBase {
    public static final Codec<BlockState> CODEC = new Codec<>() {
        @Override
        public String write(BlockState state) {
            return state.toString();
        }

        @Override
        public BlockState read(String text) {
            int open = text.indexOf('[');
            Block block = BuiltInRegistries.BLOCK.getValue(Identifier.parse(open < 0 ? text : text.substring(0, open)));
            if (block == null) throw new IllegalArgumentException("Unknown block " + text);
            Map<Property<?>, Comparable<?>> values = new HashMap<>();
            if (open >= 0) {
                for (String pair : text.substring(open + 1, text.length() - 1).split(",")) {
                    String[] kv = pair.split("=");
                    for (Property<?> property : block.getStateDefinition().getProperties()) {
                        if (property.getName().equals(kv[0])) values.put(property, property.getValue(kv[1]));
                    }
                }
            }
            BlockState state = block.getStateDefinition().state(values);
            if (state == null) throw new IllegalArgumentException("Unknown state " + text);
            return state;
        }
    };

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }
}
