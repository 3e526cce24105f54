// Stand-in for the Minecraft class of this name: the pages of a signed book (title and author left out).
package net.minecraft.world.item.component;

import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.Filterable;

public record WrittenBookContent(List<Filterable<Component>> pages) {
    public List<Component> getPages(boolean filtered) { return pages.stream().map(page -> page.get(filtered)).toList(); }
}
