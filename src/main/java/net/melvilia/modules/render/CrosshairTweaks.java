package net.melvilia.modules.render;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.setting.EnumSetting;

/** Draws the crosshair in a chosen colour; CrosshairMixin draws it in place of the game's. */
public class CrosshairTweaks extends Module {
    private final EnumSetting<BlockOutline.Colour> colour = enumeration("Colour", "Crosshair colour", BlockOutline.Colour.GREEN);

    public CrosshairTweaks() {
        super("CrosshairTweaks", "Colours the crosshair", Category.RENDER);
    }

    public int colour() {
        return colour.get().argb();
    }
}
