// Stand-in for Minecraft's Player: food, game mode, chat and the tick that posts PlayerTickEvent.Post.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    private final FoodData foodData = new FoodData();
    private final String name;
    public String gameMode = "survival";

    protected Player(Level level, UUID uuid, String name) {
        super(level, uuid);
        this.name = name;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public boolean isCreative() {
        return gameMode.equals("creative");
    }

    public boolean isSpectator() {
        return gameMode.equals("spectator");
    }

    public Component getName() {
        return Component.literal(name);
    }

    /** Both sides' players are the one player of the integrated game, so both land in the client's chat. */
    public void sendSystemMessage(Component message) {
        Minecraft.getInstance().chat.add(message.getString().replaceAll("§.", ""));
    }

    public void tick() {
        if (!level().isClientSide()) {
            foodData.tick(this);
        }
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }
}
