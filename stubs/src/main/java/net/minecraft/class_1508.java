// Stand-in for Minecraft's EnderDragonPart (class_1508): a named part whose hits go to its dragon.
package net.minecraft;

public class class_1508 extends class_1297 {
    public final class_1510 field_7007; // owner
    public final String field_7006; // name

    public class_1508(class_1510 owner, String name) {
        super(owner.method_5864(), owner.method_37908());
        this.field_7007 = owner;
        this.field_7006 = name;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) { return field_7007.method_6816(this, source, amount); }

    @Override
    public boolean method_5779(class_1297 e) { return this == e || field_7007 == e; } // isPartOf
}
