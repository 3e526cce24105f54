// Stand-in for the Minecraft class of this name: the game's fixed registries (items, blocks, effects, particle kinds).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<Block> BLOCK = new Registry<>();
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>();
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = new Registry<>();

    static {
        // Fills the registries, as the game's bootstrap does (a class already loading is left to finish).
        try {
            for (Class<?> c : new Class<?>[] {Items.class, Blocks.class, MobEffects.class, ParticleTypes.class}) Class.forName(c.getName(), true, c.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private BuiltInRegistries() {}
}
