/*
 * Runs two scenes against the mod and prints what results. First a torch is placed by a click on
 * top of a bottom stone slab, and its fit, its outline and its first flame particle are read back.
 * Then a mixed slab is built in a server level from a dirt bottom half and a mycelium top half. A
 * player one block north breaks it while aiming at the upper half, and the block that stays and
 * the dropped items are printed.
 */
package mod.workling.moreblocks.example;

import java.util.List;

import mod.workling.moreblocks.WorklingMoreblocks;
import mod.workling.moreblocks.mixed.MixedSlabBlockEntity;
import mod.workling.moreblocks.mount.MountFit;
import mod.workling.moreblocks.soil.SoilKind;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

/**
 * What a player and the game do with the mod, run through the loader: a torch placed on a bottom
 * slab, and the aimed half of a mixed slab broken.
 */
public final class Example {

    private Example() {
    }

    public static void main(String[] args) {
        ClientLevel level = new ClientLevel();
        BlockPos slab = new BlockPos(0, 64, 0);
        // Flag 3 both updates neighbours and sends the change to clients, as a normal placement
        // does.
        level.setBlock(slab, Blocks.STONE_SLAB.defaultBlockState(), 3);
        // A click on the middle of the slab's top face.
        ((BlockItem) Items.TORCH).place(new BlockPlaceContext(level, slab, Direction.UP, new Vec3(0.5, 64.5, 0.5)));
        // A click on the UP face puts the torch in the cell above the slab, not in the slab's own
        // cell.
        BlockPos torchPos = slab.above();
        BlockState torch = level.getBlockState(torchPos);
        // The flame read below is the first particle this tick records, so the tick must add at
        // least one or get(0) throws.
        level.doAnimateTick(torchPos);
        System.out.println("Torch placed on a bottom stone slab at " + torchPos);
        // The fit is the property BlockMixin adds to every block that mounts.
        System.out.println("  fit:     " + torch.getValue(MountFit.PROPERTY).getSerializedName());
        System.out.println("  outline: " + torch.getShape(level, torchPos, CollisionContext.empty()));
        System.out.println("  flame:   " + level.particles.get(0).at());

        ServerLevel server = new ServerLevel();
        BlockPos pos = new BlockPos(0, 64, 0);
        server.setBlock(pos, WorklingMoreblocks.MIXED_SLAB.get().defaultBlockState(), 3);
        MixedSlabBlockEntity mixed = (MixedSlabBlockEntity) server.getBlockEntity(pos);
        // Half 0 is the lower slab and half 1 the upper one. Once both are set in a level, setHalf
        // works out which halves lie covered.
        mixed.setHalf(0, slab(SoilKind.DIRT, SlabType.BOTTOM));
        mixed.setHalf(1, slab(SoilKind.MYCELIUM, SlabType.TOP));
        // Standing a block to the north, eyes at three quarters of the block's height, looking south.
        Player player = new Player();
        // Subtracting the eye height puts the eye at y 64.75. HalfBreaking.aim then starts from
        // (0.5, 0.75, -1) relative to the block and looks along +z. The ray enters at z 0 after
        // one block, at (0.5, 0.75, 0), which is above the 0.5 line between the halves.
        player.setPos(0.5, 64.75 - player.getEyeHeight(), -1);
        System.out.println("Mixed slab of " + name(mixed.half(0)) + " and " + name(mixed.half(1)) + ", the upper half aimed at");
        server.getBlockState(pos).onDestroyedByPlayer(server, pos, player, ItemStack.EMPTY, true, FluidState.EMPTY);
        System.out.println("  stays:   " + name(server.getBlockState(pos)));
        // Each dropped stack is reduced to its item's registry id, so stack counts are not shown.
        List<String> drops = server.dropped.stream().map(ItemStack::getItem).map(i -> String.valueOf(BuiltInRegistries.ITEM.getKey(i))).toList();
        System.out.println("  drops:   " + drops);
    }

    private static BlockState slab(SoilKind kind, SlabType type) {
        return WorklingMoreblocks.SOIL_SLABS.get(kind).get().defaultBlockState().setValue(SlabBlock.TYPE, type);
    }

    /**
     * getValue throws for a state without SlabBlock.TYPE, so this names only slab states,
     * including the block that stays after the break.
     */
    private static String name(BlockState state) {
        return BuiltInRegistries.BLOCK.getKey(state.getBlock()) + " (" + state.getValue(SlabBlock.TYPE).getSerializedName() + ")";
    }
}
