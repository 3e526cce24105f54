// Stand-in for the Minecraft class of this name: objectives in display slots, and teams.
package net.minecraft.world.scores;

import java.util.*;
import net.minecraft.network.chat.Component;

public class Scoreboard {
    private final Map<DisplaySlot, Objective> displayed = new EnumMap<>(DisplaySlot.class);
    private final Map<String, PlayerTeam> teams = new LinkedHashMap<>();

    /**
     * Unlike Minecraft, the objective is not stored and a repeated name does not throw.
     */
    public Objective addObjective(String name, Component displayName) { return new Objective(displayName); }
    public Objective getDisplayObjective(DisplaySlot slot) { return displayed.get(slot); }
    public void setDisplayObjective(DisplaySlot slot, Objective objective) { displayed.put(slot, objective); }

    public PlayerTeam addPlayerTeam(String name) { return teams.computeIfAbsent(name, PlayerTeam::new); }

    public void addPlayerToTeam(String player, PlayerTeam team) {
        teams.values().forEach(t -> t.getPlayers().remove(player));
        team.getPlayers().add(player);
    }

    public PlayerTeam getPlayersTeam(String player) {
        for (PlayerTeam team : teams.values()) if (team.getPlayers().contains(player)) return team;
        return null;
    }
}
