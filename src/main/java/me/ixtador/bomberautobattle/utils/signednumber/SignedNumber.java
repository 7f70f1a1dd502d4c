/*
 * Abstract base whose subclasses parse a string through load and store a sign field.
 */
package me.ixtador.bomberautobattle.utils.signednumber;

public abstract class SignedNumber {

    protected String sign;

    public abstract boolean load(String s);

}
