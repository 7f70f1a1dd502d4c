// Stand-in for Cobblemon's FormData: a species form's types, base stats, abilities, EV yield, experience yield, moves.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.types.ElementalType;

import java.util.List;
import java.util.Map;

/** levelUpMoves: (level, move) pairs in learning order. */
public record FormData(ElementalType primaryType, ElementalType secondaryType, Map<Stats, Integer> baseStats,
                       List<String> abilities, Map<Stats, Integer> evYield, int baseExperienceYield, int catchRate,
                       List<Map.Entry<Integer, MoveTemplate>> levelUpMoves, List<Evolution> evolutions) {
    public ElementalType getPrimaryType() { return primaryType; }
    public ElementalType getSecondaryType() { return secondaryType; }
    public Map<Stats, Integer> getBaseStats() { return baseStats; }
    public Map<Stats, Integer> getEvYield() { return evYield; }
    public int getBaseExperienceYield() { return baseExperienceYield; }
    public int getCatchRate() { return catchRate; }
    public List<Evolution> getEvolutions() { return evolutions; }
}
