/*
 * JUnit tests that feed a scripted game text lines such as commands, ticks and player actions
 * through play, then check the joined output text or the server player's exhaustion. Expected
 * totals add the drain of each charged tick to each action's fixed cost. The debug flag and the
 * overlay's running total are static, so startGame resets both before each fresh Game.
 */
package com.telterex.fullbelly;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telterex.fullbelly.client.HungerOverlay;
import com.telterex.fullbelly.config.FullBellyConfig;
import com.telterex.fullbelly.util.HungerTracker;

import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Loader;

/** Drives the mod as the stand-in loader joins it: lines of the game fire the events and run the mixins. */
class FullBellyTest {
    /**
     * Exhaustion that each charged server tick adds on its own, whatever else happens that tick.
     */
    private static final float DRAIN = 0.003335f;
    private Game game;

    @BeforeEach
    void startGame() throws Exception {
        // Static state outlives a Game; without this reset one test's flag or total would leak
        // into the next.
        FullBellyConfig.DEBUG_MODE.set(false);
        HungerOverlay.resetTotalExhaustion();
        game = new Game();
    }

    private String play(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            out.append(game.play(line));
        }
        return out.toString();
    }

    /**
     * Allows float rounding across many small additions.
     */
    private void assertExhaustion(double expected) {
        assertEquals(expected, game.player.getFoodData().getExhaustionLevel(), 1e-6);
    }

    /**
     * Server and client players are separate objects; a state the mod reads on both sides must be
     * set on both.
     */
    private void onBothSides(Consumer<Player> change) {
        change.accept(game.player);
        change.accept(game.localPlayer);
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
        // Refused before the command runs, so the flag stays on.
        assertTrue(play("/fullbelly debug maybe").contains("error: Invalid boolean"));
        assertTrue(FullBellyConfig.DEBUG_MODE.get());
        assertTrue(play("/fullbelly debug false").contains("chat [FullBelly] 调试模式 已禁用"));
        assertFalse(FullBellyConfig.DEBUG_MODE.get());
    }

    @Test
    void debugCommandAloneReportsTheFlag() {
        assertTrue(play("/fullbelly debug").contains("chat [FullBelly] 当前调试模式: 已禁用"));
    }

    @Test
    void survivalPlayersDrainEachServerTickAndOthersDoNot() {
        // Only the first ten survival ticks on the default difficulty are charged; the creative,
        // spectator and peaceful ticks add nothing.
        play("tick 10", "gamemode creative", "tick 10", "gamemode spectator", "tick 10");
        play("gamemode survival", "difficulty peaceful", "tick 10");
        assertExhaustion(10 * DRAIN);
    }

    @Test
    void walkingCostsEachTickWithHorizontalMotion() {
        // Eight ticks of drain, but only two of the three walk ticks pay the 0.005 walking cost.
        play("walk 3", "tick 5");
        assertExhaustion(8 * DRAIN + 2 * 0.005);
    }

    @Test
    void movementStatesFollowTheirPriority() throws Exception {
        // Each row adds a second state that would also qualify, yet the first state's cost must be
        // logged: glide over sprint, sprint over crouch, sneak over water, swim over climb.
        assertMovement("glide", player -> player.sprinting = true, "鞘翅飞行 消耗 0.040");
        assertMovement("sprint", player -> player.crouching = true, "奔跑 消耗 0.050");
        assertMovement("sneak", player -> player.inWater = true, "潜行 消耗 0.005");
        assertMovement("swim", player -> player.climbing = true, "自由泳 消耗 0.007");
        assertMovement("dive", player -> { }, "潜泳 消耗 0.010");
        assertMovement("climb", player -> { }, "攀爬 消耗 0.025");
    }

    private void assertMovement(String state, Consumer<Player> alsoState, String logged) throws Exception {
        // Restarts per row, since @BeforeEach runs once per test.
        startGame();
        play("/fullbelly debug true");
        onBothSides(alsoState);
        assertTrue(play(state + " 2").contains("执行 " + logged), state);
    }

    @Test
    void ridingAndVerticalMotionCostNoMovement() {
        // Six ticks in all, one walking, three riding and two plain around the vertical move, so
        // the total is drain alone.
        play("walk 1", "ride 3", "tick 1");
        onBothSides(player -> player.y += 2);
        play("tick 1");
        assertExhaustion(6 * DRAIN);
    }

    @Test
    void breakingABlockCostsUnlessCanceled() {
        play("break");
        // The canceled break adds nothing, leaving the played break's 0.0025.
        BlockEvent.BreakEvent canceled = new BlockEvent.BreakEvent(game.player);
        canceled.setCanceled(true);
        NeoForge.EVENT_BUS.post(canceled);
        assertExhaustion(0.0025);
    }

    @Test
    void placingABlockCostsForAPlayerOnly() {
        play("place");
        // A non-player placer adds nothing to the 0.005 of the player's placement.
        NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(new Entity(game.serverLevel, UUID.randomUUID())));
        assertExhaustion(0.005);
    }

    @Test
    void tillingCostsWithHoeShovelOrAxeOnly() {
        play("till hoe", "till shovel", "till axe", "till pickaxe");
        assertExhaustion(3 * 0.0025);
    }

    @Test
    void attacksCostMeleeOrCritical() {
        assertTrue(play("/fullbelly debug true", "attack").contains("执行 近战攻击"));
        assertTrue(play("crit").contains("执行 暴击"));
        assertExhaustion(2 * 0.005);
    }

    @Test
    void aHitIsCriticalOnlyWhenFallingAirborneDryAndNotBlind() {
        play("/fullbelly debug true");
        // Each setup breaks one crit condition: falling on the ground, airborne but not falling,
        // in water, blind.
        onBothSides(player -> player.fallDistance = 1.0f);
        assertTrue(play("attack").contains("执行 近战攻击"));
        onBothSides(player -> {
            player.fallDistance = 0.0f;
            player.onGround = false;
        });
        assertTrue(play("attack").contains("执行 近战攻击"));
        onBothSides(player -> player.inWater = true);
        assertTrue(play("crit").contains("执行 近战攻击"));
        onBothSides(player -> {
            player.inWater = false;
            player.effects.add(MobEffects.BLINDNESS);
        });
        assertTrue(play("crit").contains("执行 近战攻击"));
    }

    @Test
    void castingAndReelingInCost() {
        play("cast", "fished");
        assertExhaustion(2 * 0.005);
    }

    @Test
    void hitsCostOnceAndAShieldBlockCostsItsOwn() {
        play("block 4");
        assertExhaustion(0.005);
        assertEquals(20.0f, game.player.health);
        // The two hits add 0.005 between them.
        play("hurt 2", "hurt 0");
        assertExhaustion(0.010);
        DamageSource unblockable = new DamageSource();
        unblockable.bypassesShield = true;
        game.player.useItem = new ItemStack(Items.SHIELD);
        // A hit that passes the raised shield takes the total from 0.010 to 0.020.
        game.player.hurt(unblockable, 3);
        assertExhaustion(0.020);
    }

    @Test
    void heldItemsCostEveryTenOrFiveTicksFromTheFirst() {
        // Charged on use ticks 1, 11 and 21: three charges in 25 ticks.
        play("use shield 25");
        assertExhaustion(25 * DRAIN + 3 * 0.005);
        // 22 more ticks, 47 in all, plus four charges of 0.005 and two of 0.0075.
        play("use bow 10", "use crossbow 6", "use trident 6");
        assertExhaustion(47 * DRAIN + 7 * 0.005 + 2 * 0.0075);
    }

    @Test
    void heldUseCountersResetWhenNothingIsUsed() {
        // The idle tick restarts the count, so the eleven-tick use pays on its ticks 1 and 11; a
        // running count would pay once fewer.
        play("use shield 5", "tick 1", "use shield 11");
        assertExhaustion(17 * DRAIN + 3 * 0.005);
    }

    @Test
    void costsLandOnceOnTheServer() {
        // The client's copy never takes the cost.
        play("till hoe");
        assertExhaustion(0.0025);
        assertEquals(0.0f, game.localPlayer.getFoodData().getExhaustionLevel());
    }

    @Test
    void creativeSpectatorAndPeacefulSkipTheCostAndTheDebugRecord() throws Exception {
        for (String setting : List.of("gamemode creative", "gamemode spectator", "difficulty peaceful")) {
            startGame();
            // A fresh game per setting; no melee row may appear in chat or HUD.
            assertFalse(play("/fullbelly debug true", setting, "attack", "hud").contains("近战攻击"), setting);
            assertExhaustion(0);
        }
    }

    @Test
    void debugHudShowsFoodExhaustionAndRecentActions() {
        assertFalse(play("hud").contains("hud "));
        String hud = play("/fullbelly debug true", "attack", "attack", "hud");
        // Two melee hits fold into one row, x2, summing 0.0100.
        for (String row : List.of("📊 FullBelly", "饱食度: 20/20", "疲劳值: 0.00%", "⚔近战攻击 x2  -0.0100", "累计: 0.0100")) {
            assertTrue(hud.contains(row), row);
        }
    }

    @Test
    void hudRowsFadeFromAHundredIdleTicksAndGoFortyLater() {
        // At 120 idle ticks the row is drawn dimmer; by 140 it is gone.
        assertTrue(play("/fullbelly debug true", "attack", "tick 120", "hud").contains("#7FFFFFFF ⚔近战攻击"));
        assertFalse(play("tick 20", "hud").contains("⚔近战攻击"));
    }

    @Test
    void aSixthActionEvictsTheFirstAddedEvenIfRepeated() {
        // Six kinds in seven actions; the repeated melee hit keeps its first place, so the shield,
        // the sixth kind, evicts it.
        String hud = play("/fullbelly debug true", "attack", "crit", "cast", "till hoe", "use bow 1", "attack",
                "use shield 1", "hud");
        assertFalse(hud.contains("⚔近战攻击"));
        assertTrue(hud.contains("⚔暴击") && hud.contains("🛡举盾维持"));
    }

    @Test
    void rowsWithinTwentyTicksGetComboBoxes() {
        // Thirty ticks part the hit from the cast and five part the cast from the till, so only
        // one pair falls within twenty ticks and two boxes are drawn.
        String hud = play("/fullbelly debug true", "attack", "tick 30", "cast", "tick 5", "till hoe", "hud");
        assertEquals(List.of("#7F00FF00", "#7FFF0000"),
                hud.lines().filter(line -> line.contains("hud box")).map(line -> line.substring(line.indexOf('#'))).toList());
    }

    @Test
    void debugChatLogsEachClientCostWithItsRunningTotal() {
        // Three sprint ticks log two costs, the second total about 0.050 above the first.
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
        // After logout no data remains, yet server exhaustion keeps counting: ten drain ticks, the
        // melee hit and each use's first shield tick.
        assertTrue(play("use shield 5").contains("chat [FullBelly] 暂无数据"));
        assertExhaustion(10 * DRAIN + 3 * 0.005);
    }
}
