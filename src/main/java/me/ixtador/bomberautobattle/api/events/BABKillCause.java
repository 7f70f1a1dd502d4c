package me.ixtador.bomberautobattle.api.events;

/**
 * Identifies why an attacker is hitting a victim.
 */
public enum BABKillCause {
    /** Autobattle-initiated attack: autobattle settings enabled and victim is wild Pokémon. */
    AUTOBATTLE,
    /** The attacker has an active owner command. */
    COMMANDED,
    /** Defensive attack because the owner was recently hurt (within grace window). */
    DEFEND_OWNER,
    /** Defensive attack because the victim is the entity that last hurt the attacker. */
    DEFEND_SELF,
    /** Combat that matches none of the other causes. */
    PROACTIVE
}
