// Stand-in for the Minecraft class of this name: the status effects.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class MobEffects {
    public static final Holder<MobEffect> SPEED = register("speed"), BLINDNESS = register("blindness"), DARKNESS = register("darkness");

    private MobEffects() {}

    private static Holder<MobEffect> register(String path) {
        Identifier id = Identifier.withDefaultNamespace(path);
        // Minecraft hands out the registry's reference holder; here it comes from Holder.direct.
        return Holder.direct(BuiltInRegistries.MOB_EFFECT.register(id, new MobEffect(id)));
    }
}
