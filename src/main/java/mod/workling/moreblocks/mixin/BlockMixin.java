/*
 * Redirects Block's constructor call to createBlockStateDefinition, so the mod's extra properties
 * are appended after a block declares its own. Every block goes through this, vanilla or modded,
 * so the properties are in the state definition before any state is built.
 */
package mod.workling.moreblocks.mixin;

import mod.workling.moreblocks.chain.ChainFit;
import mod.workling.moreblocks.mount.MountFit;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChainBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Gives mounted blocks their fit and chains their ends, in every state from the moment the block
 * exists.
 */
@Mixin(Block.class)
public abstract class BlockMixin {

    /**
     * Calls reach the subclass's override, so each block still declares its own properties.
     */
    @Shadow
    protected abstract void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder);

    /**
     * Adds the properties right after the block's own. Their first values, NONE, are the defaults, so
     * default states and saved worlds keep meaning what they meant.
     */
    @Redirect(
            method = "<init>",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/level/block/Block;createBlockStateDefinition(" +
                                    "Lnet/minecraft/world/level/block/state/StateDefinition$Builder;)V")
    )
    private void workling_moreblocks$properties(Block block, StateDefinition.Builder<Block, BlockState> builder) {
        // This runs inside Block's constructor, before any subclass constructor body. Anything
        // read from block here therefore sees fields that a subclass assigns as still unset.
        createBlockStateDefinition(builder);
        if (MountFit.mounts(block)) builder.add(MountFit.PROPERTY);
        // A chain gets two end properties, START and END, which ChainFit reads later.
        if (block instanceof ChainBlock) builder.add(ChainFit.START, ChainFit.END);
    }
}
