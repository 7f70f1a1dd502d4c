/*
 * Immutable payload for POKEMON_DAMAGE_DEALT, describing one hit that a BomberAutoBattle-managed
 * Pokemon lands on a living victim. It pairs the damage amount and raw damage source with a
 * BABKillCause, so subscribers can filter hits by the same cause slots that split the kill
 * observables.
 */
package me.ixtador.bomberautobattle.api.events;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

public final class BABDamageDealtEvent {
    public final PokemonEntity attacker;
    public final class_1309 victim;
    public final float damage;
    public final BABKillCause cause;
    public final class_1282 damageSource;
    public final boolean killing;
    public final @Nullable class_3222 ownerPlayer;
    /**
     * Null for non-Pokemon victims, as in BABKillEvent, so check it before reading species or
     * ownership.
     */
    public final @Nullable Pokemon victimPokemon;

    public BABDamageDealtEvent(
            PokemonEntity attacker,
            class_1309 victim,
            float damage,
            BABKillCause cause,
            class_1282 damageSource,
            boolean killing,
            @Nullable class_3222 ownerPlayer,
            @Nullable Pokemon victimPokemon
    ) {
        this.attacker = attacker;
        this.victim = victim;
        this.damage = damage;
        this.cause = cause;
        this.damageSource = damageSource;
        this.killing = killing;
        this.ownerPlayer = ownerPlayer;
        this.victimPokemon = victimPokemon;
    }
}
