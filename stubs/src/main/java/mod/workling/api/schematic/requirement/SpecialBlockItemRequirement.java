// Stand-in for the schematic API of the maker's other mod: a block that says which items it takes to build.
package mod.workling.api.schematic.requirement;

import mod.workling.content.schematics.requirement.ItemRequirement;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public interface SpecialBlockItemRequirement {
    ItemRequirement getRequiredItems(BlockState state, @Nullable BlockEntity blockEntity);
}
