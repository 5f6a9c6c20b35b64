package mod.workling.moreblocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.Vec3;

/** What the tests do as a player: click to place blocks. */
public final class Places {

    public static final BlockPos P = new BlockPos(0, 64, 0);

    private Places() {
    }

    /** Places the block with a click at (x, y, z) within the clicked block, on its face; the state placed. */
    public static BlockState place(Level level, Block block, BlockPos clicked, Direction face, double x, double y, double z) {
        new BlockItem(block, new Item.Properties()).place(new BlockPlaceContext(level, clicked, face,
                new Vec3(clicked.getX() + x, clicked.getY() + y, clicked.getZ() + z)));
        return level.getBlockState(clicked.relative(face));
    }

    public static <T extends Comparable<T>> BlockState with(Block block, Property<T> property, T value) {
        return block.defaultBlockState().setValue(property, value);
    }
}
