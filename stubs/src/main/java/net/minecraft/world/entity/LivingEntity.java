// Stand-in for the Minecraft class of this name: an entity with health and effects.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.*;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private float health, maxHealth;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();

    public LivingEntity(Level level, String name, float maxHealth) {
        super(level, name);
        this.health = this.maxHealth = maxHealth;
    }

    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(maxHealth, health)); }
    public float getMaxHealth() { return maxHealth; }
    public boolean isDeadOrDying() { return health <= 0; }

    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect.value()); }
    public Map<MobEffect, MobEffectInstance> getActiveEffectsMap() { return effects; }
    /**
     * Replaces any current instance; Minecraft merges into it, keeping the stronger or longer
     * effect.
     */
    public boolean addEffect(MobEffectInstance effect) { effects.put(effect.getEffect().value(), effect); return true; }
    public boolean removeEffect(Holder<MobEffect> effect) { return effects.remove(effect.value()) != null; }

    @Override
    public void tick() {
        super.tick();
        effects.values().removeIf(e -> !e.tick());
    }
}
