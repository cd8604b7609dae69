/*
 * Holds the particle settings as static values that the core reads on every hit or death, and that
 * the NeoForge entry point overwrites through set before each such call. Every value passed to set
 * is clamped to the same ranges the config spec declares, so readers see in-range numbers even if
 * set is called from elsewhere.
 */
package com.quavovik.enhancedheartcriticals;

public final class EnhancedHeartCriticalsConfig {
    /**
     * Upper bound for both particle counts; the config spec reuses it as its range maximum, so the
     * two limits stay equal.
     */
    public static final int MAX_REASONABLE_PARTICLES = 64;

    /**
     * These defaults match the spec defaults and apply until set is first called.
     */
    private static boolean enableHitParticles = true;
    private static boolean enableKillParticles = true;
    private static int hitParticleCount = 4;
    private static int killParticleCount = 12;
    private static double particleSpread = 0.45D;
    private static double particleHeightOffset = 0.25D;
    private static double maxParticleDistance = 32.0D;

    private EnhancedHeartCriticalsConfig() {
    }

    public static boolean enableHitParticles() {
        return enableHitParticles;
    }

    public static boolean enableKillParticles() {
        return enableKillParticles;
    }

    public static int hitParticleCount() {
        return hitParticleCount;
    }

    public static int killParticleCount() {
        return killParticleCount;
    }

    public static double particleSpread() {
        return particleSpread;
    }

    public static double particleHeightOffset() {
        return particleHeightOffset;
    }

    public static double maxParticleDistance() {
        return maxParticleDistance;
    }

    /**
     * Replaces all seven settings together, clamping each one; for example a hit count of 100
     * becomes 64 and a spread of -1 becomes 0.
     */
    public static void set(
            boolean enableHitParticles,
            boolean enableKillParticles,
            int hitParticleCount,
            int killParticleCount,
            double particleSpread,
            double particleHeightOffset,
            double maxParticleDistance
    ) {
        EnhancedHeartCriticalsConfig.enableHitParticles = enableHitParticles;
        EnhancedHeartCriticalsConfig.enableKillParticles = enableKillParticles;
        EnhancedHeartCriticalsConfig.hitParticleCount = clamp(hitParticleCount, 0, MAX_REASONABLE_PARTICLES);
        EnhancedHeartCriticalsConfig.killParticleCount = clamp(killParticleCount, 0, MAX_REASONABLE_PARTICLES);
        EnhancedHeartCriticalsConfig.particleSpread = clamp(particleSpread, 0.0D, 8.0D);
        EnhancedHeartCriticalsConfig.particleHeightOffset = clamp(particleHeightOffset, -4.0D, 8.0D);
        EnhancedHeartCriticalsConfig.maxParticleDistance = clamp(maxParticleDistance, 1.0D, 128.0D);
    }

    /**
     * The core calls this on every burst, so a count is bounded even if the static value was never
     * set.
     */
    public static int clampParticleCount(int count) {
        return clamp(count, 0, MAX_REASONABLE_PARTICLES);
    }

    /**
     * Caps at max first, then raises to min: clamp(-3, 0, 64) gives min(64, -3) = -3, then max(0,
     * -3) = 0.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
