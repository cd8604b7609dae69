/*
 * Runs each event scenario through the NeoForge entry and the Forge entry, using ExampleServer's
 * damage and die helpers and reading back the hearts each player received. The static block builds
 * both entries once, and each registers one server config. loadConfig writes TOML to a temporary
 * folder and loads it into the chosen config. After each test, every config loads a missing file,
 * which puts all keys back to their defaults.
 */
package com.quavovik.enhancedheartcriticals;

import static example.ExampleServer.damage;
import static example.ExampleServer.die;
import static example.ExampleServer.spawnMob;
import static example.ExampleServer.world;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.quavovik.enhancedheartcriticals.neoforge.EnhancedHeartCriticalsNeoForge;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.ModLoadingContext;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Each test runs through the NeoForge entry (false) and the Forge entry (true), as their loaders join them. */
class EntriesTest {
    private static final ModContainer NEOFORGE = new ModContainer();

    static {
        // Both entries must be built before any test runs, so that index 0 of each container holds
        // a config.
        new EnhancedHeartCriticalsNeoForge(NEOFORGE);
        new EnhancedHeartCriticals();
    }

    @TempDir
    Path dir;

    /**
     * Each test instance gets its own level, players and 20-health mob.
     */
    private final ServerLevel level = world();
    private final LivingEntity mob = spawnMob(level);

    /** The hearts each player received from the last event, for the players at 10, 40 and 100 blocks. */
    static List<Integer> counts(ServerLevel level) {
        // ExampleServer.post clears every list before each event, so these sums cover only the
        // latest event.
        return level.players().stream()
                .map(player -> player.received.stream().mapToInt(ServerPlayer.Particles::count).sum())
                .toList();
    }

    private static List<ModConfig> configs() {
        return List.of(NEOFORGE.getConfigs().get(0), ModLoadingContext.get().getConfigs().get(0));
    }

    private void loadConfig(boolean forge, String toml) throws IOException {
        Files.writeString(dir.resolve("server.toml"), "[particles]\n" + toml);
        configs().get(forge ? 1 : 0).load(dir.resolve("server.toml"));
    }

    @AfterEach
    void loadDefaults() {
        configs().forEach(config -> config.load(dir.resolve("missing.toml")));
    }

    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void startRegistersTheServerConfig(boolean forge) {
        ModConfig config = configs().get(forge ? 1 : 0);
        assertEquals(List.of(ModConfig.Type.SERVER, "enhancedheartcriticals-server.toml"),
                List.of(config.getType(), config.getFileName()));
    }

    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void hitSendsAHeartBurstToPlayersInRange(boolean forge) {
        damage(forge, mob, 5.0F);
        assertEquals(List.of(4, 0, 0), counts(level));
        ServerPlayer.Particles burst = level.players().get(0).received.get(0);
        assertEquals(ParticleTypes.HEART, burst.type());
        // 65.15 equals 64 plus half the 1.8 height plus the 0.25 height offset, and 0.3375 is
        // three quarters of the 0.45 spread.
        assertEquals(65.15D, burst.y(), 1.0E-6D);
        assertEquals(List.of(0.0D, 0.0D, 0.45D, 0.3375D, 0.45D, 0.02D),
                List.of(burst.x(), burst.z(), burst.dx(), burst.dy(), burst.dz(), burst.speed()));
    }

    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void noHitBurstForZeroDamageADisabledSwitchOrAKillingBlow(boolean forge) throws IOException {
        damage(forge, mob, 0.0F);
        assertEquals(List.of(0, 0, 0), counts(level));

        // Forge sees the health before the damage, NeoForge after it, so 14 of 15 is a hit only on Forge.
        damage(forge, mob, 5.0F);
        damage(forge, mob, 14.0F);
        // The earlier 5-damage burst is cleared by the next post, so only the 14-damage event is
        // checked here.
        assertEquals(List.of(forge ? 4 : 0, 0, 0), counts(level));

        // Health drops from 1 to 0, so damage also posts the death; that post clears what the
        // damage event sent, which leaves one 12-heart kill burst.
        damage(forge, mob, 1.0F);
        assertEquals(1, level.players().get(0).received.size());
        assertEquals(List.of(12, 0, 0), counts(level));

        loadConfig(forge, "enable_hit_particles = false\n");
        damage(forge, spawnMob(level), 5.0F);
        assertEquals(List.of(0, 0, 0), counts(level));
    }

    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void deathSendsOneKillBurstPerFiveTicks(boolean forge) {
        die(forge, mob);
        assertEquals(List.of(12, 0, 0), counts(level));

        // At game time 5 the second death sends nothing, and at 6 it does; the blocked attempt
        // does not restart the wait.
        for (int tick = 0; tick < 5; tick++) {
            level.tick();
        }
        die(forge, mob);
        assertEquals(List.of(0, 0, 0), counts(level));

        level.tick();
        die(forge, mob);
        assertEquals(List.of(12, 0, 0), counts(level));
    }

    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void configAppliesFromTheNextEventAndReachesPastThirtyTwoBlocks(boolean forge) throws IOException {
        damage(forge, mob, 1.0F);
        assertEquals(List.of(4, 0, 0), counts(level));

        // Distance 64 reaches the player at 40 blocks but not the one at 100; the stub level sends
        // past 32 blocks only with overrideLimiter set, so the core sets it.
        loadConfig(forge, "hit_particle_count = 7\nkill_particle_count = 20\nmax_particle_distance = 64\n");
        damage(forge, mob, 1.0F);
        assertEquals(List.of(7, 7, 0), counts(level));
        die(forge, mob);
        assertEquals(List.of(20, 20, 0), counts(level));
    }
}
