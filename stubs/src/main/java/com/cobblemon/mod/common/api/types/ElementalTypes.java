// Stand-in for Cobblemon's ElementalTypes: the 18 types (Kotlin object with static fields).
package com.cobblemon.mod.common.api.types;

import java.util.ArrayList;
import java.util.List;

public final class ElementalTypes {
    public static final ElementalTypes INSTANCE = new ElementalTypes();
    private static final List<ElementalType> ALL = new ArrayList<>();

    public static final ElementalType NORMAL = reg("normal"), FIRE = reg("fire"), WATER = reg("water"),
            GRASS = reg("grass"), ELECTRIC = reg("electric"), ICE = reg("ice"), FIGHTING = reg("fighting"),
            POISON = reg("poison"), GROUND = reg("ground"), FLYING = reg("flying"), PSYCHIC = reg("psychic"),
            BUG = reg("bug"), ROCK = reg("rock"), GHOST = reg("ghost"), DRAGON = reg("dragon"),
            DARK = reg("dark"), STEEL = reg("steel"), FAIRY = reg("fairy");

    private static ElementalType reg(String name) {
        ElementalType type = new ElementalType(name);
        ALL.add(type);
        return type;
    }

    /** The type with this name (any case), or null. */
    public ElementalType get(String name) {
        for (ElementalType type : ALL) if (type.getName().equalsIgnoreCase(name)) return type;
        return null;
    }
}
