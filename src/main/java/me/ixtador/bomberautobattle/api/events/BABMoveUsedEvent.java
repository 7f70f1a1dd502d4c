/*
 * Immutable payload for POKEMON_MOVE_USED that names the move as a string, along with the resolved
 * cause and an optional target and owner.
 */
package me.ixtador.bomberautobattle.api.events;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_1309;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/**
 * Emitted when a BomberAutoBattle-managed attacker uses a move. Addons that track per-move
 * usage can subscribe to these events.
 */
public final class BABMoveUsedEvent {
    public final PokemonEntity attacker;
    public final String moveName;
    /**
     * Nullable, so a move can be reported without a living target, and subscribers must check it
     * before use.
     */
    public final @Nullable class_1309 target;
    /**
     * Uses the same BABKillCause slots as kills, so subscribers can count only, for example,
     * autobattle moves.
     */
    public final BABKillCause cause;
    public final @Nullable class_3222 ownerPlayer;

    public BABMoveUsedEvent(
            PokemonEntity attacker,
            String moveName,
            @Nullable class_1309 target,
            BABKillCause cause,
            @Nullable class_3222 ownerPlayer
    ) {
        this.attacker = attacker;
        this.moveName = moveName;
        this.target = target;
        this.cause = cause;
        this.ownerPlayer = ownerPlayer;
    }
}
