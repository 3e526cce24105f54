package net.melvilia.modules.render;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.minecraft.world.effect.MobEffects;

/** Clears blindness and darkness from the player each tick while enabled. */
public class AntiBlind extends Module {

    public AntiBlind() {
        super("AntiBlind", "Removes blindness and darkness", Category.RENDER);
    }

    @Override
    public void onTick() {
        if (mc.player == null) return;
        mc.player.removeEffect(MobEffects.BLINDNESS);
        mc.player.removeEffect(MobEffects.DARKNESS);
    }
}
