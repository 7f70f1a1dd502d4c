/*
 * Immutable payload for BomberAutoBattleEvents.AUTOBATTLE_TOGGLED, carrying the affected Pokemon's
 * UUID, the new enabled flag, and optional Pokemon and owner references.
 */
package me.ixtador.bomberautobattle.api.events;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.UUID;

import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

public final class BABAutoBattleToggledEvent {
    /**
     * Unlike pokemon and ownerPlayer, this is not marked nullable, so subscribers can key on it
     * when those references are absent.
     */
    public final UUID pokemonUuid;
    public final @Nullable Pokemon pokemon;
    public final boolean enabled;
    public final @Nullable class_3222 ownerPlayer;

    public BABAutoBattleToggledEvent(UUID pokemonUuid, @Nullable Pokemon pokemon, boolean enabled, @Nullable class_3222 ownerPlayer) {
        this.pokemonUuid = pokemonUuid;
        this.pokemon = pokemon;
        this.enabled = enabled;
        this.ownerPlayer = ownerPlayer;
    }
}
