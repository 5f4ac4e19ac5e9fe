// Stand-in for Minecraft's Entity: its place and motion state.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public class Entity {
    private final Level level;
    private final UUID uuid;
    /**
     * Plain fields set by callers, with no movement or physics updating them as in Minecraft.
     */
    public double x;
    public double y;
    public double z;
    public float fallDistance;
    public boolean onGround = true;
    public boolean inWater;
    public boolean sprinting;
    public boolean crouching;
    public int airSupply = 300;
    public Entity vehicle;

    public Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public boolean onGround() {
        return onGround;
    }

    public boolean isInWater() {
        return inWater;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public boolean isCrouching() {
        return crouching;
    }

    public int getAirSupply() {
        return airSupply;
    }

    public int getMaxAirSupply() {
        return 300;
    }

    public Entity getVehicle() {
        return vehicle;
    }
}
