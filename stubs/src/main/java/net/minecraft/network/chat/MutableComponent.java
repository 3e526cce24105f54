// Stand-in for the Minecraft class of this name: literal (or translatable) text with a colour and appended parts;
// two are equal when their text, kind, colour and parts are.
package net.minecraft.network.chat;

import java.util.*;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private Integer color;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text) { this(text, false); }
    MutableComponent(String text, boolean translatable) { this.text = text; this.translatable = translatable; }

    public MutableComponent append(Component part) { siblings.add(part); return this; }
    public MutableComponent append(String part) { return append(Component.literal(part)); }
    public MutableComponent withColor(int rgb) { color = rgb; return this; }
    public Integer getColor() { return color; }
    public List<Component> getSiblings() { return siblings; }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(text);
        for (Component part : siblings) sb.append(part.getString());
        return sb.toString();
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text, translatable);
        copy.color = color;
        // Parts are copied too, where Minecraft's copy puts the same part objects in a new list.
        for (Component part : siblings) copy.siblings.add(part.copy());
        return copy;
    }

    /**
     * Plain text here; Minecraft's toString gives a debug form with contents, style and parts.
     */
    @Override public String toString() { return getString(); }

    @Override
    public boolean equals(Object other) {
        return other instanceof MutableComponent c && c.text.equals(text) && c.translatable == translatable
                && Objects.equals(c.color, color) && c.siblings.equals(siblings);
    }

    @Override public int hashCode() { return Objects.hash(text, translatable, color, siblings); }
}
