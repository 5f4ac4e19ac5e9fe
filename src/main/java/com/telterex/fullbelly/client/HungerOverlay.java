/*
 * Draws a debug HUD, shown only while the debug config flag is on, with the player's food level,
 * exhaustion as a percentage, recent actions with their exhaustion costs and a running total.
 * recordAction feeds the static activeActions map and the total. On each frame, onRenderGui first
 * ages the records through updateActionRecords, which fades idle records and drops them, then
 * draws them through renderActionRecords. Records are keyed by ActionType, so repeats of one
 * action merge into a single line with a count. All state is static and shared by the recording
 * and rendering paths, and resetTotalExhaustion clears both.
 */
package com.telterex.fullbelly.client;

import com.telterex.fullbelly.config.FullBellyConfig;
import com.telterex.fullbelly.data.ActionType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.food.FoodData;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

/**
 * FullBelly HUD Overlay - 调试模式下的饱食度信息显示
 * 显示实时疲劳值、最近行为记录等信息
 */
public class HungerOverlay
{
    // 动画参数
    private static final int FADE_START_TICK = 100;          // 闲置多久后开始淡出
    /**
     * With a 100-tick start and a 40-tick fade, a record untouched for 120 ticks is at half alpha
     * and is removed once 140 ticks have passed.
     */
    private static final int FADE_DURATION_TICK = 40;        // 淡出持续时间
    /**
     * Two adjacent rows whose last update times differ by fewer than 20 ticks get a highlighted
     * background as a combo.
     */
    private static final int COMBO_THRESHOLD_TICK = 20;      // 连击判定阈值
    /**
     * Cap on distinct action types held; recording a new type beyond it evicts the type inserted
     * first.
     */
    private static final int MAX_DISPLAY_ACTIONS = 5;        // 最大显示行为数
    
    /**
     * 行为记录条目
     */
    private static class ActionRecord
    {
        ActionType type;
        /**
         * Number of recordAction calls for this type since the record was created.
         */
        int count;
        /**
         * Sum of the exhaustion passed in for this type, shown with four decimals.
         */
        float totalExhaustion;
        /**
         * Game time of the latest recordAction for this type; it drives both the fading and the
         * newest-first row order.
         */
        long lastUpdateTime;
        /**
         * Opacity from 0 to 1, lowered by updateActionRecords and restored to 1 when the action
         * repeats.
         */
        float alpha = 1.0f;
        boolean isFading = false;
        
        /**
         * count and totalExhaustion start at zero here; recordAction sets them right after
         * construction.
         */
        ActionRecord(ActionType type, long currentTime)
        {
            this.type = type;
            this.lastUpdateTime = currentTime;
        }
    }
    
    // 当前显示的行为记录（按加入顺序）
    private static final Map<ActionType, ActionRecord> activeActions = new LinkedHashMap<>();
    
    // 累计疲劳值追踪
    private static float totalExhaustion = 0f;
    
    /**
     * 记录行为并更新累计值
     */
    public static void recordAction(ActionType action, float exhaustion)
    {
        // Precondition: a client level must be loaded, because its game time stamps the record.
        long currentTime = Minecraft.getInstance().level.getGameTime();
        
        // Lookup by type means a repeated action updates one existing record instead of adding
        // another line.
        ActionRecord record = activeActions.get(action);
        if (record == null)
        {
            // 新行为，检查是否超过最大显示数量
            if (activeActions.size() >= MAX_DISPLAY_ACTIONS)
            {
                // 移除最早的行为
                Iterator<ActionRecord> iterator = activeActions.values().iterator();
                // The map keeps insertion order, so the first value is the type inserted earliest,
                // which may not be the one updated least recently; with five types held, recording
                // a sixth drops that one.
                if (iterator.hasNext())
                {
                    iterator.next();
                    iterator.remove();
                }
            }
            record = new ActionRecord(action, currentTime);
            // 首次记录即计为一次
            record.count = 1;
            // A new record starts with this call's exhaustion, so a first call with 0.05 shows
            // -0.0500 and no count suffix.
            record.totalExhaustion = exhaustion;
            activeActions.put(action, record);
        }
        else
        {
            // 更新现有记录
            record.count++;
            record.totalExhaustion += exhaustion;
            // Refreshing the time and restoring full alpha restarts the fade clock, so a record
            // that is fading out becomes fully visible again.
            record.lastUpdateTime = currentTime;
            record.isFading = false;
            record.alpha = 1.0f;
        }
        
        // 累计疲劳值
        totalExhaustion += exhaustion;
    }
    
