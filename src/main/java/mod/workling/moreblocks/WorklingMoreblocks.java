/*
 * Declares and registers every block, block item and block entity type of the mod. Each entry is a
 * deferred holder that is filled when the registries fire on the mod event bus, so calling get()
 * on one before then fails. The constructor attaches the three registers to that bus. Blocks a
 * player holds go through held, which registers a matching item. The mixed slab and the corner set
 * are registered as blocks only, and each gets a block entity type bound to that block alone.
 */
package mod.workling.moreblocks;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import mod.workling.moreblocks.corner.CornerBlock;
import mod.workling.moreblocks.corner.CornerSetBlock;
import mod.workling.moreblocks.corner.CornerSetBlockEntity;
import mod.workling.moreblocks.corner.VerticalCornerBlock;
import mod.workling.moreblocks.mixed.MixedSlabBlock;
import mod.workling.moreblocks.mixed.MixedSlabBlockEntity;
import mod.workling.moreblocks.soil.SoilKind;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * This id must match MOD_ID, which namespaces every registry entry below.
 */
@Mod("workling_moreblocks")
public class WorklingMoreblocks {

    public static final String MOD_ID = "workling_moreblocks";

    /**
     * Entries are only recorded here; they are created when the registry events run.
     */
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, MOD_ID);
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, MOD_ID);
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MOD_ID);

    /** Forms only in the world, from two halves, so it has no item. */
    public static final DeferredHolder<Block, MixedSlabBlock> MIXED_SLAB =
            BLOCKS.register("mixed_slab", () -> new MixedSlabBlock(stone()));
    /** Forms only in the world, from corner pieces, so it has no item. */
    public static final DeferredHolder<Block, CornerSetBlock> CORNER_SET =
            BLOCKS.register("corner_set", () -> new CornerSetBlock(stone()));

    public static final DeferredHolder<Block, VerticalSlabBlock> STONE_VERTICAL_SLAB =
            held("stone_vertical_slab", () -> new VerticalSlabBlock(stone()));
    public static final DeferredHolder<Block, CornerBlock> STONE_CORNER =
            held("stone_corner", () -> new CornerBlock(stone()));
    public static final DeferredHolder<Block, VerticalCornerBlock> STONE_VERTICAL_CORNER =
            held("stone_vertical_corner", () -> new VerticalCornerBlock(stone()));

    /** The soil slabs, by the soil they are made of. */
    public static final Map<SoilKind, DeferredHolder<Block, SlabBlock>> SOIL_SLABS = new EnumMap<>(SoilKind.class);

    static {
        // This runs in textual order, after SOIL_SLABS exists. Names are the lower-cased kind plus
        // _slab, so DIRT gives dirt_slab, and Locale.ROOT keeps the name the same on every system
        // locale. All soil slabs share one strength, gravel sound and dirt map colour.
        for (SoilKind kind : SoilKind.values()) {
            SOIL_SLABS.put(kind, held(kind.name().toLowerCase(Locale.ROOT) + "_slab", () -> new SlabBlock(
                    BlockBehaviour.Properties.of().strength(0.5F).sound(SoundType.GRAVEL).mapColor(MapColor.DIRT))));
        }
    }

    /**
     * MIXED_SLAB is the only block this type is valid for. Its get() sits inside the supplier, so
     * it runs at registration time, after the blocks are registered.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MixedSlabBlockEntity>> MIXED_SLAB_ENTITY =
            BLOCK_ENTITY_TYPES.register("mixed_slab", () -> new BlockEntityType<>(MixedSlabBlockEntity::new, MIXED_SLAB.get()));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CornerSetBlockEntity>> CORNER_SET_ENTITY =
            BLOCK_ENTITY_TYPES.register("corner_set", () -> new BlockEntityType<>(CornerSetBlockEntity::new, CORNER_SET.get()));

    /**
     * Common entry point; it registers the mod's blocks, their items and block entity types on the
     * mod event bus.
     */
    public WorklingMoreblocks(IEventBus modEventBus, ModContainer container) {
        // This must happen in the constructor, before the registry events fire, or nothing here is
        // ever registered.
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCK_ENTITY_TYPES.register(modEventBus);
    }

    /**
     * Builds new properties on every call, so each block gets its own. Hardness is 2 and blast
     * resistance 6, and without the right tool the block drops nothing.
     */
    private static BlockBehaviour.Properties stone() {
        return BlockBehaviour.Properties.of().strength(2.0F, 6.0F).requiresCorrectToolForDrops().mapColor(MapColor.STONE);
    }

    /** A block a player holds, with its item. */
    private static <B extends Block> DeferredHolder<Block, B> held(String name, Supplier<B> block) {
        DeferredHolder<Block, B> holder = BLOCKS.register(name, block);
        // The item's supplier reads the holder lazily, so the block exists by the time the item is
        // built.
        ITEMS.register(name, () -> new BlockItem(holder.get(), new Item.Properties()));
        return holder;
    }
}
