// Stand-in for starting Minecraft's client with its integrated server: one single-player game (server world and
// player, client with its world view and player), its Cobblemon party, and the tick loop that drives both sides.
package net.minecraft.client.main;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import dev.architectury.networking.NetworkManager;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.agent.Loader;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_638;
import net.minecraft.class_746;

public final class SinglePlayerGame {
    private final class_3218 world = new class_3218();
    private final class_3222 player;
    private final class_310 client;
    private final class_746 clientPlayer;
    private final List<String> chat = new ArrayList<>();
    private int serverChatSeen, clientChatSeen;

    private SinglePlayerGame() {
        Cobblemon.INSTANCE.initialize();
        Loader.initMods();
        Cobblemon.INSTANCE.resetStorage();
        CobblemonClient.INSTANCE.resetStorage();
        BattleRegistry.INSTANCE.clear();
        player = new class_3222(world, "Player");
        player.method_5808(0, 64, 0, 0, 0);
        world.method_8649(player);
        client = class_310.method_1551() != null ? class_310.method_1551() : new class_310();
        class_638 clientWorld = new class_638(world);
        clientPlayer = new class_746(clientWorld, "Player");
        clientPlayer.method_5808(0, 64, 0, 0, 0);
        client.field_1687 = clientWorld;
        client.field_1724 = clientPlayer;
        client.method_1507(null);
        NetworkManager.link(player, clientPlayer);
    }

    /** Opens a fresh game (the mods are loaded once per JVM, when the first game opens). */
    public static SinglePlayerGame open() {
        return new SinglePlayerGame();
    }

    public class_3218 world() { return world; }
    public class_3222 player() { return player; }
    public class_310 client() { return client; }
    public class_746 clientPlayer() { return clientPlayer; }

    private static Species species(String name) {
        Species species = PokemonSpecies.INSTANCE.getByName(name);
        if (species == null) throw new IllegalArgumentException("unknown species " + name);
        return species;
    }

    /** A new Pokémon of this species and level in the player's party. */
    public Pokemon giveParty(String species, int level) {
        Pokemon pokemon = new Pokemon(species(species), level);
        if (!Cobblemon.INSTANCE.getStorage().getParty(player).add(pokemon)) throw new IllegalStateException("party full");
        return pokemon;
    }

    /** Sends out the party Pokémon in this slot two blocks beside the player (fires POKEMON_SENT_POST). */
    public PokemonEntity sendOut(int slot) {
        Pokemon pokemon = Cobblemon.INSTANCE.getStorage().getParty(player).get(slot);
        if (pokemon == null) throw new IllegalArgumentException("no Pokémon in slot " + slot);
        return pokemon.sendOut(world, player.method_19538().method_1031(2, 0, 0));
    }

    /** A wild Pokémon of this species and level at the position. */
    public PokemonEntity spawnWild(String species, int level, double x, double y, double z) {
        PokemonEntity entity = new PokemonEntity(world, new Pokemon(species(species), level));
        entity.method_5808(x, y, z, 0, 0);
        world.method_8649(entity);
        return entity;
    }

    /** One game tick: client tick (input), packets to the server, server tick, packets to the client, a frame. */
    public void tick() {
        client.method_1574();
        CobblemonClient.INSTANCE.onTick(client);
        // The client player's position and rotation are copied straight onto the server player,
        // unlike Minecraft, which sends them in movement packets.
        player.method_5808(clientPlayer.method_23317(), clientPlayer.method_23318(), clientPlayer.method_23321(),
                clientPlayer.method_36454(), clientPlayer.method_36455());
        NetworkManager.flush(NetworkManager.Side.C2S);
        world.method_18765(() -> true);
        NetworkManager.flush(NetworkManager.Side.S2C);
        if (client.field_1755 != null) client.field_1755.method_25394(new class_332(), 0, 0, 1.0f);
        collectChat();
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) tick();
    }

    private void collectChat() {
        List<String> server = player.chatLog, local = clientPlayer.chatLog;
        chat.addAll(server.subList(serverChatSeen, server.size()));
        chat.addAll(local.subList(clientChatSeen, local.size()));
        serverChatSeen = server.size();
        clientChatSeen = local.size();
    }

    /** The translated chat and action-bar lines the player got so far (server's, then the client's, per tick). */
    public List<String> chat() {
        collectChat();
        return List.copyOf(chat);
    }

    /** The player leaves: disconnects the server player, ends battles and unlinks the network. */
    public void close() {
        player.method_14231();
        BattleRegistry.INSTANCE.clear();
        NetworkManager.unlink();
        client.method_1507(null);
        client.field_1724 = null;
        client.field_1687 = null;
    }
}
