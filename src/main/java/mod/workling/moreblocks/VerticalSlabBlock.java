/*
 * Defines the state of a vertical slab; its properties carry its whole shape, which Corners turns
 * into a mask of filled eighths.
 */
package mod.workling.moreblocks;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * A slab standing on its side: it fills the half of the block on its {@link #FACING} side, or the
 * whole block when {@link #DOUBLE}.
 */
public class VerticalSlabBlock extends Block {

    /**
     * Horizontal only. North, for example, means the half with low Z.
     */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    /**
     * When this is true, Corners ignores FACING and counts all eight eighths.
     */
    public static final BooleanProperty DOUBLE = BooleanProperty.create("double");

    public VerticalSlabBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be registered here, or reading them from a state throws.
        builder.add(FACING, DOUBLE);
    }
}
