/*
 * On client setup, hooks HungerOverlay's static render handler onto the game event bus; the
 * Dist.CLIENT subscriber keeps this code off dedicated servers.
 */
package com.telterex.fullbelly;

import com.telterex.fullbelly.client.HungerOverlay;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * 客户端初始化
 */
@EventBusSubscriber(modid = FullBelly.MODID, value = Dist.CLIENT)
public class FullBellyClient
{
    
    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event)
    {
        // 注册HUD渲染事件
        NeoForge.EVENT_BUS.register(HungerOverlay.class);
    }
}
