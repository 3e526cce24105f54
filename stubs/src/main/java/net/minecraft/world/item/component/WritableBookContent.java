// Stand-in for the Minecraft class of this name: the pages of a book and quill.
package net.minecraft.world.item.component;

import java.util.List;
import java.util.stream.Stream;
import net.minecraft.server.network.Filterable;

public record WritableBookContent(List<Filterable<String>> pages) {
    public Stream<String> getPages(boolean filtered) { return pages.stream().map(page -> page.get(filtered)); }
}
