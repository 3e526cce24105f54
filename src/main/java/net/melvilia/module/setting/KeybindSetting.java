package net.melvilia.module.setting;

/** A GLFW key code; -1 means unbound. */
public class KeybindSetting extends Setting<Integer> {

    public KeybindSetting(String name, String description, int defaultValue) {
        super(name, description, defaultValue);
    }

    public boolean isUnbound() { return get() == -1; }
}
