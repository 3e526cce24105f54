/*
 * Client-side particle effects kept in static state: a shared random source and a queue of pending
 * rockets. confetti draws its whole burst at once, while launch only queues a Rocket and plays a
 * launch sound. tick must then be called once per game tick with the current level. It moves each
 * rocket up and leaves a trail, and at the end of the rocket's life turns its bursts into firework
 * explosions and removes it. Rockets queued for another level are dropped on the next tick, and
 * tick(null) or clear empties the queue without exploding anything.
 */
package net.melvilia.modules.render;

import it.unimi.dsi.fastutil.ints.IntList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.component.FireworkExplosion;
import net.minecraft.world.level.Level;

/**
 * Shared cosmetic fireworks engine. Client-only:
 *  <ul>
 *    <li>{@link #launch}: visual rocket with trail that bursts into firework explosions.</li>
 *    <li>{@link #confetti}: broad coloured burst with bright white accents.</li>
 *  </ul>
 * Cosmetic only — never touches blocks, state or the game beyond local particles/sounds.
 */
public final class FireworksFx {
    private FireworksFx() {}

    /**
     * Shared by every effect here for angles, jitter, colour picks and sound pitch.
     */
    private static final Random RND = new Random();
    private static final List<Rocket> PENDING = new ArrayList<>();
    /**
     * Queue cap: launching while 96 rockets wait drops the oldest first.
     */
    private static final int MAX_PENDING = 96;

    public static final int[] WARM = {
        0xFF5555, 0xFFAA00, 0xFFFF55, 0xFF7733, 0xFF9999
    };
    public static final int[] COOL = {
        0x5555FF, 0x55FFFF, 0x77AAFF, 0x00AAFF, 0x9999FF
    };
    public static final int[] PASTEL = {
        0xFFB3BA, 0xBAFFC9, 0xBAE1FF, 0xFDFD96, 0xD7BDE2
    };
    public static final int[] GOLD = {
        0xFFD700, 0xFFA500, 0xFFE066, 0xCC9900, 0xFFF2A6
    };
    public static final int[] WHITE = {
        0xFFFFFF, 0xF2F2F2, 0xDDEEEE, 0xE6E6FA, 0xF5FFFA
    };

    public enum Palette { RAINBOW, WARM, COOL, PASTEL, GOLD, WHITE }

    /**
     * Named palettes return the shared arrays. RAINBOW builds a new 15-entry array on each call
     * from WARM, COOL and PASTEL in that order, leaving out GOLD and WHITE.
     */
    public static int[] palette(Palette palette) {
        return switch (palette) {
            case WARM -> WARM;
            case COOL -> COOL;
            case PASTEL -> PASTEL;
            case GOLD -> GOLD;
            case WHITE -> WHITE;
            default -> {
                int[] all = new int[WARM.length + COOL.length + PASTEL.length];
                System.arraycopy(WARM, 0, all, 0, WARM.length);
                System.arraycopy(COOL, 0, all, WARM.length, COOL.length);
                System.arraycopy(PASTEL, 0, all, WARM.length + COOL.length, PASTEL.length);
                yield all;
            }
        };
    }

