/*
 * Hooks the chat component's addMessage to rewrite and de-duplicate incoming lines. The
 * ModifyVariable hook replaces the message argument with a sanitized, emote-expanded and
 * timestamped version. The Inject hook posts an IncomingChatMessageEvent and, when BetterChat or
 * CompactMessages reports a repeat, removes one earlier matching line, cancels the call and adds a
 * copy tagged with the count. That re-add goes back through addMessage, so the beacon$reentrant
 * flag makes both hooks pass it through untouched. A third hook replaces the 100-entry history
 * limit when BetterChat has infinite history on.
 */
package net.melvilia.mixin;

import java.util.List;

import net.melvilia.Beacon;
import net.melvilia.event.IncomingChatMessageEvent;
import net.melvilia.modules.fun.ChatEmotes;
import net.melvilia.modules.misc.AFKNotifier;
import net.melvilia.modules.misc.CompactMessages;
import net.melvilia.modules.utility.BetterChat;
import net.melvilia.utils.BeaconText;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.multiplayer.chat.GuiMessage;
import net.minecraft.client.multiplayer.chat.GuiMessageSource;
import net.minecraft.client.multiplayer.chat.GuiMessageTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MessageSignature;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ChatComponent.class)
public abstract class ChatComponentMixin {
    /**
     * True only while the tagged copy is being re-added; both addMessage hooks return early while
     * it is set.
     */
    private boolean beacon$reentrant;

    @Accessor("allMessages")
    protected abstract List<GuiMessage> beacon$getAllMessages();

    @Invoker("addMessage")
    protected abstract void beacon$invokeAddMessage(Component component, MessageSignature signature, GuiMessageSource source, GuiMessageTag tag);

    @Invoker("rescaleChat")
    protected abstract void beacon$rescaleChat();

    // Sanitize every incoming message, apply emote shortcuts, then prepend the timestamp.
    @ModifyVariable(method = "addMessage", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private Component beacon$transformIncoming(Component message) {
        if (beacon$reentrant || Beacon.getInstance() == null) {
            return message;
        }
        BetterChat chat = Beacon.getInstance().getModuleManager().getByClass(BetterChat.class);
        String text = chat == null ? message.getString() : chat.sanitizeIncoming(message.getString());
        // The original component, with its styling, is kept unless sanitizing changed the text.
        // Any change yields a plain literal.
        Component transformed = text.equals(message.getString()) ? message : Component.literal(text);
        // Emote shortcuts
        ChatEmotes emotes = Beacon.getInstance().getModuleManager().getByClass(ChatEmotes.class);
        // Beacon's own lines, the emote menu among them, are left as they are.
        if (emotes != null && emotes.enabledForReplace() && !message.getString().startsWith(BeaconText.PREFIX)) {
            String replaced = ChatEmotes.replace(transformed.getString());
            if (!replaced.equals(transformed.getString())) {
                transformed = Component.literal(replaced);
            }
        }
        if (chat != null && chat.hasTimestamps()) {
            // The timestamp is prepended last, so emote replacement never sees it.
            transformed = Component.literal(chat.getTimestamp()).append(transformed);
        }
        return transformed;
    }

    // Anti-spam collapse: a repeated line is tagged " (N)" instead of duplicated.
    @Inject(method = "addMessage", at = @At("HEAD"), cancellable = true)
    private void beacon$processIncoming(Component message, MessageSignature signature, GuiMessageSource source, GuiMessageTag tag, CallbackInfo callback) {
        if (beacon$reentrant || Beacon.getInstance() == null || Beacon.getInstance().getModuleManager() == null) {
            return;
        }
        // The event is posted before any collapsing, for each message that reaches this hook
        // outside a re-add.
        Beacon.getInstance().getEventBus().post(new IncomingChatMessageEvent(message.getString()));
        BetterChat chat = Beacon.getInstance().getModuleManager().getByClass(BetterChat.class);
        if (chat != null && chat.isEnabled()) {
            String line = message.getString();
            // The count decides what follows: 1 lets the line through unchanged, while 3, for
            // example, turns it into the line followed by a grey " (3)".
            int count = chat.recordIncoming(line);
            if (count > 1) {
                // Drop the previous duplicate line so the chat shows a single tagged line.
                List<GuiMessage> lines = beacon$getAllMessages();
                String key = chat.spamKey(line);
                // Only the first antiSpamDepth stored messages are searched, and they are compared
                // by spamKey rather than by exact text. Only the first match is removed, and the
                // break stops the loop from indexing into the shrunk list. rescaleChat refreshes
                // what is shown after the removal.
                int scan = Math.min(chat.antiSpamDepth(), lines.size());
                for (int i = 0; i < scan; i++) {
                    if (chat.spamKey(lines.get(i).content().getString()).equals(key)) {
                        lines.remove(i);
                        beacon$rescaleChat();
                        break;
                    }
                }
                // Cancelling drops the untagged line. The flag is cleared in finally, so an
                // exception from the re-add cannot leave both hooks switched off.
                callback.cancel();
                beacon$reentrant = true;
                try {
                    Component tagged = message.copy().append(Component.literal(" (" + count + ")").withColor(0x999999));
                    beacon$invokeAddMessage(tagged, signature, source, tag);
                } finally {
                    beacon$reentrant = false;
                }
                // A collapsed line returns here, so AFKNotifier and CompactMessages never see it.
                return;
            }
        }
        // Not collapsed by BetterChat — check alerts + compact mode.
        AFKNotifier afk = Beacon.getInstance().getModuleManager().getByClass(AFKNotifier.class);
        if (afk != null) afk.checkChat(message.getString());
        CompactMessages compMod = Beacon.getInstance().getModuleManager().getByClass(CompactMessages.class);
        if (compMod != null && compMod.isEnabled()) {
            String line = message.getString();
            // Uses the same scheme as above with CompactMessages' own key, scan depth and counter
            // colour. For example, the fourth repeat is tagged " ×4".
            int count = compMod.recordIncoming(line);
            if (count > 1) {
                List<GuiMessage> lines = beacon$getAllMessages();
                String key = compMod.key(line);
                int scan = Math.min(compMod.scanDepth(), lines.size());
                for (int i = 0; i < scan; i++) {
                    if (compMod.key(lines.get(i).content().getString()).equals(key)) {
                        lines.remove(i);
                        beacon$rescaleChat();
                        break;
                    }
                }
                callback.cancel();
                beacon$reentrant = true;
                try {
                    Component tagged = message.copy().append(Component.literal(" ×" + count).withColor(compMod.counterColor()));
                    beacon$invokeAddMessage(tagged, signature, source, tag);
                } finally { beacon$reentrant = false; }
            }
        }
    }

    /**
     * Replaces the literal 100 in the two queueing methods, and require = 0 lets loading continue
     * if neither method contains that constant. Returns BetterChat's maximum line count only when
     * infinite history is on, and the vanilla limit otherwise.
     */
    @ModifyConstant(method = {"addMessageToQueue", "addMessageToDisplayQueue"}, constant = @Constant(intValue = 100), require = 0)
    private int beacon$longerHistory(int vanillaLimit) {
        if (Beacon.getInstance() == null) {
            return vanillaLimit;
        }
        BetterChat chat = Beacon.getInstance().getModuleManager().getByClass(BetterChat.class);
        return chat != null && chat.isInfiniteHistory() ? chat.getMaxLines() : vanillaLimit;
    }
}
