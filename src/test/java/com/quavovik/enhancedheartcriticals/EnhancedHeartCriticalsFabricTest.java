/*
 * Tests the Fabric properties loader on the file it resolves in the config folder. It also checks
 * that reloaded values reach the core's hit and kill handlers, and that the packaged metadata
 * names the mod and its mixin. restoreDefaults deletes the file and reloads after each test, which
 * writes a fresh defaults file and resets the static config for the next test.
 */
package com.quavovik.enhancedheartcriticals;

import static com.quavovik.enhancedheartcriticals.EntriesTest.counts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import com.quavovik.enhancedheartcriticals.fabric.EnhancedHeartCriticalsFabric;

import example.ExampleServer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1309;
import net.minecraft.server.level.ServerLevel;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class EnhancedHeartCriticalsFabricTest {
    private final Path file = FabricLoader.getInstance().getConfigDir().resolve("enhancedheartcriticals.properties");

    @AfterEach
    void restoreDefaults() throws IOException {
        Files.deleteIfExists(file);
        EnhancedHeartCriticalsFabric.loadConfig();
    }

    @Test
    void loadConfigWritesTheDefaultsWhereThereIsNoFile() throws IOException {
        Files.deleteIfExists(file);
        EnhancedHeartCriticalsFabric.loadConfig();

        Properties written = new Properties();
        try (Reader reader = Files.newBufferedReader(file)) {
            written.load(reader);
        }
        // One entry per DEFAULTS key; load skips the comment header that store writes.
        assertEquals(7, written.size());
        assertEquals(List.of("true", "4", "12", "32.0"), List.of(written.getProperty("enable_hit_particles"),
                written.getProperty("hit_particle_count"), written.getProperty("kill_particle_count"),
                written.getProperty("max_particle_distance")));
    }

    @Test
    void hitAndKillReloadTheFileBeforeTheCore() throws IOException {
        Files.createDirectories(file.getParent());
        // kill_particle_count parses as 20 and "lots" does not, so the hit count stays at its
        // default 4; the five unlisted keys keep their defaults too.
        Files.writeString(file, "kill_particle_count = 20\nhit_particle_count = lots\n");
        ServerLevel level = ExampleServer.world();
        class_1309 mob = new class_1309(level, 0.0D, 64.0D, 0.0D, 1.8F, 20.0F);

        EnhancedHeartCriticalsFabric.loadConfig();
        EnhancedHeartCriticalsCore.onLivingDamaged(mob, 5.0F);
        // With the default 32-block reach, only the player at 10 blocks gets the burst.
        assertEquals(List.of(4, 0, 0), counts(level));

        // The core is called directly here, not through ExampleServer.post, so nothing else clears
        // the players' lists between the two events.
        level.players().forEach(player -> player.received.clear());
        EnhancedHeartCriticalsFabric.loadConfig();
        EnhancedHeartCriticalsCore.onLivingDied(mob);
        assertEquals(List.of(20, 0, 0), counts(level));
    }

    @Test
    void metadataNamesTheModAndTheMixin() throws Exception {
        assertTrue(resource("fabric.mod.json").contains("\"enhancedheartcriticals.mixins.json\""));
        String mixins = resource("enhancedheartcriticals.mixins.json");
        assertTrue(mixins.contains("\"package\": \"com.quavovik.enhancedheartcriticals.fabric.mixin\""));
        assertTrue(mixins.contains("\"LivingEntityMixin\""));
        // Fails with ClassNotFoundException if the mixin class is not on the classpath.
        Class.forName("com.quavovik.enhancedheartcriticals.fabric.mixin.LivingEntityMixin");
        for (String name : List.of("fabric.mod.json", "META-INF/mods.toml", "META-INF/neoforge.mods.toml")) {
            assertTrue(resource(name).contains("\"enhancedheartcriticals\""), name);
        }
    }

    private static String resource(String name) throws IOException {
        // A resource missing from the classpath gives null here and fails the test at
        // readAllBytes.
        try (InputStream in = EnhancedHeartCriticalsFabricTest.class.getResourceAsStream("/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
