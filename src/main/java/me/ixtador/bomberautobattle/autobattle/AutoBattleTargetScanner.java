/*
 * Picks one wild Pokémon for an attacker to fight, querying Pokémon entities in a box around it
 * and keeping those AutoBattleTargetFilter accepts. Among valid candidates it prefers the nearest
 * one that hurt the attacker or targets it, and otherwise takes the nearest overall. It returns
 * null when none qualify or when the world's field_9236 flag is set.
 */
package me.ixtador.bomberautobattle.autobattle;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_238;

public final class AutoBattleTargetScanner {

    private AutoBattleTargetScanner() { }

    public static PokemonEntity findBestTarget(PokemonEntity attacker, AutoBattleSettings settings) {
        if (attacker == null || settings == null || !settings.enabled()) return null;
        if (attacker.method_37908().field_9236) return null;

        double r = settings.radius();
        // The box is only a coarse bound; isValidTarget applies the exact r * r distance test to
        // each entity found.
        class_238 area = attacker.method_5829().method_1014(r);
        List<PokemonEntity> candidates =
                attacker.method_37908().method_18467(PokemonEntity.class, area);

        class_1309 lastHurtBy = attacker.method_6065();
        PokemonEntity nearest = null;
        double nearestSqr = Double.MAX_VALUE;
        PokemonEntity nearestThreat = null;
        double nearestThreatSqr = Double.MAX_VALUE;

        for (PokemonEntity candidate : candidates) {
            if (!AutoBattleTargetFilter.isValidTarget(attacker, candidate, settings)) continue;

            double d = attacker.method_5858(candidate);
            if (d < nearestSqr) {
                nearestSqr = d;
                nearest = candidate;
            }

            // Candidates that hurt or target the attacker take precedence over the plain nearest one
            boolean threatening = candidate == lastHurtBy || candidate.method_5968() == attacker;
            if (threatening && d < nearestThreatSqr) {
                nearestThreatSqr = d;
                nearestThreat = candidate;
            }
        }

        // Example: a valid candidate at squared distance 4 and a threatening one at 100 yield the
        // threatening one.
        return nearestThreat != null ? nearestThreat : nearest;
    }

}
