package com.telterex.fullbelly;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.telterex.fullbelly.config.FullBellyConfig;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.junit.jupiter.api.Test;

class FullBellyTest {
    @Test
    void debugCommandSetsTheFlagAndRefusesAnythingButABoolean() throws Exception {
        new FullBelly(BusBuilder.builder().build(), new ModContainer());
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        Minecraft client = new Minecraft();
        CommandSourceStack source = new CommandSourceStack(new ServerPlayer(new Level(false), UUID.randomUUID(), "Dev"));

        dispatcher.execute("fullbelly debug true", source);
        assertTrue(FullBellyConfig.DEBUG_MODE.get());
        assertEquals(List.of("[FullBelly] 调试模式 已启用"), client.chat);

        CommandSyntaxException refused = assertThrows(CommandSyntaxException.class,
                () -> dispatcher.execute("fullbelly debug maybe", source));
        assertTrue(refused.getMessage().contains("maybe"));
        assertTrue(FullBellyConfig.DEBUG_MODE.get());
    }
}
