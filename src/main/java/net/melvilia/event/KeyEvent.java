package net.melvilia.event;

/** A key press (action 1) or release (action 0). */
public class KeyEvent {

    private final int key;
    private final int action;

    public KeyEvent(int key, int action) {
        this.key = key;
        this.action = action;
    }

    public int getKey() { return key; }
    public int getAction() { return action; }
}
