// Stand-in for Cobblemon's DamageCategories (Kotlin object): PHYSICAL, SPECIAL, STATUS.
package com.cobblemon.mod.common.api.moves.categories;

public final class DamageCategories {
    public static final DamageCategories INSTANCE = new DamageCategories();
    private final DamageCategory physical = new DamageCategory("physical");
    private final DamageCategory special = new DamageCategory("special");
    private final DamageCategory status = new DamageCategory("status");

    public DamageCategory getPHYSICAL() { return physical; }
    public DamageCategory getSPECIAL() { return special; }
    public DamageCategory getSTATUS() { return status; }

    /** The category with this name (any case), or null. */
    public DamageCategory getByName(String name) {
        for (DamageCategory c : new DamageCategory[]{physical, special, status}) {
            if (c.getName().equalsIgnoreCase(name)) return c;
        }
        return null;
    }
}
