/*
 * Keeps per-name running debug statistics of exhaustion actions and echoes each one to the player
 * as a chat line. logExhaustion creates or updates an entry, and printSummary reads it back as
 * counts per action. clearPlayerData drops the entry, after which a summary reports no data.
 */
package com.telterex.fullbelly.util;

import com.telterex.fullbelly.data.ActionType;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/**
 * 【饥饿度跟踪器】
 * 记录和统计饥饿度的详细信息
 */
public class HungerTracker {

    // 按玩家名保存的统计信息（客户端线程写入，服务端线程在登出时清除）
    private static final Map<String, TrackerData> playerTrackers = new ConcurrentHashMap<>();

    private static class TrackerData {
        float totalExhaustion = 0;
        Map<ActionType, Integer> actionCount = new HashMap<>();
        ActionType lastAction = null;
        float lastExhaustion = 0;
    }

    /**
     * 记录饥饿度消耗
     * @param player 玩家
     * @param action 执行的动作
     * @param exhaustionValue 消耗的饥饿度（单位值）
     */
    public static void logExhaustion(Player player, ActionType action, float exhaustionValue) {
        // Entries are keyed by the display name string, so players sharing a name share one entry.
        String playerName = player.getName().getString();
        TrackerData data = playerTrackers.computeIfAbsent(playerName, k -> new TrackerData());

        // Running sum: three sprint logs at 0.05 give 0.15.
        data.totalExhaustion += exhaustionValue;
        // merge stores 1 for a new action and otherwise adds 1 to the stored count.
        data.actionCount.merge(action, 1, Integer::sum);
        data.lastAction = action;
        data.lastExhaustion = exhaustionValue;

        // 发送消息到聊天栏
        Component message = Component.literal(
            String.format("§7[FullBelly] §f%s §7执行 §b%s §7消耗 §e%.3f §7exhaustion (累计: §e%.2f§7)",
                playerName,
                action.getDescription(),
                exhaustionValue,
                data.totalExhaustion)
        );

        // The line shows the single cost to three decimals and the total to two, so 0.003335
        // prints as 0.003.
        player.sendSystemMessage(message);
    }

    /**
     * 打印详细的饥饿度统计
     */
    public static void printSummary(Player player) {
        String playerName = player.getName().getString();
        // Unlike computeIfAbsent above, get does not create an entry, so asking for a summary
        // leaves the map unchanged.
        TrackerData data = playerTrackers.get(playerName);

        if (data == null) {
            player.sendSystemMessage(Component.literal("§7[FullBelly] §c暂无数据"));
            return;
        }

        player.sendSystemMessage(Component.literal("§7[FullBelly] §6=== 饱食度收支统计 ==="));
        player.sendSystemMessage(Component.literal(String.format("§7总exhaustion消耗: §e%.2f", data.totalExhaustion)));
        player.sendSystemMessage(Component.literal("§7动作详情:"));

        // actionCount is a HashMap, so the order of these lines is not defined.
        data.actionCount.forEach((action, count) -> {
            player.sendSystemMessage(
                Component.literal(String.format("  §7- §f%s: §e%d次", action.getDescription(), count))
            );
        });

        player.sendSystemMessage(Component.literal("§7========================"));
    }

    /**
     * 清除玩家的统计数据
     */
    public static void clearPlayerData(Player player) {
        playerTrackers.remove(player.getName().getString());
    }
}
