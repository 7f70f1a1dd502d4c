// Stand-in for Cobblemon's Stats: the six permanent stats.
package com.cobblemon.mod.common.api.pokemon.stats;

import java.util.Locale;

public enum Stats {
    HP, ATTACK, DEFENCE, SPECIAL_ATTACK, SPECIAL_DEFENCE, SPEED;

    /** Lower-case id as in the data file ("special_attack"). */
    public String getIdentifier() {
        return name().toLowerCase(Locale.ROOT);
    }
}
