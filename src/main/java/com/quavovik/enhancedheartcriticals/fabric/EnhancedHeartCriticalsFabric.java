/*
 * Loads the particle settings from a properties file in Fabric's config folder and hands them to
 * EnhancedHeartCriticalsConfig.set. loadConfig reads the file, or writes DEFAULTS to it when there
 * is none. It then runs each of the seven keys through read, which falls back to that key's
 * DEFAULTS entry when the value is absent or fails to parse. Nothing but DEFAULTS is kept between
 * calls, so every call parses the file again.
 */
package com.quavovik.enhancedheartcriticals.fabric;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.function.Function;

import com.quavovik.enhancedheartcriticals.EnhancedHeartCriticalsConfig;
import com.quavovik.enhancedheartcriticals.EnhancedHeartCriticalsCore;

import net.fabricmc.loader.api.FabricLoader;

public final class EnhancedHeartCriticalsFabric {
    private static final String CONFIG_FILE = EnhancedHeartCriticalsCore.MOD_ID + ".properties";

    /** The same keys and defaults as the NeoForge server config. */
    private static final Properties DEFAULTS = new Properties();

    static {
        // Defaults are kept as text so read parses a default with the same parser as a file value;
        // each must parse, since read has no further fallback.
        DEFAULTS.setProperty("enable_hit_particles", "true");
        DEFAULTS.setProperty("enable_kill_particles", "true");
        DEFAULTS.setProperty("hit_particle_count", "4");
        DEFAULTS.setProperty("kill_particle_count", "12");
        DEFAULTS.setProperty("particle_spread", "0.45");
        DEFAULTS.setProperty("particle_height_offset", "0.25");
        DEFAULTS.setProperty("max_particle_distance", "32.0");
    }

    private EnhancedHeartCriticalsFabric() {
    }

    /**
     * Reads the config file on every call and hands its values to EnhancedHeartCriticalsConfig.set,
     * which clamps them. A missing file is written with the defaults; a missing or unreadable key
     * keeps its default.
     */
    public static void loadConfig() {
        Path file = FabricLoader.getInstance().getConfigDir().resolve(CONFIG_FILE);
        Properties properties = new Properties();
        try {
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    properties.load(reader);
                }
            } else {
                // newBufferedWriter does not create folders. properties stays empty on this path,
                // so every value comes from DEFAULTS through read.
                Files.createDirectories(file.getParent());
                try (Writer writer = Files.newBufferedWriter(file)) {
                    DEFAULTS.store(writer, EnhancedHeartCriticalsCore.MOD_NAME);
                }
            }
        } catch (IOException e) {
            // What was read stands; every other key keeps its default.
        }

        EnhancedHeartCriticalsConfig.set(
                read(properties, "enable_hit_particles", EnhancedHeartCriticalsFabric::parseBoolean),
                read(properties, "enable_kill_particles", EnhancedHeartCriticalsFabric::parseBoolean),
                read(properties, "hit_particle_count", Integer::parseInt),
                read(properties, "kill_particle_count", Integer::parseInt),
                read(properties, "particle_spread", Double::parseDouble),
                read(properties, "particle_height_offset", Double::parseDouble),
                read(properties, "max_particle_distance", Double::parseDouble)
        );
    }

    private static <T> T read(Properties properties, String key, Function<String, T> parse) {
        try {
            // A missing key fails when trim is called on null, and a bad value fails in the
            // parser; both reach the catch. For example, hit_particle_count = lots fails parseInt
            // and gives the default 4.
            return parse.apply(properties.getProperty(key).trim());
        } catch (RuntimeException e) {
            return parse.apply(DEFAULTS.getProperty(key));
        }
    }

    /**
     * Boolean.parseBoolean alone reads any text other than true, in any case, as false; this check
     * sends "yes" or "True" to the default instead.
     */
    private static boolean parseBoolean(String value) {
        if (!value.equals("true") && !value.equals("false")) {
            throw new IllegalArgumentException(value);
        }
        return Boolean.parseBoolean(value);
    }
}
