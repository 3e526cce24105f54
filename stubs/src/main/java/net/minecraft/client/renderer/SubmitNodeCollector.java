// Stand-in for the Minecraft client class of this name: collects what the world render submits (as lines).
package net.minecraft.client.renderer;

import java.util.*;

public class SubmitNodeCollector {
    public final List<String> submitted = new ArrayList<>();

    public void submit(String node) { submitted.add(node); }
}
