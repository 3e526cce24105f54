/*
 * Each client tick, it can move the hotbar selection to the fishing rod with the most durability
 * left, then runs a cast and reel cycle on the held rod. With no bobber out, it counts down a
 * recast delay and then casts. Once a bite is flagged or an entity is hooked, it reels in, after a
 * catch delay in the bite case. useRod resets the delays after every use. countCatch remembers the
 * last counted hook, so one bobber adds at most one to the tally reported on disable.
 */
package net.melvilia.modules.utility;

import net.melvilia.mixin.FishingHookAccessor;
import net.melvilia.module.Category;
import net.melvilia.module.setting.BooleanSetting;
import net.melvilia.module.setting.IntSetting;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.ItemStack;

public final class AFKFisher extends net.melvilia.module.Module {
	private final BooleanSetting autoSwitch = bool("Auto Switch", "Select a safe fishing rod", true);
	private final BooleanSetting antiBreak = bool("Anti Break", "Do not use a rod at one durability", true);
	private final BooleanSetting autoCast = bool("Auto Cast", "Automatically cast when no bobber exists", true);
	private final IntSetting recastDelay = integer("Recast Delay", "Ticks before casting again", 14, 1, 100);
	private final IntSetting catchDelay = integer("Catch Delay", "Ticks to wait after a bite", 6, 0, 20);

	private int castDelayLeft;
	private int catchDelayLeft;
	private boolean biteDetected;
	private int caught;
	private FishingHook countedHook;

	public AFKFisher() {
		super("AFK Fisher", "Casts, waits and reels in automatically", Category.UTILITY);
	}

	@Override
	protected void onEnable() {
		castDelayLeft = 0;
		catchDelayLeft = 0;
		biteDetected = false;
		caught = 0;
		countedHook = null;
	}

	@Override
	protected void onDisable() {
		if (caught > 0) info("Caught §e" + caught + " §7fish.");
	}

	@Override
	public void onTick() {
		if (mc.player == null || mc.gameMode == null) return;
		int rod = findBestRod();
		if (autoSwitch.get() && rod >= 0 && mc.player.getInventory().getSelectedSlot() != rod) {
			mc.player.getInventory().setSelectedSlot(rod);
		}
		if (!(mc.player.getMainHandItem().getItem() instanceof FishingRodItem)) return;
		ItemStack held = mc.player.getMainHandItem();
		// Remaining uses are max damage minus current damage, so a rod with one use left makes the
		// whole tick do nothing.
		if (antiBreak.get() && held.getMaxDamage() - held.getDamageValue() <= 1) return;
		if (mc.player.fishing == null) {
			// Clearing the flag while no bobber exists stops a bite seen on the previous bobber
			// from reeling in the next cast at once.
			biteDetected = false;
			if (!autoCast.get()) return;
			if (castDelayLeft > 0) {
				castDelayLeft--;
				return;
			}
			useRod();
			return;
		}
		FishingHook hook = mc.player.fishing;
		// A hooked entity is reeled in at once, without the catch delay.
		if (hook.getHookedIn() != null) {
			countCatch(hook);
			useRod();
			return;
		}
		boolean biting = ((FishingHookAccessor) hook).beacon$hasCaughtFish();
		// The delay starts only on the first tick a bite is seen. With a delay of 6, that tick
		// sets 6 and drops it to 5, five more ticks bring it to 0, and the seventh tick reels in.
		if (biting && !biteDetected) {
			biteDetected = true;
			catchDelayLeft = catchDelay.get();
		}
		if (!biteDetected) return;
		if (catchDelayLeft > 0) {
			catchDelayLeft--;
			return;
		}
		countCatch(hook);
		useRod();
	}

	private void countCatch(FishingHook hook) {
		// The comparison is by reference, so reeling the same bobber on later ticks is counted
		// once.
		if (hook == countedHook) return;
		countedHook = hook;
		caught++;
	}

	private void useRod() {
		mc.gameMode.useItem(mc.player, InteractionHand.MAIN_HAND);
		biteDetected = false;
		catchDelayLeft = 0;
		// The recast delay is set after every use, but it only counts down while no bobber exists.
		castDelayLeft = recastDelay.get();
	}

	private int findBestRod() {
		int best = -1;
		int bestRemaining = -1;
		// Only hotbar slots 0 to 8 are checked. A strict greater-than keeps the lower slot on a
		// tie, and -1 means no usable rod was found.
		for (int slot = 0; slot < 9; slot++) {
			ItemStack stack = mc.player.getInventory().getItem(slot);
			if (!(stack.getItem() instanceof FishingRodItem)) continue;
			int remaining = stack.getMaxDamage() - stack.getDamageValue();
			if (antiBreak.get() && remaining <= 1) continue;
			if (remaining > bestRemaining) {
				best = slot;
				bestRemaining = remaining;
			}
		}
		return best;
	}
}
