package net.melvilia.modules.render;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.setting.EnumSetting;

/** Recolours the outline of the block looked at; BlockOutlineMixin asks {@link #colour(int)}. */
public class BlockOutline extends Module {
    private final EnumSetting<Colour> colour = enumeration("Colour", "Outline colour", Colour.CYAN);

    public BlockOutline() {
        super("BlockOutline", "Colours the outline of the block you look at", Category.RENDER);
    }

    /** The chosen colour while enabled, else the game's own. */
    public int colour(int vanilla) {
        return isEnabled() ? colour.get().argb() : vanilla;
    }

    /** Opaque colours shared with CrosshairTweaks. */
    public enum Colour {
        WHITE(0xFFFFFFFF), RED(0xFFFF5555), GREEN(0xFF55FF55), BLUE(0xFF5555FF),
        CYAN(0xFF55FFFF), YELLOW(0xFFFFFF55), MAGENTA(0xFFFF55FF);

        private final int argb;

        Colour(int argb) {
            this.argb = argb;
        }

        public int argb() {
            return argb;
        }
    }
}
