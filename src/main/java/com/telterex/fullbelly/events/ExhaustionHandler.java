/*
 * Turns player events for breaking, tilling or stripping and placing blocks, melee hits and
 * fishing into ActionType values passed to FatigueProcessor.dispatch, one call per qualifying
 * event. Each handler first drops canceled events, so only actions that go ahead are charged.
 * Logging out clears the player's data in HungerTracker.
 */
package com.telterex.fullbelly.events;

import com.telterex.fullbelly.FullBelly;
import com.telterex.fullbelly.data.ActionType;
import com.telterex.fullbelly.util.FatigueProcessor;
import com.telterex.fullbelly.util.HungerTracker;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.ShovelItem;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

@EventBusSubscriber(modid = FullBelly.MODID)
public class ExhaustionHandler {

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        HungerTracker.clearPlayerData(event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerBreakBlock(BlockEvent.BreakEvent event) {
        if (event.isCanceled()) return;
        // Any block break counts as TOOL_MINE, whatever the player holds, including an empty hand.
        FatigueProcessor.dispatch(event.getPlayer(), ActionType.TOOL_MINE);
    }

    @SubscribeEvent
    public static void onPlayerPlaceBlock(BlockEvent.EntityPlaceEvent event) {
        // Place events can come from non-player entities, which are ignored; the pattern variable
        // supplies the Player for dispatch.
        if (!(event.getEntity() instanceof Player player) || event.isCanceled()) return;
        FatigueProcessor.dispatch(player, ActionType.BLOCK_PLACE);
    }

    @SubscribeEvent
    public static void onPlayerModifyBlock(BlockEvent.BlockToolModificationEvent event) {
        if (event.isCanceled()) return;

        // Only hoe, shovel and axe modifications count, so a modification made with any other held
        // item dispatches nothing.
        if (event.getHeldItemStack().getItem() instanceof HoeItem
                || event.getHeldItemStack().getItem() instanceof ShovelItem
                || event.getHeldItemStack().getItem() instanceof AxeItem) {
            FatigueProcessor.dispatch(event.getPlayer(), ActionType.TOOL_MINE);
        }
    }

    @SubscribeEvent
    public static void onPlayerAttack(AttackEntityEvent event) {
        if (event.isCanceled()) return;

        // A player mid-air with fallDistance 0.5, out of water and not blind scores
        // ATTACK_CRITICAL, while the same hit with fallDistance 0 or while standing is
        // ATTACK_MELEE.
        boolean isCritical = event.getEntity().fallDistance > 0.0F
                && !event.getEntity().onGround()
                && !event.getEntity().isInWater()
                && !event.getEntity().hasEffect(MobEffects.BLINDNESS);

        // Exactly one attack action is dispatched per hit, so a critical is not also charged as
        // melee.
        if (isCritical) {
            FatigueProcessor.dispatch(event.getEntity(), ActionType.ATTACK_CRITICAL);
        } else {
            FatigueProcessor.dispatch(event.getEntity(), ActionType.ATTACK_MELEE);
        }
    }

    @SubscribeEvent
    public static void onPlayerFishCast(PlayerInteractEvent.RightClickItem event) {
        if (event.isCanceled()) return;

        // Any right-click with a fishing rod counts as a cast.
        if (event.getItemStack().getItem() instanceof FishingRodItem) {
            FatigueProcessor.dispatch(event.getEntity(), ActionType.TOOL_FISH_CAST);
        }
    }

    @SubscribeEvent
    public static void onPlayerFishedItem(ItemFishedEvent event) {
        if (event.isCanceled()) return;
        FatigueProcessor.dispatch(event.getEntity(), ActionType.TOOL_FISH_REEL);
    }
}
