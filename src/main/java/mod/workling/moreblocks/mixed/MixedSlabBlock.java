package mod.workling.moreblocks.mixed;

import java.util.ArrayList;
import java.util.List;

import mod.workling.api.schematic.requirement.SpecialBlockItemRequirement;
import mod.workling.content.schematics.requirement.ItemRequirement;
import mod.workling.moreblocks.HalfBreaking;
import mod.workling.moreblocks.VerticalSlabBlock;
import mod.workling.moreblocks.soil.Soil;
import mod.workling.moreblocks.soil.SoilKind;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LevelEvent;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.CommonHooks;

import org.jspecify.annotations.Nullable;

/**
 * A block holding two slab halves at once, kept in a {@link MixedSlabBlockEntity}.
 *
 * <p>Half 0 is the lower half of a horizontal pair. Breaking, sounds, drops and the other
 * per-block answers are resolved from the halves.
 */
public class MixedSlabBlock extends Block implements EntityBlock, SpecialBlockItemRequirement {

	public MixedSlabBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new MixedSlabBlockEntity(pos, state);
	}

	/** The complete mixed block entity at {@code pos}, or {@code null}. */
	private static @Nullable MixedSlabBlockEntity entity(BlockGetter level, BlockPos pos) {
		// An entity that is not complete counts as absent, so every caller falls back to plain
		// block behaviour.
		return level.getBlockEntity(pos) instanceof MixedSlabBlockEntity mixed && mixed.complete() ? mixed : null;
	}

	/**
	 * The half owning a position within the block: by height for horizontal pairs, and along
	 * the facing axis of half 0 for vertical ones.
	 */
	static int halfAt(MixedSlabBlockEntity mixed, Vec3 at) {
		if (!mixed.vertical()) {
			// The position is relative to the block origin. A height of exactly 0.5 belongs to the
			// upper half, half 1.
			return at.y >= 0.5 ? 1 : 0;
		}
		Direction facing = mixed.half(0).getValue(VerticalSlabBlock.FACING);
		double along = facing.getAxis().choose(at.x, at.y, at.z);
		// On a positive facing, the far side of the axis belongs to half 0. With east facing, x =
		// 0.7 gives half 0; with west facing, x = 0.7 gives half 1. At exactly 0.5, positive
		// facing gives half 0 and negative facing gives half 1.
		boolean firstHalf = facing.getAxisDirection() == Direction.AxisDirection.POSITIVE ? along >= 0.5 : along < 0.5;
		return firstHalf ? 0 : 1;
	}

	/** The slot a player is actually aiming at. */
	private static int aimed(MixedSlabBlockEntity mixed, Player player, BlockPos pos) {
		return halfAt(mixed, HalfBreaking.aim(player, pos));
	}

	/**
	 * The single half an action is concerned with: the aimed half for a player, the half at the
	 * entity's position in a vertical pair, else half 1.
	 */
	private static BlockState concerned(MixedSlabBlockEntity mixed, BlockPos pos, @Nullable Entity entity) {
		if (entity instanceof Player player) {
			return mixed.half(aimed(mixed, player, pos));
		}
		if (mixed.vertical() && entity != null) {
			// The entity's world position is shifted to block-relative coordinates before picking
			// the half.
			return mixed.half(halfAt(mixed, entity.position().subtract(pos.getX(), pos.getY(), pos.getZ())));
		}
		// A null entity, or any non-player on a horizontal pair, falls back to the upper half.
		return mixed.half(1);
	}

	// ── breaking ─────────────────────────────────────────────────

	/** Mining speed follows the struck half. */
	@Override
	protected float getDestroyProgress(BlockState state, Player player, BlockGetter level, BlockPos pos) {
		MixedSlabBlockEntity mixed = entity(level, pos);
		return mixed == null ? super.getDestroyProgress(state, player, level, pos) : mixed.half(aimed(mixed, player, pos)).getDestroyProgress(player, level, pos);
	}

	/** Harvestability follows the struck half. */
	@Override
	public boolean canHarvestBlock(BlockState state, BlockGetter level, BlockPos pos, Player player) {
		MixedSlabBlockEntity mixed = entity(level, pos);
		return mixed == null ? super.canHarvestBlock(state, level, pos, player) : mixed.half(aimed(mixed, player, pos)).canHarvestBlock(level, pos, player);
	}

	/** Break the struck half and leave its partner in place. */
	@Override
	public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player, ItemStack toolStack, boolean willHarvest, FluidState fluid) {
		MixedSlabBlockEntity mixed = entity(level, pos);
		if (mixed == null) {
			return super.onDestroyedByPlayer(state, level, pos, player, toolStack, willHarvest, fluid);
		}
		int index = aimed(mixed, player, pos);
		BlockState removed = mixed.half(index);
		BlockState remaining = mixed.half(1 - index);
		// The mixed block is replaced by the surviving half alone (flags 1 | 2 | 8: neighbours,
		// clients, re-render).
		level.setBlock(pos, remaining, 11);
		if (willHarvest && level instanceof ServerLevel) {
			player.awardStat(Stats.BLOCK_MINED.get(removed.getBlock()));
			player.causeFoodExhaustion(0.005F);
			// No block entity is passed, so only the removed half's own loot drops.
			Block.dropResources(removed, level, pos, null, player, toolStack);
		}
		// Returning false keeps the usual harvest path from running again on the block. That is
		// why the stat, exhaustion and drops are handled above.
		return false;
	}

	/** Particles of the aimed half for a player, otherwise of both halves. */
	@Override
	public void spawnDestroyByEntityParticles(Level level, @Nullable Entity entity, BlockPos pos, BlockState state) {
		MixedSlabBlockEntity mixed = entity(level, pos);
		if (mixed == null) {
			super.spawnDestroyByEntityParticles(level, entity, pos, state);
			return;
		}
		if (entity instanceof Player player) {
			// A player gets particles for the aimed half only, and never for the partner that
			// stays.
			level.levelEvent(entity, LevelEvent.PARTICLES_DESTROY_BLOCK, pos, Block.getId(mixed.half(aimed(mixed, player, pos))));
			return;
		}
		for (BlockState half : mixed.halves()) {
			level.levelEvent(entity, LevelEvent.PARTICLES_DESTROY_BLOCK, pos, Block.getId(half));
		}
	}

	// ── drops ────────────────────────────────────────────────────

	/** The union of the two halves' own loot. */
	@Override
	protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
		// Loot without a complete mixed entity drops nothing, since neither half is known.
		if (!(params.getOptionalParameter(LootContextParams.BLOCK_ENTITY) instanceof MixedSlabBlockEntity mixed) || !mixed.complete()) {
			return List.of();
		}
		List<ItemStack> drops = new ArrayList<>();
		for (BlockState half : mixed.halves()) {
			drops.addAll(half.getDrops(params));
		}
		return drops;
	}

	/** What pick-block grabs for the struck half. */
	@Override
	public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData, Player player) {
		MixedSlabBlockEntity mixed = entity(level, pos);
		// Without a complete entity, pick-block yields nothing.
		return mixed == null ? ItemStack.EMPTY : new ItemStack(mixed.half(aimed(mixed, player, pos)).getBlock().asItem());
	}

	/** One item per half, consumed on placement. */
	@Override
	public ItemRequirement getRequiredItems(BlockState state, @Nullable BlockEntity blockEntity) {
		if (!(blockEntity instanceof MixedSlabBlockEntity mixed) || !mixed.complete()) {
			return ItemRequirement.NONE;
		}
		List<ItemStack> items = new ArrayList<>();
		for (BlockState half : mixed.halves()) {
			items.add(new ItemStack(half.getBlock().asItem()));
		}
		return new ItemRequirement(ItemRequirement.ItemUseType.CONSUME, items);
	}

	// ── sounds ───────────────────────────────────────────────────

	/** The sound of the half the entity is concerned with. */
	@Override
	public SoundType getSoundType(BlockState state, LevelReader level, BlockPos pos, @Nullable Entity entity) {
		MixedSlabBlockEntity mixed = entity(level, pos);
		return mixed == null ? super.getSoundType(state, level, pos, entity) : concerned(mixed, pos, entity).getSoundType(level, pos, entity);
	}

	// ── properties taken as the stronger of the two halves ───────

	@Override
	public float getExplosionResistance(BlockState state, BlockGetter level, BlockPos pos, Explosion explosion) {
		MixedSlabBlockEntity mixed = entity(level, pos);
		if (mixed == null) {
			return super.getExplosionResistance(state, level, pos, explosion);
		}
		// The stronger half protects the whole block, so it resists as well as its tougher half.
		return Math.max(mixed.half(0).getExplosionResistance(level, pos, explosion), mixed.half(1).getExplosionResistance(level, pos, explosion));
	}

	@Override
	public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) {
		MixedSlabBlockEntity mixed = entity(level, pos);
		if (mixed == null) {
			return super.getLightEmission(state, level, pos);
		}
		return Math.max(mixed.half(0).getLightEmission(level, pos), mixed.half(1).getLightEmission(level, pos));
	}

	/** Half 1's map color. */
	@Override
	public MapColor getMapColor(BlockState state, BlockGetter level, BlockPos pos, MapColor defaultColor) {
		MixedSlabBlockEntity mixed = entity(level, pos);
		// Only half 1 is consulted, which is the upper half in horizontal pairs.
		return mixed == null ? defaultColor : mixed.half(1).getMapColor(level, pos);
	}

	@Override
	public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
		MixedSlabBlockEntity mixed = entity(level, pos);
		if (mixed == null) {
			// Without a complete entity the block neither burns nor spreads fire.
			return 0;
		}
		return Math.max(mixed.half(0).getFlammability(level, pos, direction), mixed.half(1).getFlammability(level, pos, direction));
	}

	@Override
	public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
		MixedSlabBlockEntity mixed = entity(level, pos);
		if (mixed == null) {
			return 0;
		}
		return Math.max(mixed.half(0).getFireSpreadSpeed(level, pos, direction), mixed.half(1).getFireSpreadSpeed(level, pos, direction));
	}

	// ── ticks ────────────────────────────────────────────────────

	protected boolean isRandomlyTicking(BlockState state) {
		// Always ticks. The work is done by the block entity, and nothing happens when the entity
		// is missing or incomplete.
		return true;
	}

	/** Lets the block entity random-tick its halves. */
	@Override
	protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		MixedSlabBlockEntity mixed = entity(level, pos);
		if (mixed != null) {
			mixed.randomTick(level, random);
		}
	}

	/** A change above schedules a tick that re-checks which halves are covered. */
	@Override
	protected BlockState updateShape(
			BlockState state,
			LevelReader level,
			ScheduledTickAccess ticks,
			BlockPos pos,
			Direction directionToNeighbour,
			BlockPos neighbourPos,
			BlockState neighbourState,
			RandomSource random) {
		if (directionToNeighbour == Direction.UP) {
			// Only changes above matter for covering. The re-check runs one tick later in tick
			// rather than inside the shape update.
			ticks.scheduleTick(pos, this, 1);
		}
		return super.updateShape(state, level, ticks, pos, directionToNeighbour, neighbourPos, neighbourState, random);
	}

	@Override
	protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		MixedSlabBlockEntity mixed = entity(level, pos);
		if (mixed != null) {
			mixed.checkCovered();
		}
	}

	/** Each uncovered half shows its own soil particles. */
	@Override
	public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
		MixedSlabBlockEntity mixed = entity(level, pos);
		if (mixed != null) {
			// Halves are indexed 0 and 1, and a covered half shows no particles.
			for (int i = 0; i < 2; i++) {
				if (!mixed.covered(i)) {
					Soil.animateTick(mixed.half(i), level, pos, random);
				}
			}
		}
	}

	/** Falling on the farmland top half of a horizontal pair tramples it to dirt. */
	@Override
	public void fallOn(Level level, BlockState state, BlockPos pos, Entity entity, double fallDistance) {
		MixedSlabBlockEntity mixed = entity(level, pos);
		// Only the upper half of a horizontal pair can be trampled. The trample hook may veto it,
		// and it runs on the server only.
		if (mixed != null
				&& !mixed.vertical()
				&& Soil.kindOf(mixed.half(1)) == SoilKind.FARMLAND
				&& level instanceof ServerLevel serverLevel
				&& CommonHooks.onFarmlandTrample(serverLevel, pos, mixed.half(1), fallDistance, entity)) {
			// Only half 1 changes. Half 0 and the pairing stay as they are.
			mixed.setHalf(1, Soil.convert(mixed.half(1), SoilKind.DIRT));
		}
		// Runs whether or not trampling happened, so fall handling is unchanged.
		super.fallOn(level, state, pos, entity, fallDistance);
	}
}
