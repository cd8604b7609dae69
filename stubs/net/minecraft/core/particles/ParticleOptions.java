// Stand-in for Minecraft's ParticleOptions: a particle type, named for the players that receive it.
package net.minecraft.core.particles;

public record ParticleOptions(String name) {
}
