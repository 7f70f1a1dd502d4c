package me.ixtador.bomberautobattle.api.events;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.Optional;

import me.ixtador.bomberautobattle.PokemonInterface;
import me.ixtador.bomberautobattle.autobattle.AutoBattleSettings;

import net.minecraft.class_1309;
import net.minecraft.class_4140;

/**
 * Static-only helper. The order of checks decides the cause whenever several apply at once: a
 * commanded attacker defending its owner still reports COMMANDED.
 */
public final class BABKillCauseResolver {
    /**
     * How recently (in entity ticks) the owner must have been hurt for defend-owner to trigger.
     */
    private static final int OWNER_DEFENSE_GRACE_TICKS = 200;

    private BABKillCauseResolver() {}

    /**
     * Resolve which {@link BABKillCause} best describes why {@code attacker} is hitting
     * {@code victim}. The order of checks matters.
     *
     * @param attacker the Pokémon doing the actual hit; null resolves to {@link BABKillCause#PROACTIVE}.
     * @param victim   the entity being hurt.
     * @return the resolved cause slot.
     */
    public static BABKillCause resolveCause(PokemonEntity attacker, class_1309 victim) {
        if (attacker == null) {
            return BABKillCause.PROACTIVE;
        }

        PokemonInterface inter = (PokemonInterface) attacker;

        // 1. Command check (player issued a command).
        String cmd = inter.getCommand();
        // "NOCMD" and "CLEAR" are treated as no command, so they fall through to the defensive
        // checks.
        if (cmd != null && !cmd.isEmpty() && !cmd.equals("NOCMD") && !cmd.equals("CLEAR")) {
            return BABKillCause.COMMANDED;
        }

        // 2. Defend owner (owner was recently hurt within grace window). The cause is resolved after
        // the damage, so the blow that knocks out the owner's last-hurt entity still counts.
        class_1309 ownerHurt = inter.getOwnerLastHurt();
        if (ownerHurt != null && (ownerHurt.method_5805() || ownerHurt == victim)) {
            // Both values are entity age ticks. A negative difference, such as a tick recorded
            // under an older age, is rejected below instead of counting as recent. Example: hurt
            // at tick 1000 and now tick 1150 gives 150, which is under 200, so the cause is
            // DEFEND_OWNER.
            int sinceHurt = attacker.field_6012 - inter.getOwnerLastHurtTick();
            if (sinceHurt >= 0 && sinceHurt < OWNER_DEFENSE_GRACE_TICKS) {
                return BABKillCause.DEFEND_OWNER;
            }
        }

        // 3. Defend self (the victim is the entity that last hurt the attacker).
        try {
            Optional<class_1309> hurtBy = attacker.method_18868().method_18904(class_4140.field_18452);
            // Identity comparison: only this exact entity counts, not another of the same species.
            if (hurtBy.isPresent() && hurtBy.get() == victim) {
                return BABKillCause.DEFEND_SELF;
            }
        } catch (Throwable ignored) {
            // Best-effort classification: a failing memory lookup just skips this check.
        }

        // 4. Autobattle (auto-battle settings enabled + victim is wild Pokémon).
        AutoBattleSettings settings = inter.getAutoBattleSettings();
        if (settings != null && settings.enabled() && victim instanceof PokemonEntity vp) {
            // Player-owned Pokemon never resolve to AUTOBATTLE, even with settings enabled; they
            // fall through to PROACTIVE.
            if (!vp.getPokemon().isPlayerOwned()) {
                return BABKillCause.AUTOBATTLE;
            }
        }

        // 5. Default: proactive.
        return BABKillCause.PROACTIVE;
    }
}
