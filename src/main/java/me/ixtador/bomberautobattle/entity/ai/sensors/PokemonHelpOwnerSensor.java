/*
 * Brain sensor that, when the config option is enabled and the Pokémon has an owner, picks an
 * entity for the Pokémon to defend its owner against and stores it in the field_22355 memory. Each
 * scan first reuses the owner-hurt entity cached through PokemonInterface if it still qualifies.
 * Otherwise it searches the visible-entities memory for an entity whose last attacker passes
 * method_5779 against the owner, then caches that result, or null, back on the Pokémon.
 */
package me.ixtador.bomberautobattle.entity.ai.sensors;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.Optional;
import java.util.Set;

import me.ixtador.bomberautobattle.CobblemonBomberAutoBattle;
import me.ixtador.bomberautobattle.PokemonInterface;
import me.ixtador.bomberautobattle.autobattle.AutoBattleTargetFilter;
import me.ixtador.bomberautobattle.entity.ai.navigation.NavigationHelper;
import me.ixtador.bomberautobattle.utils.PokemonUtils;

import net.minecraft.class_1309;
import net.minecraft.class_3218;
import net.minecraft.class_4140;
import net.minecraft.class_4148;
import net.minecraft.class_6670;

import org.jetbrains.annotations.NotNull;

public class PokemonHelpOwnerSensor extends class_4148<PokemonEntity> {

    /**
     * Cache lifetime in ticks: 1200. For example, a target cached at age 500 is reused up to age
     * 1699; at age 1700 the difference equals 1200 and a fresh search runs.
     */
    private static final int REFRESH_RATE = 20 * 60;

    public PokemonHelpOwnerSensor() {
        super(10);
    }

    @Override
    protected void method_19101(class_3218 level, PokemonEntity entity) {
        // When disabled, nothing is written, so a target stored earlier is left in place.
        if (!CobblemonBomberAutoBattle.commonConfig().do_pokemon_defend_owner) {
            return;
        }

        class_1309 owner = entity.method_35057();
        // Unowned Pokémon never get a defend target here, and nothing happens when the
        // visible-entities memory is absent.
        if (owner != null) {
            entity.method_18868().method_18904(class_4140.field_18442)
                .ifPresent(
                    visibleLivingEntities -> setNearestTarget(entity, visibleLivingEntities, owner)
                );
        }
    }

    @NotNull
    @Override
    public Set<class_4140<?>> method_19099() {
        // Lists the target memory this sensor writes and the visible-entities memory it reads.
        return Set.of(class_4140.field_22355, class_4140.field_18442);
    }

    private void setNearestTarget(PokemonEntity pokemonEntity, class_6670 visibleMobs, class_1309 owner) {
        // Targets in a category the owner excluded are never selected through either source.
        int ownerLastHurtTick = ((PokemonInterface) pokemonEntity).getOwnerLastHurtTick();
        class_1309 ownerLastHurtTarget = ((PokemonInterface) pokemonEntity).getOwnerLastHurt();
        boolean ownerLastHurtExcluded = ownerLastHurtTarget instanceof PokemonEntity olhWild
                && AutoBattleTargetFilter.isOwnerExcludedCategory(pokemonEntity, olhWild);
        // Reuse the cached target only while it is alive, not excluded, recent and not marked unreachable.
        if (ownerLastHurtTarget != null && ownerLastHurtTarget.method_5805() && !ownerLastHurtExcluded
                && pokemonEntity.field_6012 - ownerLastHurtTick < REFRESH_RATE
                && !NavigationHelper.isMarkedUnreachable(pokemonEntity, ownerLastHurtTarget)) {
            pokemonEntity.method_18868().method_18878(class_4140.field_22355, ownerLastHurtTarget);
        } else {
            // Excluded wild categories, and candidates last hit by a Pokémon for which
            // tryToAvoidWildShiny returns true, are rejected before the owner test.
            Optional<class_1309> nearestAttacker = visibleMobs.method_38975(candidate -> {
                if (candidate instanceof PokemonEntity wild
                        && AutoBattleTargetFilter.isOwnerExcludedCategory(pokemonEntity, wild)) {
                    return false;
                }
                class_1309 lastHurtByMob = candidate.method_6065();
                if (lastHurtByMob instanceof PokemonEntity otherPokemon && PokemonUtils.tryToAvoidWildShiny(otherPokemon)) {
                    return false;
                }
                return lastHurtByMob != null && lastHurtByMob.method_5779(owner);
            });
            class_1309 livingEntity = nearestAttacker.orElse(null);
            ((PokemonInterface) pokemonEntity).setOwnerLastHurt(livingEntity);

            if (livingEntity != null) {
                // The target memory is written only on a match; with no match, any target already
                // stored stays.
                pokemonEntity.method_18868().method_18879(class_4140.field_22355, nearestAttacker);
            }
        }
    }
}
