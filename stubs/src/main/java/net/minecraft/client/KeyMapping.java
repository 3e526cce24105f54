// Stand-in for the Minecraft client class of this name: a key binding with its held state and pending clicks.
package net.minecraft.client;

import java.util.*;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private int key;
    private boolean down;
    private int clickCount;

    public KeyMapping(int key) {
        this.key = key;
        ALL.add(this);
    }

    public static void set(int key, boolean down) { for (KeyMapping k : ALL) if (k.key == key) k.setDown(down); }
    public static void click(int key) { for (KeyMapping k : ALL) if (k.key == key) k.clickCount++; }

    public int getKey() { return key; }
    public boolean isDown() { return down; }
    public void setDown(boolean down) { this.down = down; }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
