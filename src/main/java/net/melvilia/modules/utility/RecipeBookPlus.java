/*
 * Holds a lowercase text filter for recipe names, which the module command sets. A search-bar
 * toggle and the filter are reached through a static instance that the most recently constructed
 * module assigns.
 */
package net.melvilia.modules.utility;

import net.melvilia.module.Category;
import net.melvilia.module.setting.BooleanSetting;

public class RecipeBookPlus extends net.melvilia.module.Module {
	private final BooleanSetting showSearch = bool("Search Bar", "Show search in recipe book", true);

	private String filter = "";
	private static RecipeBookPlus instance;

	public RecipeBookPlus() {
		super("RecipeBook+", "Recipe book helpers (search/filter WIP)", Category.UTILITY);
		instance = this;
	}

	public static RecipeBookPlus getInstance() {
		return instance;
	}

	public boolean shouldShowSearch() {
		return isEnabled() && showSearch.get();
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String f) {
		// Lowercasing here, together with lowercasing the name in matches, makes the comparison
		// case-insensitive.
		this.filter = f.toLowerCase();
	}

	public boolean matches(String name) {
		// An empty filter matches every name.
		return filter.isEmpty() || name.toLowerCase().contains(filter);
	}

	/** {@code @RecipeBook+ <text>} sets the filter; without text it clears it. */
	@Override
	public boolean onCommand(String sub, String args) {
		// Joining sub and args keeps multi-word filters, and trim turns a bare command into an
		// empty string, which clears the filter.
		setFilter((sub + " " + args).trim());
		info("Recipe filter: §e" + (filter.isEmpty() ? "none" : filter));
		return true;
	}
}
