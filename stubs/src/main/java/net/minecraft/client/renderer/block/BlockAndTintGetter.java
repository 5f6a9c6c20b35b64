// Stand-in for Minecraft's BlockAndTintGetter: the level a model is drawn in.
package net.minecraft.client.renderer.block;

import net.minecraft.world.level.BlockGetter;

public interface BlockAndTintGetter extends BlockGetter {
}
