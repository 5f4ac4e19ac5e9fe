/*
 * Acts as the mod's entry point. The constructor registers the common config spec and subscribes
 * this instance to the game event bus. When a player logs out, that player's data is removed from
 * PlayerState, and each command registration event hands its dispatcher to FullBellyCommands to
 * add the /fullbelly commands.
 */
package com.telterex.fullbelly;

import com.mojang.logging.LogUtils;
import com.telterex.fullbelly.commands.FullBellyCommands;
import com.telterex.fullbelly.config.FullBellyConfig;
import com.telterex.fullbelly.data.PlayerState;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.slf4j.Logger;

/**
 * FullBelly - 基于细粒度行为的饱食度模拟系统
 * 主类入口，负责模组初始化和事件注册
 */
@Mod(FullBelly.MODID)
public class FullBelly
{
    // 模组ID
    public static final String MODID = "fullbelly";
    
    // 日志记录器
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Registering the instance itself on NeoForge.EVENT_BUS is what delivers the logout and
     * command events to the non-static handler methods below, since both are game-bus events.
     */
    public FullBelly(IEventBus modEventBus, ModContainer modContainer)
    {
        // 注册配置文件
        modContainer.registerConfig(ModConfig.Type.COMMON, FullBellyConfig.SPEC);
        
        // 监听玩家登出和命令注册事件
        NeoForge.EVENT_BUS.register(this);
    }
    
    /**
     * 玩家登出时清理数据
     */
    @SubscribeEvent
    public void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event)
    {
        // Passes the leaving player to PlayerState.remove so its per-player data is dropped at
        // logout.
        PlayerState.remove(event.getEntity());
    }
    
    /**
     * 注册命令
     */
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event)
    {
        // Runs on each command registration event, attaching the /fullbelly tree to the dispatcher
        // that the event supplies.
        FullBellyCommands.register(event.getDispatcher());
    }
}
