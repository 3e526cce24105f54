// Stand-in for the Minecraft class of this name: a status effect kind.
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class MobEffect {
    private final Identifier id;

    public MobEffect(Identifier id) { this.id = id; }

    public Identifier id() { return id; }
    public Component getDisplayName() { return Component.literal(id.getPath()); }
    @Override public String toString() { return id.toString(); }
}
