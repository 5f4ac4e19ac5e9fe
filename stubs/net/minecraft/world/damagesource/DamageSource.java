// Stand-in for Minecraft's DamageSource: what a hit comes from; some hits pass a raised shield.
package net.minecraft.world.damagesource;

public class DamageSource {
    public boolean bypassesShield;
}
