package net.melvilia.mixin;

import java.util.ArrayList;
import java.util.List;

import net.melvilia.Beacon;
import net.melvilia.modules.misc.TabListFx;
import net.melvilia.modules.misc.TabListPlus;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Scoreboard;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * TabListPlus drives vanilla's own player list: the 80-entry cap in
 * {@code getPlayerInfos} is replaced by the configured size, the list is sorted
 * and the displayed names are routed through the module. With TabListPlus off,
 * every hook leaves vanilla behavior untouched.
 */
@Mixin(PlayerTabOverlay.class)
public abstract class TabListPlusMixin {

    @Shadow
    protected abstract List<PlayerInfo> getPlayerInfos();

    /** Replaces the vanilla 80-entry cap with the module's tab size. */
    @ModifyConstant(method = "getPlayerInfos", constant = @Constant(longValue = 80), require = 0)
    private long beacon$tabLimit(long vanillaLimit) {
        TabListPlus module = beacon$module();
        return module != null && module.isEnabled() ? module.tabSize() : vanillaLimit;
    }

    /** Sorts the returned list through the module. */
    @Inject(method = "getPlayerInfos", at = @At("RETURN"), cancellable = true, require = 0)
    private void beacon$sortPlayers(CallbackInfoReturnable<List<PlayerInfo>> cir) {
        TabListPlus module = beacon$module();
        if (module == null || !module.isEnabled()) return;
        // Sorting works on a fresh ArrayList copy rather than on the list vanilla returned.
        cir.setReturnValue(module.sort(new ArrayList<>(cir.getReturnValue())));
    }

    @Inject(method = "getNameForDisplay", at = @At("HEAD"), cancellable = true, require = 0)
    private void beacon$playerName(PlayerInfo info, CallbackInfoReturnable<Component> cir) {
        TabListPlus module = beacon$module();
        if (module == null || !module.isEnabled()) return;
        // At HEAD the module's name fully replaces vanilla's name for this entry.
        cir.setReturnValue(module.playerName(info));
    }

    /**
     * Replaces the vanilla ping bars with {@link TabListFx#drawPing} while the
     * ping display is on.
     */
    @Inject(method = "extractPingIcon",
            at = @At("HEAD"), cancellable = true, require = 0)
    private void beacon$numericPing(GuiGraphicsExtractor graphics, int width, int x, int y,
                                    PlayerInfo info, CallbackInfo ci) {
        TabListPlus module = beacon$module();
        // This is gated on pingEnabled() alone, not isEnabled().
        if (module == null || !module.pingEnabled()) return;
        TabListFx.drawPing(graphics, width, x, y, info);
        ci.cancel();
    }

    /**
     * Draws the summary footer via {@link TabListFx#drawSummary} after the list
     * while the count display is on.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"), require = 0)
    private void beacon$tabSummary(GuiGraphicsExtractor graphics, int width,
                                   Scoreboard scoreboard, Objective objective,
                                   CallbackInfo ci) {
        TabListPlus module = beacon$module();
        // Like the ping hook, this is gated on countEnabled() alone, not isEnabled().
        if (module == null || !module.countEnabled()) return;
        TabListFx.drawSummary(graphics, width);
    }

    private static TabListPlus beacon$module() {
        if (Beacon.getInstance() == null || Beacon.getInstance().getModuleManager() == null) return null;
        return Beacon.getInstance().getModuleManager().getByClass(TabListPlus.class);
    }

    // The first occurrence of each of the following constants in extractRenderState (the ping
    // column's width) is raised to 40 to widen the ping column while both "show ping" and "wide
    // ping column" are on; later ones, such as the row height, stay.

    @ModifyConstant(method = "extractRenderState", constant = @Constant(intValue = 13, ordinal = 0), require = 0)
    private int beacon$pingPad13(int original) {
        TabListPlus module = beacon$module();
        if (module != null && module.pingEnabled() && module.widePingColumn()) {
            return 40;
        }
        return original;
    }

    @ModifyConstant(method = "extractRenderState", constant = @Constant(intValue = 11, ordinal = 0), require = 0)
    private int beacon$pingPad11(int original) {
        TabListPlus module = beacon$module();
        if (module != null && module.pingEnabled() && module.widePingColumn()) {
            return 40;
        }
        return original;
    }

    @ModifyConstant(method = "extractRenderState", constant = @Constant(intValue = 9, ordinal = 0), require = 0)
    private int beacon$pingPad9(int original) {
        TabListPlus module = beacon$module();
        if (module != null && module.pingEnabled() && module.widePingColumn()) {
            return 40;
        }
        return original;
    }
}
