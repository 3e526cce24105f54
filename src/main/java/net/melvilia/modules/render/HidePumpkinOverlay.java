package net.melvilia.modules.render;

import net.melvilia.module.Category;
import net.melvilia.module.Module;

/** While enabled, PumpkinOverlayMixin skips the carved pumpkin overlay worn on the head. */
public class HidePumpkinOverlay extends Module {

    public HidePumpkinOverlay() {
        super("HidePumpkinOverlay", "Hides the carved pumpkin overlay", Category.RENDER);
    }
}
