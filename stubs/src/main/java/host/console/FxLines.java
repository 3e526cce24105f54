// Host code (console client): input lines for the world facts the HUD and effect modules read: primed TNT,
// other players, a mount, teams, the sidebar, the game pausing, the server lagging and particles.
package host.console;

import static host.console.ConsoleClient.line;
import static host.console.ConsoleClient.print;

import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.core.particles.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.*;

final class FxLines {
    private FxLines() {}

    private static Minecraft mc() {
        if (Minecraft.getInstance().level == null) throw new IllegalStateException("not in a world (join one first)");
        return Minecraft.getInstance();
    }

    private static double d(String[] a, int i) { return Double.parseDouble(a[i]); }

    static void register() {
        line("tnt", "tnt <x> <y> <z> [fuse ticks] - lit TNT (80 ticks by default)", a -> {
            mc().level.addEntity(new PrimedTnt(mc().level, d(a, 0), d(a, 1), d(a, 2), a.length > 3 ? Integer.parseInt(a[3]) : 80));
            print("[world] primed TNT at " + a[0] + " " + a[1] + " " + a[2]);
        });
        line("player", "player <name> <x> <y> <z> | player <name> off - another player comes (online, in sight) or leaves", a -> {
            Player other = null;
            for (Player p : mc().level.players()) if (p.getName().getString().equals(a[0])) other = p;
            if (a[1].equals("off")) {
                if (other != null) mc().level.removeEntity(other);
                PlayerInfo info = mc().getConnection().getPlayerInfo(a[0]);
                if (info != null) mc().getConnection().removePlayer(info.getProfile().id());
                print("[world] " + a[0] + " left");
                return;
            }
            if (other == null) {
                GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + a[0]).getBytes()), a[0]);
                other = new Player(mc().level, profile);
                mc().level.addEntity(other);
                mc().getConnection().addPlayer(new PlayerInfo(profile));
            }
            other.setPos(d(a, 1), d(a, 2), d(a, 3));
            print("[world] " + a[0] + " at " + other.blockPosition());
        });
        line("mount", "mount <health> <speed m/s> | mount off - ride a horse with that health, moving at that speed", a -> {
            Entity old = mc().player.getVehicle();
            mc().player.stopRiding();
            if (old != null) mc().level.removeEntity(old);
            if (a[0].equals("off")) return;
            // The mount is a plain LivingEntity carrying only a name and a health, whereas the
            // game's LivingEntity is abstract and a horse has an entity class of its own.
            LivingEntity horse = new LivingEntity(mc().level, "Horse", Float.parseFloat(a[0]));
            horse.setPos(mc().player.getX(), mc().player.getY(), mc().player.getZ());
            horse.setDeltaMovement(new Vec3(d(a, 1) / 20.0, 0, 0));
            mc().level.addEntity(horse);
            mc().player.startRiding(horse);
            print("[world] riding a horse");
        });
        line("team", "team <name> <member...> - a scoreboard team and its members", a -> {
            Scoreboard board = mc().level.getScoreboard();
            PlayerTeam team = board.addPlayerTeam(a[0]);
            for (int i = 1; i < a.length; i++) board.addPlayerToTeam(a[i], team);
            print("[world] team " + a[0] + ": " + team.getPlayers());
        });
        line("sidebar", "sidebar <title...> | sidebar off - the server shows a sidebar objective, or none", a -> {
            Scoreboard board = mc().level.getScoreboard();
            String title = String.join(" ", a);
            board.setDisplayObjective(DisplaySlot.SIDEBAR, title.equals("off") ? null : board.addObjective("sidebar", Component.literal(title)));
        });
        line("pause", "pause <on|off> - the game pauses (the world stops), or goes on", a -> mc().setPaused(a[0].equals("on")));
        line("lag", "lag <on|off> - the server stops answering (no time updates) while the client goes on, or answers again", a ->
                mc().setLagging(a[0].equals("on")));
        line("particle", "particle <kind> [count] - particles of a kind spawn at the player (explosion, firework, flame...)", a -> {
            // A kind the stand-in does not list yet is registered under its id, as the game has them all.
            Identifier id = Identifier.withDefaultNamespace(a[0]);
            ParticleOptions kind = BuiltInRegistries.PARTICLE_TYPE.getValue(id) instanceof SimpleParticleType type ? type
                    : BuiltInRegistries.PARTICLE_TYPE.register(id, new SimpleParticleType());
            for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
                mc().level.addParticle(kind, mc().player.getX(), mc().player.getY(), mc().player.getZ(), 0, 0, 0);
            }
        });
    }
}
