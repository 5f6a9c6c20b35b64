// Stand-in for Minecraft's ModelBakery.
package net.minecraft.client.resources.model;

import java.util.Map;

import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.world.level.block.state.BlockState;

public final class ModelBakery {

    private ModelBakery() {}
    /**
     * Only block state models; Minecraft's BakingResult also carries item and missing models.
     */
    public record BakingResult(Map<BlockState, BlockStateModel> blockStateModels) {}
}
