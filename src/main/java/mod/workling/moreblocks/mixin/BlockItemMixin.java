/*
 * Swaps the state a block item is about to place, at the start of placeBlock, for one whose mount
 * fit is worked out from the clicked support and where the click hit.
 */
package mod.workling.moreblocks.mixin;

import mod.workling.moreblocks.mount.MountFit;
import mod.workling.moreblocks.mount.Mounts;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Fits a mounted block to its support as it is placed, aimed where the click hit.
 */
@Mixin(BlockItem.class)
public abstract class BlockItemMixin {

    @ModifyVariable(method = "placeBlock", at = @At("HEAD"), argsOnly = true)
    private BlockState workling_moreblocks$mount(BlockState placementState, BlockPlaceContext context) {
        // States without the fit property go through unchanged.
        if (!placementState.hasProperty(MountFit.PROPERTY)) return placementState;
        return Mounts.placed(placementState, context);
    }
}
