// Stand-in for the Minecraft class of this name: the game version.
package net.minecraft;

public final class SharedConstants {
    public static final String VERSION_STRING = "26.1";

    private SharedConstants() {}
}
