/*
 * Defines /fullbelly debug. With a boolean argument it writes the debug flag to FullBellyConfig,
 * and without one it reports the current value. Both paths reply to the command source with a
 * coloured status message. HungerOverlay reads this flag on every frame to decide whether to draw
 * its HUD.
 */
package com.telterex.fullbelly.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.telterex.fullbelly.config.FullBellyConfig;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

/**
 * FullBelly命令系统
 */
public class FullBellyCommands {
    
    /**
     * 注册所有命令
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // When a value follows debug, Brigadier runs the argument branch; the bare debug node's
        // own executes handles the form with no argument.
        dispatcher.register(Commands.literal("fullbelly")
            .then(Commands.literal("debug")
                .then(Commands.argument("enabled", BoolArgumentType.bool())
                    .executes(context -> setDebugMode(context, BoolArgumentType.getBool(context, "enabled")))
                )
                .executes(context -> getDebugMode(context))
            )
        );
    }
    
    /**
     * 设置调试模式
     */
    private static int setDebugMode(CommandContext<CommandSourceStack> context, boolean enabled) {
        // Sets the config value that HungerOverlay's render handler reads each frame, so the HUD
        // appears or disappears on the next render.
        FullBellyConfig.DEBUG_MODE.set(enabled);
        
        String status = enabled ? "§a已启用" : "§c已禁用";
        context.getSource().sendSystemMessage(
            Component.literal("§e[FullBelly] §r调试模式 " + status)
        );
        
        // Returning 1 reports one success to Brigadier.
        return 1;
    }
    
    /**
     * 获取当前调试模式状态
     */
    private static int getDebugMode(CommandContext<CommandSourceStack> context) {
        boolean enabled = FullBellyConfig.DEBUG_MODE.get();
        String status = enabled ? "§a已启用" : "§c已禁用";
        
        context.getSource().sendSystemMessage(
            Component.literal("§e[FullBelly] §r当前调试模式: " + status)
        );
        
        return 1;
    }
}
