// Stand-in for NeoForge's PlayerInteractEvent: a player's right click with an item.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.ICancellableEvent;

public class PlayerInteractEvent extends PlayerEvent {
    public PlayerInteractEvent(Player player) {
        super(player);
    }

    public static class RightClickItem extends PlayerInteractEvent implements ICancellableEvent {
        private final ItemStack stack;

        /**
         * Takes the stack itself, while NeoForge takes a hand and reads the player's item in it.
         */
        public RightClickItem(Player player, ItemStack stack) {
            super(player);
            this.stack = stack;
        }

        public ItemStack getItemStack() {
            return stack;
        }
    }
}
