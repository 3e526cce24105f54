/*
 * Each tick while enabled, sets the client option tutorialStep to TutorialSteps.NONE through
 * reflection and saves the options. The early return when the step is already NONE keeps it from
 * saving every tick. Any lookup, access or save failure is ignored silently.
 */
package net.melvilia.modules.misc;

import java.lang.reflect.Field;

import net.melvilia.module.Category;
import net.melvilia.module.Module;

public class SkipTutorial extends Module {
    public SkipTutorial() {
        super("SkipTutorial", "Skips the vanilla first-time tutorial hints", Category.MISC);
    }

    @Override public void onTick() {
        if (!isEnabled() || mc == null || mc.options == null) return;
        try {
            var stepsClass = Class.forName("net.minecraft.client.tutorial.TutorialSteps");
            Object none = stepsClass.getField("NONE").get(null);
            Field field = mc.options.getClass().getField("tutorialStep");
            if (field.get(mc.options).equals(none)) return;
            field.set(mc.options, none);
            try { mc.options.save(); } catch (Throwable ignored) {}
        } catch (Throwable ignored) {}
    }
}
