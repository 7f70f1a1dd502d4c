// Stand-in for Cobblemon's Natures (Kotlin object): the 25 natures.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.Nature;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_2960;

public final class Natures {
    // Row = raised stat, column = lowered stat (attack, defence, sp. attack, sp. defence, speed); diagonal neutral.
    private static final String[] NAMES = {
            "hardy", "lonely", "adamant", "naughty", "brave",
            "bold", "docile", "impish", "lax", "relaxed",
            "modest", "mild", "bashful", "rash", "quiet",
            "calm", "gentle", "careful", "quirky", "sassy",
            "timid", "hasty", "jolly", "naive", "serious"};
    public static final Natures INSTANCE = new Natures();
    private final List<Nature> all = new ArrayList<>();

    private Natures() {
        Stats[] s = {Stats.ATTACK, Stats.DEFENCE, Stats.SPECIAL_ATTACK, Stats.SPECIAL_DEFENCE, Stats.SPEED};
        for (int i = 0; i < NAMES.length; i++) {
            boolean neutral = i / 5 == i % 5;
            all.add(new Nature(class_2960.method_60655("cobblemon", NAMES[i]), neutral ? null : s[i / 5], neutral ? null : s[i % 5]));
        }
    }

    public Nature getRandomNature(Random random) {
        return all.get(random.nextInt(all.size()));
    }
}
