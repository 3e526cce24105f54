/*
 * Watches which sign editor is open, one tick at a time. When it changes, the text of the editor
 * just left is saved if any of its lines is non-empty. The newly opened editor is filled from that
 * saved text only if all its lines are empty.
 */
package net.melvilia.modules.utility;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.platform.MinecraftCompat;
import net.minecraft.client.gui.screens.inventory.SignEditScreen;

/** Keeps the text of the last sign written and fills it into the next new (blank) sign. */
public class BetterSigns extends Module {
    private String[] lastText;
    private SignEditScreen editing;

    public BetterSigns() {
        super("BetterSigns", "Fills a new sign with the last sign's text", Category.UTILITY);
    }

    @Override
    public void onTick() {
        SignEditScreen sign = MinecraftCompat.currentScreen(mc) instanceof SignEditScreen screen ? screen : null;
        // Nothing happens while the same editor stays open, so text is only read once that editor
        // is left.
        if (sign == editing) return;
        if (editing != null && !blank(editing.getMessages())) lastText = editing.getMessages().clone();
        if (sign != null && lastText != null && blank(sign.getMessages())) {
            System.arraycopy(lastText, 0, sign.getMessages(), 0, lastText.length);
        }
        editing = sign;
    }

    private static boolean blank(String[] lines) {
        for (String line : lines) {
            if (!line.isEmpty()) return false;
        }
        return true;
    }
}
