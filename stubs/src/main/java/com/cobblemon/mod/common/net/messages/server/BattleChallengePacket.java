// Stand-in for Cobblemon's BattleChallengePacket (client to server): challenge the entity with this id using the
// party Pokémon with this uuid. Against a wild Pokémon the server starts a battle record.
package com.cobblemon.mod.common.net.messages.server;

import com.cobblemon.mod.common.battles.BattleBuilder;
import com.cobblemon.mod.common.battles.BattleFormat;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record BattleChallengePacket(int targetedEntityId, UUID selectedPokemonId, BattleFormat battleFormat) implements class_8710 {
    public static final class_8710.class_9154<BattleChallengePacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("cobblemon", "battle_challenge"));
    public static final class_9139<class_9129, BattleChallengePacket> STREAM_CODEC = class_9139.method_56438(
            (p, buf) -> {
                buf.method_10804(p.targetedEntityId);
                buf.method_10797(p.selectedPokemonId);
                buf.method_10814(p.battleFormat.name());
            },
            buf -> new BattleChallengePacket(buf.method_10816(), buf.method_10790(),
                    BattleFormat.Companion.byName(buf.method_19772())));

    @Override
    public class_8710.class_9154<BattleChallengePacket> method_56479() {
        return TYPE;
    }

    /** Server side: a wild Pokémon target starts a battle (other targets are not handled here). */
    public void handle(class_3222 player) {
        if (player.method_37908().method_8469(targetedEntityId) instanceof PokemonEntity wild && !wild.getPokemon().isPlayerOwned()) {
            BattleBuilder.INSTANCE.pve(player, wild, selectedPokemonId);
        }
    }
}
