// Stand-in for Cobblemon's DamageCategory: physical, special or status.
package com.cobblemon.mod.common.api.moves.categories;

public record DamageCategory(String name) {
    public String getName() {
        return name;
    }
}
