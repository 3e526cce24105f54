package net.melvilia.modules.utility;

import net.melvilia.module.Category;
import net.melvilia.module.Module;

/** A click on a chat line, with the chat open, copies that line without its colour codes (ChatScreenMixin). */
public class ChatCopy extends Module {
    public ChatCopy() {
        super("ChatCopy", "Click a chat line to copy it", Category.UTILITY);
    }

    public void onChatLineClicked(String line) {
        mc.keyboardHandler.setClipboard(line.replaceAll("\u00a7.", ""));
        info("Copied to the clipboard.");
    }
}
