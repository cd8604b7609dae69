// Stand-in for Fabric's intermediary name of LivingEntity.
package net.minecraft;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class class_1309 extends LivingEntity {
    public class_1309(Level level, double x, double y, double z, float height, float health) {
        super(level, x, y, z, height, health);
    }
}
