/*
 * Keeps one lazily created set of per-player tick counters for shield holding, bow charging,
 * crossbow loading and trident charging, looked up through a shared concurrent map keyed by the
 * Player object; each counter only counts up until its reset sets it back to zero.
 */
package com.telterex.fullbelly.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.player.Player;

public class PlayerState {
    private static final Map<Player, PlayerState> STATE_MAP = new ConcurrentHashMap<>();

    private int blockHoldingTick = 0;
    private int bowChargeTick = 0;
    private int crossbowLoadTick = 0;
    private int tridentChargeTick = 0;

    public static PlayerState get(Player player) {
        return STATE_MAP.computeIfAbsent(player, k -> new PlayerState());
    }

    public static void remove(Player player) {
        STATE_MAP.remove(player);
    }

    /**
     * Returns the count before incrementing, so the first call after a reset yields 0, the next 1,
     * and so on.
     */
    public int getAndIncrementBlockHoldingTick() {
        return blockHoldingTick++;
    }

    public void resetBlockHoldingTick() {
        this.blockHoldingTick = 0;
    }

    public int getAndIncrementBowChargeTick() {
        return bowChargeTick++;
    }

    public void resetBowChargeTick() {
        this.bowChargeTick = 0;
    }

    public int getAndIncrementCrossbowLoadTick() {
        return crossbowLoadTick++;
    }

    public void resetCrossbowLoadTick() {
        this.crossbowLoadTick = 0;
    }

    public int getAndIncrementTridentChargeTick() {
        return tridentChargeTick++;
    }

    public void resetTridentChargeTick() {
        this.tridentChargeTick = 0;
    }
}
