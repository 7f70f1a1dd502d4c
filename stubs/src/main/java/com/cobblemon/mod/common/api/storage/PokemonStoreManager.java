// Stand-in for Cobblemon's PokemonStoreManager: one party per server player.
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_3222;

public class PokemonStoreManager {
    private final Map<class_3222, PlayerPartyStore> parties = new HashMap<>();

    public PlayerPartyStore getParty(class_3222 player) {
        return parties.computeIfAbsent(player, PlayerPartyStore::new);
    }

    /** The party of the player with this uuid, or null if that player has none. */
    public PlayerPartyStore getParty(UUID playerUuid) {
        for (PlayerPartyStore party : parties.values()) if (party.getPlayerUUID().equals(playerUuid)) return party;
        return null;
    }
}
