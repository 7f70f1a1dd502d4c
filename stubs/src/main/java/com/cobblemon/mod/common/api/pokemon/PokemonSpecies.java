// Stand-in for Cobblemon's PokemonSpecies registry (Kotlin object): species read from the stand-in's
// cobblemon/species.json.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.types.ElementalTypes;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Species;
import com.cobblemon.mod.common.pokemon.evolution.requirements.LevelRequirement;
import com.cobblemon.mod.common.pokemon.evolution.variants.LevelUpEvolution;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class PokemonSpecies {
    public static final PokemonSpecies INSTANCE = new PokemonSpecies();
    private Map<String, Species> byName;

    /** The whole data file: {"moves": {id: {...}}, "species": [{...}]}. */
    public static JsonObject readData() {
        try (var in = PokemonSpecies.class.getResourceAsStream("/cobblemon/species.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read cobblemon/species.json", e);
        }
    }

    /**
     * Builds the map once, on first lookup. A species here gets at most one evolution, a level-up
     * one, and only level-up moves. Cobblemon's species can have several kinds of evolution and
     * also egg, TM and tutor moves.
     */
    private Map<String, Species> load() {
        if (byName != null) return byName;
        byName = new LinkedHashMap<>();
        for (JsonElement el : readData().getAsJsonArray("species")) {
            JsonObject o = el.getAsJsonObject();
            String name = o.get("name").getAsString();
            List<String> types = strings(o, "types"), abilities = strings(o, "abilities");
            List<Map.Entry<Integer, MoveTemplate>> moves = new ArrayList<>();
            for (String m : strings(o, "moves")) { // "level:move"
                String[] p = m.split(":");
                moves.add(Map.entry(Integer.parseInt(p[0]), Moves.INSTANCE.getByName(p[1])));
            }
            List<Evolution> evolutions = new ArrayList<>();
            if (o.has("evolution")) {
                evolutions.add(new LevelUpEvolution(Set.of(new LevelRequirement(o.getAsJsonObject("evolution").get("level").getAsInt()))));
            }
            FormData form = new FormData(ElementalTypes.INSTANCE.get(types.get(0)),
                    types.size() > 1 ? ElementalTypes.INSTANCE.get(types.get(1)) : null,
                    stats(o.getAsJsonObject("baseStats")), abilities, stats(o.getAsJsonObject("evYield")),
                    o.get("baseExperienceYield").getAsInt(), o.get("catchRate").getAsInt(), moves, evolutions);
            byName.put(name.toLowerCase(Locale.ROOT), new Species(name, form));
        }
        return byName;
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(key)) list.add(e.getAsString());
        return list;
    }

    private static Map<Stats, Integer> stats(JsonObject o) {
        Map<Stats, Integer> map = new EnumMap<>(Stats.class);
        for (Stats s : Stats.values()) if (o.has(s.getIdentifier())) map.put(s, o.get(s.getIdentifier()).getAsInt());
        return map;
    }

    /** The species with this name (any case), or null. */
    public Species getByName(String name) {
        return load().get(name.toLowerCase(Locale.ROOT));
    }

    public Collection<Species> getSpecies() {
        return load().values();
    }
}
