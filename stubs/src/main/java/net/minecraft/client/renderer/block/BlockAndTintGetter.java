// Stand-in for Minecraft's BlockAndTintGetter.
package net.minecraft.client.renderer.block;

import net.minecraft.world.level.BlockGetter;

/**
 * Adds nothing here; Minecraft's adds shade, light and tint lookups.
 */
public interface BlockAndTintGetter extends BlockGetter {
}
