/*
 * Charges movement by comparing each player's horizontal position with the one recorded on the
 * previous tick, keeping separate records for the client and server sides. When the player has
 * moved, their state picks one ActionType, passed once per tick to FatigueProcessor.dispatch.
 * Riding clears the record, and a tick without a prior record only stores the position.
 */
package com.telterex.fullbelly.events;

import com.telterex.fullbelly.FullBelly;
import com.telterex.fullbelly.data.ActionType;
import com.telterex.fullbelly.util.FatigueProcessor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * 移动事件处理器 - 检测玩家移动并触发消耗
 * <p>
 * 使用记录坐标计算 deltaX/deltaZ 来检测移动，
 * 然后根据玩家状态（鞘翅/疾跑/潜行/水中/攀爬）来确定动作类型
 */
@EventBusSubscriber(modid = FullBelly.MODID)
public class MovementHandler {

    // 记录每个玩家上一次的位置（服务端与客户端各一份：两端的玩家共用同一UUID，且在不同线程上tick）
    private static final Map<UUID, double[]> lastServerPositions = new HashMap<>(); // [x, y, z]
    private static final Map<UUID, double[]> lastClientPositions = new HashMap<>();

    /**
     * tick事件：检测移动并触发消耗
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        Map<UUID, double[]> positions = player.level().isClientSide() ? lastClientPositions : lastServerPositions;
        UUID playerId = player.getUUID();

        // 跳过坐骑乘骑期间
        if (player.getVehicle() != null) {
            // Riding drops the recorded position, so the first tick after dismounting only records.
            positions.remove(playerId);
            return;
        }

        // 获取上一次记录的位置
        double[] lastPos = positions.get(playerId);
        double currentX = player.getX();
        double currentY = player.getY();
        double currentZ = player.getZ();

        // 首次记录位置，不处理移动
        if (lastPos != null) {
            // 计算水平移动距离（deltaX, deltaZ）
            double dx = currentX - lastPos[0];
            double dz = currentZ - lastPos[2];
            // Y is ignored, so moving straight up or down dispatches nothing; e.g. dx 0.2 and dz
            // 0.1 give sqrt(0.05), about 0.224, well above the threshold.
            double horizontalDist = Math.sqrt(dx * dx + dz * dz);

            // 只有当移动距离超过阈值时才触发消耗
            if (horizontalDist > 0.0001) {
                // 根据玩家状态确定动作类型
                ActionType actionType;

                // Checks run in priority order, so a sprinting player in water gets MOVE_SPRINT
                // and a crouching climber gets MOVE_SNEAK; only the first matching state is
                // charged.
                if (player.isFallFlying()) {
                    actionType = ActionType.MOVE_FLY_ELYTRA;
                } else if (player.isSprinting()) {
                    actionType = ActionType.MOVE_SPRINT;
                } else if (player.isCrouching()) {
                    actionType = ActionType.MOVE_SNEAK;
                } else if (player.isInWater()) {
                    // Any air below the maximum counts as underwater, so even one unit short gives
                    // MOVE_SWIM_UNDERWATER, while a full supply in water gives MOVE_SWIM.
                    if (player.getAirSupply() < player.getMaxAirSupply()) {
                        actionType = ActionType.MOVE_SWIM_UNDERWATER;
                    } else {
                        actionType = ActionType.MOVE_SWIM;
                    }
                } else if (player.onClimbable()) {
                    actionType = ActionType.MOVE_CLIMB;
                } else {
                    actionType = ActionType.MOVE_WALK;
                }

                // 触发消耗
                FatigueProcessor.dispatch(player, actionType);
            }
        }

        // 更新位置（每tick更新一次）
        positions.put(playerId, new double[]{currentX, currentY, currentZ});
    }
}
