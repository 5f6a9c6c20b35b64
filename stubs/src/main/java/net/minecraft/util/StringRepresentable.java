// Stand-in for Minecraft's StringRepresentable: a value saved under a name.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
