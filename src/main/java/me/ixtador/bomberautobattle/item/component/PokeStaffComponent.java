package me.ixtador.bomberautobattle.item.component;

/**
 * Poke Staff commands. Their names are sent in SendCommandPacket and stored as the Pokémon's
 * command; NOCMD and CLEAR both mean "no command".
 */
public final class PokeStaffComponent {
    /**
     * Renaming a constant breaks the command names that are sent and stored.
     */
    public enum CMDMODE { NOCMD, ATTACK, MOVE, CLEAR }

    private PokeStaffComponent() {}
}
