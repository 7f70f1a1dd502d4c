/*
 * Builds the approach behavior for a Pokémon with an attack target. It picks a stopping distance,
 * asks NavigationHelper how navigation is progressing, then either gives up, sidesteps, halts or
 * sets a fresh path. Speed and the melee stopping distance come from MoLang expressions, resolved
 * on the main-thread runtime on every run. Giving up marks the target unreachable and clears the
 * attack and walk targets, unless the Pokémon holds an active command. Halting inside range clears
 * the walk target, which lets BABBackUpIfTooClose take over.
 */
package me.ixtador.bomberautobattle.entity.ai.tasks;

import com.bedrockk.molang.Expression;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.util.MoLangExtensionsKt;

import me.ixtador.bomberautobattle.PokemonInterface;
import me.ixtador.bomberautobattle.entity.ai.navigation.NavigationHelper;
import me.ixtador.bomberautobattle.utils.PokemonUtils;

import net.minecraft.class_1309;
import net.minecraft.class_4140;
import net.minecraft.class_4142;
import net.minecraft.class_7894;
import net.minecraft.class_7898;

public class BABMoveToAttackTargetTask {
    public static class_7894<class_1309> create(Expression speedMultiplierExp, Expression closeEnoughDistanceExp) {
        return class_7898.method_47224(context -> context.group(
                        context.method_47244(class_4140.field_22355),
                        context.method_47235(class_4140.field_18445))
                .apply(context, (attackTarget, walkTarget) ->
                        (serverLevel, livingEntity, gameTime) -> {
                            // Any other entity type falls through to the final false, so the
                            // behavior never starts for it.
                            if (livingEntity instanceof PokemonEntity pokemonEntity) {
                                // If we're neither going to melee nor shoot, don't do anything
                                if (!PokemonUtils.shouldMelee(pokemonEntity) && !PokemonUtils.shouldShoot(pokemonEntity)) {
                                    return false;
                                }

                                // If there's a situation where we shouldn't move...
                                if (!BABPokemonAttackTask.sharedStartCondition(pokemonEntity)) {
                                    return false;
                                }

                                final float extraSpeedMultiplier = PokemonUtils.calculateExtraSpeed(pokemonEntity);
                                final float speedMultiplier = extraSpeedMultiplier * MoLangExtensionsKt.resolveFloat(MoLangExtensionsKt.getMainThreadRuntime(), speedMultiplierExp, MoLangExtensionsKt.getContextOrEmpty(MoLangExtensionsKt.getMainThreadRuntime()));
                                // Shooters stop at 60% of the shared attack radius, truncated to
                                // an int; e.g. a radius of 16 gives 9.6, which becomes 9. Melee
                                // users use the closeEnoughDistanceExp result instead.
                                final int closeEnoughDistance = PokemonUtils.shouldShoot(pokemonEntity)
                                        ? (int) (PokemonUtils.getAttackRadius() * 0.6)
                                        : MoLangExtensionsKt.resolveInt(MoLangExtensionsKt.getMainThreadRuntime(), closeEnoughDistanceExp, MoLangExtensionsKt.getContextOrEmpty(MoLangExtensionsKt.getMainThreadRuntime()));
                                final class_1309 target = context.method_47243(attackTarget);
                                // This is null when no walk target is stored, which the
                                // normal-approach branch below tests for.
                                final class_4142 currentWalkTarget = context.method_47233(walkTarget).orElse(null);
                                // Distances are compared squared to avoid square roots. The double
                                // cast keeps the product out of int arithmetic; e.g. 9 becomes
                                // 81.0.
                                double closeEnoughSqr = (double) closeEnoughDistance * closeEnoughDistance;
                                // This call also advances NavigationHelper's progress tracking for
                                // this Pokémon, so it must run exactly once per run, before the
                                // branches read its result.
                                NavigationHelper.Progress progress = NavigationHelper.tickAndCheckProgress(
                                        pokemonEntity, target, closeEnoughSqr);

                                // check for different progress levels
                                if (progress == NavigationHelper.Progress.STUCK_HEAVY) {
                                    // command gate before giving up
                                    String cmd = ((PokemonInterface) pokemonEntity).getCommand();
                                    // Only a non-null, non-empty command other than "NOCMD" or
                                    // "CLEAR" counts as active.
                                    boolean commanded = cmd != null && !cmd.isEmpty()
                                            && !cmd.equals("NOCMD") && !cmd.equals("CLEAR");
                                    if (!commanded) {
                                        // The target is recorded as unreachable, the helper's
                                        // tracking is reset, and both memories plus the
                                        // method_5980 target are cleared, which ends the chase.
                                        // True reports that the behavior acted.
                                        NavigationHelper.markUnreachable(pokemonEntity, target);
                                        NavigationHelper.clearState(pokemonEntity);
                                        pokemonEntity.method_18868().method_18875(class_4140.field_22355);
                                        pokemonEntity.method_18868().method_18875(class_4140.field_18445);
                                        pokemonEntity.method_5980(null);
                                        return true;
                                    }
                                    // commanded: respond as for light stuck
                                    pokemonEntity.method_5980(target);
                                    // A commanded Pokémon keeps its target and tries a
                                    // perpendicular engagement instead of abandoning the fight.
                                    NavigationHelper.engagePerpendicular(pokemonEntity, target, speedMultiplier, closeEnoughDistance);
                                    return true;
                                }

                                if (progress == NavigationHelper.Progress.STUCK_LIGHT) {
                                    pokemonEntity.method_5980(target);
                                    NavigationHelper.engagePerpendicular(pokemonEntity, target, speedMultiplier, closeEnoughDistance);
                                    return true;
                                }

                                // Close enough: no walk target, so BABBackUpIfTooClose (which runs
                                // only without one) can back a shooter off; a flyer lands here.
                                if (pokemonEntity.method_5858(target) <= closeEnoughSqr) {
                                    walkTarget.method_47252();
                                    NavigationHelper.updateCombatFlight(pokemonEntity, target);
                                    // False is returned even though the walk target was just
                                    // cleared, so this tick does not count as a start.
                                    return false;
                                }

                                // normal approach
                                if (currentWalkTarget == null || currentWalkTarget.method_19094().method_18991().method_1025(target.method_19538()) > closeEnoughSqr) {
                                    // A new path is set only when there is no walk target, or its
                                    // position lies beyond closeEnoughDistance from the target.
                                    // E.g. with closeEnoughSqr 81, a target that has drifted 10
                                    // blocks from the walk target's position (100 > 81) triggers
                                    // re-engagement.
                                    pokemonEntity.method_5980(target);
                                    NavigationHelper.engage(pokemonEntity, target, speedMultiplier, closeEnoughDistance);
                                    return true;
                                }

                                // The existing walk target is still near enough to the target, so
                                // it is left alone to avoid re-pathing on every tick.
                                return false;
                            }
                            return false;
                        }
                )
        );
    }
}
