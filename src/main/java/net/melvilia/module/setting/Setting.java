/*
 * A named value that starts at its default. set stores a value and requests a config save only
 * when it differs from the current one, so repeated sets, or a reset while already at the default,
 * save nothing.
 */
package net.melvilia.module.setting;

import java.util.Objects;

import net.melvilia.config.BeaconConfig;

/**
 * One named value of a module. A change requests a config save.
 */
public abstract class Setting<T> {

    private final String name;
    private final String description;
    private final T defaultValue;
    private T value;

    protected Setting(String name, String description, T defaultValue) {
        this.name = name;
        this.description = description;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public String getName() { return name; }
    public String getDescription() { return description; }
    public T get() { return value; }
    public T getDefault() { return defaultValue; }
    public boolean isVisible() { return true; }

    public void set(T value) {
        // Objects.equals also covers null. Subclasses that clamp call this with the clamped value,
        // so the comparison is made on what would be stored.
        if (Objects.equals(this.value, value)) return;
        this.value = value;
        BeaconConfig.requestSave();
    }

    public void reset() { set(defaultValue); }
}
