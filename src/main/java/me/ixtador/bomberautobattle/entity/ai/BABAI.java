package me.ixtador.bomberautobattle.entity.ai;

/**
 * Holds no members; it defines nothing that other code could use.
 */
public class BABAI {
}
