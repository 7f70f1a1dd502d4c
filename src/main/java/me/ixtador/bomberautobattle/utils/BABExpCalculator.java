/*
 * Computes the experience a Pokémon earns for defeating an opponent. A base gain from the
 * opponent's yield and level is scaled by a level-difference factor and has 1 added. It is then
 * multiplied by factors for a lucky egg, evolution readiness, high friendship, Cobblemon's global
 * experience setting and this mod's own config value, and finally rounded.
 */
package me.ixtador.bomberautobattle.utils;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.requirement.Requirement;
import com.cobblemon.mod.common.api.tags.CobblemonItemTags;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.evolution.requirements.LevelRequirement;

import java.util.Set;

import me.ixtador.bomberautobattle.CobblemonBomberAutoBattle;
import me.ixtador.bomberautobattle.item.ItemBomberAutoBattle;


public class BABExpCalculator {
    public static int calculate(Pokemon battlePokemon, Pokemon opponentPokemon) {
        float babExpMultiplier = CobblemonBomberAutoBattle.commonConfig().experience_multiplier;
        int baseExp = opponentPokemon.getForm().getBaseExperienceYield();
        int opponentLevel = opponentPokemon.getLevel();
        // Float division keeps fractions: yield 64 at level 10 gives 128.
        float baseGain = (baseExp * opponentLevel) / 5f;

        float victorLevel = battlePokemon.getLevel();
        // Equals 1 when both levels match and rises as the opponent outlevels the victor: opponent
        // 20 against victor 10 gives 1.25^2.5, about 1.75.
        float levelFactor = (float) Math.pow((2f * opponentLevel + 10f) / (opponentLevel + victorLevel + 10f), 2.5);

        boolean hasLuckyEgg = battlePokemon.heldItemNoCopy$common().method_31573(CobblemonItemTags.LUCKY_EGG) || battlePokemon.heldItemNoCopy$common().method_31574(ItemBomberAutoBattle.ORANLUCKYEGG.get());
        float luckyEggMultiplier = hasLuckyEgg ? (float) Cobblemon.config.getLuckyEggMultiplier() : 1f;

        // Only an evolution that has a level requirement and whose requirements all pass right now
        // earns the 1.2 bonus.
        float evolutionMultiplier = battlePokemon.getEvolutionProxy().server().stream().anyMatch(evolution -> {
            Set<Requirement> requirements = evolution.getRequirements();
            return
                    requirements.stream().anyMatch(evolutionRequirement -> evolutionRequirement instanceof LevelRequirement)
                    &&
                    requirements.stream().allMatch(evolutionRequirement -> evolutionRequirement.check(battlePokemon));
        }) ? 1.2f : 1f;

        // The threshold is inclusive, so friendship of exactly 220 counts.
        float affectionMultiplier = battlePokemon.getFriendship() >= 220 ? 1.2f : 1f;
        float cobblemonExpMultiplier = Cobblemon.config.getExperienceMultiplier();

        // The +1 keeps the base above zero even when levelFactor is tiny.
        float scaledGain = (baseGain * levelFactor + 1);
        // Worked example: scaledGain = 10 with every multiplier at 1 gives round(10) + 1 = 11.
        return Math.round(scaledGain * luckyEggMultiplier * evolutionMultiplier * affectionMultiplier * cobblemonExpMultiplier * babExpMultiplier) + 1;
    }
}
