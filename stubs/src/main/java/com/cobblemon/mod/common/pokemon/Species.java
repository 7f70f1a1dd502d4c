// Stand-in for Cobblemon's Species: a species' name and its standard form (where the data lives).
package com.cobblemon.mod.common.pokemon;

import net.minecraft.class_2561;

public record Species(String name, FormData standardForm) {
    /** Display name, e.g. "Charmander". */
    public String getName() { return name; }
    public FormData getStandardForm() { return standardForm; }
    public class_2561 getTranslatedName() { return class_2561.method_43470(name); }
}
