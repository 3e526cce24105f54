/*
 * A whole-number setting whose set clamps the value into [min, max] before the base stores it;
 * with a 1 to 20 range, set(25) stores 20 and set(0) stores 1.
 */
package net.melvilia.module.setting;

/** A whole number kept within {@code [min, max]}. */
public class IntSetting extends Setting<Integer> {

    private final int min;
    private final int max;

    public IntSetting(String name, String description, int defaultValue, int min, int max) {
        super(name, description, defaultValue);
        this.min = min;
        this.max = max;
    }

    public int getMin() { return min; }
    public int getMax() { return max; }

    @Override
    public void set(Integer value) { super.set(Math.max(min, Math.min(max, value))); }
}
