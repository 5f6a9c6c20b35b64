// Stand-in for Minecraft's SoundType: the sounds a block makes, here only named.
package net.minecraft.world.level.block;

public record SoundType(String name) {
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType GRAVEL = new SoundType("gravel");
}
