// Stand-in for Minecraft's LivingEntity, with the SRG aliases the Forge entry uses.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public class LivingEntity {
    private final UUID uuid = UUID.randomUUID();
    private final Level level;
    private final double x;
    private final double y;
    private final double z;
    private final float height;
    private float health;

    public LivingEntity(Level level, double x, double y, double z, float height, float health) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.height = height;
        this.health = health;
    }

    public Level level() {
        return level;
    }

    public Level m_9236_() {
        return level();
    }

    public double getX() {
        return x;
    }

    public double m_20185_() {
        return getX();
    }

    public double getY() {
        return y;
    }

    public double m_20186_() {
        return getY();
    }

    public double getZ() {
        return z;
    }

    public double m_20189_() {
        return getZ();
    }

    public float getBbHeight() {
        return height;
    }

    public float m_20206_() {
        return getBbHeight();
    }

    public UUID getUUID() {
        return uuid;
    }

    public UUID m_20148_() {
        return getUUID();
    }

    public float getHealth() {
        return health;
    }

    public float m_21223_() {
        return getHealth();
    }

    /**
     * Stores any value, including one below zero; Minecraft's LivingEntity clamps health between
     * zero and its maximum.
     */
    public void setHealth(float health) {
        this.health = health;
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    public boolean m_21224_() {
        return isDeadOrDying();
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20275_(double x, double y, double z) {
        return distanceToSqr(x, y, z);
    }
}
