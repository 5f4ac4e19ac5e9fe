/*
 * Central sink for every fatigue action: callers pass a player and an ActionType, and the matching
 * base exhaustion is looked up. That cost is applied to food data on the server side, while the
 * client side, in debug mode, only records the action for the overlay and the chat tracker.
 * Creative, spectator and peaceful players are skipped before any lookup.
 */
package com.telterex.fullbelly.util;

import com.telterex.fullbelly.client.HungerOverlay;
import com.telterex.fullbelly.config.FullBellyConfig;
import com.telterex.fullbelly.data.ActionType;

import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.player.Player;

/**
 * 【基础消耗分发器】完整的基础消耗矩阵
 * 职责：实现所有基础饥饿值消耗规则
 */
public class FatigueProcessor {

    /**
     * 基础消耗计算：根据动作类型分发到相应的计算逻辑
     *
     * @param player 玩家实例
     * @param action 动作类型
     */
    public static void dispatch(Player player, ActionType action) {
        // 创造模式和旁观者模式不消耗饥饿
        if (player.isCreative() || player.isSpectator()) {
            // Returning here also skips debug logging, so these players produce no tracker
            // entries.
            return;
        }

        // 和平模式不消耗饥饿
        if (player.level().getDifficulty() == Difficulty.PEACEFUL) {
            return;
        }

        // 获取该动作类型的基础消耗
        float exhaustion = getBaseCost(action);

        // 应用消耗
        if (!player.level().isClientSide()) {
            // 服务器端：实际修改饥饿值
            // Mixin hooks fire on client and server, but exhaustion is added only here, on the
            // server, so each action costs food once.
            player.getFoodData().addExhaustion(exhaustion);
        }

        // 调试模式：在客户端记录行为
        if (player.level().isClientSide() && FullBellyConfig.DEBUG_MODE.get()) {
            // The logged value is the base cost from getBaseCost; this client path adds nothing to
            // the client's own food data.
            HungerOverlay.recordAction(action, exhaustion);
            HungerTracker.logExhaustion(player, action, exhaustion);
        }
    }

    /**
     * 返回每个 ActionType 的基础 exhaustion 成本（单位为 exhaustion）
     */
    private static float getBaseCost(ActionType action) {
        // Values are in vanilla exhaustion units, where each 4.0 accumulated removes one point of
        // saturation or hunger; a sprint dispatch at 0.05 needs 80 calls to reach that.
        return switch (action) {
            case MOVE_WALK -> 0.005f;
            case MOVE_SPRINT -> 0.05f;
            case MOVE_SNEAK -> 0.005f;
            case MOVE_SWIM -> 0.0075f;
            case MOVE_SWIM_FAST -> 0.015f;
            case MOVE_SWIM_UNDERWATER -> 0.01f;
            case MOVE_SWIM_UNDERWATER_FAST -> 0.02f;
            case HOLD_BREATH -> 0.005f;
            case MOVE_CLIMB -> 0.025f;
            case MOVE_FLY_ELYTRA -> 0.04f;
            case JUMP -> 0.025f;
            case ATTACK_MELEE -> 0.005f;
            case ATTACK_CRITICAL -> 0.005f;
            case TOOL_MINE -> 0.0025f;
            case BLOCK_PLACE -> 0.005f;
            case TOOL_FISH_CAST -> 0.005f;
            case TOOL_FISH_REEL -> 0.005f;
            case HURT_TAKEN -> 0.005f;
            case BLOCK_SUCCESS -> 0.005f;
            case BLOCK_HOLDING -> 0.005f;
            case BOW_CHARGE -> 0.005f;
            case BOW_SHOOT -> 0.005f;
            case CROSSBOW_LOAD -> 0.005f;
            case CROSSBOW_FIRE -> 0.005f;
            case TRIDENT_CHARGE -> 0.0075f;
            case TRIDENT_THROW -> 0.015f;
            case FALL_IMPACT -> 0.005f;
            // About 1200 calls at this rate add up to 4.0 exhaustion.
            case NATURAL_DRAIN -> 0.003335f;
            // Any ActionType constant not listed above falls back to 0.005.
            default -> 0.005f;
        };
    }

}
