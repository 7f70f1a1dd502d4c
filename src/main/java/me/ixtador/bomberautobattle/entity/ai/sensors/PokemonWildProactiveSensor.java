package me.ixtador.bomberautobattle.entity.ai.sensors;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.Optional;
import java.util.Set;

import me.ixtador.bomberautobattle.CobblemonBomberAutoBattle;
import me.ixtador.bomberautobattle.autobattle.WildFleeManager;
import me.ixtador.bomberautobattle.utils.PokemonUtils;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_3218;
import net.minecraft.class_4140;
import net.minecraft.class_4148;
import net.minecraft.class_6670;

import org.jetbrains.annotations.NotNull;

/**
 * Provokes wild Pokemon to attack nearby players or player-owned Pokemon when:
 * - The Pokemon is not fleeing
 * - The Pokemon can attack unprovoked
 * - Light conditions allow (or light dependency is disabled)
 * - Its aggressiveness coefficient is above the auto-aggro threshold
 */
public class PokemonWildProactiveSensor extends class_4148<PokemonEntity> {

    public PokemonWildProactiveSensor() {
        super(10); // Tick every 10 ticks
    }

    @Override
    protected void method_19101(class_3218 level, PokemonEntity entity) {
        // Early exit: respect active flee state
        if (WildFleeManager.isFleeing(entity)) return;

        // Early exit: check if this Pokemon can attack unprovoked
        if (!PokemonUtils.WildPokemonCanPerformUnprovokedAttack(entity)) return;

        // Early exit: check light conditions
        if (CobblemonBomberAutoBattle.commonConfig().light_dependent_unprovoked_attack &&
            entity.method_5718() >= 0.5) return;

        // Early exit: check aggressiveness coefficient
        if (CobblemonBomberAutoBattle.getBomberAutoBattleCoefficient(entity) <=
            CobblemonBomberAutoBattle.AUTO_AGGRO_THRESHOLD()) return;

        // All checks passed - look for targets
        entity.method_18868().method_18904(class_4140.field_18442)
                .ifPresent((visibleLivingEntities) -> this.findTarget(entity, visibleLivingEntities));
    }

    @NotNull
    @Override
    public Set<class_4140<?>> method_19099() {
        return Set.of(class_4140.field_22355);
    }

    private void findTarget(PokemonEntity pokemonEntity, class_6670 visibleLivingEntities) {
        // Read before choosing so an unchanged target is not written again.
        class_1309 currentTarget = pokemonEntity.method_18868()
                .method_18904(class_4140.field_22355).orElse(null);

        // Priority 1: Pokemon owned by a player who is neither in creative nor spectating
        Optional<class_1309> nearestOwnedPokemon = visibleLivingEntities.method_38975(livingEntity -> {
            if (livingEntity instanceof PokemonEntity other
                    && other != pokemonEntity) {
                class_1309 owner = other.method_35057();
                // Pokemon owned by creative or spectator players are skipped, like the players
                // themselves.
                if (owner instanceof class_1657 player
                        && !player.method_7337() && !player.method_7325()) {
                    return true;
                }
            }
            return false;
        });

        if (nearestOwnedPokemon.isPresent()) {
            class_1309 ownedPokemon = nearestOwnedPokemon.get();
            // If already targeting this, don't re-set
            if (currentTarget != ownedPokemon) {
                pokemonEntity.method_18868().method_18878(class_4140.field_22355, ownedPokemon);
                // Also sets the vanilla attacker field, which the player branch does not do.
                pokemonEntity.method_5980(ownedPokemon);
            }
            return;
        }

        // Priority 2: Nearby player
        if (currentTarget != null) return;

        Optional<class_1309> nearestPlayer = visibleLivingEntities.method_38975((livingEntity) -> {
            if (livingEntity instanceof class_1657 player) {
                return !player.method_7337() && !player.method_7325();
            }
            return false;
        });

        nearestPlayer.ifPresent((player) -> {
            pokemonEntity.method_18868().method_18878(class_4140.field_22355, player);
        });
    }
}
