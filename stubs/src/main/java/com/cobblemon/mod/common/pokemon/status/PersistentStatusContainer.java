// Stand-in for Cobblemon's PersistentStatusContainer: the status a Pokémon has and the seconds it has left.
package com.cobblemon.mod.common.pokemon.status;

public record PersistentStatusContainer(PersistentStatus status, int secondsLeft) {
    public PersistentStatus getStatus() {
        return status;
    }
}
