// Stand-in for Fabric API's outgoing chat events: a listener may block a chat line, then each may rewrite it.
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;

public final class ClientSendMessageEvents {
    public static final Event<AllowChat> ALLOW_CHAT = new Event<>(listeners -> message -> {
        for (AllowChat l : listeners) if (!l.allowSendChatMessage(message)) return false;
        return true;
    });
    public static final Event<ModifyChat> MODIFY_CHAT = new Event<>(listeners -> message -> {
        for (ModifyChat l : listeners) message = l.modifySendChatMessage(message);
        return message;
    });

    private ClientSendMessageEvents() {}

    @FunctionalInterface
    public interface AllowChat { boolean allowSendChatMessage(String message); }

    @FunctionalInterface
    public interface ModifyChat { String modifySendChatMessage(String message); }
}
