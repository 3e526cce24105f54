package net.melvilia.modules.render;

import java.util.List;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.setting.DoubleSetting;
import net.melvilia.modules.utility.EnderChestCapture;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;

/** Shows what a shulker box (or the ender chest) holds when its item is hovered. */
public class ContainerPreview extends Module {
    private final DoubleSetting scale = decimal("Scale", "Size of the preview grid", 1.0, 0.5, 2.0, 0.25);

    public ContainerPreview() {
        super("ContainerPreview", "Previews container contents on hover", Category.RENDER);
    }

    public double scale() { return scale.get(); }

    /** The items inside a container item; for an ender chest, the last captured ender chest. */
    public List<ItemStack> peek(ItemStack stack) {
        if (stack.is(Items.ENDER_CHEST)) return EnderChestCapture.lastContents();
        ItemContainerContents contents = stack.get(DataComponents.CONTAINER);
        return contents == null ? List.of() : contents.stream().toList();
    }
}
