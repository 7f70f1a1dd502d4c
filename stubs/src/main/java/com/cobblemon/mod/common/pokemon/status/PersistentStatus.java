// Stand-in for Cobblemon's PersistentStatus: a status that stays on a Pokémon (burn...), told apart by identity.
package com.cobblemon.mod.common.pokemon.status;

public class PersistentStatus {
}
