// Example server: plays the host's part for the NeoForge and Forge entries, and no more.
// Arguments: neoforge or forge, a server config file, then damage amounts dealt one tick apart.
package example;

import java.nio.file.Path;

import com.quavovik.enhancedheartcriticals.EnhancedHeartCriticals;
import com.quavovik.enhancedheartcriticals.neoforge.EnhancedHeartCriticalsNeoForge;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public final class ExampleServer {
    private ExampleServer() {
    }

    public static void main(String[] args) {
        boolean forge = args[0].equals("forge");
        ModContainer container = forge ? ModLoadingContext.get() : new ModContainer();
        if (forge) {
            new EnhancedHeartCriticals();
        } else {
            new EnhancedHeartCriticalsNeoForge(container);
        }
        container.getConfigs().get(0).load(Path.of(args[1]));

        LivingEntity mob = spawnMob(world());
        for (int i = 2; i < args.length && !mob.isDeadOrDying(); i++) {
            mob.level().tick();
            damage(forge, mob, Float.parseFloat(args[i]));
        }
    }

    /** A level with three players on the x axis, 10, 40 and 100 blocks from the origin. */
    public static ServerLevel world() {
        ServerLevel level = new ServerLevel();
        for (double x : new double[] {10.0D, 40.0D, 100.0D}) {
            new ServerPlayer(level, x, 64.0D, 0.0D);
        }
        return level;
    }

    public static LivingEntity spawnMob(ServerLevel level) {
        return new LivingEntity(level, 0.0D, 64.0D, 0.0D, 1.8F, 20.0F);
    }

    /** Forge fires its damage event before the health drops, NeoForge its Post event after. */
    public static void damage(boolean forge, LivingEntity mob, float amount) {
        if (forge) {
            post(new net.minecraftforge.event.entity.living.LivingDamageEvent(mob, amount), mob);
        }
        mob.setHealth(mob.getHealth() - amount);
        if (!forge) {
            post(new LivingDamageEvent.Post(mob, amount), mob);
        }
        if (mob.isDeadOrDying()) {
            die(forge, mob);
        }
    }

    public static void die(boolean forge, LivingEntity mob) {
        post(forge ? new net.minecraftforge.event.entity.living.LivingDeathEvent(mob) : new LivingDeathEvent(mob), mob);
    }

    /** Posts the event on its loader's bus and prints what each player received from it. */
    public static void post(Object event, LivingEntity mob) {
        ServerLevel level = (ServerLevel) mob.level();
        level.players().forEach(player -> player.received.clear());
        if (event instanceof Event neoForgeEvent) {
            NeoForge.EVENT_BUS.post(neoForgeEvent);
        } else {
            MinecraftForge.EVENT_BUS.post(event);
        }
        System.out.println("tick " + level.getGameTime() + ", " + event.getClass().getSimpleName()
                + ", health " + mob.getHealth() + ":");
        boolean nobody = true;
        for (ServerPlayer player : level.players()) {
            for (ServerPlayer.Particles particles : player.received) {
                System.out.println("  player at x " + player.getX() + " received " + particles);
                nobody = false;
            }
        }
        if (nobody) {
            System.out.println("  nobody received anything");
        }
    }
}
