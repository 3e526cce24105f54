// Stand-in for the Minecraft class of this name: entities, block states, chunks, scoreboard, particles and sounds.
package net.minecraft.world.level;

import host.console.ConsoleClient;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.FireworkExplosion;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.scores.Scoreboard;

public class Level {
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, int[]> light = new HashMap<>();
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final Scoreboard scoreboard = new Scoreboard();
    /** Particles spawned since the host last reported them, by kind. */
    public final Map<String, Integer> particles = new TreeMap<>();
    protected long gameTime;

    public long getGameTime() { return gameTime; }
    public RegistryAccess registryAccess() { return registryAccess; }
    public Scoreboard getScoreboard() { return scoreboard; }

    /** Light at a position as the host set it; else no block light and full sky light. */
    public int getBrightness(LightLayer layer, BlockPos pos) {
        int[] light = this.light.get(pos);
        // Unlike Minecraft, which reads its light engine, this gives full sky light and no block
        // light for any position not set through setLight.
        return light != null ? light[layer.ordinal()] : layer == LightLayer.SKY ? 15 : 0;
    }

    public void setLight(BlockPos pos, int block, int sky) { light.put(pos, new int[] {sky, block}); }

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    /**
     * Flags are ignored and no neighbours are updated, and unlike Minecraft this always reports
     * success, even when the state is unchanged.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    public LevelChunk getChunk(int chunkX, int chunkZ) {
        return chunks.computeIfAbsent(ChunkPos.asLong(chunkX, chunkZ), k -> new LevelChunk());
    }

    public boolean addFreshEntity(Entity entity) { entities.add(entity); return true; }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.merge(BuiltInRegistries.PARTICLE_TYPE.getKey(particle.getType()).getPath(), 1, Integer::sum);
    }

    /** A sound at a position, heard by this client. */
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playLocalSound(x, y, z, sound, source, volume, pitch, false);
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {
        // Position and pitch are ignored, so the sound does not get Minecraft's positional
        // placement.
        Minecraft.getInstance().getSoundManager().play(new SimpleSoundInstance(sound, source, volume));
    }

    public void createFireworks(double x, double y, double z, double dx, double dy, double dz, List<FireworkExplosion> explosions) {
        ConsoleClient.print("[fireworks] " + explosions.size() + " explosion(s) at " + BlockPos.containing(x, y, z));
    }
}
