// Stand-in for the game itself: one player on an integrated server and its client, played from standard input.
package standin;

import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public class Game {
    private static final Map<String, Item> ITEMS = Map.of("shield", Items.SHIELD, "bow", Items.BOW,
            "crossbow", Items.CROSSBOW, "trident", Items.TRIDENT, "hoe", Items.IRON_HOE,
            "shovel", Items.IRON_SHOVEL, "axe", Items.IRON_AXE, "pickaxe", Items.IRON_PICKAXE);
    private static final List<String> GAME_MODES = List.of("survival", "creative", "adventure", "spectator");

    public final Level serverLevel = new Level(false);
    public final Minecraft client = new Minecraft();
    public final ServerPlayer player;
    public final LocalPlayer localPlayer;
    private final CommandDispatcher<CommandSourceStack> dispatcher;
    private int chatShown;

    public Game() throws Exception {
        Loader.load(Dist.CLIENT);
        UUID uuid = UUID.randomUUID();
        client.level = new ClientLevel();
        player = new ServerPlayer(serverLevel, uuid, "Dev");
        localPlayer = new LocalPlayer(client.level, uuid, "Dev");
        client.player = localPlayer;
        dispatcher = Loader.startServer();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public static void main(String[] args) throws Exception {
        Game game = new Game();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                System.out.println("> " + line.trim());
                System.out.print(game.play(line.trim()));
            }
        }
    }

    /** Plays one line and returns what it shows: the HUD drawn, new chat lines, and the server player's food. */
    public String play(String line) {
        StringBuilder out = new StringBuilder();
        try {
            for (String drawn : fire(line.split(" +"))) {
                out.append("  hud ").append(drawn).append('\n');
            }
        } catch (Exception error) {
            out.append("  error: ").append(error.getMessage()).append('\n');
        }
        for (; chatShown < client.chat.size(); chatShown++) {
            out.append("  chat ").append(client.chat.get(chatShown)).append('\n');
        }
        return out.append(String.format("  food %d exhaustion %.6f%n",
                player.getFoodData().getFoodLevel(), player.getFoodData().getExhaustionLevel())).toString();
    }

    private List<String> fire(String[] words) throws Exception {
        int count = words.length > 1 && words[words.length - 1].matches("\\d+") ? Integer.parseInt(words[words.length - 1]) : 1;
        switch (words[0]) {
            case "tick" -> ticks(count);
            case "walk", "sprint", "sneak", "swim", "dive", "climb", "glide", "ride" -> {
                for (Player side : sides()) {
                    setState(side, words[0], true);
                }
                for (int i = 0; i < count; i++) {
                    // Each moving tick shifts both players a fixed 0.2 blocks along x whatever the
                    // state, with no speed or collision, unlike the game, which moves them by its
                    // physics.
                    player.x += 0.2;
                    localPlayer.x += 0.2;
                    ticks(1);
                }
                for (Player side : sides()) {
                    setState(side, words[0], false);
                }
            }
            case "use" -> {
                for (Player side : sides()) {
                    side.useItem = new ItemStack(item(words[1]));
                }
                ticks(count);
                for (Player side : sides()) {
                    side.useItem = null;
                }
            }
            case "hurt" -> player.hurt(new DamageSource(), Float.parseFloat(words[1]));
            case "block" -> {
                player.useItem = new ItemStack(Items.SHIELD);
                player.hurt(new DamageSource(), Float.parseFloat(words[1]));
                player.useItem = null;
            }
            case "break" -> NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(player));
            case "place" -> NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(player));
            case "fished" -> NeoForge.EVENT_BUS.post(new ItemFishedEvent(player));
            case "till" -> post(side -> new BlockEvent.BlockToolModificationEvent(side, new ItemStack(item(words[1]))));
            case "attack" -> post(AttackEntityEvent::new);
            case "crit" -> {
                for (Player side : sides()) {
                    side.fallDistance = 1.0f;
                    side.onGround = false;
                }
                post(AttackEntityEvent::new);
                for (Player side : sides()) {
                    side.fallDistance = 0.0f;
                    side.onGround = true;
                }
            }
            case "cast" -> post(side -> new PlayerInteractEvent.RightClickItem(side, new ItemStack(Items.FISHING_ROD)));
            case "gamemode" -> {
                if (!GAME_MODES.contains(words[1])) {
                    throw new IllegalArgumentException("unknown game mode " + words[1]);
                }
                player.gameMode = words[1];
                localPlayer.gameMode = words[1];
            }
            case "difficulty" -> {
                serverLevel.difficulty = Difficulty.valueOf(words[1].toUpperCase());
                client.level.difficulty = serverLevel.difficulty;
            }
            case "hud" -> {
                GuiGraphics graphics = new GuiGraphics();
                NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
                return graphics.drawn;
            }
            case "logout" -> NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
            default -> {
                if (!words[0].startsWith("/")) {
                    throw new IllegalArgumentException("unknown line " + String.join(" ", words));
                }
                // The command runs straight on the dispatcher, so a parse or syntax failure
                // surfaces as an error line; the game instead catches it and reports it to the
                // player as a failure message.
                dispatcher.execute(String.join(" ", words).substring(1), new CommandSourceStack(player));
            }
        }
        return List.of();
    }

    /** One game tick: both clocks advance, the server's player ticks and sends its food level, then the client's ticks. */
    private void ticks(int count) {
        for (int i = 0; i < count; i++) {
            // Both clocks move in lockstep, one client tick per server tick, whereas the game's
            // integrated server ticks on its own thread at its own pace.
            serverLevel.gameTime++;
            client.level.gameTime++;
            player.tick();
            // The client's food level is set straight from the server's each tick rather than
            // arriving in a health packet, and saturation is not copied, though the game's packet
            // carries it.
            localPlayer.getFoodData().setFoodLevel(player.getFoodData().getFoodLevel());
            localPlayer.tick();
        }
    }

    private void setState(Player side, String state, boolean on) {
        switch (state) {
            case "sprint" -> side.sprinting = on;
            case "sneak" -> side.crouching = on;
            case "swim" -> side.inWater = on;
            case "dive" -> {
                side.inWater = on;
                side.airSupply = on ? 200 : side.getMaxAirSupply();
            }
            case "climb" -> side.climbing = on;
            case "glide" -> side.fallFlying = on;
            case "ride" -> side.vehicle = on ? new Entity(side.level(), UUID.randomUUID()) : null;
            default -> {
            }
        }
    }

    private Item item(String name) {
        Item item = ITEMS.get(name);
        if (item == null) {
            throw new IllegalArgumentException("unknown item " + name);
        }
        return item;
    }

    private List<Player> sides() {
        return List.of(player, localPlayer);
    }

    /** Fires the event on both sides, as the client and the integrated server each do. */
    private void post(Function<Player, Event> event) {
        for (Player side : sides()) {
            NeoForge.EVENT_BUS.post(event.apply(side));
        }
    }
}
