// Stand-in for Minecraft's ServerPlayer: a living entity that keeps the particles sent to it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.LivingEntity;

public class ServerPlayer extends LivingEntity {
    /**
     * Keeps sent particles here; Minecraft's ServerPlayer sends them to its client.
     */
    public final List<Particles> received = new ArrayList<>();

    public ServerPlayer(ServerLevel level, double x, double y, double z) {
        super(level, x, y, z, 1.8F, 20.0F);
        level.players().add(this);
    }

    public record Particles(ParticleOptions type, double x, double y, double z, int count, double dx, double dy,
                            double dz, double speed, boolean overrideLimiter, boolean alwaysShow) {
    }
}
