// Stand-in for Cobblemon's Moves registry (Kotlin object): move templates from the stand-in's data file.
package com.cobblemon.mod.common.api.moves;

import com.cobblemon.mod.common.api.moves.categories.DamageCategories;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.types.ElementalTypes;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class Moves {
    public static final Moves INSTANCE = new Moves();
    private Map<String, MoveTemplate> byName;

    /**
     * Loaded once, on first lookup, from PokemonSpecies.readData(), while Cobblemon fills this
     * registry from data packs when data loads.
     */
    private Map<String, MoveTemplate> load() {
        if (byName == null) {
            byName = new LinkedHashMap<>();
            for (Map.Entry<String, com.google.gson.JsonElement> e : PokemonSpecies.readData().getAsJsonObject("moves").entrySet()) {
                JsonObject m = e.getValue().getAsJsonObject();
                byName.put(e.getKey(), new MoveTemplate(e.getKey(),
                        ElementalTypes.INSTANCE.get(m.get("type").getAsString()),
                        DamageCategories.INSTANCE.getByName(m.get("category").getAsString()),
                        m.get("power").getAsDouble(), m.get("pp").getAsInt()));
            }
        }
        return byName;
    }

    /** The template with this id ("tackle"), or null. */
    public MoveTemplate getByName(String name) {
        return load().get(name.toLowerCase(Locale.ROOT));
    }
}
