package net.melvilia.modules.render;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.setting.EnumSetting;
import net.melvilia.module.setting.IntSetting;
import net.minecraft.world.item.component.FireworkExplosion;

/** Launches cosmetic rockets around the player on each experience level gained; ticks them in flight. */
public class FireworksOnLevelUp extends Module {
    private final IntSetting rockets = integer("Rockets", "Rockets per level up", 3, 1, 8);
    private final EnumSetting<FireworksFx.Palette> colours = enumeration("Colours", "Rocket palette", FireworksFx.Palette.RAINBOW);

    /** -1 until the first tick, so joining a world with levels already earned launches nothing. */
    private int lastLevel = -1;

    public FireworksOnLevelUp() {
        super("FireworksOnLevelUp", "Cosmetic fireworks when you level up", Category.RENDER);
    }

    @Override
    protected void onDisable() {
        FireworksFx.clear();
        lastLevel = -1;
    }

    @Override
    public void onTick() {
        if (mc.player == null || mc.level == null) return;
        FireworksFx.tick(mc.level);
        int level = mc.player.experienceLevel;
        if (lastLevel >= 0 && level > lastLevel) launch();
        lastLevel = level;
    }

    private void launch() {
        int[] palette = FireworksFx.palette(colours.get());
        FireworkExplosion.Shape[] shapes = FireworkExplosion.Shape.values();
        for (int i = 0; i < rockets.get(); i++) {
            // Rockets stand in a ring two blocks around the player and burst in turn, 4 ticks apart.
            double angle = Math.PI * 2 * i / rockets.get();
            int[] two = {palette[(2 * i) % palette.length], palette[(2 * i + 1) % palette.length]};
            FireworksFx.launch(mc.level, mc.player.getX() + Math.cos(angle) * 2, mc.player.getY() + 1, mc.player.getZ() + Math.sin(angle) * 2,
                new FireworksFx.Burst(shapes[i % shapes.length], two, null, true, i % 2 == 1), 24 + 4 * i, i == 0);
        }
    }
}
