/*
 * Keeps, per block position, copies of the non-empty stacks last seen in an opened container. It
 * answers a text query by summing the counts of matching stacks at each position. A later visit to
 * the same position replaces its list, and the web UI's "clear" action forgets all of them.
 */
package net.melvilia.modules.utility;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.webui.WebUiActionProvider;
import net.melvilia.webui.WebUiModuleAction;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

/** Remembers the items of opened chests by position; {@code @ChestHistory <item>} tells where one is. */
public class ChestHistory extends Module implements WebUiActionProvider {
    /**
     * The map keeps insertion order, so query results list chests in the order they were first
     * remembered; storing a position again keeps its place.
     */
    private final Map<BlockPos, List<ItemStack>> chests = new LinkedHashMap<>();

    public ChestHistory() {
        super("ChestHistory", "Remembers opened chests. Find items with @ChestHistory <item>.", Category.UTILITY);
    }

    /** The menu lists the container's slots before the player's 36; your own inventory is not a chest. */
    public void remember(int x, int y, int z, List<ItemStack> items) {
        if (!isEnabled() || mc.player.containerMenu == mc.player.inventoryMenu) return;
        List<ItemStack> kept = new ArrayList<>();
        // For a single chest menu of 63 slots, this keeps slots 0 to 26. A list of 36 slots or
        // fewer gives an empty sublist instead of a negative bound.
        for (ItemStack stack : items.subList(0, Math.max(0, items.size() - 36)))
            if (!stack.isEmpty()) kept.add(stack.copy());
        chests.put(new BlockPos(x, y, z), kept);
    }

    @Override
    public boolean onCommand(String subcommand, String args) {
        if (subcommand == null || subcommand.isEmpty()) return false;
        // The subcommand and args are rejoined with a space, so "iron" plus "ingot" searches for
        // "iron ingot".
        String query = (args == null || args.isEmpty() ? subcommand : subcommand + " " + args).toLowerCase(Locale.ROOT);
        int found = 0;
        for (Map.Entry<BlockPos, List<ItemStack>> chest : chests.entrySet()) {
            int count = 0;
            for (ItemStack stack : chest.getValue()) {
                String name = stack.getHoverName().getString().toLowerCase(Locale.ROOT);
                // The lowercased query is tested against both the display name and the item's
                // string form.
                if (name.contains(query) || stack.getItem().toString().contains(query)) count += stack.getCount();
            }
            if (count == 0) continue;
            found++;
            BlockPos p = chest.getKey();
            info("§e" + count + "§7x §b" + query + "§7 at §f" + p.getX() + " " + p.getY() + " " + p.getZ());
        }
        if (found == 0) info("No §b" + query + "§7 in " + chests.size() + " remembered chest" + (chests.size() == 1 ? "" : "s") + ".");
        return true;
    }

    @Override
    public List<WebUiModuleAction> webUiActions() {
        return List.of(new WebUiModuleAction("clear", "Clear history", "Forget every remembered chest", true));
    }

    @Override
    public boolean runWebUiAction(String id) {
        if (!id.equals("clear")) return false;
        chests.clear();
        return true;
    }
}
