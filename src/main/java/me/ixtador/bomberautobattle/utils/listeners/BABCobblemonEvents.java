/*
 * Registers handlers that move wild Pokémon aggression between a player and their Pokémon as it is
 * sent out or recalled, record the thrower on failed captures, and grant experience for wild
 * kills. On send-out, wild Pokémon in the area around the sent Pokémon that target its player
 * owner are switched onto it, and it targets the first of them back. On recall, stat stages and
 * choice lock are reset and live auto-battle settings are saved. Wild Pokémon targeting the
 * recalled entity then go back to the owner or lose their target. None of this runs until init
 * subscribes the handlers.
 */
package me.ixtador.bomberautobattle.utils.listeners;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.PokemonRecallEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonSentEvent;
import com.cobblemon.mod.common.api.pokemon.experience.SidemodExperienceSource;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import kotlin.Unit;

import me.ixtador.bomberautobattle.PokemonInterface;
import me.ixtador.bomberautobattle.api.events.BomberAutoBattleEvents;
import me.ixtador.bomberautobattle.autobattle.AutoBattleSettings;
import me.ixtador.bomberautobattle.utils.BABExpCalculator;
import me.ixtador.bomberautobattle.utils.PokemonUtils;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_4140;

public final class BABCobblemonEvents {

    /**
     * Used both to grow the search box around an entity and, squared (1024), as the owner distance
     * limit on recall.
     */
    private static final double AGGRO_SWITCH_RADIUS = 32.0;

    private BABCobblemonEvents() {}

    /**
     * Each lambda returns Unit.INSTANCE because the Cobblemon subscribers are Kotlin functions
     * returning Unit.
     */
    public static void init() {
        CobblemonEvents.POKEMON_SENT_POST.subscribe(Priority.NORMAL, event -> { onPokemonSent(event); return Unit.INSTANCE; });
        CobblemonEvents.POKEMON_RECALL_PRE.subscribe(Priority.NORMAL, event -> { onPokemonRecallPre(event); return Unit.INSTANCE; });
        // A failed capture records the thrower's id, whom PokemonCaughtBySensor then targets.
        CobblemonEvents.POKE_BALL_CAPTURE_CALCULATED.subscribe(Priority.NORMAL, event -> {
            if (!event.getCaptureResult().isSuccessfulCapture()) ((PokemonInterface) event.getPokemonEntity()).setCapturedBy(event.getThrower().method_5628());
            return Unit.INSTANCE;
        });
        // A player-owned Pokémon that kills a wild one outside battle (kills are only reported
        // outside battle) gains experience.
        BomberAutoBattleEvents.POKEMON_KILL_ANY.subscribe(Priority.NORMAL, event -> {
            if (event.ownerPlayer != null && event.victimIsWildPokemon()) event.attacker.getPokemon().addExperienceWithPlayer(event.ownerPlayer,
                    new SidemodExperienceSource("bomberautobattle"), BABExpCalculator.calculate(event.attacker.getPokemon(), event.victimPokemon));
            return Unit.INSTANCE;
        });
    }

    private static void onPokemonSent(PokemonSentEvent.Post event) {
        PokemonEntity sentEntity = event.getPokemonEntity();
        class_3218 level = event.getLevel();
        // With no entity or level there is nothing to search, so the handler does nothing.
        if (sentEntity == null || level == null) return;

        class_1309 owner = sentEntity.method_35057();
        // Only player owners count; ownerless or non-player-owned send-outs switch no aggression.
        if (!(owner instanceof class_1657)) return;

        class_238 area = sentEntity.method_5829().method_1014(AGGRO_SWITCH_RADIUS);
        PokemonEntity firstSwitched = null;

        for (PokemonEntity wild : level.method_18467(PokemonEntity.class, area)) {
            // The sent Pokémon lies inside its own search box, so it must be skipped.
            if (wild == sentEntity) continue;
            if (wild.getPokemon().isPlayerOwned()) continue;

            class_1309 currentTarget = PokemonUtils.getTarget(wild);
            // This is an identity check, so only wild Pokémon whose current target is this exact
            // owner are switched.
            if (currentTarget != owner) continue;

            wild.method_18868().method_18878(class_4140.field_22355, sentEntity);
            wild.method_5980(sentEntity);
            // The first match in the search result's order becomes the sent Pokémon's own
            // opponent; later matches still target it.
            if (firstSwitched == null) firstSwitched = wild;
        }

        // With no matches, the sent Pokémon's target and setOwnerLastHurt are left unchanged.
        if (firstSwitched != null) {
            sentEntity.method_18868().method_18878(class_4140.field_22355, firstSwitched);
            sentEntity.method_5980(firstSwitched);

            ((PokemonInterface) sentEntity).setOwnerLastHurt(firstSwitched);
        }
    }

    private static void onPokemonRecallPre(PokemonRecallEvent.Pre event) {
        PokemonEntity oldEntity = event.getOldEntity();
        if (oldEntity == null) return;

        PokemonInterface oldInterface = (PokemonInterface) oldEntity;

        if (oldInterface.getStatStages() != null) {
            oldInterface.getStatStages().clear();
        }

        // Stat stages and choice lock are reset so they do not carry over to the next send-out.
        oldInterface.clearChoiceLock();

        AutoBattleSettings liveAuto = oldInterface.getAutoBattleSettings();
        if (liveAuto != null) {
            // Settings changed while the Pokémon was out are copied back onto its Pokémon data
            // before the recall.
            liveAuto.saveToPokemon(oldEntity.getPokemon());
        }

        // Outside a server level the reset and save above still happen, but no wild Pokémon are
        // retargeted.
        if (!(oldEntity.method_37908() instanceof class_3218 level)) return;

        // Unlike the send-out handler, the owner may be null or a non-player here; the check below
        // handles that.
        class_1309 owner = oldEntity.method_35057();
        class_238 area = oldEntity.method_5829().method_1014(AGGRO_SWITCH_RADIUS);

        for (PokemonEntity wild : level.method_18467(PokemonEntity.class, area)) {
            if (wild.getPokemon().isPlayerOwned()) continue;

            class_1309 currentTarget = PokemonUtils.getTarget(wild);
            // Only wild Pokémon aiming at the recalled entity are touched. With the owner 20 away,
            // 400 < 1024 and they retarget it; at 40 away, 1600 fails and their target is cleared.
            if (currentTarget != oldEntity) continue;

            // Redirect to the owner if alive and within the radius (squared distance), otherwise drop the target
            if (owner != null && owner.method_5805() && wild.method_5858(owner) < AGGRO_SWITCH_RADIUS * AGGRO_SWITCH_RADIUS) {
                wild.method_18868().method_18878(class_4140.field_22355, owner);
                wild.method_5980(owner);
            } else {
                wild.method_18868().method_18875(class_4140.field_22355);
                wild.method_5980(null);
            }
        }
    }
}
