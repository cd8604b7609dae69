/*
 * Connects the mod to NeoForge: a static block builds a server config spec with a single particles
 * section, and the constructor registers that spec and subscribes the instance to the game event
 * bus. The two handlers then forward damage and death events to the core. Before each forward, the
 * handler copies the current spec values into the static config, so the core always reads the
 * values held by the spec at that event.
 */
package com.quavovik.enhancedheartcriticals.neoforge;

import com.quavovik.enhancedheartcriticals.EnhancedHeartCriticalsConfig;
import com.quavovik.enhancedheartcriticals.EnhancedHeartCriticalsCore;

import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

@Mod(EnhancedHeartCriticalsCore.MOD_ID)
public final class EnhancedHeartCriticalsNeoForge {
    private static final ModConfigSpec SERVER_CONFIG;

    private static final ModConfigSpec.BooleanValue ENABLE_HIT_PARTICLES;
    private static final ModConfigSpec.BooleanValue ENABLE_KILL_PARTICLES;
    private static final ModConfigSpec.IntValue HIT_PARTICLE_COUNT;
    private static final ModConfigSpec.IntValue KILL_PARTICLE_COUNT;
    private static final ModConfigSpec.DoubleValue PARTICLE_SPREAD;
    private static final ModConfigSpec.DoubleValue PARTICLE_HEIGHT_OFFSET;
    private static final ModConfigSpec.DoubleValue MAX_PARTICLE_DISTANCE;

    static {
        // Ranges and defaults here mirror EnhancedHeartCriticalsConfig, so a value accepted by the
        // spec passes the clamps in set unchanged.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        builder.push("particles");
        ENABLE_HIT_PARTICLES = builder
                .comment("Spawn a small heart burst when a living entity takes real damage.")
                .define("enable_hit_particles", true);
        ENABLE_KILL_PARTICLES = builder
                .comment("Spawn a larger heart burst when a living entity dies.")
                .define("enable_kill_particles", true);
        HIT_PARTICLE_COUNT = builder
                .comment("Heart particles spawned on a non-lethal damage event.")
                .defineInRange("hit_particle_count", 4, 0, EnhancedHeartCriticalsConfig.MAX_REASONABLE_PARTICLES);
        KILL_PARTICLE_COUNT = builder
                .comment("Heart particles spawned when a living entity dies.")
                .defineInRange("kill_particle_count", 12, 0, EnhancedHeartCriticalsConfig.MAX_REASONABLE_PARTICLES);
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

    public EnhancedHeartCriticalsNeoForge(ModContainer modContainer) {
        // The spec is registered as a server config under an explicit file name; its values reach
        // the core only through syncConfig.
        modContainer.registerConfig(ModConfig.Type.SERVER, SERVER_CONFIG, "enhancedheartcriticals-server.toml");
        // Registering the instance subscribes its non-static annotated handler methods.
        NeoForge.EVENT_BUS.register(this);
    }

    /**
     * Lowest priority lets other listeners act first; the health damage from the Post event is
     * what the core compares with the entity's health.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onLivingDamage(LivingDamageEvent.Post event) {
        // This must run before the core call, because the core reads only the static config.
        syncConfig();
        EnhancedHeartCriticalsCore.onLivingDamaged(event.getEntity(), event.getHealthDamage());
    }

    /**
     * Uses default priority; the core's tick window stops a second burst if a death is reported
     * again for the same entity.
     */
    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        syncConfig();
        EnhancedHeartCriticalsCore.onLivingDied(event.getEntity());
    }

    /**
     * Copies all seven spec values on every event, and set then clamps them again to the same
     * ranges.
     */
    private static void syncConfig() {
        EnhancedHeartCriticalsConfig.set(
                ENABLE_HIT_PARTICLES.get(),
                ENABLE_KILL_PARTICLES.get(),
                HIT_PARTICLE_COUNT.get(),
                KILL_PARTICLE_COUNT.get(),
                PARTICLE_SPREAD.get(),
                PARTICLE_HEIGHT_OFFSET.get(),
                MAX_PARTICLE_DISTANCE.get()
        );
    }
}
