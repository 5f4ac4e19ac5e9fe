/*
 * Runs after each Player tick and charges fatigue for items held in use over time. The player's
 * PlayerState carries one tick counter per item kind. While a shield, bow, crossbow or trident is
 * in use, its counter advances each tick and FatigueProcessor is called when the counter value is
 * a multiple of the interval. All four counters are reset once nothing is being used.
 */
package com.telterex.fullbelly.mixin;

import com.telterex.fullbelly.data.ActionType;
import com.telterex.fullbelly.data.PlayerState;
import com.telterex.fullbelly.util.FatigueProcessor;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TridentItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 【Mixin：玩家状态持续检测器】
 * 核心目标：每tick检测玩家持续状态类动作（格挡持有、蓄力等）
 */
@Mixin(Player.class)
public abstract class PlayerMixin {

    /**
     * 每次玩家tick时被调用
     * 检测持续性动作的状态变化
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void onPlayerTick(CallbackInfo ci) {
        Player player = (Player) (Object) this;
        PlayerState state = PlayerState.get(player);

        // 检测持续性动作
        detectStateActions(player, state);
    }

    /**
     * 检测持续性状态动作
     */
    private void detectStateActions(Player player, PlayerState state) {
        if (player.isUsingItem()) {
            ItemStack useItem = player.getUseItem();

            // The shield is tested first and the chain takes at most one branch, so only that
            // item's counter moves on a given tick.
            if (useItem.is(Items.SHIELD)) {
                // 格挡持有检测 - 每10tick消耗一次
                if (state.getAndIncrementBlockHoldingTick() % 10 == 0) {
                    FatigueProcessor.dispatch(player, ActionType.BLOCK_HOLDING);
                }
            } else if (useItem.getItem() instanceof BowItem) {
                // 弓蓄力检测 - 每5tick消耗一次基础消耗
                if (state.getAndIncrementBowChargeTick() % 5 == 0) {
                    // At 0.005 per call every 5 ticks, 20 ticks of drawing make 4 calls, for 0.02
                    // exhaustion.
                    FatigueProcessor.dispatch(player, ActionType.BOW_CHARGE);
                }
            } else if (useItem.getItem() instanceof CrossbowItem) {
                // 弩装填检测 - 每5tick消耗一次基础消耗
                if (state.getAndIncrementCrossbowLoadTick() % 5 == 0) {
                    FatigueProcessor.dispatch(player, ActionType.CROSSBOW_LOAD);
                }
            } else if (useItem.getItem() instanceof TridentItem) {
                // 三叉戟蓄力检测 - 每5tick消耗一次基础消耗
                if (state.getAndIncrementTridentChargeTick() % 5 == 0) {
                    FatigueProcessor.dispatch(player, ActionType.TRIDENT_CHARGE);
                }
            }
        } else {
            // 如果没有使用物品，重置所有计时器
            state.resetBlockHoldingTick();
            // Counters are cleared only when no item is in use; using any other item, such as
            // food, leaves them where they were.
            state.resetBowChargeTick();
            state.resetCrossbowLoadTick();
            state.resetTridentChargeTick();
        }
    }
}
