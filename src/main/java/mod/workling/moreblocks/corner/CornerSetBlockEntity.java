/*
 * Keeps the corner pieces of one corner set in the order they were added, saves them under
 * numbered keys and reads them back. addPart appends a piece and marks the entity for saving, and
 * partsAt gives other code a snapshot of the pieces.
 */
package mod.workling.moreblocks.corner;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import mod.workling.moreblocks.WorklingMoreblocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * The corner pieces of a {@link CornerSetBlock}, saved as {@code part0}, {@code part1} and so on.
 */
public class CornerSetBlockEntity extends BlockEntity {

    /**
     * There is no check for duplicates or overlap; every added state is kept.
     */
    private final List<BlockState> parts = new ArrayList<>();

    public CornerSetBlockEntity(BlockPos pos, BlockState state) {
        super(WorklingMoreblocks.CORNER_SET_ENTITY.get(), pos, state);
    }

    /** The parts of the corner set at {@code pos}, or {@code null} where there is none or it holds none. */
    public static @Nullable List<BlockState> partsAt(BlockGetter level, BlockPos pos) {
        // An empty set answers null, like a missing one. Because the list is copied, later
        // additions do not show in the returned list.
        return level.getBlockEntity(pos) instanceof CornerSetBlockEntity set && !set.parts.isEmpty()
                ? List.copyOf(set.parts) : null;
    }

    /** Adds a corner piece to the set. */
    public void addPart(BlockState part) {
        parts.add(part);
        setChanged();
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // Keys run from part0 to part(n-1) with no gaps, which the load loop relies on.
        for (int i = 0; i < parts.size(); i++) {
            output.store("part" + i, BlockState.CODEC, parts.get(i));
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Cleared first, so a reload replaces the pieces instead of appending to them.
        parts.clear();
        // Each read asks for the key numbered by how many pieces are already loaded. With part0
        // and part1 saved, it reads both and then stops at the missing part2.
        for (Optional<BlockState> part; (part = input.read("part" + parts.size(), BlockState.CODEC)).isPresent(); ) {
            parts.add(part.get());
        }
    }
}
