// Stand-in for the Minecraft client class of this name: the notice the game shows when an advancement is earned.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.advancements.AdvancementHolder;

public class AdvancementToast implements Toast {
    private final AdvancementHolder advancement;

    public AdvancementToast(AdvancementHolder advancement) { this.advancement = advancement; }

    @Override public String toString() { return "Advancement Made! " + advancement.id(); }
}
