package me.ixtador.bomberautobattle.api.events;

import com.cobblemon.mod.common.api.reactive.EventObservable;

/**
 * Core lifecycle events fired by BomberAutoBattle.
 *
 * <p>No currency, no economy concepts — addons decide what to do with the signal.</p>
 */
public final class BomberAutoBattleEvents {

    private BomberAutoBattleEvents() {}

    /** Fires when an attacker kills with cause {@link BABKillCause#AUTOBATTLE}. */
    public static final EventObservable<BABKillEvent> POKEMON_KILL_AUTOBATTLE = new EventObservable<>();

    /** Fires when an attacker kills via owner command. */
    public static final EventObservable<BABKillEvent> POKEMON_KILL_COMMANDED = new EventObservable<>();

    /** Fires when an attacker kills via owner defense (owner hurt within grace window). */
    public static final EventObservable<BABKillEvent> POKEMON_KILL_DEFEND_OWNER = new EventObservable<>();

    /** Fires when an attacker kills via self defense (victim last hurt the attacker). */
    public static final EventObservable<BABKillEvent> POKEMON_KILL_DEFEND_SELF = new EventObservable<>();

    /** Fires when an attacker kills with no specific trigger. */
    public static final EventObservable<BABKillEvent> POKEMON_KILL_PROACTIVE = new EventObservable<>();

    /** Convenience observable that fires for any kill, after the cause-specific one. */
    public static final EventObservable<BABKillEvent> POKEMON_KILL_ANY = new EventObservable<>();

    /**
     * Fires when a BomberAutoBattle-managed hit damages a living victim.
     */
    public static final EventObservable<BABDamageDealtEvent> POKEMON_DAMAGE_DEALT = new EventObservable<>();

    /**
     * Fires when a BomberAutoBattle-managed attacker uses a move. Addons subscribe when they
     * need per-move usage tracking.
     */
    public static final EventObservable<BABMoveUsedEvent> POKEMON_MOVE_USED = new EventObservable<>();

    /**
     * Fires whenever auto-battle settings for a specific Pokemon are toggled.
     */
    public static final EventObservable<BABAutoBattleToggledEvent> AUTOBATTLE_TOGGLED = new EventObservable<>();

    /** Fire all events for a completed kill (specific cause → ANY). */
    public static void fireKill(BABKillEvent event) {
        // Exactly one cause-specific observable fires, then POKEMON_KILL_ANY always fires
        // afterward. An addon subscribed to both sees the same event twice.
        switch (event.cause) {
            case AUTOBATTLE -> POKEMON_KILL_AUTOBATTLE.emit(event);
            case COMMANDED -> POKEMON_KILL_COMMANDED.emit(event);
            case DEFEND_OWNER -> POKEMON_KILL_DEFEND_OWNER.emit(event);
            case DEFEND_SELF -> POKEMON_KILL_DEFEND_SELF.emit(event);
            case PROACTIVE -> POKEMON_KILL_PROACTIVE.emit(event);
        }
        POKEMON_KILL_ANY.emit(event);
    }
}
