/*
 * Each tick, it looks up the chunk the player stands in and gathers the structure starts placed
 * there plus those reached through the chunk's references. It then takes the registry path of the
 * first start whose bounding box contains the player's block. onTick compares that path with the
 * last one announced, so chat and chime fire once on entering or switching structures. Clearing
 * current when nothing is found lets re-entry announce again. Exceptions make detect return null,
 * and only the first one is logged.
 */
package net.melvilia.modules.world;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import it.unimi.dsi.fastutil.longs.LongSet;

import net.melvilia.Beacon;
import net.melvilia.module.Category;
import net.melvilia.module.setting.BooleanSetting;
import net.melvilia.platform.MinecraftCompat;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureNotifier extends net.melvilia.module.Module {
	private final BooleanSetting toast = bool("Toast Notification", "Show toast", true);
	private final BooleanSetting chat = bool("Chat Notification", "Show chat message", true);
	private final BooleanSetting audio = bool("Notification Audio", "Play a chime", true);
	private final BooleanSetting debug = bool("Debug Log", "Report what each chunk says about structures", false);

	private String current = null;
	private static boolean failureLogged;

	public StructureNotifier() {
		super("StructureNotifier", "Notifies when you enter a generated structure", Category.WORLD);
	}

	@Override
	public void onTick() {
		if ((mc.player == null) || (mc.level == null)) {
			return;
		}

		String found = detect();
		if ((found != null) && !found.equals(current)) {
			current = found;
			if (chat.get()) {
				info("Inside " + title(found));
			}
			if (audio.get() && mc.player != null) {
				mc.player.playSound(SoundEvents.EXPERIENCE_ORB_PICKUP, 0.5F, 1.0F);
			}
		} else if (found == null) {
			current = null;
		}
	}

	private String detect() {
		try {
			BlockPos p = mc.player.blockPosition();
			// The right shift turns block coordinates into chunk coordinates and floors negatives,
			// e.g. x = 33 gives 2 and x = -1 gives -1.
			LevelChunk chunk = mc.level.getChunk(p.getX() >> 4, p.getZ() >> 4);
			if (chunk == null) return null;
			Map<Structure, StructureStart> starts = chunk.getAllStarts();
			if (debug.get()) {
				sendPlain("[StructureNotifier] chunk " + (p.getX() >> 4) + "," + (p.getZ() >> 4)
					+ " reports " + (starts == null ? "no starts (null map)" : starts.size() + " structure start(s)"));
			}
			if (starts == null) return null;
			// A fresh list is used so referenced starts can be appended without touching the
			// chunk's own map.
			List<Map.Entry<Structure, StructureStart>> candidates = new ArrayList<>(starts.entrySet());
			// A structure that starts in another chunk reaches this one through the chunk's references.
			for (Map.Entry<Structure, LongSet> ref : chunk.getAllReferences().entrySet()) {
				for (long pos : ref.getValue()) {
					// Each reference is a packed chunk position, decoded to find the chunk holding
					// that structure's start.
					StructureStart start = mc.level.getChunk(ChunkPos.getX(pos), ChunkPos.getZ(pos)).getStartForStructure(ref.getKey());
					if (start != null) candidates.add(Map.entry(ref.getKey(), start));
				}
			}
			for (Map.Entry<Structure, StructureStart> entry : candidates) {
				StructureStart start = entry.getValue();
				// Invalid starts or ones without a bounding box cannot contain the player, so they
				// are skipped.
				if (start == null || !start.isValid() || start.getBoundingBox() == null) continue;
				if (!start.getBoundingBox().isInside(p)) continue;
				Identifier id = mc.level.registryAccess().lookupOrThrow(Registries.STRUCTURE).getKey(entry.getKey());
				// When structures overlap, the first match in list order wins: starts in this
				// chunk come before referenced ones.
				return id == null ? "structure" : id.getPath();
			}
		} catch (Exception e) {
			// The flag is static, so only the first failure is logged for all instances. Later
			// ticks still retry detection and return null on each failure.
			if (!failureLogged) {
				failureLogged = true;
				Beacon.LOGGER.warn("[Beacon] StructureNotifier detection failed; it will stay silent this session", e);
			}
		}
		return null;
	}

	private static void sendPlain(String message) {
		if (mc.player != null) MinecraftCompat.sendSystemMessage(mc.player, Component.literal(message));
	}

	private String title(String id) {
		StringBuilder sb = new StringBuilder();
		// Splitting on underscores turns "ancient_city" into "Ancient City". Empty parts from
		// doubled underscores are skipped so they add no extra spaces.
		for (String part : id.split("_")) {
			if (part.isEmpty()) continue;
			sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1)).append(' ');
		}
		return sb.toString().trim();
	}
}
