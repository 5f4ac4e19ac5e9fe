// Stand-in for Minecraft's CommandSourceStack: the player a command runs as.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class CommandSourceStack {
    private final Player player;

    public CommandSourceStack(Player player) {
        this.player = player;
    }

    public void sendSystemMessage(Component message) {
        player.sendSystemMessage(message);
    }
}
