// Stand-in for Minecraft's Material: a texture, and its baked sprite.
package net.minecraft.client.resources.model.sprite;

public record Material(String texture) {

    public record Baked(Material material) {}
}
