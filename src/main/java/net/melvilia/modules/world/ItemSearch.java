/*
 * Counts matching items in the player's inventory, searching from either the module command or a
 * chat line starting with "@search". The lowercased query is matched against each stack's display
 * name and item id within a slot range set by the scope. Totals and a slot list of limited length
 * are reported through info.
 */
package net.melvilia.modules.world;

import java.util.Locale;

import net.melvilia.module.Category;
import net.melvilia.module.setting.BooleanSetting;
import net.melvilia.module.setting.EnumSetting;
import net.minecraft.world.item.ItemStack;

public class ItemSearch extends net.melvilia.module.Module {
	private final EnumSetting<Scope> scope = enumeration("Scope", "Where to look", Scope.MAIN);
	private final BooleanSetting showSlots = bool("Show Slots", "List which slots matched", true);

	private String query = "";

	public ItemSearch() {
		super("ItemSearch", "Find items in your inventory", Category.WORLD);
	}

	@Override
	protected void onEnable() {
		info("Search with §e@ItemSearch <item>§7 (or §e@search <item>§7).");
	}

	@Override
	public boolean onCommand(String subcommand, String args) {
		// Returning false leaves an empty command unhandled by this module.
		if (subcommand == null || subcommand.isEmpty()) return false;
		if (subcommand.equals("clear")) {
			query = "";
			info("Search cleared.");
			return true;
		}
		// Only the first word "clear" resets the query; anything else is rejoined with its
		// arguments into one query.
		search(args != null && !args.isEmpty() ? subcommand + " " + args : subcommand);
		return true;
	}

	@Override
	public void onChatMessage(String msg) {
		// The appended space lets a bare "@search" pass. substring(7) then yields an empty query,
		// and "@search oak" yields " oak", which setQuery trims.
		if (msg == null || !(msg + " ").startsWith("@search ")) return;
		search(msg.substring(7));
	}

	public void setQuery(String query) {
		this.query = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
	}

	public String getQuery() {
		return query;
	}

	private void search(String raw) {
		setQuery(raw);
		if (mc.player == null) return;
		if (query.isEmpty()) {
			info("Nothing to search for - try §e@ItemSearch oak_log§7.");
			return;
		}

		// For example, HOTBAR scans min(9, size) slots from index 0, while EVERYTHING's cap of
		// 4096 simply scans the whole container.
		int limit = scope.get().slotCount(mc.player.getInventory().getContainerSize());
		int total = 0;
		int stacks = 0;
		StringBuilder slots = new StringBuilder();

		for (int index = 0; index < limit; index++) {
			ItemStack stack = mc.player.getInventory().getItem(index);
			String name = stack.getHoverName().getString().toLowerCase(Locale.ROOT);
			String id = stack.getItem().toString().toLowerCase(Locale.ROOT);
			// Empty stacks are skipped even if their name or id would match.
			if (stack.isEmpty() || (!name.contains(query) && !id.contains(query))) continue;

			total += stack.getCount();
			stacks++;
			// The length is checked before appending, so the list can pass 120 characters by one
			// entry and then stops growing.
			if (showSlots.get() && slots.length() < 120) {
				if (slots.length() > 0) slots.append("§8, §7");
				slots.append('#').append(index).append('×').append(stack.getCount());
			}
		}

		if (total == 0) {
			info("No §b" + query + "§7 in " + scope.get().label() + ".");
			return;
		}
		info("Found §e" + total + "§7x §b" + query + "§8 (" + stacks + " stack" + (stacks == 1 ? "" : "s") + ")");
		if (slots.length() > 0) info("§8Slots: §7" + slots);
	}

	public enum Scope {
		HOTBAR("your hotbar", 9),
		MAIN("your inventory", 36),
		EVERYTHING("everything you carry", 4096);

		private final String label;
		private final int cap;

		Scope(String label, int cap) {
			this.label = label;
			this.cap = cap;
		}

		public int slotCount(int containerSize) {
			return Math.min(cap, containerSize);
		}

		public String label() {
			return label;
		}
	}
}
