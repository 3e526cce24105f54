/*
 * Each tick, it compares the player's dying state with the previous tick's, so the chat message
 * and the saved block position happen once per death, on the tick it begins. The HUD then draws
 * that position until a later death replaces it.
 */
package net.melvilia.modules.utility;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;

/** Tells in chat where the player died and keeps that spot on the HUD until the next death. */
public class DeathPosition extends Module {
    private BlockPos deathPos;
    private boolean dead;

    public DeathPosition() {
        super("DeathPosition", "Tells and shows where you died", Category.UTILITY);
    }

    @Override
    public void onTick() {
        if (mc.player == null) return;
        boolean dying = mc.player.isDeadOrDying();
        if (dying && !dead) {
            deathPos = mc.player.blockPosition();
            info("You died at §e" + coords() + "§7.");
        }
        // Stored every tick, so respawning resets it and the next death is caught again.
        dead = dying;
    }

    @Override
    public void onHudRender(GuiGraphicsExtractor graphics, float tickDelta) {
        if (deathPos == null) return;
        graphics.text(mc.font, "§7Death §f" + coords(), 4, 34, 0xFFFFFFFF);
    }

    private String coords() {
        return deathPos.getX() + " " + deathPos.getY() + " " + deathPos.getZ();
    }
}
