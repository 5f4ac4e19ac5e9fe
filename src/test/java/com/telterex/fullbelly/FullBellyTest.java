package com.telterex.fullbelly;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telterex.fullbelly.config.FullBellyConfig;
import com.telterex.fullbelly.util.HungerTracker;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.config.ModConfig;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Loader;

/** Drives the mod as the stand-in loader joins it: lines of the game fire the events and run the mixins. */
class FullBellyTest {
    private static final float DRAIN = 0.003335f;
    private Game game;

    @BeforeEach
    void startGame() throws Exception {
        FullBellyConfig.DEBUG_MODE.set(false);
        game = new Game();
    }

    private String play(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            out.append(game.play(line));
        }
        return out.toString();
    }

    private void assertExhaustion(double expected) {
        assertEquals(expected, game.player.getFoodData().getExhaustionLevel(), 1e-6);
    }

    @Test
    void modLoadsWithItsConfigAndTheClientOverlay() {
        assertSame(FullBellyConfig.DEBUG_MODE,
                Loader.CONTAINER.getConfig(ModConfig.Type.COMMON).getValues().get("general.debug_mode"));
        assertFalse(FullBellyConfig.DEBUG_MODE.getDefault());
        assertTrue(play("/fullbelly debug true", "hud").contains("hud text 10,10 #00FFFFFF 📊 FullBelly"));
    }

    @Test
    void debugCommandSetsTheFlagAndRefusesAnythingButABoolean() {
        assertTrue(play("/fullbelly debug true").contains("chat [FullBelly] 调试模式 已启用"));
        assertTrue(play("/fullbelly debug maybe").contains("error: Invalid boolean"));
        assertTrue(FullBellyConfig.DEBUG_MODE.get());
        assertTrue(play("/fullbelly debug false").contains("chat [FullBelly] 调试模式 已禁用"));
        assertFalse(FullBellyConfig.DEBUG_MODE.get());
    }

    @Test
    void hitsCostOnceAndAShieldBlockCostsItsOwn() {
        play("block 4");
        assertExhaustion(0.005);
        assertEquals(20.0f, game.player.health);
        play("hurt 2", "hurt 0");
        assertExhaustion(0.010);
        DamageSource unblockable = new DamageSource();
        unblockable.bypassesShield = true;
        game.player.useItem = new ItemStack(Items.SHIELD);
        game.player.hurt(unblockable, 3);
        assertExhaustion(0.020);
    }

    @Test
    void heldItemsCostEveryTenOrFiveTicksFromTheFirst() {
        play("use shield 25");
        assertExhaustion(25 * DRAIN + 3 * 0.005);
        play("use bow 10", "use crossbow 6", "use trident 6");
        assertExhaustion(47 * DRAIN + 7 * 0.005 + 2 * 0.0075);
    }

    @Test
    void debugChatLogsEachClientCostWithItsRunningTotal() {
        Matcher logged = Pattern.compile("chat \\[FullBelly] Dev 执行 奔跑 消耗 0\\.050 exhaustion \\(累计: ([\\d.]+)\\)")
                .matcher(play("/fullbelly debug true", "sprint 3"));
        assertTrue(logged.find());
        double total = Double.parseDouble(logged.group(1));
        assertTrue(logged.find());
        assertEquals(total + 0.05, Double.parseDouble(logged.group(1)), 0.011);
        assertFalse(logged.find());
        assertFalse(play("/fullbelly debug false", "sprint 3").contains("执行"));
    }

    @Test
    void logoutDropsThePlayersStateAndTrackedTotals() {
        play("/fullbelly debug true", "attack", "use shield 5");
        HungerTracker.printSummary(game.localPlayer);
        assertTrue(play("logout").contains("饱食度收支统计"));
        HungerTracker.printSummary(game.localPlayer);
        assertTrue(play("use shield 5").contains("chat [FullBelly] 暂无数据"));
        assertExhaustion(10 * DRAIN + 3 * 0.005);
    }
}
