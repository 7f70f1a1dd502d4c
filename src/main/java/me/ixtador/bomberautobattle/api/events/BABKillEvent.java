package me.ixtador.bomberautobattle.api.events;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/**
 * Emitted whenever a BomberAutoBattle-managed attacker kills a victim.
 *
 * <p>Any addon can subscribe to the events in {@link BomberAutoBattleEvents} and apply its own
 * rewards.</p>
 */
public final class BABKillEvent {

    /** The PokémonEntity doing the killing. */
    public final PokemonEntity attacker;

    /** The victim (living entity, usually another PokémonEntity). */
    public final class_1309 victim;

    /** Resolved kill-cause. */
    public final BABKillCause cause;

    /** The original {@link class_1282} damage source that caused the lethal hit. */
    public final class_1282 damageSource;

    /** Lethal damage applied in the hit that caused death. */
    public final float lethalDamage;

    /**
     * The attacker's human owner if the attacker is player-owned; null otherwise.
     */
    public final @Nullable class_3222 ownerPlayer;

    /**
     * The victim Pokémon if the victim is a PokémonEntity; null otherwise.
     * Addons can inspect species, level, types, nature, etc. for custom reward logic.
     */
    public final @Nullable Pokemon victimPokemon;

    public BABKillEvent(
            PokemonEntity attacker,
            class_1309 victim,
            BABKillCause cause,
            class_1282 damageSource,
            float lethalDamage,
            @Nullable class_3222 ownerPlayer,
            @Nullable Pokemon victimPokemon
    ) {
        this.attacker = attacker;
        this.victim = victim;
        this.cause = cause;
        this.damageSource = damageSource;
        this.lethalDamage = lethalDamage;
        this.ownerPlayer = ownerPlayer;
        this.victimPokemon = victimPokemon;
    }

    /** @return true if the victim was a {@link PokemonEntity}. */
    public boolean victimIsPokemon() {
        // victimPokemon is the only signal used here, so a constructor given null for a Pokemon
        // victim reports false.
        return victimPokemon != null;
    }

    /** @return true if the victim was a non-player-owned PokémonEntity (i.e. wild). */
    public boolean victimIsWildPokemon() {
        // False for player-owned victims and for non-Pokemon victims.
        return victimPokemon != null && !victimPokemon.isPlayerOwned();
    }
}
