// Stand-in for the Minecraft class of this name: a score objective.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;

public class Objective {
    private final Component displayName;

    public Objective(Component displayName) { this.displayName = displayName; }

    public Component getDisplayName() { return displayName; }
}
