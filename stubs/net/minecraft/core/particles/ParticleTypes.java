// Stand-in for Minecraft's ParticleTypes, with the SRG alias the Forge entry uses.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions HEART = new ParticleOptions("heart");
    public static final ParticleOptions f_123750_ = HEART;

    private ParticleTypes() {
    }
}