    /** Single stylised burst from a palette, broad particle fan. */
    public static void confetti(Level level, double x, double y, double z, int count, int[] palette) {
        if (level == null) return;
        // Count is clamped to 24..600, e.g. 10 becomes 24 and 1000 becomes 600. A null or empty
        // palette falls back to WARM.
        int particles = Math.max(24, Math.min(600, count));
        int[] colors = (palette == null || palette.length == 0) ? WARM : palette;
        level.addParticle(ParticleTypes.EXPLOSION, x, y + 0.2, z, 0, 0, 0);
        for (int i = 0; i < particles; i++) {
            double angle = RND.nextDouble() * Math.PI * 2.0;
            double speed;
            double upward;
            // Particles cycle through three bands by index. Band 0 flies out fast and low
            // (0.22–0.48 outward, 0.14–0.34 up), and band 1 stays closer (0.08–0.22) at the same
            // rise. Band 2 shoots upward (0.42–0.72) with little spread.
            int band = i % 3;
            if (band == 0) { speed = 0.22 + RND.nextDouble() * 0.26; upward = 0.14 + RND.nextDouble() * 0.20; }
            else if (band == 1) { speed = 0.08 + RND.nextDouble() * 0.14; upward = 0.14 + RND.nextDouble() * 0.20; }
            else { speed = 0.10 + RND.nextDouble() * 0.12; upward = 0.42 + RND.nextDouble() * 0.30; }
            // Start points are jittered up to ±0.25 blocks sideways and up to 0.5 blocks up from
            // the given point.
            double px = x + (RND.nextDouble() - 0.5) * 0.5;
            double py = y + RND.nextDouble() * 0.5;
            double pz = z + (RND.nextDouble() - 0.5) * 0.5;
            // Each dust particle takes a random palette colour and a size from 1.2 to 2.4.
            level.addParticle(new DustParticleOptions(colors[RND.nextInt(colors.length)], 1.2F + RND.nextFloat() * 1.2F),
                px, py, pz, Math.cos(angle) * speed, upward, Math.sin(angle) * speed);
            // Band 0 particles also get a firework spark at 60% of their speed; 120 particles give
            // 40 sparks.
            if (i % 3 == 0) {
                level.addParticle(ParticleTypes.FIREWORK, px, py, pz,
                    Math.cos(angle) * speed * 0.6, upward * 0.6, Math.sin(angle) * speed * 0.6);
            }
            // Every seventh index adds an end-rod streak from the burst centre with its own small
            // drift; 120 particles give 18 of them.
            if (i % 7 == 0) {
                level.addParticle(ParticleTypes.END_ROD, x, y + 0.2, z,
                    (RND.nextDouble() - 0.5) * 0.2, 0.05 + RND.nextDouble() * 0.1, (RND.nextDouble() - 0.5) * 0.2);
            }
        }
    }

    /**
     * One explosion in a rocket's payload; null fadeColors become an empty fade list.
     */
    public record Burst(FireworkExplosion.Shape shape, int[] colors, int[] fadeColors,
                        boolean trail, boolean twinkle) {
        public FireworkExplosion toExplosion() {
            return new FireworkExplosion(shape, IntList.of(colors),
                IntList.of(fadeColors == null ? new int[0] : fadeColors), trail, twinkle);
        }

        /**
         * Any big shape in a rocket selects the large blast sound when it explodes.
         */
        public boolean isBig() {
            return shape == FireworkExplosion.Shape.LARGE_BALL
                || shape == FireworkExplosion.Shape.CREEPER;
        }
    }

    /**
     * Queued visual rocket. Only y and tick change as tick advances it. The burst list is held as
     * an immutable copy, which rejects null entries.
     */
    private static final class Rocket {
        private final Level level;
        private double x;
        private double y;
        private final double z;
        private final int lifeTicks;
        private final List<Burst> bursts;
        private final boolean sound;
        private int tick;
        private final double launchVelocity = 0.20;

        private Rocket(Level level, double x, double y, double z, int lifeTicks,
                       List<Burst> bursts, boolean sound) {
            this.level = level; this.x = x; this.y = y; this.z = z;
            this.lifeTicks = lifeTicks; this.bursts = List.copyOf(bursts); this.sound = sound;
        }

        /**
         * Speed falls linearly from 0.20 at tick 0 to 0.03 at lifeTicks. For example, with
         * lifeTicks 20, tick 10 gives 0.2 × (1 − 0.425) = 0.115 blocks per tick.
         */
        private double velocity() {
            double progress = (double) tick / lifeTicks;
            return launchVelocity * (1.0 - progress * 0.85);
        }
    }

