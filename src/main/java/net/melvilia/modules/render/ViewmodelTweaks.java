/*
 * Holds four sliders for the first-person hand and hands their current values out through getters.
 * The getters return the settings whatever the module's enabled state, so the caller decides when
 * to apply them.
 */
package net.melvilia.modules.render;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.setting.DoubleSetting;

/** Shifts and scales the first-person hand; GameRendererMixin applies the values. */
public class ViewmodelTweaks extends Module {
    private final DoubleSetting offsetX = decimal("Offset X", "Sideways shift of the hand", 0.0, -1.0, 1.0, 0.05);
    private final DoubleSetting offsetY = decimal("Offset Y", "Vertical shift of the hand", 0.0, -1.0, 1.0, 0.05);
    private final DoubleSetting offsetZ = decimal("Offset Z", "Depth shift of the hand", 0.0, -1.0, 1.0, 0.05);
    private final DoubleSetting scale = decimal("Scale", "Size of the hand and held item", 1.0, 0.1, 2.0, 0.05);

    public ViewmodelTweaks() {
        super("ViewmodelTweaks", "Moves and resizes the held item", Category.RENDER);
    }

    /**
     * The offsets are converted to float, while the scale stays a double. Each offset runs from -1
     * to 1 in 0.05 steps with a default of 0, so an untouched offset shifts nothing.
     */
    public float getOffsetX() { return offsetX.get().floatValue(); }
    public float getOffsetY() { return offsetY.get().floatValue(); }
    public float getOffsetZ() { return offsetZ.get().floatValue(); }
    public double getScale() { return scale.get(); }
}
