// Stand-in for Minecraft's ServerLevel: holds its players and sends particles to one of them.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> players() {
        return players;
    }

    public List<ServerPlayer> m_6907_() {
        return players();
    }

    /** Delivers within 32 blocks of the point, or 512 when overrideLimiter is set, as the game does. */
    public boolean sendParticles(ServerPlayer player, ParticleOptions type, boolean overrideLimiter, boolean alwaysShow,
                                 double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        double range = overrideLimiter ? 512.0D : 32.0D;
        if (player.distanceToSqr(x, y, z) > range * range) {
            return false;
        }
        player.received.add(new ServerPlayer.Particles(type, x, y, z, count, dx, dy, dz, speed, overrideLimiter, alwaysShow));
        return true;
    }

    public boolean m_8624_(ServerPlayer player, ParticleOptions type, boolean longDistance,
                           double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return sendParticles(player, type, longDistance, false, x, y, z, count, dx, dy, dz, speed);
    }
}
