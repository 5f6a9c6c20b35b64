// Stand-in for Minecraft's Material.
package net.minecraft.client.resources.model.sprite;

public record Material(String texture) {

    public record Baked(Material material) {}
}
