package net.melvilia.macro;

import java.util.ArrayList;
import java.util.List;

/**
 * A named list of chat messages sent, {@code stepDelayTicks} apart, when its key or mouse button
 * is pressed (-1 for none).
 */
public class BeaconMacro {

    public final String name;
    public int key = -1;
    public int mouseButton = -1;
    public int stepDelayTicks;
    public final List<String> messages = new ArrayList<>();

    public BeaconMacro(String name) { this.name = name; }
}
