/*
 * Decides whether a wild Pokémon entity is an acceptable auto-battle target for an attacker under
 * given settings, running rejection checks in order and accepting a candidate only if it passes
 * all of them. isValidTarget covers entity state, ownership, battle state, reachability, radius,
 * level window, shiny and boss-like exclusions, the species list and EV yield.
 * isOwnerExcludedCategory reuses only the shiny and boss-like checks against the defender's own
 * settings.
 */
package me.ixtador.bomberautobattle.autobattle;

import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.Set;

import me.ixtador.bomberautobattle.PokemonInterface;
import me.ixtador.bomberautobattle.entity.ai.navigation.NavigationHelper;

public final class AutoBattleTargetFilter {

    /**
     * Aspect names are lowercased before lookup, and only exact matches with these names count.
     */
    private static final Set<String> BOSS_ASPECT_TAGS =
            Set.of("boss", "alpha", "legendary", "mythical", "shadow");

    private AutoBattleTargetFilter() { }

    public static boolean isValidTarget(
            PokemonEntity attacker,
            PokemonEntity candidate,
            AutoBattleSettings settings
    ) {
        if (settings == null || !settings.enabled()) return false;
        if (attacker == null || candidate == null) return false;
        if (candidate == attacker) return false;
        // These state, ownership, battle and reachability checks reject candidates before any
        // distance or level arithmetic is done.
        if (!candidate.method_5805() || candidate.method_5655()) return false;

        Pokemon candidatePokemon = candidate.getPokemon();
        if (candidatePokemon == null) return false;
        if (candidatePokemon.isPlayerOwned()) return false;
        if (candidate.isBattling()) return false;
        if (NavigationHelper.isMarkedUnreachable(attacker, candidate)) return false;

        double r = settings.radius();
        // Compared against r * r, so with the default radius of 16 a candidate is out of range
        // once method_5858 exceeds 256.
        if (attacker.method_5858(candidate) > r * r) return false;

        Pokemon attackerPokemon = attacker.getPokemon();
        int attackerLevel = attackerPokemon.getLevel();
        int candidateLevel = candidatePokemon.getLevel();

        // Example with the defaults: an attacker at level 50 and a candidate at 19 differ by 31
        // below, more than 30, so the candidate is rejected. The absolute cap applies whatever the
        // attacker's level.
        if (candidateLevel > settings.absoluteLevelCap()) return false;
        if (candidateLevel - attackerLevel > settings.maxLevelAbove()) return false;
        if (attackerLevel - candidateLevel > settings.maxLevelBelow()) return false;

        if (settings.excludeShinies() && candidatePokemon.getShiny()) return false;
        if (settings.excludeBossAlpha() && hasBossLikeAspect(candidatePokemon)) return false;

        // With the filter on but an empty list, every species passes in both modes. Otherwise a
        // whitelist keeps only listed species and a blacklist drops them: with the list [pidgey],
        // a rattata fails in whitelist mode and passes in blacklist mode.
        if (settings.speciesFilterEnabled() && !settings.speciesList().isEmpty()) {
            String speciesName = candidatePokemon.getSpecies().getName().toLowerCase();
            boolean inList = settings.speciesList().contains(speciesName);
            if (settings.whitelistMode() && !inList) return false;
            if (!settings.whitelistMode() && inList) return false;
        }

        int evIdx = settings.evTrainingStat();
        // The candidate's form must yield a positive amount of the chosen stat; a missing entry is
        // treated like zero and rejects it.
        if (evIdx != 0) {
            Stats evStat = evStatFor(evIdx);
            if (evStat != null) {
                Integer yield = candidatePokemon.getForm().getEvYield().get(evStat);
                if (yield == null || yield <= 0) return false;
            }
        }

        return true;
    }

    /**
     * True when the wild is in a category this Pokémon's settings exclude (shiny, boss-like
     * aspect), whether or not its auto-battle is on.
     */
    public static boolean isOwnerExcludedCategory(PokemonEntity defender, PokemonEntity wild) {
        AutoBattleSettings settings = ((PokemonInterface) defender).getAutoBattleSettings();
        Pokemon wildPokemon = wild.getPokemon();
        // Player-owned Pokémon are never reported as being in an excluded category.
        if (wildPokemon == null || wildPokemon.isPlayerOwned()) return false;
        return (settings.excludeShinies() && wildPokemon.getShiny())
                || (settings.excludeBossAlpha() && hasBossLikeAspect(wildPokemon));
    }

    private static Stats evStatFor(int idx) {
        return switch (idx) {
            case 1 -> Stats.HP;
            case 2 -> Stats.ATTACK;
            case 3 -> Stats.DEFENCE;
            case 4 -> Stats.SPECIAL_ATTACK;
            case 5 -> Stats.SPECIAL_DEFENCE;
            case 6 -> Stats.SPEED;
            default -> null;
        };
    }

    private static boolean hasBossLikeAspect(Pokemon pokemon) {
        Set<String> aspects = pokemon.getAspects();
        // A null aspect set counts as having no boss-like aspect.
        if (aspects == null) return false;
        for (String aspect : aspects) {
            if (BOSS_ASPECT_TAGS.contains(aspect.toLowerCase())) return true;
        }
        return false;
    }
}
