// Stand-in for NeoForge's BlockEvent: a block broken, placed or changed with a tool.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * These events carry no level, position or block state, unlike NeoForge's block events, which all
 * do.
 */
public class BlockEvent extends Event {
    public static class BreakEvent extends BlockEvent implements ICancellableEvent {
        private final Player player;

        public BreakEvent(Player player) {
            this.player = player;
        }

        public Player getPlayer() {
            return player;
        }
    }

    public static class EntityPlaceEvent extends BlockEvent implements ICancellableEvent {
        private final Entity entity;

        public EntityPlaceEvent(Entity entity) {
            this.entity = entity;
        }

        public Entity getEntity() {
            return entity;
        }
    }

    public static class BlockToolModificationEvent extends BlockEvent implements ICancellableEvent {
        private final Player player;
        private final ItemStack heldItemStack;

        public BlockToolModificationEvent(Player player, ItemStack heldItemStack) {
            this.player = player;
            this.heldItemStack = heldItemStack;
        }

        public Player getPlayer() {
            return player;
        }

        public ItemStack getHeldItemStack() {
            return heldItemStack;
        }
    }
}
