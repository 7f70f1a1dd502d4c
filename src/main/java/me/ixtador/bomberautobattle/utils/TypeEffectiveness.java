package me.ixtador.bomberautobattle.utils;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.List;

/**
 * The 18-type effectiveness chart (0, 0.5, 1, 2), keyed by Cobblemon's type names.
 */
public final class TypeEffectiveness {

    /**
     * This order gives both the row and the column indices of CHART, so TYPES and CHART must
     * change together.
     */
    private static final List<String> TYPES = List.of("normal", "fire", "water", "electric", "grass", "ice",
            "fighting", "poison", "ground", "flying", "psychic", "bug", "rock", "ghost", "dragon", "dark",
            "steel", "fairy");

    /**
     * One row per attacking type, one column per defending type, both in TYPES order:
     * 0 no effect, h half, 1 neutral, 2 double.
     */
    private static final String[] CHART = {
            "111111111111h011h1", // normal
            "1hh122111112h1h121", // fire
            "12h1h111211121h111", // water
            "112hh111021111h111", // electric
            "1h21h11h2h1h21h1h1", // grass
            "1hh12h1122111121h1", // ice
            "2111121h1hhh20122h", // fighting
            "1111211hh111hh1102", // poison
            "1212h112101h211121", // ground
            "111h21211112h111h1", // flying
            "1111112211h11110h1", // psychic
            "1h1121hh1h211h12hh", // bug
            "121112h1h2121111h1", // rock
            "011111111121121h11", // ghost
            "1111111111111121h0", // dragon
            "111111h11121121h1h", // dark
            "1hhh121111112111h2", // steel
            "1h11112h11111122h1", // fairy
    };

    private TypeEffectiveness() {}

    /** Multiplier of the move's type against one defending type. */
    public static float getTypeEffectiveness(Move move, ElementalType defenderType) {
        // A null move counts as neutral, 1.0.
        return move == null ? 1.0f : multiplier(move.getType(), defenderType);
    }

    /** Multiplier of an attacking type against the defender's one or two types. */
    public static float getTypeEffectivenessSimple(ElementalType attackType, PokemonEntity defender) {
        ElementalType secondary = defender.getPokemon().getSecondaryType();
        float result = multiplier(attackType, defender.getPokemon().getPrimaryType());
        // Dual types multiply. Water against Geodude gives 2 × 2 = 4, and any 0 makes the whole
        // result 0.
        return secondary != null ? result * multiplier(attackType, secondary) : result;
    }

    private static float multiplier(ElementalType attack, ElementalType defend) {
        if (attack == null || defend == null) return 1.0f;
        // Names are lower-cased before the lookup, so "Fire" still matches "fire".
        int a = TYPES.indexOf(attack.getName().toLowerCase());
        int d = TYPES.indexOf(defend.getName().toLowerCase());
        // A type outside the chart is neutral.
        if (a < 0 || d < 0) return 1.0f;
        // The row is the attacker and the column the defender. Water (row 2) against fire (column
        // 1) reads '2'; fire against water reads 'h'.
        return switch (CHART[a].charAt(d)) {
            case '0' -> 0.0f;
            case 'h' -> 0.5f;
            case '2' -> 2.0f;
            // '1' and any other character are neutral.
            default -> 1.0f;
        };
    }
}
