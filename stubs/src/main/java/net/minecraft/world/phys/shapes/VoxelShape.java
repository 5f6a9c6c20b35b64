// Stand-in for Minecraft's VoxelShape: one box, in blocks.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

public final class VoxelShape {
    private final double[] min;
    private final double[] max;

    public VoxelShape(double x1, double y1, double z1, double x2, double y2, double z2) {
        min = new double[]{x1, y1, z1};
        max = new double[]{x2, y2, z2};
    }

    public double min(Direction.Axis axis) { return min[axis.ordinal()]; }
    public double max(Direction.Axis axis) { return max[axis.ordinal()]; }

    public VoxelShape move(Vec3 by) {
        return new VoxelShape(min[0] + by.x, min[1] + by.y, min[2] + by.z, max[0] + by.x, max[1] + by.y, max[2] + by.z);
    }

    @Override
    public String toString() {
        return "box(" + min[0] + ", " + min[1] + ", " + min[2] + " to " + max[0] + ", " + max[1] + ", " + max[2] + ")";
    }
}
