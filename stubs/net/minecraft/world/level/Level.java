// Stand-in for Minecraft's Level: its side, difficulty and game time.
package net.minecraft.world.level;

import net.minecraft.world.Difficulty;

public class Level {
    private final boolean clientSide;
    public Difficulty difficulty = Difficulty.NORMAL;
    /**
     * Level never advances this itself; callers set it.
     */
    public long gameTime;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public long getGameTime() {
        return gameTime;
    }
}
