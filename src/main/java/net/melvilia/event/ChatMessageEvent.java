package net.melvilia.event;

/** A chat line the player sends; cancelling it keeps it off the server. */
public class ChatMessageEvent {

    private final String message;
    private boolean cancelled;

    public ChatMessageEvent(String message) { this.message = message; }

    public String getMessage() { return message; }
    public void cancel() { cancelled = true; }
    public boolean isCancelled() { return cancelled; }
}
