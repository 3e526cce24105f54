// Stand-in for the Minecraft client class of this name: a menu's slots drawn around the screen centre; the slot under
// the pointer shows its tooltip.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;

/**
 * Centres the menu's image and draws only the title, each slot's item with its decorations, and
 * the hovered item's tooltip as plain text rows; the real screen also draws its background, a slot
 * highlight and the carried stack, and shows the tooltip in a box.
 */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected int imageWidth = 176, imageHeight = 166, leftPos, topPos;
    protected Slot hoveredSlot;

    protected AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
    }

    public T getMenu() { return menu; }

    /** The host's part: the GUI point at the centre of a menu slot, to put the pointer on it. */
    public int[] slotCentre(int index) {
        Slot slot = menu.getSlot(index);
        return new int[] {leftPos + slot.x + 8, topPos + slot.y + 8};
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override public boolean isPauseScreen() { return false; }

    private Slot slotAt(double x, double y) {
        for (Slot slot : menu.slots) {
            int sx = leftPos + slot.x, sy = topPos + slot.y;
            if (x >= sx - 1 && x < sx + 17 && y >= sy - 1 && y < sy + 17) return slot;
        }
        return null;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.text(font, title, leftPos + 8, topPos + 6, 0xFF404040, false);
        for (Slot slot : menu.slots) {
            graphics.item(slot.getItem(), leftPos + slot.x, topPos + slot.y);
            graphics.itemDecorations(font, slot.getItem(), leftPos + slot.x, topPos + slot.y);
        }
        hoveredSlot = slotAt(mouseX, mouseY);
        if (hoveredSlot != null && hoveredSlot.hasItem()) {
            List<Component> lines = hoveredSlot.getItem().getTooltipLines(Item.TooltipContext.EMPTY, minecraft.player, TooltipFlag.NORMAL);
            for (int i = 0; i < lines.size(); i++) graphics.text(font, "tooltip: " + lines.get(i).getString(), mouseX + 12, mouseY - 12 + i * 10, 0xFFFFFFFF);
        }
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    /** Escape or the inventory key closes. */
    @Override
    public boolean keyPressed(KeyEvent event) {
        if (super.keyPressed(event)) return true;
        if (event.key() != minecraft.options.keyInventory.getKey()) return false;
        onClose();
        return true;
    }

    @Override
    public void onClose() {
        if (minecraft.player != null) minecraft.player.closeContainer();
        super.onClose();
    }
}
