/*
 * Wraps baked block-state models so their quads render shifted by a per-state offset. wrap runs on
 * the model-baking event and replaces each model whose state has a non-zero offset from
 * Mounts.move with a Moved delegate. Moved takes the delegate's parts and swaps each for a
 * MovedPart, caching up to 32 per model. MovedPart copies every quad with shifted positions once,
 * serves them all as unculled, and forwards lighting and material queries to the wrapped part.
 */
package mod.workling.moreblocks.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mod.workling.moreblocks.mount.Mounts;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.util.TriState;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.model.DelegateBlockStateModel;

import org.joml.Vector3f;
import org.joml.Vector3fc;
import org.jspecify.annotations.Nullable;

/**
 * Applies declared offsets (see {@link Mounts}): every baked model of a moved
 * block state is wrapped so its quads are translated by the offset.
 */
public final class MovedModels {

	private MovedModels() {
	}

	public static void wrap(ModelEvent.ModifyBakingResult event) {
		Map<BlockState, BlockStateModel> models = event.getBakingResult().blockStateModels();
		models.replaceAll((state, model) -> {
			Vec3 move = Mounts.move(state);
			// A null or zero offset keeps the original model, so unmoved states are never wrapped.
			return move == null || move.equals(Vec3.ZERO) ? model : new Moved(model, move);
		});
	}

	/**
	 * Replaces each part of the delegate with a moved-quad snapshot, memoised
	 * per part. The memo is bounded at {@link #KEPT} entries.
	 */
	private static final class Moved extends DelegateBlockStateModel {

		private static final int KEPT = 32;

		private final Vector3fc move;
		private final Map<BlockStateModelPart, MovedPart> parts = new ConcurrentHashMap<>();

		Moved(BlockStateModel delegate, Vec3 move) {
			super(delegate);
			// The offset is narrowed to float once here because quad positions are float vectors.
			this.move = new Vector3f((float) move.x, (float) move.y, (float) move.z);
		}

		@Override
		@Deprecated
		public void collectParts(RandomSource random, List<BlockStateModelPart> output) {
			// The delegate fills a private list so each part can be replaced before anything
			// reaches the caller's output.
			List<BlockStateModelPart> own = new ArrayList<>();
			delegate.collectParts(random, own);
			moveAll(own, output);
		}

		@Override
		public void collectParts(BlockAndTintGetter level, BlockPos pos, BlockState state, RandomSource random, List<BlockStateModelPart> output) {
			List<BlockStateModelPart> own = new ArrayList<>();
			delegate.collectParts(level, pos, state, random, own);
			moveAll(own, output);
		}

		private void moveAll(List<BlockStateModelPart> own, List<BlockStateModelPart> output) {
			for (BlockStateModelPart part : own) {
				MovedPart moved = parts.get(part);
				if (moved == null) {
					moved = new MovedPart(part, move);
					// Once KEPT parts are stored, further new parts get a fresh MovedPart on every
					// call instead of being cached. If another thread stored the same part first,
					// putIfAbsent keeps that one and this call outputs its own equivalent copy.
					if (parts.size() < KEPT) {
						parts.putIfAbsent(part, moved);
					}
				}
				output.add(moved);
			}
		}
	}

	/**
	 * A {@link BlockStateModelPart} with the delegate's quads translated once at
	 * construction; all quads are served as unculled.
	 */
	private static final class MovedPart implements BlockStateModelPart {

		private final BlockStateModelPart delegate;
		private final List<BakedQuad> quads;

		MovedPart(BlockStateModelPart delegate, Vector3fc move) {
			this.delegate = delegate;
			List<BakedQuad> quads = new ArrayList<>();
			// Quads from all six culled faces are merged with the unculled ones. A shifted face
			// may no longer lie on the block boundary its cull direction assumed.
			moveInto(delegate.getQuads(null), move, quads);
			for (Direction direction : Direction.values()) {
				moveInto(delegate.getQuads(direction), move, quads);
			}
			this.quads = List.copyOf(quads);
		}

		private static void moveInto(List<BakedQuad> from, Vector3fc move, List<BakedQuad> to) {
			for (BakedQuad q : from) {
				// Only the four corner positions change; UVs, face direction, material, normals
				// and colors are copied unchanged. For example, an offset of (0, -0.5, 0) moves a
				// top-face corner from y=1 to y=0.5.
				to.add(new BakedQuad(
					q.position0().add(move, new Vector3f()),
					q.position1().add(move, new Vector3f()),
					q.position2().add(move, new Vector3f()),
					q.position3().add(move, new Vector3f()),
					q.packedUV0(),
					q.packedUV1(),
					q.packedUV2(),
					q.packedUV3(),
					q.direction(),
					q.materialInfo(),
					q.bakedNormals(),
					q.bakedColors()));
			}
		}

		@Override
		public List<BakedQuad> getQuads(@Nullable Direction direction) {
			// Every quad is served for the null direction, so getQuads(UP), for example, returns
			// an empty list and nothing is culled per face.
			return direction == null ? quads : List.of();
		}

		@Override
		@Deprecated
		public boolean useAmbientOcclusion() {
			return delegate.useAmbientOcclusion();
		}

		@Override
		public TriState ambientOcclusion() {
			return delegate.ambientOcclusion();
		}

		@Override
		public Material.Baked particleMaterial() {
			return delegate.particleMaterial();
		}

		@Override
		public @BakedQuad.MaterialFlags int materialFlags() {
			return delegate.materialFlags();
		}
	}
}
