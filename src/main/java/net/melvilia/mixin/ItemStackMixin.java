package net.melvilia.mixin;

import java.util.List;

import net.melvilia.Beacon;
import net.melvilia.modules.render.ContainerPreview;
import net.melvilia.modules.utility.DurabilityTooltip;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hooks into ItemStack.getTooltipLines to inject durability info when the
 * DurabilityTooltip module is enabled. Uses require = 0 so a missed
 * injection point does not crash startup.
 */
@Mixin(ItemStack.class)
public abstract class ItemStackMixin {
    /**
     * The tooltip is amended at RETURN, after vanilla has built the full line list.
     */
    @Inject(
            method = "getTooltipLines",
            at = @At("RETURN"),
            require = 0
    )
    private void beacon$onTooltip(Item.TooltipContext context, Player player, TooltipFlag flag, CallbackInfoReturnable<java.util.List<net.minecraft.network.chat.Component>> cir) {
        if (Beacon.getInstance() == null) return;
        DurabilityTooltip mod = Beacon.getInstance().getModuleManager().getByClass(DurabilityTooltip.class);

    ItemStack self = (ItemStack)(Object)this;
    // Without a durability line the contents line below still comes.
    net.minecraft.network.chat.Component line = mod == null || !mod.isEnabled() ? null : mod.getDurabilityLine(self);

    // Lines are added to the returned list in place.
    java.util.List<net.minecraft.network.chat.Component> tooltip = cir.getReturnValue();
    if (tooltip != null && line != null) {
        // Add after the first line so the durability info appears near the item name
        if (tooltip.size() > 1) {
            tooltip.add(1, line);
        } else {
            tooltip.add(line);
        }
    }

        // Container preview: show a best-effort summary line of contents
        try {
            ContainerPreview cp = Beacon.getInstance().getModuleManager().getByClass(ContainerPreview.class);
            if (cp != null && cp.isEnabled()) {
                java.util.List<ItemStack> contents = cp.peek(self);
                if (contents != null && !contents.isEmpty()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Contents: ");
                    // Only non-empty stacks count toward the limit of 8. The output looks like
                    // "Contents: Stone x64, Dirt".
                    int shown = 0;
                    for (ItemStack it : contents) {
                        if (it == null || it.isEmpty()) continue;
                        // The ellipsis is added only when a ninth non-empty stack follows.
                        if (shown >= 8) { sb.append(", ..."); break; }
                        // The post-increment adds a separator before every name except the first.
                        if (shown++ > 0) sb.append(", ");
                        sb.append(it.getHoverName().getString());
                        if (it.getCount() > 1) sb.append(" x").append(it.getCount());
                    }
                    // The summary is added as one literal line in a fixed RGB color.
                    if (tooltip != null) tooltip.add(net.minecraft.network.chat.Component.literal(sb.toString()).withColor(0xAAAAAA));
                }
            }
        } catch (Throwable ignored) {}
    }
}
