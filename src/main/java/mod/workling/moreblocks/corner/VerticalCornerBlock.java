/*
 * Defines the state of a full-height corner piece, whose only property is which quarter column it
 * fills.
 */
package mod.workling.moreblocks.corner;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * A full-height quarter of a block: the column that {@link #FACING} names (see {@link Corners}).
 */
public class VerticalCornerBlock extends Block {

    /**
     * Corners maps this to two eighths of one column, the lower and the upper. North gives 0x0A,
     * at high X and low Z.
     */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    public VerticalCornerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Without this registration, Corners could not read FACING from the state.
        builder.add(FACING);
    }
}
