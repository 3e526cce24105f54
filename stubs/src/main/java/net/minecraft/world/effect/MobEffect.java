// Stand-in for the Minecraft class of this name: a status effect kind.
package net.minecraft.world.effect;

import net.minecraft.resources.Identifier;

public class MobEffect {
    private final Identifier id;

    public MobEffect(Identifier id) { this.id = id; }
    @Override public String toString() { return id.toString(); }
}
