package net.melvilia.modules.render;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.setting.BooleanSetting;

/** Full brightness: LightmapMixin clears the lightmap to white while {@link #getGamma()} is true. */
public class Fullbright extends Module {
    private final BooleanSetting gamma = bool("Gamma", "Light every block fully", true);

    public Fullbright() {
        super("Fullbright", "See in the dark without night vision", Category.RENDER);
    }

    public boolean getGamma() {
        return isEnabled() && gamma.get();
    }
}
