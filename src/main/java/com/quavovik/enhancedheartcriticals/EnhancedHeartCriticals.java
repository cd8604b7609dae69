/*
 * Registers a server config with two toggles, two particle counts, spread, height offset and
 * player distance, then listens for Forge damage and death events and sends a particle burst at
 * the affected entity to each nearby player. Both handlers go through spawnHeartBurst, which
 * clamps the count and filters players by squared distance. Death bursts first pass a static map
 * from UUID to game time, which drops a repeat for the same entity within five ticks and discards
 * entries older than 200 ticks on each death event.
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
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod(EnhancedHeartCriticals.MOD_ID)
public final class EnhancedHeartCriticals {
    public static final String MOD_ID = "enhancedheartcriticals";

    /**
     * Upper bound for both count ranges in the config and for the clamp in spawnHeartBurst.
     */
    private static final int MAX_REASONABLE_PARTICLES = 64;
    /**
     * A repeat death for the same UUID at most 5 ticks later is suppressed, e.g. first at 1000,
     * repeat at 1005 dropped, at 1006 shown.
     */
    private static final int RECENT_DEATH_TICKS = 5;

    private static final ForgeConfigSpec SERVER_CONFIG;
    private static final ForgeConfigSpec.BooleanValue ENABLE_HIT_PARTICLES;
    private static final ForgeConfigSpec.BooleanValue ENABLE_KILL_PARTICLES;
    private static final ForgeConfigSpec.IntValue HIT_PARTICLE_COUNT;
    private static final ForgeConfigSpec.IntValue KILL_PARTICLE_COUNT;
    private static final ForgeConfigSpec.DoubleValue PARTICLE_SPREAD;
    private static final ForgeConfigSpec.DoubleValue PARTICLE_HEIGHT_OFFSET;
    private static final ForgeConfigSpec.DoubleValue MAX_PARTICLE_DISTANCE;

    /**
     * Static, so one map serves every level; it shrinks only through pruneDeathParticleCache.
     */
    private static final Map<UUID, Long> RECENT_DEATH_PARTICLES = new HashMap<>();

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // Every key below sits in the particles section; push and pop stay paired before build.
        builder.push("particles");

        ENABLE_HIT_PARTICLES = builder
                .comment("Spawn a small heart burst when a living entity takes real damage.")
                .define("enable_hit_particles", true);

        ENABLE_KILL_PARTICLES = builder
                .comment("Spawn a larger heart burst when a living entity dies.")
                .define("enable_kill_particles", true);

        HIT_PARTICLE_COUNT = builder
                .comment("Heart particles spawned on a non-lethal damage event.")
                .defineInRange("hit_particle_count", 4, 0, MAX_REASONABLE_PARTICLES);

        KILL_PARTICLE_COUNT = builder
                .comment("Heart particles spawned when a living entity dies.")
                .defineInRange("kill_particle_count", 12, 0, MAX_REASONABLE_PARTICLES);

        PARTICLE_SPREAD = builder
                .comment("Horizontal and vertical random spread around the entity.")
                .defineInRange("particle_spread", 0.45D, 0.0D, 8.0D);

        PARTICLE_HEIGHT_OFFSET = builder
                .comment("Extra Y offset added above the entity midpoint.")
                .defineInRange("particle_height_offset", 0.25D, -4.0D, 8.0D);

        MAX_PARTICLE_DISTANCE = builder
                .comment("Maximum distance, in blocks, from the entity for players to receive particles.")
                .defineInRange("max_particle_distance", 32.0D, 1.0D, 128.0D);

        builder.pop();
        SERVER_CONFIG = builder.build();
    }

    public EnhancedHeartCriticals() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, SERVER_CONFIG, "enhancedheartcriticals-server.toml");
        // Lets both @SubscribeEvent methods on this instance receive events.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onLivingDamage(LivingDamageEvent event) {
        // Zero or negative amounts give no burst.
        if (!ENABLE_HIT_PARTICLES.get() || event.getAmount() <= 0.0F) {
            return;
        }

        LivingEntity entity = event.getEntity();
        // Skips when m_21223_ is already at or below zero, when m_21224_ is true, or when the
        // amount reaches m_21223_, e.g. amount 5 against m_21223_ 5 is skipped.
        if (entity.m_21223_() <= 0.0F || entity.m_21224_() || event.getAmount() >= entity.m_21223_()) {
            return;
        }

        spawnHeartBurst(entity, HIT_PARTICLE_COUNT.get());
    }

    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        if (!ENABLE_KILL_PARTICLES.get()) {
            return;
        }

        LivingEntity entity = event.getEntity();
        // The level's game time is the clock for the duplicate check.
        long gameTime = entity.m_9236_().m_46467_();
        if (wasDeathParticleRecentlySent(entity, gameTime)) {
            return;
        }

        spawnHeartBurst(entity, KILL_PARTICLE_COUNT.get());
    }

    private static void spawnHeartBurst(LivingEntity entity, int requestedCount) {
        // Clamps to 0..64 even if the config holds something else.
        int count = Math.max(0, Math.min(requestedCount, MAX_REASONABLE_PARTICLES));
        if (count == 0) {
            return;
        }

        Level level = entity.m_9236_();
        // Only a ServerLevel can send particles to players, so other levels produce nothing.
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        double spread = PARTICLE_SPREAD.get();
        double x = entity.m_20185_();
        // Height is m_20186_ plus half of m_20206_ plus the offset, e.g. 64 + 1.8 * 0.5 + 0.25 =
        // 65.15.
        double y = entity.m_20186_() + (entity.m_20206_() * 0.5D) + PARTICLE_HEIGHT_OFFSET.get();
        double z = entity.m_20189_();
        double maxDistance = MAX_PARTICLE_DISTANCE.get();
        double maxDistanceSqr = maxDistance * maxDistance;
        // The long-distance flag is set only when the range exceeds 32 blocks.
        boolean longDistance = maxDistance > 32.0D;

        for (ServerPlayer player : serverLevel.m_6907_()) {
            // Compares squared distances to skip a square root, e.g. range 32 gives 1024.
            if (player.m_20275_(x, y, z) <= maxDistanceSqr) {
                // Vertical spread is three quarters of horizontal, e.g. 0.45 gives 0.3375; 0.02 is
                // the speed argument.
                serverLevel.m_8624_(
                        player,
                        ParticleTypes.f_123750_,
                        longDistance,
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
    }

    // Suppresses a second death burst for the same entity within a few ticks.
    private static boolean wasDeathParticleRecentlySent(LivingEntity entity, long gameTime) {
        UUID id = entity.m_20148_();
        // Pruning first keeps stale entries out of the lookup.
        pruneDeathParticleCache(gameTime);

        Long previousTime = RECENT_DEATH_PARTICLES.get(id);
        if (previousTime != null && gameTime - previousTime <= RECENT_DEATH_TICKS) {
            return true;
        }

        // A suppressed repeat returns before this, so the window counts from the first death, not
        // the latest.
        RECENT_DEATH_PARTICLES.put(id, gameTime);
        return false;
    }

    private static void pruneDeathParticleCache(long gameTime) {
        Iterator<Map.Entry<UUID, Long>> iterator = RECENT_DEATH_PARTICLES.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, Long> entry = iterator.next();
            // Entries older than 200 ticks are removed; this is far past the 5-tick window, so
            // pruning never changes a suppression result.
            if (gameTime - entry.getValue() > 200L) {
                iterator.remove();
            }
        }
    }
}
