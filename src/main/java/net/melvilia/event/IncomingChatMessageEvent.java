package net.melvilia.event;

/** A chat line added to the chat window. */
public class IncomingChatMessageEvent {

    private final String message;

    public IncomingChatMessageEvent(String message) { this.message = message; }

    public String getMessage() { return message; }
}
