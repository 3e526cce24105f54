/*
 * onAdvancementEarned spawns one confetti burst 1.8 blocks above the player's feet and can play
 * the challenge-complete toast sound at full volume and normal pitch. The particle range 24–600
 * matches the clamp in FireworksFx.confetti. The palette array is resolved from the setting on
 * each call.
 */
package net.melvilia.modules.render;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.setting.BooleanSetting;
import net.melvilia.module.setting.EnumSetting;
import net.melvilia.module.setting.IntSetting;
import net.minecraft.sounds.SoundEvents;

/** Tiny confetti burst on advancement (cosmetic only). */
public class ConfettiOnAdvancement extends Module {
    private final IntSetting count = integer("Particles", "Confetti count", 120, 24, 600);
    private final BooleanSetting sound = bool("Sound", "Celebration sound", true);
    private final EnumSetting<FireworksFx.Palette> colours = enumeration(
        "Colours", "Confetti palette", FireworksFx.Palette.RAINBOW);

    public ConfettiOnAdvancement() {
        super("Confetti on Advancement", "Cosmetic confetti when you earn an advancement", Category.RENDER);
    }

    public void onAdvancementEarned() {
        // Needs both a player and a level, since the position and the particles come from them.
        if (!isEnabled() || mc.player == null || mc.level == null) return;
        FireworksFx.confetti(mc.level, mc.player.getX(), mc.player.getY() + 1.8, mc.player.getZ(),
            count.get(), FireworksFx.palette(colours.get()));
        if (sound.get()) {
            mc.player.playSound(SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, 1.0f, 1.0f);
        }
    }
}
