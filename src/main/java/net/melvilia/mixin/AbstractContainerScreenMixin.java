/*
 * Runs after each container screen has built its render state and adds Beacon's container features
 * on top. Ender chest capture is attempted on every frame. At most every 500 ms, the open menu's
 * items are copied to EnderChestQuickKey, for ender chests only, and to ChestHistory, keyed by the
 * player's block position. Last, when ContainerPreview is enabled and the hovered slot holds an
 * item whose contents it reports, a grid of up to 27 of those items is drawn beside the cursor.
 */
package net.melvilia.mixin;

import java.util.List;

import net.melvilia.Beacon;
import net.melvilia.modules.render.ContainerPreview;
import net.melvilia.modules.utility.ChestHistory;
import net.melvilia.modules.utility.EnderChestCapture;
import net.melvilia.modules.utility.EnderChestQuickKey;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.NonNullList;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractContainerScreen.class)
public abstract class AbstractContainerScreenMixin {
    @Shadow
    protected Slot hoveredSlot;

    /**
     * Time of the last snapshot in epoch milliseconds, kept per screen instance. Starting at 0
     * makes the first frame take a snapshot.
     */
    private long lastSnapshot = 0;

    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void beacon$containerExtras(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick, CallbackInfo callbackInfo) {
        // The double cast lets the mixin treat itself as the target screen type.
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) (Object) this;
        // Always allow ender chest capture — even with no modules, just record the items.
        EnderChestCapture.tryCapture(screen);
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) {
            return;
        }
        Beacon beacon = Beacon.getInstance();
        if (beacon == null || beacon.getModuleManager() == null) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastSnapshot > 500) {
            lastSnapshot = now;
            AbstractContainerMenu menu = screen.getMenu();
            if (menu != null) {
                NonNullList<ItemStack> items = menu.getItems();
                // Only the ender chest's menu feeds EnderChestQuickKey.
                if (EnderChestCapture.isEnderChest(screen)) {
                    EnderChestQuickKey ec = beacon.getModuleManager().getByClass(EnderChestQuickKey.class);
                    if (ec != null) ec.setContents(items);
                }
                ChestHistory ch = beacon.getModuleManager().getByClass(ChestHistory.class);
                if (ch != null && items != null && !items.isEmpty()) {
                    // The position comes from the player, not from the container block.
                    ch.remember(mc.player.blockPosition().getX(), mc.player.blockPosition().getY(), mc.player.blockPosition().getZ(), items);
                }
            }
        }

        ContainerPreview cp = beacon.getModuleManager().getByClass(ContainerPreview.class);
        if (cp == null || !cp.isEnabled()) return;
        Slot slot = this.hoveredSlot;
        if (slot == null || !slot.hasItem()) return;
        ItemStack stack = slot.getItem();
        List<ItemStack> contents = cp.peek(stack);
        if (contents == null || contents.isEmpty()) return;

        // At most 27 entries are shown, in rows of 9. For example, 10 items give 2 rows, and with
        // a preview scale of 1.5 each cell is 21 pixels, so the panel is 9 * 21 + 12 = 201 wide
        // and 2 * 21 + 12 = 54 high.
        int size = Math.min(27, contents.size());
        int cols = 9;
        int rows = (int) Math.ceil(size / (double) cols);
        int cell = (int) (14.0F * cp.scale());
        int w = cols * cell + 12;
        int h = rows * cell + 12;
        int x = mouseX + 10, y = mouseY + 10;
        // A panel that would run past the right or bottom edge is placed on the other side of the
        // cursor instead. Each axis is checked on its own.
        if (x + w > graphics.guiWidth()) x = mouseX - w - 10;
        if (y + h > graphics.guiHeight()) y = mouseY - h - 10;
        // Draws a one-pixel dark border, then the panel body, then a one-pixel highlight along the
        // top edge.
        graphics.fill(x - 1, y - 1, x + w + 1, y + h + 1, 0xD0000000);
        graphics.fill(x, y, x + w, y + h, 0xFF07111F);
        graphics.fill(x, y, x + w, y + 1, 0x66FFFFFF);
        int i = 0;
        for (int r = 0; r < rows; r++) {
            // i counts across rows, so the last row stops as soon as all size items are placed.
            for (int c = 0; c < cols && i < size; c++, i++) {
                ItemStack it = contents.get(i);
                int ix = x + 6 + c * cell, iy = y + 6 + r * cell;
                // Each slot background is 2 pixels smaller than its cell, which leaves a gap
                // between neighbours.
                graphics.fill(ix, iy, ix + cell - 2, iy + cell - 2, 0x22FFFFFF);
                if (it != null && !it.isEmpty()) {
                    graphics.item(it, ix, iy);
                    // Decorations are drawn only for stacks of more than one.
                    if (it.getCount() > 1) {
                        graphics.itemDecorations(mc.font, it, ix, iy);
                    }
                }
            }
        }
    }
}
