/*
 * A true-or-false setting with no behaviour beyond the base class.
 */
package net.melvilia.module.setting;

public class BooleanSetting extends Setting<Boolean> {
    public BooleanSetting(String name, String description, boolean defaultValue) {
        super(name, description, defaultValue);
    }
}
