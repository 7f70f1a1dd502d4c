// Stand-in for Cobblemon's MoveTemplate: a move's fixed data (type, category, power, PP).
package com.cobblemon.mod.common.api.moves;

import com.cobblemon.mod.common.api.moves.categories.DamageCategory;
import com.cobblemon.mod.common.api.types.ElementalType;

public record MoveTemplate(String name, ElementalType elementalType, DamageCategory damageCategory, double power, int pp) {
    public String getName() { return name; }
    public ElementalType getElementalType() { return elementalType; }
    public DamageCategory getDamageCategory() { return damageCategory; }
    public double getPower() { return power; }
    public int getPp() { return pp; }

    /** A fresh move with full PP. */
    public Move create() {
        return new Move(this, pp);
    }
}
