// Stand-in for Cobblemon's PartySendBinding (Kotlin object): the send-out key. A press recalls the selected party
// Pokémon if it is out; otherwise it checks what the player aims at (a wild Pokémon is challenged to a battle)
// and then sends the Pokémon out.
package com.cobblemon.mod.common.client.keybind.keybinds;

import com.cobblemon.mod.common.CobblemonNetwork;
import com.cobblemon.mod.common.battles.BattleFormat;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.net.messages.server.BattleChallengePacket;
import com.cobblemon.mod.common.net.messages.server.RecallPokemonPacket;
import com.cobblemon.mod.common.net.messages.server.SendOutPokemonPacket;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_243;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_746;

public class PartySendBinding extends class_304 {
    public static final PartySendBinding INSTANCE = new PartySendBinding();
    /** How far the player's aim reaches for a battle challenge. */
    private static final double REACH = 10;

    private PartySendBinding() {
        super("key.cobblemon.throwpartypokemon", 82, "key.categories.cobblemon"); // R
    }

    public void onPress() {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) return;
        int slot = CobblemonClient.INSTANCE.getStorage().getSelectedSlot();
        Pokemon pokemon = CobblemonClient.INSTANCE.getStorage().getParty().get(slot);
        if (pokemon == null) return;
        if (pokemon.getEntity() != null) {
            CobblemonNetwork.sendToServer(new RecallPokemonPacket(slot));
            return;
        }
        checkForTargetInteractions(player, pokemon);
        // A started battle sends the Pokémon out itself; the server then ignores this.
        CobblemonNetwork.sendToServer(new SendOutPokemonPacket(slot));
    }

    /** Challenges the wild Pokémon the player aims at (the first one on the view ray within reach), if any. */
    public void checkForTargetInteractions(class_746 player, Pokemon selectedPartyPokemon) {
        PokemonEntity target = aimedPokemon(player);
        if (target != null && !target.getPokemon().isPlayerOwned() && !target.isBattling()) {
            CobblemonNetwork.sendToServer(new BattleChallengePacket(target.method_5628(), selectedPartyPokemon.getUuid(),
                    BattleFormat.Companion.getGEN_9_SINGLES()));
        }
    }

    private static PokemonEntity aimedPokemon(class_746 player) {
        class_243 eye = player.method_33571(), end = eye.method_1019(player.method_5720().method_1021(REACH));
        PokemonEntity first = null;
        double firstDistance = Double.MAX_VALUE;
        for (PokemonEntity e : player.method_37908().method_18467(PokemonEntity.class, player.method_5829().method_1014(REACH))) {
            double d = e.method_5829().method_992(eye, end).map(eye::method_1025).orElse(Double.MAX_VALUE);
            if (d < firstDistance) {
                firstDistance = d;
                first = e;
            }
        }
        return first;
    }
}
