package net.melvilia.module.setting;

/** A decimal kept within {@code [min, max]}, moved by the UI in {@code step}s. */
public class DoubleSetting extends Setting<Double> {

    private final double min;
    private final double max;
    private final double step;

    public DoubleSetting(String name, String description, double defaultValue, double min, double max, double step) {
        super(name, description, defaultValue);
        this.min = min;
        this.max = max;
        this.step = step;
    }

    public double getMin() { return min; }
    public double getMax() { return max; }
    public double getStep() { return step; }

    @Override
    public void set(Double value) { super.set(Math.max(min, Math.min(max, value))); }

    /** Rounds to the nearest step counted from min, then clamps. */
    public void setSnapped(double value) {
        set(step > 0 ? min + Math.round((value - min) / step) * step : value);
    }
}
