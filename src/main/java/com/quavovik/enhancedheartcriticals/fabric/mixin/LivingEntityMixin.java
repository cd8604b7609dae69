/*
 * Hooks into class_1309 so that, after a hurtServer call that returns true and at the start of
 * die, the entity is handed to EnhancedHeartCriticalsCore. Both hooks call loadConfig before the
 * core handler runs.
 */
package com.quavovik.enhancedheartcriticals.fabric.mixin;

import com.quavovik.enhancedheartcriticals.EnhancedHeartCriticalsCore;
import com.quavovik.enhancedheartcriticals.fabric.EnhancedHeartCriticalsFabric;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {

    @Inject(method = "hurtServer", at = @At("RETURN"))
    private void enhancedheartcriticals$afterHurt(class_3218 level, class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // Reads hurtServer's boolean result at return; when it is false, the core handler is
        // skipped, so only hits that returned true are reported with their amount.
        if (!cir.getReturnValueZ()) return;
        EnhancedHeartCriticalsFabric.loadConfig();
        EnhancedHeartCriticalsCore.onLivingDamaged((class_1309) (Object) this, amount);
    }

    /**
     * Injected at HEAD, so onLivingDied runs before any of die's own body.
     */
    @Inject(method = "die", at = @At("HEAD"))
    private void enhancedheartcriticals$onDeath(class_1282 source, CallbackInfo ci) {
        EnhancedHeartCriticalsFabric.loadConfig();
        EnhancedHeartCriticalsCore.onLivingDied((class_1309) (Object) this);
    }
}
