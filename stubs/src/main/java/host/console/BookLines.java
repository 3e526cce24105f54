// Host code (console client): the book input line - a written or writable book with given pages in the selected slot.
package host.console;

import static host.console.ConsoleClient.line;
import static host.console.ConsoleClient.print;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.world.item.*;

final class BookLines {
    private BookLines() {}

    static void register() {
        line("book", "book <written|writable> [page text | page text...] - a book with those pages in the selected hotbar slot", a -> {
            String text = String.join(" ", Arrays.copyOfRange(a, Math.min(1, a.length), a.length));
            ItemStack book = new ItemStack(Items.byId(a[0] + "_book"));
            book.pages = text.isEmpty() ? new ArrayList<>() : new ArrayList<>(List.of(text.split(" *\\| *")));
            var inventory = Minecraft.getInstance().player.getInventory();
            inventory.setItem(inventory.getSelectedSlot(), book);
            print("[inventory] slot " + inventory.getSelectedSlot() + ": " + book + " " + book.pages);
        });
    }
}
