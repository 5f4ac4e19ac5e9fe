/*
 * Charges a passive NATURAL_DRAIN on every server-side player tick, after filtering out creative
 * and spectator players and worlds on peaceful difficulty.
 */
package com.telterex.fullbelly.events;

import com.telterex.fullbelly.FullBelly;
import com.telterex.fullbelly.data.ActionType;
import com.telterex.fullbelly.util.FatigueProcessor;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * TickHandler - 处理玩家tick事件
 * <p>
 * 对非创造、非旁观模式的服务端玩家每tick执行 NATURAL_DRAIN，通过 FatigueProcessor 分发
 */
@EventBusSubscriber(modid = FullBelly.MODID)
public class TickHandler {
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // The ServerPlayer check drops client-side ticks of this event, so the drain is charged
        // once per tick rather than once per side.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.isCreative() || player.isSpectator()) return;
        if (player.level().getDifficulty() == Difficulty.PEACEFUL) return; // 和平模式不消耗
        FatigueProcessor.dispatch(player, ActionType.NATURAL_DRAIN);
    }
}
