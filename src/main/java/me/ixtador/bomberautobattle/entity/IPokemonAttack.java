package me.ixtador.bomberautobattle.entity;

/** An attack that carries an elemental type. */
public interface IPokemonAttack {
    /** The elemental type's name, e.g. "fire". */
    String getElementalType();

    void setElementalType(String elementalType);
}
