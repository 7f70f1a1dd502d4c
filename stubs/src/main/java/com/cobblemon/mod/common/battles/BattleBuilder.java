// Stand-in for Cobblemon's BattleBuilder (Kotlin object): starts a player-vs-wild battle record.
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class BattleBuilder {
    public static final BattleBuilder INSTANCE = new BattleBuilder();

    /**
     * The player's party Pokémon (sent out next to the player if it is not out) against a wild one; null when
     * either is missing, fainted or already battling, or the player is in a battle.
     */
    public PokemonBattle pve(class_3222 player, PokemonEntity wild, UUID leadingPokemon) {
        Pokemon lead = Cobblemon.INSTANCE.getStorage().getParty(player).get(leadingPokemon);
        if (lead == null || lead.isFainted() || wild == null || !wild.method_5805() || wild.isBattling()
                || wild.getPokemon().isPlayerOwned() || BattleRegistry.INSTANCE.getBattleByParticipatingPlayer(player) != null) {
            return null;
        }
        PokemonEntity mine = lead.getEntity();
        if (mine == null) mine = lead.sendOut((class_3218) player.method_37908(), player.method_19538().method_1031(1, 0, 0));
        if (mine.isBattling()) return null;
        return BattleRegistry.INSTANCE.startBattle(List.of(player), List.of(mine, wild));
    }
}
