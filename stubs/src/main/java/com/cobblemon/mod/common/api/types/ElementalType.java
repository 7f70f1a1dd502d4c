// Stand-in for Cobblemon's ElementalType: one of the 18 types, by lower-case name.
package com.cobblemon.mod.common.api.types;

public final class ElementalType {
    private final String name;

    ElementalType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
