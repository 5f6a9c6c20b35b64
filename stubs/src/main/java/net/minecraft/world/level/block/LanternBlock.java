// Stand-in for Minecraft's LanternBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

public class LanternBlock extends Block {
    public static final BooleanProperty HANGING = BlockStateProperties.HANGING;

    public LanternBlock(Properties properties) { super(properties); }
    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(HANGING); }


    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Hangs only when the bottom face is clicked, with no support check or waterlogging,
        // unlike Minecraft.
        return defaultBlockState().setValue(HANGING, context.getClickedFace() == Direction.DOWN);
    }
}
