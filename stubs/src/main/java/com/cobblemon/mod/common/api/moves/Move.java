// Stand-in for Cobblemon's Move: a move a Pokémon knows, with its current PP.
package com.cobblemon.mod.common.api.moves;

import com.cobblemon.mod.common.api.moves.categories.DamageCategory;
import com.cobblemon.mod.common.api.types.ElementalType;

public class Move {
    private final MoveTemplate template;
    private int currentPp;

    public Move(MoveTemplate template, int currentPp) {
        this.template = template;
        this.currentPp = currentPp;
    }

    public String getName() { return template.getName(); }
    public ElementalType getType() { return template.getElementalType(); }
    public DamageCategory getDamageCategory() { return template.getDamageCategory(); }
    public double getPower() { return template.getPower(); }
    public int getCurrentPp() { return currentPp; }
    /**
     * Base PP only, while Cobblemon's Move adds the PP raised by PP Ups.
     */
    public int getMaxPp() { return template.getPp(); }
}
