package net.melvilia.modules.utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundEditBookPacket;
import net.minecraft.server.network.Filterable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.WritableBookContent;
import net.minecraft.world.item.component.WrittenBookContent;

/**
 * {@code @bookcopy} copies the held book's pages to the clipboard; {@code @bookpaste <text>} adds
 * the text as a new page of the held book and quill.
 */
public class BookTools extends Module {
    public BookTools() {
        super("BookTools", "@bookcopy: held book to clipboard. @bookpaste <text>: into a held book and quill.", Category.UTILITY);
    }

    /** The dispatcher runs {@code @bookcopy} as {@code @BookTools copy}, {@code @bookpaste} as {@code paste}. */
    @Override
    public boolean onCommand(String sub, String args) {
        ItemStack held = mc.player.getMainHandItem();
        if (sub.equals("copy")) {
            WrittenBookContent written = held.get(DataComponents.WRITTEN_BOOK_CONTENT);
            WritableBookContent writable = held.get(DataComponents.WRITABLE_BOOK_CONTENT);
            List<String> pages = written != null ? written.getPages(false).stream().map(Component::getString).toList()
                    : writable != null ? writable.getPages(false).toList() : null;
            if (pages == null) {
                info("Hold a book to copy it.");
                return true;
            }
            mc.keyboardHandler.setClipboard(String.join("\n", pages));
            info("Copied " + pages.size() + " page(s) to the clipboard.");
            return true;
        }
        if (!sub.equals("paste")) return false;
        WritableBookContent book = held.get(DataComponents.WRITABLE_BOOK_CONTENT);
        if (book == null || args.isEmpty()) {
            info("Hold a book and quill: \u00a7e@bookpaste <text>");
            return true;
        }
        List<String> pages = new ArrayList<>(book.getPages(false).toList());
        pages.add(args);
        // As the book screen does on saving: the held stack locally, the server by packet.
        held.set(DataComponents.WRITABLE_BOOK_CONTENT, new WritableBookContent(pages.stream().map(Filterable::passThrough).toList()));
        mc.getConnection().send(new ServerboundEditBookPacket(mc.player.getInventory().getSelectedSlot(), pages, Optional.empty()));
        info("Wrote page " + pages.size() + " of the book.");
        return true;
    }
}
