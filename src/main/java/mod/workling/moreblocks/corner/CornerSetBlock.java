/*
 * Declares the block that holds several corner pieces in one cell. The block carries no state of
 * its own; each placement gets a fresh CornerSetBlockEntity, whose list keeps the pieces.
 */
package mod.workling.moreblocks.corner;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Several corner pieces sharing one cell, kept in a {@link CornerSetBlockEntity}.
 */
public class CornerSetBlock extends Block implements EntityBlock {

    public CornerSetBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // The entity's type comes from its own constructor, which reads the registered
        // CORNER_SET_ENTITY.
        return new CornerSetBlockEntity(pos, state);
    }
}
