/*
 * Checks that EnhancedHeartCriticalsConfig.set clamps each numeric setting into its range and that
 * clampParticleCount uses the same count bounds.
 */
package com.quavovik.enhancedheartcriticals;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class EnhancedHeartCriticalsConfigTest {
    @Test
    void setAndClampParticleCountKeepEveryNumberInItsRange() {
        try {
            // Counts clamp to 0..64, spread to 0..8, height offset to -4..8 and distance to
            // 1..128, as these values and the next ones show.
            EnhancedHeartCriticalsConfig.set(true, true, 100, -3, 9.0D, -5.0D, 0.5D);
            assertEquals(List.of(64, 0, 8.0D, -4.0D, 1.0D), values());
            EnhancedHeartCriticalsConfig.set(true, true, 1, 2, -1.0D, 9.0D, 200.0D);
            assertEquals(List.of(1, 2, 0.0D, 8.0D, 128.0D), values());
            assertEquals(List.of(64, 0, 5), List.of(EnhancedHeartCriticalsConfig.clampParticleCount(100),
                    EnhancedHeartCriticalsConfig.clampParticleCount(-3), EnhancedHeartCriticalsConfig.clampParticleCount(5)));
        } finally {
            // The config is static, so the Fabric defaults are set back for later tests.
            EnhancedHeartCriticalsConfig.set(true, true, 4, 12, 0.45D, 0.25D, 32.0D);
        }
    }

    private static List<Object> values() {
        return List.of(EnhancedHeartCriticalsConfig.hitParticleCount(), EnhancedHeartCriticalsConfig.killParticleCount(),
                EnhancedHeartCriticalsConfig.particleSpread(), EnhancedHeartCriticalsConfig.particleHeightOffset(),
                EnhancedHeartCriticalsConfig.maxParticleDistance());
    }
}
