package me.ixtador.bomberautobattle.entity;

import com.cobblemon.mod.common.CobblemonItems;
import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import me.ixtador.bomberautobattle.PokemonInterface;
import me.ixtador.bomberautobattle.utils.BABHeldItemManager;
import me.ixtador.bomberautobattle.utils.damage.MoveFlags;
import me.ixtador.bomberautobattle.utils.damage.PokemonStatStages;

import net.minecraft.class_1309;

/**
 * Rules around a Pokemon's hit: whom it may hurt, and what the used move leaves behind.
 */
public final class PokemonAttackEffect {

    private PokemonAttackEffect() {}

    /** False for the attacker's owner and for Pokemon of the same owner; true otherwise. */
    public static boolean shouldHurtAllyMob(PokemonEntity attacker, class_1309 target) {
        class_1309 owner = attacker.method_35057();
        // A wild Pokemon has no owner, so it may hurt anything, including other wilds.
        if (owner == null) return true;
        if (target == owner) return false;
        // Owners are compared by identity: only the same owner entity counts as an ally.
        return !(target instanceof PokemonEntity other && other.method_35057() == owner);
    }

    /**
     * After a hit with {@code move}: a held Choice item locks the Pokemon into that move, and a
     * self-debuff move lowers the user's attacking stat (Special Attack when ranged, else
     * Attack) by one stage.
     */
    public static void applyPostEffect(PokemonEntity attacker, class_1309 target, Move move, boolean ranged) {
        // A null move leaves no Choice lock and no stat change.
        if (move == null) return;
        PokemonInterface inter = (PokemonInterface) attacker;
        if (BABHeldItemManager.canUse(attacker, CobblemonItems.CHOICE_BAND) || BABHeldItemManager.canUse(attacker, CobblemonItems.CHOICE_SPECS)
                || BABHeldItemManager.canUse(attacker, CobblemonItems.CHOICE_SCARF)) {
            // Any of the three Choice items locks. Each later hit stores its own move's name over
            // the previous one.
            inter.setChoiceLockedMove(move.getName());
        }
        if (MoveFlags.isSelfDebuff(move)) {
            inter.getStatStages().apply(ranged ? PokemonStatStages.SPA : PokemonStatStages.ATK, -1);
        }
    }
}
