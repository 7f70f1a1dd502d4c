// Stand-in for Cobblemon's Summary screen: shows one party Pokémon at a time (selectedPokemon) with a button per
// party member to switch, and its name, level and moves.
package com.cobblemon.mod.common.client.gui.summary;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Draws only plain text (species name, level, and moves with PP) and one button per party member.
 * Cobblemon's summary screen also shows the Pokémon's model, its stats and further tabs.
 */
public class Summary extends class_437 {
    public static final int BASE_WIDTH = 331, BASE_HEIGHT = 161;
    private final List<Pokemon> party;
    private Pokemon selectedPokemon;

    public Summary(List<Pokemon> party, int selection) {
        super(class_2561.method_43471("cobblemon.ui.summary"));
        this.party = new ArrayList<>(party);
        selectedPokemon = selection >= 0 && selection < party.size() ? party.get(selection) : null;
    }

    @Override
    protected void method_25426() {
        int left = (field_22789 - BASE_WIDTH) / 2, top = (field_22790 - BASE_HEIGHT) / 2;
        for (int i = 0; i < party.size(); i++) {
            Pokemon p = party.get(i);
            if (p == null) continue;
            method_37063(class_4185.method_46430(p.getSpecies().getTranslatedName(), b -> selectedPokemon = p)
                    .method_46434(left + 2, top + 2 + i * 26, 80, 24).method_46431());
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        if (selectedPokemon == null) return;
        int x = (field_22789 - BASE_WIDTH) / 2 + 90, y = (field_22790 - BASE_HEIGHT) / 2 + 4;
        context.method_27535(field_22793, class_2561.method_43470(selectedPokemon.getSpecies().getName()
                + " Lv. " + selectedPokemon.getLevel()), x, y, 0xFFFFFF);
        for (Move m : selectedPokemon.getMoveSet()) {
            y += 12;
            context.method_27535(field_22793, class_2561.method_43470(m.getName() + " " + m.getCurrentPp() + "/" + m.getMaxPp()), x, y, 0xFFFFFF);
        }
    }
}
