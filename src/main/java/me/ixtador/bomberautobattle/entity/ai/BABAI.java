/*
 * The class declares no fields or methods.
 */
package me.ixtador.bomberautobattle.entity.ai;

public class BABAI {
}
