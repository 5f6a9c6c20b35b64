// Stand-in for the schematic API of the maker's other mod: the items a block takes, and how they are used.
package mod.workling.content.schematics.requirement;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public record ItemRequirement(ItemUseType usage, List<ItemStack> stacks) {
    public static final ItemRequirement NONE = new ItemRequirement(ItemUseType.CONSUME, List.of());

    public enum ItemUseType {
        CONSUME
    }
}
