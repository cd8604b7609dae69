// Stand-in for NeoForge's LivingDamageEvent; its Post fires after the damage is taken from health.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public final class LivingDamageEvent {
    private LivingDamageEvent() {
    }

    public static class Post extends LivingEvent {
        private final float healthDamage;

        public Post(LivingEntity entity, float healthDamage) {
            super(entity);
            this.healthDamage = healthDamage;
        }

        public float getHealthDamage() {
            return healthDamage;
        }
    }
}