    /**
     * Ignores a null level or an empty burst list. lifeTicks below 6 are raised to 6, so every
     * queued rocket lives at least six ticks.
     */
    public static void launch(Level level, double x, double y, double z, List<Burst> bursts, int lifeTicks, boolean sound) {
        if (level == null || bursts == null || bursts.isEmpty()) return;
        if (PENDING.size() >= MAX_PENDING) PENDING.remove(0);
        PENDING.add(new Rocket(level, x, y, z, Math.max(6, lifeTicks), bursts, sound));
        // The client level plays a sound only when the given player is its own player.
        if (sound) level.playSound(Minecraft.getInstance().player, x, y, z,
            SoundEvents.FIREWORK_ROCKET_LAUNCH, SoundSource.AMBIENT, 3.0F, 1.0F);
    }

    /**
     * Convenience form that wraps one burst in a list.
     */
    public static void launch(Level level, double x, double y, double z, Burst burst, int lifeTicks, boolean sound) {
        launch(level, x, y, z, List.of(burst), lifeTicks, sound);
    }

    /**
     * Uses an explicit iterator so finished or foreign-level rockets can be removed during the
     * loop.
     */
    public static void tick(Level level) {
        if (level == null) { PENDING.clear(); return; }
        for (Iterator<Rocket> iterator = PENDING.iterator(); iterator.hasNext(); ) {
            Rocket rocket = iterator.next();
            if (rocket.level != level) { iterator.remove(); continue; }
            // tick is raised before velocity() is read, so a 20-tick rocket climbs by the speeds
            // for ticks 1–20, about 2.2 blocks in all.
            rocket.tick++;
            if (rocket.tick % 2 < 2) {
                // The trail spark starts near the rocket with small Gaussian jitter and drifts
                // down at half the current climb speed.
                level.addParticle(ParticleTypes.FIREWORK,
                    rocket.x + RND.nextGaussian() * 0.03, rocket.y + RND.nextGaussian() * 0.03,
                    rocket.z + RND.nextGaussian() * 0.03, RND.nextGaussian() * 0.05,
                    -rocket.velocity() * 0.5, RND.nextGaussian() * 0.05);
            }
            rocket.y += rocket.velocity();
            // Live rockets stop here. The code below runs once, on the tick that reaches
            // lifeTicks.
            if (rocket.tick < rocket.lifeTicks) continue;
            List<FireworkExplosion> explosions = new ArrayList<>(rocket.bursts.size());
            boolean big = false;
            boolean twinkle = false;
            // All bursts explode together at the rocket's position. One big shape selects the
            // large blast, and one twinkling burst adds the twinkle sound.
            for (Burst burst : rocket.bursts) {
                explosions.add(burst.toExplosion());
                big |= burst.isBig();
                twinkle |= burst.twinkle();
            }
            level.createFireworks(rocket.x, rocket.y, rocket.z, 0, 0, 0, explosions);
            if (rocket.sound) {
                // Blast pitch is 1.0 plus a random offset within ±0.2.
                level.playSound(Minecraft.getInstance().player, rocket.x, rocket.y, rocket.z,
                    big ? SoundEvents.FIREWORK_ROCKET_LARGE_BLAST : SoundEvents.FIREWORK_ROCKET_BLAST,
                    SoundSource.AMBIENT, 3.0F, (RND.nextFloat() - RND.nextFloat()) * 0.2F + 1.0F);
                if (twinkle) {
                    level.playSound(Minecraft.getInstance().player, rocket.x, rocket.y, rocket.z,
                        SoundEvents.FIREWORK_ROCKET_TWINKLE, SoundSource.AMBIENT, 2.0F, 1.0F);
                }
            }
            // Removing the rocket after it explodes keeps it from firing again on the next tick.
            iterator.remove();
        }
    }

    /**
     * Empties the queue with no explosions or sounds.
     */
    public static void clear() { PENDING.clear(); }
}
