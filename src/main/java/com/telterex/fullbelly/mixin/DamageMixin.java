/*
 * Hooks the start of LivingEntity.actuallyHurt and, for players only, turns each hit into fatigue
 * actions for FatigueProcessor. A hit reduced to zero or below while a shield is raised counts
 * only as a block success. A positive hit counts as damage taken, preceded by a block success when
 * a shield is raised.
 */
package com.telterex.fullbelly.mixin;

import com.telterex.fullbelly.data.ActionType;
import com.telterex.fullbelly.util.FatigueProcessor;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 【Mixin：受伤和格挡监听器】
 * 核心目标：监听实体受伤事件，检测盾牌格挡成功
 */
@Mixin(LivingEntity.class)
public abstract class DamageMixin {

    /**
     * 在实体实际受伤前被触发
     * 用于检测玩家格挡成功
     */
    @Inject(method = "actuallyHurt", at = @At("HEAD"))
    private void onActuallyHurt(DamageSource source, float damageAmount, CallbackInfo ci) {
        // The mixin is merged into LivingEntity, so the double cast just retypes this as the
        // hooked entity.
        LivingEntity entity = (LivingEntity) (Object) this;

        // 只处理玩家
        if (entity instanceof Player player) {
            // 如果伤害为0或更低，可能是格挡成功
            // 检查玩家是否正在使用盾牌
            if (damageAmount <= 0.0f) {
                // 检查玩家是否在使用盾牌
                if (player.isBlocking() && player.getUseItem().is(Items.SHIELD)) {
                    // 格挡成功
                    FatigueProcessor.dispatch(player, ActionType.BLOCK_SUCCESS);
                }
                // Non-positive damage stops here, so it never adds HURT_TAKEN, whether or not a
                // shield was up.
                return;
            }

            // 检查玩家是否正在使用盾牌格挡
            // 这里我们检查玩家是否在格挡状态下受到伤害
            boolean wasBlocking = player.isBlocking() && player.getUseItem().is(Items.SHIELD);

            if (wasBlocking) {
                // Both actions fire in this order; at their base costs of 0.005 each, a shielded
                // hit adds 0.01 exhaustion.
                FatigueProcessor.dispatch(player, ActionType.BLOCK_SUCCESS);
                // 仍然记录实际受到的伤害
                FatigueProcessor.dispatch(player, ActionType.HURT_TAKEN);
            } else {
                FatigueProcessor.dispatch(player, ActionType.HURT_TAKEN);
            }
        }
    }
}
