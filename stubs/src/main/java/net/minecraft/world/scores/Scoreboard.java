// Stand-in for the Minecraft class of this name: objectives, their scores and display slots, and teams.
package net.minecraft.world.scores;

import java.util.*;
import net.minecraft.network.chat.Component;

public class Scoreboard {
    private final Map<String, Objective> objectives = new LinkedHashMap<>();
    private final Map<DisplaySlot, Objective> displayed = new EnumMap<>(DisplaySlot.class);
    private final Map<Objective, Map<String, Integer>> scores = new LinkedHashMap<>();
    private final Map<String, PlayerTeam> teams = new LinkedHashMap<>();

    public Objective addObjective(String name, Component displayName) {
        return objectives.computeIfAbsent(name, n -> new Objective(n, displayName));
    }

    public Objective getObjective(String name) { return objectives.get(name); }
    public Objective getDisplayObjective(DisplaySlot slot) { return displayed.get(slot); }
    public void setDisplayObjective(DisplaySlot slot, Objective objective) { displayed.put(slot, objective); }
    public void setScore(String owner, Objective objective, int value) { scores.computeIfAbsent(objective, o -> new LinkedHashMap<>()).put(owner, value); }
    /** Scores of an objective by owner name. */
    public Map<String, Integer> listScores(Objective objective) { return scores.getOrDefault(objective, Map.of()); }

    public PlayerTeam addPlayerTeam(String name) { return teams.computeIfAbsent(name, PlayerTeam::new); }
    public PlayerTeam getPlayerTeam(String name) { return teams.get(name); }
    public Collection<PlayerTeam> getPlayerTeams() { return teams.values(); }

    public void addPlayerToTeam(String player, PlayerTeam team) {
        teams.values().forEach(t -> t.getPlayers().remove(player));
        team.getPlayers().add(player);
    }

    public PlayerTeam getPlayersTeam(String player) {
        for (PlayerTeam team : teams.values()) if (team.getPlayers().contains(player)) return team;
        return null;
    }
}
