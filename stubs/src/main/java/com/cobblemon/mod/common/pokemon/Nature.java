// Stand-in for Cobblemon's Nature: raises one stat by 10% and lowers another (none for neutral natures).
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stats;

import net.minecraft.class_2960;

public record Nature(class_2960 name, Stats increasedStat, Stats decreasedStat) {
    public class_2960 getName() { return name; }

    /** 1.1 for the raised stat, 0.9 for the lowered one, else 1. */
    public double multiplier(Stats stat) {
        return stat == increasedStat ? 1.1 : stat == decreasedStat ? 0.9 : 1.0;
    }
}
