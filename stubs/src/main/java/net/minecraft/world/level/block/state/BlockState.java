// Stand-in for Minecraft's BlockState; CODEC writes a state as its id.
package net.minecraft.world.level.block.state;

import java.util.Map;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class BlockState extends BlockBehaviour.BlockStateBase {
    /**
     * Minecraft's BlockState.CODEC writes the block name and property values instead.
     */
    public static final Codec<BlockState> CODEC = new Codec<>() {
        @Override
        public String write(BlockState state) { return Integer.toString(Block.getId(state)); }
        @Override
        public BlockState read(String text) { return Block.stateById(Integer.parseInt(text)); }
    };

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }
}