    /**
     * 重置累计疲劳值并清空行为记录
     */
    public static void resetTotalExhaustion()
    {
        // Clears the action list together with the total, so the per-action lines and the running
        // sum restart at the same moment.
        totalExhaustion = 0f;
        activeActions.clear();
    }
    
    /**
     * Returns early while debug mode is off or no world or player is loaded, so records are not
     * aged then; because fading is measured against game time, the skipped time catches up on the
     * next drawn frame.
     */
    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event)
    {
        Minecraft mc = Minecraft.getInstance();
        
        // 检查调试模式
        if (!FullBellyConfig.DEBUG_MODE.get())
        {
            return; // 不在调试模式下，不渲染HUD
        }
        
        if (mc.level == null || mc.player == null)
        {
            return;
        }
        
        GuiGraphics graphics = event.getGuiGraphics();
        long currentTime = mc.level.getGameTime();
        
        int x = 10;
        int y = 10;
        // Rows are 12 pixels apart, with 5 extra pixels after the title, after the food block and
        // after the action list.
        int lineHeight = 12;
        
        // 更新行为记录（处理淡出逻辑）
        updateActionRecords(currentTime);
        
        // 标题
        graphics.drawString(mc.font, Component.literal("§6§l📊 FullBelly"), x, y, 0xFFFFFF, true);
        y += lineHeight + 5;
        
        // 饱食度和疲劳值
        FoodData foodData = mc.player.getFoodData();
        int foodLevel = foodData.getFoodLevel();
        float exhaustion = foodData.getExhaustionLevel();
        
        graphics.drawString(mc.font, 
            Component.literal(String.format("§e🍗 饱食度: §f%d/20", foodLevel)), 
            x, y, 0xFFFFFF, true);
        y += lineHeight;
        
        // Exhaustion is shown as a share of 4.0, so a level of 1.0 reads 25.00% and 4.0 reads
        // 100.00%.
        float exhaustionPercent = (exhaustion / 4.0f) * 100;
        graphics.drawString(mc.font, 
            Component.literal(String.format("§e⚡ 疲劳值: §f%.2f%%", exhaustionPercent)), 
            x, y, 0xFFFFFF, true);
        y += lineHeight + 5;
        
        // 渲染行为记录
        if (!activeActions.isEmpty())
        {
            // The returned Y lies below the last row drawn, so the total line follows the list
            // however many rows it has.
            y = renderActionRecords(graphics, mc, x, y, lineHeight, currentTime);
            y += 5;
        }
        
        // 累计消耗
        graphics.drawString(mc.font, 
            Component.literal(String.format("§7累计: §e%.4f§7 exhaustion", totalExhaustion)), 
            x, y, 0xFFFFFF, true);
    }
    
    /**
     * 更新行为记录的淡出逻辑
     */
    private static void updateActionRecords(long currentTime)
    {
        // Types are collected first and removed after the loop, because removing from the map
        // while iterating its values would throw ConcurrentModificationException.
        List<ActionType> toRemove = new ArrayList<>();
        
        for (ActionRecord record : activeActions.values())
        {
            long timeSinceLastUpdate = currentTime - record.lastUpdateTime;
            
            // Strictly greater, so fading begins on the 101st idle tick.
            if (timeSinceLastUpdate > FADE_START_TICK)
            {
                record.isFading = true;
                // For example, 110 idle ticks give (110 - 100) / 40 = 0.25 and an alpha of 0.75.
                float fadeProgress = (timeSinceLastUpdate - FADE_START_TICK) / (float) FADE_DURATION_TICK;
                // Clamped at zero so the alpha never goes negative; a record reaching zero is
                // queued for removal.
                record.alpha = Math.max(0f, 1.0f - fadeProgress);
                
                if (record.alpha <= 0f)
                {
                    toRemove.add(record.type);
                }
            }
        }
        
        // 移除完全淡出的行为
        toRemove.forEach(activeActions::remove);
    }
    
    /**
     * 渲染行为记录列表
     * @return 下一行的Y坐标
     */
    private static int renderActionRecords(GuiGraphics graphics, Minecraft mc, int x, int y, int lineHeight, long currentTime)
    {
        // Copied into a list so it can be sorted without reordering the map, whose insertion order
        // decides eviction.
        List<ActionRecord> records = new ArrayList<>(activeActions.values());
        
        // 按时间降序排列（最新的在前）
        records.sort((a, b) -> Long.compare(b.lastUpdateTime, a.lastUpdateTime));
        
        int currentY = y;
        ActionRecord previousRecord = null;
        int index = 0;
        
        for (ActionRecord record : records)
        {
            // 检查是否是连击（与上一个行为时间接近）
            boolean isCombo = false;
            boolean isFirstInCombo = false;
            if (previousRecord != null)
            {
                // Each later row is compared only with the row directly above it; for updates at
                // ticks 500, 490 and 450, the 490 row is a follow-on (10 < 20) and the 450 row is
                // not (40).
                long timeDiff = Math.abs(record.lastUpdateTime - previousRecord.lastUpdateTime);
                if (timeDiff < COMBO_THRESHOLD_TICK)
                {
                    isCombo = true;
                    if (index == 0)
                    {
                        isFirstInCombo = true;
                    }
                }
            }
            
            // 检查下一个行为，判断当前是否是连击的第一个
            if (index == 0 && records.size() > 1)
            {
                // Only the top row looks ahead; it gets the green first-of-combo background when
                // the second row is within the threshold.
                ActionRecord nextRecord = records.get(1);
                long timeDiff = Math.abs(record.lastUpdateTime - nextRecord.lastUpdateTime);
                if (timeDiff < COMBO_THRESHOLD_TICK)
                {
                    isFirstInCombo = true;
                    isCombo = true;
                }
            }
            
            // 渲染背景（连击时）
            if (isCombo)
            {
                int bgColor;
                // The background uses half the record's alpha, so it fades together with the text.
                if (isFirstInCombo)
                {
                    // 第一个行为：绿色背景
                    bgColor = applyAlphaToColor(0x00FF00, record.alpha * 0.5f);
                }
                else
                {
                    // 后续行为：红色背景
                    bgColor = applyAlphaToColor(0xFF0000, record.alpha * 0.5f);
                }
                
                // The width is the text's pixel width plus 10; the fill starts 2 pixels left of
                // and above the text and ends at the top of the next row.
                int width = mc.font.width(Component.literal(formatActionRecord(record))) + 10;
                graphics.fill(x - 2, currentY - 2, x + width, currentY + lineHeight, bgColor);
            }
            
            // 渲染文本
            String text = formatActionRecord(record);
            int textColor = applyAlphaToColor(0xFFFFFF, record.alpha);
            graphics.drawString(mc.font, Component.literal(text), x, currentY, textColor, true);
            
            currentY += lineHeight;
            previousRecord = record;
            index++;
        }
        
        return currentY;
    }
    
    /**
     * 格式化单行行为记录
     */
    private static String formatActionRecord(ActionRecord record)
    {
        String icon = getActionIcon(record.type);
        
        // A count of 1 leaves out the xN suffix; three jumps totalling 0.15 read as the icon and
        // description, then x3, then -0.1500.
        if (record.count > 1)
        {
            // 连击显示
            return String.format("%s%s x%d  §7-%.4f", 
                icon, record.type.getDescription(), record.count, record.totalExhaustion);
        }
        else
        {
            // 单次行为
            return String.format("%s%s  §7-%.4f", 
                icon, record.type.getDescription(), record.totalExhaustion);
        }
    }
    
    /**
     * Get icon for action type (using emoji)
     */
    private static String getActionIcon(ActionType action)
    {
        // Related types share one icon, and any type not listed falls back to a bullet.
        return switch (action)
        {
            case MOVE_WALK -> "🚶";
            case MOVE_SPRINT -> "🏃";
            case MOVE_SNEAK -> "🕵";
            case MOVE_SWIM, MOVE_SWIM_UNDERWATER -> "🏊";
            case MOVE_CLIMB -> "🧗";
            case MOVE_FLY_ELYTRA -> "🪽";
            case JUMP -> "⬆";
            case ATTACK_MELEE, ATTACK_CRITICAL -> "⚔";
            case TOOL_MINE -> "⛏";
            case BLOCK_PLACE -> "📦";
            case TOOL_FISH_CAST, TOOL_FISH_REEL -> "🎣";
            case HURT_TAKEN -> "💔";
            case BLOCK_SUCCESS, BLOCK_HOLDING -> "🛡";
            case BOW_CHARGE, BOW_SHOOT -> "🏹";
            case CROSSBOW_LOAD, CROSSBOW_FIRE -> "🔫";
            case TRIDENT_CHARGE, TRIDENT_THROW -> "🔱";
            case FALL_IMPACT -> "💥";
            case NATURAL_DRAIN -> "⏳";
            default -> "•";
        };
    }
    
    /**
     * 对颜色应用透明度
     */
    private static int applyAlphaToColor(int color, float alpha)
    {
        // Keeps only the RGB bytes of color and sets the top byte to alpha times 255, truncated;
        // for example, 0xFF0000 at 0.5 gives a = 127, which is 0x7FFF0000.
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        int a = (int) (alpha * 255);
        
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
