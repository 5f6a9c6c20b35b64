/*
 * Test helpers that place blocks the way a player's click does, and that build corner pieces and
 * corner sets directly in a level.
 */
package mod.workling.moreblocks;

import mod.workling.moreblocks.corner.*;

import net.minecraft.core.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.Vec3;

/** What the tests do as a player: click to place blocks. */
public final class Places {

    /**
     * The position the tests build at, the same one the example uses.
     */
    public static final BlockPos P = new BlockPos(0, 64, 0);

    private Places() {
    }

    /** Places the block with a click at (x, y, z) within the clicked block, on its face; the state placed. */
    public static BlockState place(Level level, Block block, BlockPos clicked, Direction face, double x, double y, double z) {
        // A new BlockItem on each call lets any block be placed, whether or not it has a
        // registered item. The click point is made absolute from the offsets inside the clicked
        // block.
        new BlockItem(block, new Item.Properties()).place(new BlockPlaceContext(level, clicked, face,
                new Vec3(clicked.getX() + x, clicked.getY() + y, clicked.getZ() + z)));
        // Reads the cell beside the clicked face, which is where the block goes when the clicked
        // block is not itself replaced.
        return level.getBlockState(clicked.relative(face));
    }

    /** A stone corner facing the way given, in the upper half where top. */
    public static BlockState corner(Direction facing, boolean top) {
        return with(WorklingMoreblocks.STONE_CORNER.get(), CornerBlock.FACING, facing).setValue(CornerBlock.TOP, top);
    }

    public static void cornerSet(Level level, BlockPos pos, BlockState... parts) {
        // Placing the block with flag 3 creates its entity, and the parts are then added to it in
        // the order given.
        level.setBlock(pos, WorklingMoreblocks.CORNER_SET.get().defaultBlockState(), 3);
        for (BlockState part : parts) ((CornerSetBlockEntity) level.getBlockEntity(pos)).addPart(part);
    }

    public static <T extends Comparable<T>> BlockState with(Block block, Property<T> property, T value) {
        // Starts from the default state, so every other property keeps its default.
        return block.defaultBlockState().setValue(property, value);
    }
}
