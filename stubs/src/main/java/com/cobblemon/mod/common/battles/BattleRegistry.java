// Stand-in for Cobblemon's BattleRegistry (Kotlin object): the battles going on, and who is in them.
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_3222;

public final class BattleRegistry {
    public static final BattleRegistry INSTANCE = new BattleRegistry();
    private final Map<UUID, PokemonBattle> battles = new HashMap<>();

    /** Records a battle and marks its Pokémon entities as battling. */
    public PokemonBattle startBattle(List<class_3222> players, List<PokemonEntity> pokemon) {
        PokemonBattle battle = new PokemonBattle(UUID.randomUUID(), List.copyOf(players), List.copyOf(pokemon));
        battles.put(battle.battleId(), battle);
        for (PokemonEntity e : pokemon) e.setBattleId(battle.battleId());
        return battle;
    }

    public PokemonBattle getBattle(UUID id) {
        return id == null ? null : battles.get(id);
    }

    public PokemonBattle getBattleByParticipatingPlayer(class_3222 player) {
        for (PokemonBattle b : battles.values()) if (b.players().contains(player)) return b;
        return null;
    }

    /** Ends the battle: its Pokémon are no longer battling. */
    public void closeBattle(PokemonBattle battle) {
        if (battle == null || battles.remove(battle.battleId()) == null) return;
        for (PokemonEntity e : battle.pokemon()) e.setBattleId(null);
    }

    public void clear() {
        for (PokemonBattle b : List.copyOf(battles.values())) closeBattle(b);
    }
}
