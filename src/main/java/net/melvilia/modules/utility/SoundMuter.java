/*
 * Decides whether a sound is cancelled by substring-matching its identifier path against four
 * toggleable categories. The same toggles drive a count and a display-name list for status output.
 * Any failure while reading the sound's identifier leaves the sound playing.
 */
package net.melvilia.modules.utility;

import java.util.ArrayList;
import java.util.List;

import net.melvilia.module.Category;
import net.melvilia.module.setting.BooleanSetting;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundMuter extends net.melvilia.module.Module {
	private final BooleanSetting netherPortals = bool("Mute Nether Portals", "Portal ambient hum", true);
	private final BooleanSetting minecarts = bool("Mute Minecarts", "Minecart on rail sounds", false);
	private final BooleanSetting villagers = bool("Mute Villagers", "Villager hmm sounds", false);
	private final BooleanSetting beacons = bool("Mute Beacons", "Beacon ambient hum", true);

	public SoundMuter() {
		super("SoundMuter", "Mutes or lowers annoying background sounds", Category.UTILITY);
	}

	/**
	 * These two methods check the same four toggles in the same order as shouldMutePath, so a new
	 * category has to be added in all three places.
	 */
	public int activeFilters() {
		int count = 0;
		if (netherPortals.get()) count++;
		if (minecarts.get()) count++;
		if (villagers.get()) count++;
		if (beacons.get()) count++;
		return count;
	}

	public List<String> activeFilterNames() {
		List<String> names = new ArrayList<>();
		if (netherPortals.get()) names.add("Portals");
		if (minecarts.get()) names.add("Minecarts");
		if (villagers.get()) names.add("Villagers");
		if (beacons.get()) names.add("Beacons");
		return names;
	}

	public boolean shouldCancel(SoundInstance instance) {
		if (!isEnabled() || instance == null) return false;
		try {
			return shouldMutePath(instance.getIdentifier().getPath());
		} catch (Exception ignored) {
			return false;
		}
	}

	private boolean shouldMutePath(String path) {
		if (path == null) return false;

		// Both words are required, so portal sounds whose path lacks "ambient" still play.
		if (path.contains("portal") && path.contains("ambient") && netherPortals.get()) {
			return true;
		}
		if (path.contains("minecart") && minecarts.get()) {
			return true;
		}
		if (path.contains("villager") && villagers.get()) {
			return true;
		}
		// Any path containing "beacon" is matched, not only the ambient hum.
		return path.contains("beacon") && beacons.get();
	}
}
