package net.melvilia.modules.utility;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;

/** Keeps a copy of the ender chest's items each time its screen is drawn, for ContainerPreview. */
public final class EnderChestCapture {
    private static List<ItemStack> last = List.of();

    private EnderChestCapture() {}

    /** The client's chest menu holds a plain container; only the title tells the ender chest. */
    public static boolean isEnderChest(AbstractContainerScreen<?> screen) {
        return screen.getMenu() instanceof ChestMenu && screen.getTitle().equals(Component.translatable("container.enderchest"));
    }

    public static void tryCapture(AbstractContainerScreen<?> screen) {
        if (!isEnderChest(screen)) return;
        Container ender = ((ChestMenu) screen.getMenu()).getContainer();
        List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i < ender.getContainerSize(); i++) items.add(ender.getItem(i).copy());
        last = items;
    }

    /** Empty until an ender chest has been opened. */
    public static List<ItemStack> lastContents() { return last; }
}
