/*
 * Targeting goal that sets an owned Pokémon's target to the entity its owner last attacked.
 * method_6264 requires the config flag, an owner, and a Pokémon that is neither busy nor on a
 * shoulder. It also requires the victim to be off the whitelist and the owner's attack stamp to
 * differ from the stored one. method_6269 sets the target and stores the stamp, so each new attack
 * by the owner starts the goal at most once.
 */
package me.ixtador.bomberautobattle.goals.targeting;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.activestate.ShoulderedState;

import java.util.EnumSet;

import me.ixtador.bomberautobattle.CobblemonBomberAutoBattle;
import me.ixtador.bomberautobattle.utils.TargetingWhitelist;

import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1405;
import net.minecraft.class_4051;

@Deprecated
public class PokemonOwnerHurtTargetGoal extends class_1405 {

    private final PokemonEntity pokemonEntity;
    /**
     * Filled by the method_6264 check and used by method_6269 right after it.
     */
    private class_1309 ownerLastHurt;
    /**
     * Owner's attack stamp from the last start, 0 at first; an equal stamp stops the goal.
     */
    private int timestamp;

    public PokemonOwnerHurtTargetGoal(PokemonEntity pokemonEntity) {
        super(pokemonEntity, false);
        this.pokemonEntity = pokemonEntity;
        // Only the target flag is taken, leaving movement goals free.
        method_6265(EnumSet.of(class_1352.class_4134.field_18408));
    }

    @Override
    public boolean method_6264() {
        if (!CobblemonBomberAutoBattle.commonConfig().do_pokemon_defend_owner) return false;

        class_1309 owner = pokemonEntity.method_35057();

        // There needs to be an owner, obviously.
        if (owner != null && !pokemonEntity.isBusy()) {
            if (pokemonEntity.getPokemon().getState() instanceof ShoulderedState) return false;
            ownerLastHurt = owner.method_6052();
            int i = owner.method_6083();
            // Whitelisted victims are never targeted; a null victim gets past this line.
            if (ownerLastHurt != null && TargetingWhitelist.getWhitelist(pokemonEntity).contains(ownerLastHurt.method_5653())) return false;
            // Example: stored stamp 300 and the owner attacks at stamp 450, so 450 != 300 and the
            // remaining checks decide.
            return i != timestamp && method_6328(ownerLastHurt, class_4051.field_18092) && pokemonEntity.method_6178(ownerLastHurt, owner);
        }
        else {
            return false;
        }
    }

    @Override
    public void method_6269() {
        field_6660.method_5980(ownerLastHurt);
        class_1309 livingentity = pokemonEntity.method_35057();
        if (livingentity != null) {
            // Skipped when the owner is gone, so the earlier stamp remains.
            timestamp = livingentity.method_6083();
        }
        super.method_6269();
    }
}
