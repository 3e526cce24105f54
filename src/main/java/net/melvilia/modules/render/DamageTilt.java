package net.melvilia.modules.render;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.setting.DoubleSetting;

/** Sets the game's damage tilt option while enabled and puts the player's own value back after. */
public class DamageTilt extends Module {
    private final DoubleSetting strength = decimal("Strength", "Camera tilt when hurt (0 = none)", 0.0, 0.0, 1.0, 0.05);

    private Double saved;

    public DamageTilt() {
        super("DamageTilt", "Changes how much the camera tilts when you are hurt", Category.RENDER);
    }

    @Override
    protected void onEnable() {
        saved = mc.options.damageTiltStrength().get();
    }

    @Override
    public void onTick() {
        // Set every tick, so a change to the setting applies at once.
        mc.options.damageTiltStrength().set(strength.get());
    }

    @Override
    protected void onDisable() {
        if (saved != null) mc.options.damageTiltStrength().set(saved);
        saved = null;
    }
}
