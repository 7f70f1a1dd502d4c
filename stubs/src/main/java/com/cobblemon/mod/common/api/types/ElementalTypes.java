// Stand-in for Cobblemon's ElementalTypes: the 18 types (Kotlin object with static fields).
package com.cobblemon.mod.common.api.types;

import java.util.ArrayList;
import java.util.List;

public final class ElementalTypes {
    public static final ElementalTypes INSTANCE = new ElementalTypes();
    private static final List<ElementalType> ALL = new ArrayList<>();

    // Fields for the types code names; the rest are only found by name.
    public static final ElementalType NORMAL = reg("normal"), ELECTRIC = reg("electric"), ICE = reg("ice"),
            FLYING = reg("flying"), FAIRY = reg("fairy");

    static {
        for (String name : new String[]{"fire", "water", "grass", "fighting", "poison", "ground", "psychic", "bug", "rock",
                "ghost", "dragon", "dark", "steel"}) reg(name);
    }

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
