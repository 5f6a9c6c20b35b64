/*
 * Defines the state of a stone corner piece. Corners turns FACING and TOP into one filled eighth;
 * for example, north and not top gives the lower eighth at high X and low Z.
 */
package mod.workling.moreblocks.corner;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * One eighth of a block: the quarter column that {@link #FACING} names (see {@link Corners}), in the
 * upper half when {@link #TOP}.
 */
public class CornerBlock extends Block {

    /**
     * Horizontal only, since the piece's height comes from TOP.
     */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    public static final BooleanProperty TOP = BooleanProperty.create("top");

    public CornerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be registered here for Corners to read them from a state.
        builder.add(FACING, TOP);
    }
}
