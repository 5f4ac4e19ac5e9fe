// Stand-in for NeoForge's ItemFishedEvent: a catch a player reels in.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.ICancellableEvent;

public class ItemFishedEvent extends PlayerEvent implements ICancellableEvent {
    public ItemFishedEvent(Player player) {
        super(player);
    }
}
