// Stand-in for Minecraft's LivingEntity: effects, flight, climbing, item use and hits.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public final Set<MobEffect> effects = new HashSet<>();
    public boolean fallFlying;
    public boolean climbing;
    /** The item being used, or null when nothing is. */
    public ItemStack useItem;
    public float health = 20.0f;

    public LivingEntity(Level level, UUID uuid) {
        super(level, uuid);
    }

    public boolean hasEffect(MobEffect effect) {
        return effects.contains(effect);
    }

    public boolean isFallFlying() {
        return fallFlying;
    }

    public boolean onClimbable() {
        return climbing;
    }

    public boolean isUsingItem() {
        return useItem != null;
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public boolean isBlocking() {
        return isUsingItem() && useItem.is(Items.SHIELD);
    }

    /** Hits land on the server; a raised shield turns a hit it can stop into 0 damage. */
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide()) {
            return false;
        }
        actuallyHurt(source, isBlocking() && !source.bypassesShield ? 0.0f : amount);
        return true;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        health -= amount;
    }
}
