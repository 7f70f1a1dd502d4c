/*
 * Targeting goal that sets an owned Pokémon's target to the entity that last hurt its owner.
 * method_6264 lets the goal start only if the config flag is on, there is an owner, and the
 * Pokémon is neither busy nor on a shoulder. The attacker must also be off the whitelist, and the
 * owner's hurt stamp must differ from the one last acted on. method_6269 then sets the target and
 * saves that stamp, so one hit starts the goal once.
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
public class PokemonOwnerHurtByTargetGoal extends class_1405 {

    private final PokemonEntity pokemonEntity;
    /**
     * Set by each method_6264 check and read in method_6269, so start depends on the check having
     * just run.
     */
    private class_1309 ownerLastHurtBy;
    /**
     * Owner's hurt stamp saved at the last start; it begins at 0, and a matching stamp blocks the
     * goal.
     */
    private int timestamp;

    public PokemonOwnerHurtByTargetGoal(PokemonEntity pokemonEntity) {
        super(pokemonEntity, false);
        this.pokemonEntity = pokemonEntity;
        // Claims only the target flag, so goals that move the Pokémon can run at the same time.
        method_6265(EnumSet.of(class_1352.class_4134.field_18408));
    }

    @Override
    public boolean method_6264() {
        if (!CobblemonBomberAutoBattle.commonConfig().do_pokemon_defend_owner) return false;

        class_1309 owner = pokemonEntity.method_35057();

        // There needs to be an owner, obviously.
        if (owner != null && !pokemonEntity.isBusy()) {
            // A Pokémon riding on a shoulder never picks a target.
            if (pokemonEntity.getPokemon().getState() instanceof ShoulderedState) return false;
            ownerLastHurtBy = owner.method_6065();
            int i = owner.method_6117();
            // A null attacker passes this check and is left to the checks on the next line.
            if (ownerLastHurtBy != null && TargetingWhitelist.getWhitelist(pokemonEntity).contains(ownerLastHurtBy.method_5653())) return false;
            // Example: the saved stamp is 0 and the owner is hit at stamp 1200, so 1200 != 0 and
            // the goal may start; once start saves 1200, that hit is ignored.
            return i != timestamp && method_6328(ownerLastHurtBy, class_4051.field_18092) && pokemonEntity.method_6178(ownerLastHurtBy, owner);
        }
        else {
            return false;
        }
    }

    @Override
    public void method_6269() {
        field_6660.method_5980(ownerLastHurtBy);
        class_1309 livingentity = pokemonEntity.method_35057();
        if (livingentity != null) {
            // If the owner is gone by now, the old stamp stays.
            timestamp = livingentity.method_6117();
        }
        super.method_6269();
    }
}
