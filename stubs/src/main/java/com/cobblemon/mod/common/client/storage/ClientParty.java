// Stand-in for Cobblemon's ClientParty: the client's view of its party. In single-player it shows the integrated
// server's party of the same player (the same Pokemon objects).
package com.cobblemon.mod.common.client.storage;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.class_310;

public class ClientParty implements Iterable<Pokemon> {
    private PlayerPartyStore serverParty() {
        class_310 client = class_310.method_1551();
        return client == null || client.field_1724 == null ? null
                : Cobblemon.INSTANCE.getStorage().getParty(client.field_1724.method_5667());
    }

    /** The Pokémon in slot 0-5, or null. */
    public Pokemon get(int slot) {
        PlayerPartyStore party = serverParty();
        return party == null ? null : party.get(slot);
    }

    public List<Pokemon> getSlots() {
        PlayerPartyStore party = serverParty();
        return party == null ? new ArrayList<>() : party.toGappyList();
    }

    @Override
    public Iterator<Pokemon> iterator() {
        List<Pokemon> list = new ArrayList<>(getSlots());
        list.removeIf(p -> p == null);
        return list.iterator();
    }
}
