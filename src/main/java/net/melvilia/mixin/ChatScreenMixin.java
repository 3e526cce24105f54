/*
 * Adds client-command autocomplete and click-to-copy to the chat screen. Each render rebuilds the
 * suggestion list from the input text and hands it, with the selected index, to McefWebUiRuntime
 * to draw; in every other case, and when the screen is removed, that overlay is hidden. The key
 * hook acts on the list built by the last render: Up and Down move the selection within at most
 * the first six suggestions, and Tab writes the chosen one into the input. A primary-button click
 * asks the chat component for its clickable text and, if a line lies under the cursor, passes it
 * to ChatCopy instead of the normal click handling.
 */
package net.melvilia.mixin;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import net.melvilia.Beacon;
import net.melvilia.command.CommandDispatcher;
import net.melvilia.config.BeaconConfig;
import net.melvilia.gui.v2.ChatCopyCollector;
import net.melvilia.modules.utility.ChatCopy;
import net.melvilia.platform.MinecraftCompat;
import net.melvilia.webui.McefWebUiRuntime;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ChatScreen.class)
public abstract class ChatScreenMixin {
    /**
     * Caps both the suggestions that Up, Down and Tab can reach and the number of item ids added
     * for each item search.
     */
    private static final int MAX_SUGGESTIONS = 6;

    @Shadow
    protected EditBox input;

    @Shadow
    @Final
    private ChatComponent.DisplayMode displayMode;

    /**
     * Index into beacon$suggestions. beacon$updateSuggestions keeps it within the list, and the
     * key hook keeps it within the first MAX_SUGGESTIONS entries.
     */
    private int beacon$selectedSuggestion;
    private final List<String> beacon$suggestions = new ArrayList<>();

    // Shows client-command suggestions while the input holds a client command.
    @Inject(method = "extractRenderState", at = @At("TAIL"), require = 0)
    private void beacon$renderAutocomplete(GuiGraphicsExtractor graphics, int mouseX, int mouseY,
                                           float delta, CallbackInfo callback) {
        if (!BeaconConfig.chatAutocomplete || input == null) {
            McefWebUiRuntime.hideChatAutocomplete();
            return;
        }
        String text = input.getValue();
        if (!CommandDispatcher.isClientCommand(text)) {
            beacon$suggestions.clear();
            McefWebUiRuntime.hideChatAutocomplete();
            return;
        }

        // The list is rebuilt from scratch on every frame while a client command is typed.
        beacon$updateSuggestions(text);
        if (beacon$suggestions.isEmpty()) {
            McefWebUiRuntime.hideChatAutocomplete();
            return;
        }
        ChatScreen screen = (ChatScreen) (Object) this;
        McefWebUiRuntime.extractChatAutocomplete(graphics, screen.width, screen.height,
                beacon$suggestions, beacon$selectedSuggestion);
    }

    @Inject(method = "removed", at = @At("HEAD"), require = 0)
    private void beacon$hideHtmlAutocomplete(CallbackInfo callback) {
        McefWebUiRuntime.hideChatAutocomplete();
    }

