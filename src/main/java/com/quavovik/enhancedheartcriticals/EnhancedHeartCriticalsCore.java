/*
 * Turns damage and deaths of living entities into heart particle bursts sent from the server to
 * each nearby player. Both entry points read the static config and end in spawnHeartBurst. Before
 * its burst, the death path checks a shared map of entity UUID to game tick, so repeated death
 * calls for one entity produce one burst; that map is pruned on each death call.
 */
package com.quavovik.enhancedheartcriticals;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class EnhancedHeartCriticalsCore {
    public static final String MOD_ID = "enhancedheartcriticals";
    public static final String MOD_NAME = "Enhanced Heart Criticals";

    /**
     * A repeat death call for the same UUID within this many ticks of its last burst is dropped.
     */
    private static final int RECENT_DEATH_TICKS = 5;
    // Last game tick a death burst was sent per entity, to avoid duplicate bursts for one death.
    private static final Map<UUID, Long> RECENT_DEATH_PARTICLES = new HashMap<>();

    private EnhancedHeartCriticalsCore() {
    }

    public static void onLivingDamaged(LivingEntity entity, float amount) {
        if (!EnhancedHeartCriticalsConfig.enableHitParticles() || amount <= 0.0F) {
            return;
        }

        // Skips entities already at or below zero health and hits whose amount is at least the
        // current health; with health 8, an amount of 12 is skipped.
        if (entity.getHealth() <= 0.0F || entity.isDeadOrDying() || amount >= entity.getHealth()) {
            return;
        }

        spawnHeartBurst(entity, EnhancedHeartCriticalsConfig.hitParticleCount());
    }

    public static void onLivingDied(LivingEntity entity) {
        if (!EnhancedHeartCriticalsConfig.enableKillParticles()) {
            return;
        }

        long gameTime = entity.level().getGameTime();
        if (wasDeathParticleRecentlySent(entity, gameTime)) {
            return;
        }

        spawnHeartBurst(entity, EnhancedHeartCriticalsConfig.killParticleCount());
    }

    private static void spawnHeartBurst(LivingEntity entity, int requestedCount) {
        int count = EnhancedHeartCriticalsConfig.clampParticleCount(requestedCount);
        if (count == 0) {
            return;
        }

        Level level = entity.level();
        // Particles are only sent from a server level; on any other level the call does nothing.
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        double spread = EnhancedHeartCriticalsConfig.particleSpread();
        double x = entity.getX();
        // Centers the burst at mid-body plus the offset: a 1.8-tall entity with the default 0.25
        // offset gets y = feet + 0.9 + 0.25 = feet + 1.15.
        double y = entity.getY() + (entity.getBbHeight() * 0.5D) + EnhancedHeartCriticalsConfig.particleHeightOffset();
        double z = entity.getZ();

        double maxDistance = EnhancedHeartCriticalsConfig.maxParticleDistance();
        // Comparing squared distances avoids a square root per player; the default 32 gives 1024.
        double maxDistanceSqr = maxDistance * maxDistance;
        // True only when the configured range exceeds the 32-block default; it is passed as the
        // first flag of sendParticles.
        boolean longDistance = maxDistance > 32.0D;

        for (ServerPlayer player : serverLevel.players()) {
            if (player.distanceToSqr(x, y, z) > maxDistanceSqr) {
                continue;
            }

            // Sent per player so only those in range receive it; vertical spread is three quarters
            // of the horizontal, so 0.45 gives 0.3375, and 0.02 is the particle speed.
            serverLevel.sendParticles(
                    player,
                    ParticleTypes.HEART,
                    longDistance,
                    false,
                    x,
                    y,
                    z,
                    count,
                    spread,
                    spread * 0.75D,
                    spread,
                    0.02D
            );
        }
    }

    private static boolean wasDeathParticleRecentlySent(LivingEntity entity, long gameTime) {
        UUID id = entity.getUUID();
        // Pruning on every lookup keeps the map small, but it walks every entry, so its cost grows
        // with the number of deaths in the last 200 ticks.
        pruneDeathParticleCache(gameTime);

        Long previousTime = RECENT_DEATH_PARTICLES.get(id);
        // A burst at tick 100 suppresses calls at ticks 101 to 105, since 105 - 100 = 5 is within
        // the window; at tick 106 a new burst is sent.
        if (previousTime != null && gameTime - previousTime <= RECENT_DEATH_TICKS) {
            return true;
        }

        // Only an unsuppressed call stores its tick, so suppressed calls do not extend the window.
        RECENT_DEATH_PARTICLES.put(id, gameTime);
        return false;
    }

    // Drops entries older than 200 ticks so the cache does not grow without bound.
    private static void pruneDeathParticleCache(long gameTime) {
        Iterator<Map.Entry<UUID, Long>> iterator = RECENT_DEATH_PARTICLES.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, Long> entry = iterator.next();
            if (gameTime - entry.getValue() > 200L) {
                iterator.remove();
            }
        }
    }
}
