// Stand-in for Cobblemon's PlayerPartyStore: a player's party of up to six Pokémon.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.class_3222;

public class PlayerPartyStore implements Iterable<Pokemon> {
    public static final int SIZE = 6;
    private final Pokemon[] slots = new Pokemon[SIZE];
    private final class_3222 player;

    public PlayerPartyStore(class_3222 player) {
        this.player = player;
    }

    public UUID getPlayerUUID() { return player.method_5667(); }

    /** The Pokémon in slot 0-5, or null. */
    public Pokemon get(int slot) {
        return slot >= 0 && slot < SIZE ? slots[slot] : null;
    }

    public Pokemon get(UUID uuid) {
        for (Pokemon p : this) if (p.getUuid().equals(uuid)) return p;
        return null;
    }

    /** Puts the Pokémon in the first free slot; false when the party is full. */
    public boolean add(Pokemon pokemon) {
        for (int i = 0; i < SIZE; i++) {
            if (slots[i] == null) {
                slots[i] = pokemon;
                pokemon.setStore(this);
                return true;
            }
        }
        return false;
    }

    /** Slot by slot, with nulls for empty slots. */
    public List<Pokemon> toGappyList() {
        return java.util.Arrays.asList(slots.clone());
    }

    @Override
    public Iterator<Pokemon> iterator() {
        List<Pokemon> list = new ArrayList<>(toGappyList());
        list.removeIf(Objects::isNull);
        return list.iterator();
    }
}
