// Stand-in for the Minecraft client class of this name: the in-world HUD (hotbar, status line, tutorial hint, sidebar,
// chat, player list) and the Fabric HUD callback.
package net.minecraft.client.gui;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.client.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.tutorial.TutorialSteps;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Items;
import net.minecraft.world.scores.*;

public class Gui {
    private static final Identifier CROSSHAIR_SPRITE = Identifier.withDefaultNamespace("hud/crosshair");
    private static final Identifier PUMPKIN_BLUR_LOCATION = Identifier.withDefaultNamespace("textures/misc/pumpkinblur.png");
    private final Minecraft minecraft;
    private final ChatComponent chat;
    private final PlayerTabOverlay tabList;
    private int tickCount;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.chat = new ChatComponent(minecraft);
        this.tabList = new PlayerTabOverlay(minecraft);
    }

    public ChatComponent getChat() { return chat; }
    public PlayerTabOverlay getTabList() { return tabList; }
    public int getGuiTicks() { return tickCount; }
    public void tick() { tickCount++; }

    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        LocalPlayer player = minecraft.player;
        if (player == null) return;
        int w = graphics.guiWidth(), h = graphics.guiHeight(), left = w / 2 - 91;
        if (player.getItemBySlot(EquipmentSlot.HEAD).is(Items.byId("carved_pumpkin"))) extractTextureOverlay(graphics, PUMPKIN_BLUR_LOCATION, 1.0F);
        extractCrosshair(graphics, deltaTracker);
        var inventory = player.getInventory();
        for (int i = 0; i < 9; i++) {
            if (i == inventory.getSelectedSlot()) graphics.fill(left + i * 20, h - 22, left + i * 20 + 22, h, 0x80FFFFFF);
            graphics.item(inventory.getItem(i), left + 3 + i * 20, h - 19);
            graphics.itemDecorations(minecraft.font, inventory.getItem(i), left + 3 + i * 20, h - 19);
        }
        // Health, food, level, sneaking and effects are one text line here, where Minecraft draws
        // hearts, a food bar, an experience bar and effect icons.
        graphics.text(minecraft.font, "health " + Math.round(player.getHealth()) + "/" + Math.round(player.getMaxHealth())
                + "  food " + player.getFoodData().getFoodLevel() + "  level " + player.experienceLevel + (player.input.keyPresses.shift() ? "  sneaking" : "")
                + (player.getActiveEffectsMap().isEmpty() ? "" : "  effects " + player.getActiveEffectsMap().keySet()), left, h - 32, 0xFFFFFFFF);
        if (minecraft.options.tutorialStep != TutorialSteps.NONE) graphics.text(minecraft.font, "tutorial: " + minecraft.options.tutorialStep, left, 4, 0xFFFFFFFF);
        Scoreboard scoreboard = minecraft.level.getScoreboard();
        Objective sidebar = scoreboard.getDisplayObjective(DisplaySlot.SIDEBAR);
        // Only the objective's name is drawn, without the scores Minecraft lists under it.
        if (sidebar != null) graphics.text(minecraft.font, sidebar.getDisplayName(), w - 80, h / 3, 0xFFFFFFFF);
        chat.extractRenderState(graphics, tickCount, minecraft.screen instanceof ChatScreen);
        // The list shows whenever the key is held, without Minecraft's further check that the game
        // is not a local world with one listed player and no list objective.
        if (minecraft.options.keyPlayerList.isDown()) tabList.extractRenderState(graphics, w, scoreboard, scoreboard.getDisplayObjective(DisplaySlot.LIST));
        HudRenderCallback.EVENT.invoker().onHudRender(graphics, deltaTracker);
    }

    private void extractCrosshair(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        graphics.blitSprite(RenderPipelines.CROSSHAIR, CROSSHAIR_SPRITE, (graphics.guiWidth() - 15) / 2, (graphics.guiHeight() - 15) / 2, 15, 15);
    }

    /** A texture over the whole screen, such as the pumpkin worn on the head. */
    private void extractTextureOverlay(GuiGraphicsExtractor graphics, Identifier texture, float alpha) {
        // The alpha argument is ignored, unlike Minecraft, which uses it as the overlay's
        // transparency.
        graphics.blit(RenderPipelines.GUI_TEXTURED, texture, 0, 0, 0, 0, graphics.guiWidth(), graphics.guiHeight(), graphics.guiWidth(), graphics.guiHeight());
    }
}
