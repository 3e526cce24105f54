// Stand-in for the Minecraft class of this name: a scoreboard team and its member names.
package net.minecraft.world.scores;

import java.util.*;

public class PlayerTeam {
    private final String name;
    private final Set<String> players = new LinkedHashSet<>();

    public PlayerTeam(String name) { this.name = name; }

    public String getName() { return name; }
    public Collection<String> getPlayers() { return players; }
}
