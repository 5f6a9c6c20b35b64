// Stand-in for Minecraft's ItemStack: one item.
package net.minecraft.world.item;

/**
 * No count here, unlike Minecraft's ItemStack.
 */
public record ItemStack(Item getItem) {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);
}
