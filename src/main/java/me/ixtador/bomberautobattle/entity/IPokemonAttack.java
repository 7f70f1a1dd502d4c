package me.ixtador.bomberautobattle.entity;

/** An attack that carries an elemental type. */
public interface IPokemonAttack {
    /**
     * Returns the elemental type as a plain string; the shown code sets no allowed values.
     */
    String getElementalType();

    void setElementalType(String elementalType);
}
