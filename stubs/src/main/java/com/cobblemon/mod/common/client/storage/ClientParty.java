// Stand-in for Cobblemon's ClientParty: the client's view of its party. In single-player it shows the integrated
// server's party of the same player (the same Pokemon objects).
package com.cobblemon.mod.common.client.storage;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_310;

public class ClientParty {
    /** The Pokémon in slot 0-5, or null. */
    public Pokemon get(int slot) {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null) return null;
        var party = Cobblemon.INSTANCE.getStorage().getParty(client.field_1724.method_5667());
        return party == null ? null : party.get(slot);
    }
}
