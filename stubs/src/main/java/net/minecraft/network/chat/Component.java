// Stand-in for the Minecraft class of this name: chat text.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    MutableComponent copy();

    static MutableComponent literal(String text) { return new MutableComponent(text); }

    static MutableComponent empty() { return new MutableComponent(""); }

    /** Text the game's language gives for a key; the stand-in has no languages, so it shows the key. */
    static MutableComponent translatable(String key) { return new MutableComponent(key, true); }
}
