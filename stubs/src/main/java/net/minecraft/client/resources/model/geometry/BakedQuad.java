// Stand-in for Minecraft's BakedQuad.
package net.minecraft.client.resources.model.geometry;

import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.Direction;

import org.joml.Vector3fc;

public record BakedQuad(Vector3fc position0, Vector3fc position1, Vector3fc position2, Vector3fc position3,
        long packedUV0, long packedUV1, long packedUV2, long packedUV3, Direction direction,
        Material.Baked materialInfo, int bakedNormals, int bakedColors) {

    /** Marks an int of material flags. */
    public @interface MaterialFlags {
    }
}