    @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true, require = 0)
    private void beacon$autocompleteKeys(KeyEvent event, CallbackInfoReturnable<Boolean> callback) {
        if (!BeaconConfig.chatAutocomplete || input == null) {
            return;
        }
        String text = input.getValue();
        if (!CommandDispatcher.isClientCommand(text) || beacon$suggestions.isEmpty()) {
            return;
        }
        int count = Math.min(MAX_SUGGESTIONS, beacon$suggestions.size());
        int key = MinecraftCompat.keyCode(event);
        if (key == InputConstants.KEY_UP) {
            // floorMod wraps the upward move: with 6 suggestions, Up from 0 selects 5, and Down
            // from 5 returns to 0.
            beacon$selectedSuggestion = Math.floorMod(beacon$selectedSuggestion - 1, count);
            // Setting a return value on this cancellable hook keeps the key from reaching the
            // vanilla handler.
            callback.setReturnValue(true);
        } else if (key == InputConstants.KEY_DOWN) {
            beacon$selectedSuggestion = (beacon$selectedSuggestion + 1) % count;
            callback.setReturnValue(true);
        } else if (key == InputConstants.KEY_TAB
                && beacon$selectedSuggestion >= 0
                && beacon$selectedSuggestion < count) {
            // Suggestions that already end in a space (commands taking an argument) get no second one.
            String chosen = beacon$suggestions.get(beacon$selectedSuggestion);
            input.setValue(chosen.endsWith(" ") ? chosen : chosen + " ");
            // Clearing the list makes a second Tab fall through to vanilla until the next render
            // rebuilds suggestions for the new text.
            beacon$suggestions.clear();
            callback.setReturnValue(true);
        }
    }

    // Hands a clicked chat line to ChatCopy when it is enabled.
    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true, require = 0)
    private void beacon$copyChatLine(MouseButtonEvent event, boolean doubleClick, CallbackInfoReturnable<Boolean> callback) {
        if (!MinecraftCompat.isPrimaryMouseButton(event.button()) || Beacon.getInstance() == null) {
            return;
        }
        ChatCopy copy = Beacon.getInstance().getModuleManager().getByClass(ChatCopy.class);
        if (copy == null || !copy.isEnabled()) {
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        // The collector gathers the chat's clickable text as the component lays it out at the
        // current GUI-scaled height, tick and display mode. It is then hit-tested at the click
        // point, truncated to whole pixels.
        ChatCopyCollector collector = new ChatCopyCollector(minecraft.font);
        ChatComponent chat = MinecraftCompat.chatComponent(minecraft);
        if (chat == null) {
            return;
        }
        chat.captureClickableText(
                collector,
                minecraft.getWindow().getGuiScaledHeight(),
                MinecraftCompat.guiTicks(minecraft),
                displayMode);
        String hit = collector.hitText((int) event.x(), (int) event.y());
        // A miss leaves the click to the vanilla handler, while a hit consumes it.
        if (hit != null) {
            copy.onChatLineClicked(hit);
            callback.setReturnValue(true);
        }
    }

    /**
     * The LinkedHashSet collapses duplicates and keeps insertion order as display order: fixed
     * commands first, then per-module entries, then registered command names, then item ids.
     * Entries that end in a space take an argument.
     */
    private void beacon$updateSuggestions(String inputText) {
        String query = inputText.toLowerCase(Locale.ROOT);
        String prefix = "@";
        LinkedHashSet<String> candidates = new LinkedHashSet<>();
        candidates.add(prefix + "gui");
        candidates.add(prefix + "help");
        candidates.add(prefix + "toggle ");
        candidates.add(prefix + "enable ");
        candidates.add(prefix + "disable ");
        candidates.add(prefix + "list");
        candidates.add(prefix + "reset");
        candidates.add(prefix + "macro ");
        candidates.add(prefix + "search ");
        candidates.add(prefix + "chatsearch ");
        candidates.add(prefix + "bookcopy");
        candidates.add(prefix + "bookpaste ");

        Beacon beacon = Beacon.getInstance();
        if (beacon != null && beacon.getModuleManager() != null) {
            // Each module adds its bare name plus its toggle, enable and disable forms.
            for (net.melvilia.module.Module module : beacon.getModuleManager().getModules()) {
                candidates.add(prefix + module.getName());
                candidates.add(prefix + "toggle " + module.getName());
                candidates.add(prefix + "enable " + module.getName());
                candidates.add(prefix + "disable " + module.getName());
            }
            if (beacon.getCommandRegistry() != null) {
                beacon.getCommandRegistry().descriptions().keySet().forEach(name -> candidates.add(prefix + name + " "));
            }
        }

        // Item name completions
        // Adds up to 6 item ids whose path contains the typed text, in registry iteration order.
        // An empty partial takes the first 6 items.
        if (query.startsWith("@search ") || query.startsWith("@itemsearch ")) {
            String cmdPrefix = query.startsWith("@search ") ? "@search " : "@itemsearch ";
            // query is already lowercase, so item paths are matched against the lowercased
            // partial.
            String partial = query.substring(cmdPrefix.length()).trim();
            int added = 0;
            for (Identifier loc : BuiltInRegistries.ITEM.keySet()) {
                if (added >= MAX_SUGGESTIONS) break;
                String path = loc.getPath();
                if (partial.isEmpty() || path.contains(partial)) {
                    candidates.add(cmdPrefix + path);
                    added++;
                }
            }
        }

        beacon$suggestions.clear();
        // A candidate is kept when its lowercase form contains the whole lowercase input, and its
        // own casing is kept for display. For example, "@tog" keeps "@toggle " and every "@toggle
        // <module>" entry. For "@search dia", the bare "@search " is dropped, and an item entry
        // survives only when its path begins with "dia".
        for (String string : candidates) {
            String normalized = string.toLowerCase(Locale.ROOT);
            if (normalized.startsWith(query) || normalized.contains(query)) {
                beacon$suggestions.add(string);
            }
        }
        // Falls back to the first suggestion when the list has shrunk to or below the selected
        // index, which includes the empty case.
        if (beacon$selectedSuggestion >= beacon$suggestions.size()) {
            beacon$selectedSuggestion = 0;
        }
    }
}
