// Stand-in for Minecraft's BlockBehaviour.
package net.minecraft.world.level.block.state;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.*;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.*;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.*;

import org.jspecify.annotations.Nullable;

public abstract class BlockBehaviour {
    private static final Pattern LOOT_ITEM = Pattern.compile("\"name\"\\s*:\\s*\"([^\"]+)\"");

    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Block.box(0, 0, 0, 16, 16, 16);
    }

    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }

    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos,
            Direction directionToNeighbour, BlockPos neighbourPos, BlockState neighbourState, RandomSource random) {
        return state;
    }

    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock,
            @Nullable Orientation orientation, boolean movedByPiston) {
    }

    protected BlockState rotate(BlockState state, Rotation rotation) { return state; }
    protected BlockState mirror(BlockState state, Mirror mirror) { return state; }
    protected boolean isRandomlyTicking(BlockState state) { return false; }
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}

    /** A player without a tool: the game's speed rule at a speed of one. */
    protected float getDestroyProgress(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        // A destroyTime of -1, which Minecraft uses for an unbreakable block, gives a negative
        // progress here, where Minecraft returns 0; strength 1.5 with harvest gives 1 / 1.5 / 30,
        // about 0.022.
        return 1.0F / properties.destroyTime / (state.canHarvestBlock(level, pos, player) ? 30 : 100);
    }

    /** The items that the block's loot table, data/<namespace>/loot_table/blocks/<path>.json, names. */
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        // Every name string in the file becomes one stack of one item, so conditions, counts,
        // functions and rolls are ignored and all alternatives drop together; params is unused,
        // whereas Minecraft runs the loot table with those parameters.
        Identifier id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        List<ItemStack> drops = new ArrayList<>();
        String path = "data/" + id.getNamespace() + "/loot_table/blocks/" + id.getPath() + ".json";
        try (InputStream in = BlockBehaviour.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return drops;
            Matcher m = LOOT_ITEM.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            while (m.find()) {
                Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(m.group(1)));
                if (item != null) drops.add(new ItemStack(item));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return drops;
    }

    public static class Properties {
        public float destroyTime;
        public float explosionResistance;
        public boolean requiresCorrectToolForDrops;
        public boolean hasCollision = true;
        public SoundType soundType = SoundType.STONE;
        public MapColor mapColor = MapColor.NONE;

        public static Properties of() { return new Properties(); }

        public Properties strength(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = explosionResistance;
            return this;
        }

        public Properties strength(float strength) { return strength(strength, strength); }

        public Properties requiresCorrectToolForDrops() { requiresCorrectToolForDrops = true; return this; }
        public Properties noCollission() { hasCollision = false; return this; }
        public Properties sound(SoundType soundType) { this.soundType = soundType; return this; }
        public Properties mapColor(MapColor mapColor) { this.mapColor = mapColor; return this; }
    }

    /** A state's calls, each handed to its block. */
    public abstract static class BlockStateBase {
        private final Block owner;
        private final Map<Property<?>, Comparable<?>> values;

        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) {
            this.owner = owner;
            this.values = values;
        }

        private BlockState asState() { return (BlockState) this; }
        public Block getBlock() { return owner; }
        public boolean hasProperty(Property<?> property) { return values.containsKey(property); }

        @SuppressWarnings("unchecked")
        public <T extends Comparable<T>> T getValue(Property<T> property) {
            T value = (T) values.get(property);
            if (value == null) throw new IllegalArgumentException("No property " + property + " on " + this);
            return value;
        }

        public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
            if (!hasProperty(property) || !property.getPossibleValues().contains(value)) {
                throw new IllegalArgumentException("Cannot set " + property + " to " + value + " on " + this);
            }
            Map<Property<?>, Comparable<?>> changed = new HashMap<>(values);
            changed.put(property, value);
            return owner.getStateDefinition().state(changed);
        }

        public boolean is(Block block) { return owner == block; }

        public boolean is(TagKey<Block> tag) {
            Identifier id = BuiltInRegistries.BLOCK.getKey(owner);
            return id != null && tag.contains(id);
        }

        public boolean isAir() { return owner.isAir(); }

        /** Whether the block is solid to what lies on it: it has collision. */
        public boolean isSolid() { return !isAir() && owner.properties.hasCollision; }

        /** Whether the shape covers the whole face. */
        public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
            VoxelShape shape = getShape(level, pos, CollisionContext.empty());
            Direction.Axis axis = face.getAxis();
            for (Direction.Axis other : Direction.Axis.values()) {
                if (other != axis && (shape.min(other) > 0 || shape.max(other) < 1)) return false;
            }
            return isSolid() && (face.getAxisDirection() == Direction.AxisDirection.POSITIVE ? shape.max(axis) == 1 : shape.min(axis) == 0);
        }

        public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext context) {
            return owner.getShape(asState(), level, pos, context);
        }

        public boolean canSurvive(LevelReader level, BlockPos pos) { return owner.canSurvive(asState(), level, pos); }

        public BlockState updateShape(LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction directionToNeighbour,
                BlockPos neighbourPos, BlockState neighbourState, RandomSource random) {
            return owner.updateShape(asState(), level, ticks, pos, directionToNeighbour, neighbourPos, neighbourState, random);
        }

        public void handleNeighborChanged(Level level, BlockPos pos, Block neighborBlock, @Nullable Orientation orientation,
                boolean movedByPiston) {
            owner.neighborChanged(asState(), level, pos, neighborBlock, orientation, movedByPiston);
        }

        public BlockState rotate(Rotation rotation) { return owner.rotate(asState(), rotation); }
        public BlockState mirror(Mirror mirror) { return owner.mirror(asState(), mirror); }
        public boolean isRandomlyTicking() { return owner.isRandomlyTicking(asState()); }

        public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) {
            owner.randomTick(asState(), level, pos, random);
        }

        public void tick(ServerLevel level, BlockPos pos, RandomSource random) { owner.tick(asState(), level, pos, random); }

        public float getDestroyProgress(Player player, BlockGetter level, BlockPos pos) {
            return owner.getDestroyProgress(asState(), player, level, pos);
        }

        public boolean canHarvestBlock(BlockGetter level, BlockPos pos, Player player) {
            return owner.canHarvestBlock(asState(), level, pos, player);
        }

        public boolean onDestroyedByPlayer(Level level, BlockPos pos, Player player, ItemStack toolStack, boolean willHarvest,
                FluidState fluid) {
            return owner.onDestroyedByPlayer(asState(), level, pos, player, toolStack, willHarvest, fluid);
        }

        public List<ItemStack> getDrops(LootParams.Builder params) { return owner.getDrops(asState(), params); }

        public SoundType getSoundType(LevelReader level, BlockPos pos, @Nullable Entity entity) {
            return owner.getSoundType(asState(), level, pos, entity);
        }

        public float getExplosionResistance(BlockGetter level, BlockPos pos, Explosion explosion) {
            return owner.getExplosionResistance(asState(), level, pos, explosion);
        }

        public int getLightEmission(BlockGetter level, BlockPos pos) {
            return owner.getLightEmission(asState(), level, pos);
        }

        public MapColor getMapColor(BlockGetter level, BlockPos pos) {
            return owner.getMapColor(asState(), level, pos, owner.properties.mapColor);
        }

        public int getFlammability(BlockGetter level, BlockPos pos, Direction direction) {
            return owner.getFlammability(asState(), level, pos, direction);
        }

        public int getFireSpreadSpeed(BlockGetter level, BlockPos pos, Direction direction) {
            return owner.getFireSpreadSpeed(asState(), level, pos, direction);
        }
    }
}
