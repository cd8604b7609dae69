// Stand-in for Minecraft's Level: a world whose game time the host advances.
package net.minecraft.world.level;

public class Level {
    private long gameTime;

    public long getGameTime() {
        return gameTime;
    }

    public long m_46467_() {
        return getGameTime();
    }

    public void tick() {
        gameTime++;
    }
}
