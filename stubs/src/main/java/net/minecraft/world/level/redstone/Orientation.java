// Stand-in for Minecraft's Orientation: which way a neighbour update travels.
package net.minecraft.world.level.redstone;

public final class Orientation {
}
