// Stand-in for Minecraft's BlockPlaceContext: a click on a face of a block, placing into the cell beyond that face.
package net.minecraft.world.item.context;

import net.minecraft.core.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class BlockPlaceContext {
    private final Level level;
    private final BlockPos clicked;
    private final Direction face;
    private final Vec3 location;

    /** A click at the location, in world coordinates, on the face of the block at clicked. */
    public BlockPlaceContext(Level level, BlockPos clicked, Direction face, Vec3 location) {
        this.level = level;
        this.clicked = clicked;
        this.face = face;
        this.location = location;
    }

    public Level getLevel() { return level; }
    /**
     * Always the cell beyond the face, where Minecraft uses the clicked cell itself when its block
     * is replaceable.
     */
    public BlockPos getClickedPos() { return clicked.relative(face); }
    public Direction getClickedFace() { return face; }
    public Vec3 getClickLocation() { return location; }
}
