package net.melvilia.event;

/** A mouse button press (action 1) or release (action 0). */
public class MouseButtonEvent {

    private final int button;
    private final int action;

    public MouseButtonEvent(int button, int action) {
        this.button = button;
        this.action = action;
    }

    public int getButton() { return button; }
    public int getAction() { return action; }
}
