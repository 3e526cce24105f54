// Stand-in for the Minecraft client class of this name: the level as the client sees it.
package net.minecraft.client.multiplayer;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public Iterable<Entity> entitiesForRendering() { return entities; }

    public List<Player> players() {
        List<Player> players = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p) players.add(p);
        return players;
    }

    public void addEntity(Entity entity) { addFreshEntity(entity); }

    /** The particle engine makes the particle; only one it made is counted. */
    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        if (Minecraft.getInstance().particleEngine.createParticle(particle, x, y, z, dx, dy, dz) != null) super.addParticle(particle, x, y, z, dx, dy, dz);
    }

    /** The server sends a player's sounds to everyone but that player, so the client plays only its own player's. */
    @Override
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (except == Minecraft.getInstance().player) super.playSound(except, x, y, z, sound, source, volume, pitch);
    }

    public void removeEntity(Entity entity) { entities.remove(entity); entity.discard(); }

    /** Game time advances and every entity ticks; removed ones leave. */
    public void tick() {
        gameTime++;
        for (Entity e : new ArrayList<>(entities)) e.tick();
        entities.removeIf(Entity::isRemoved);
    }
}
