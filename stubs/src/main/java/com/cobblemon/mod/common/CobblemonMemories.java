// Stand-in for Cobblemon's CobblemonMemories: the brain memories the mod reads.
package com.cobblemon.mod.common;

import java.util.Optional;

import net.minecraft.class_1309;
import net.minecraft.class_4140;

public final class CobblemonMemories {
    /** The nearest visible entity targeting this Pokémon or its owner. */
    public static final class_4140<class_1309> NEAREST_VISIBLE_ATTACKER = new class_4140<>(Optional.empty());
}
