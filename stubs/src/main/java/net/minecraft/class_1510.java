// Stand-in for Minecraft's EnderDragonEntity (class_1510): a 200-health boss hurt through its parts
// (head and body) and only by players; its phase manager decides sitting, dying and damage taken.
package net.minecraft;

public class class_1510 extends class_1308 {
    public final class_1508 field_7017; // head
    private final class_1508 body;
    private final class_1526 field_7028; // phaseManager
    private float field_7029; // damageDuringSitting

    public class_1510(class_1299<? extends class_1510> type, class_1937 world) {
        super(type, world);
        this.field_7017 = new class_1508(this);
        this.body = new class_1508(this);
        this.field_7028 = new class_1526();
        method_5996(class_5134.field_23716).method_6192(200.0);
        method_6033(200.0F);
    }

    // damagePart: vanilla's handling of a hit on one of its parts
    public boolean method_6816(class_1508 part, class_1282 source, float amount) {
        if (field_7028.method_6864().method_6849() == class_1527.field_7068) return false;
        amount = field_7028.method_6864().method_6852(source, amount);
        if (part != field_7017) amount = amount / 4.0F + Math.min(amount, 1.0F);
        if (amount < 0.01F) return false;
        // Only player-caused hits count here; vanilla also accepts damage types tagged to always
        // hurt the dragon.
        if (source.method_5529() instanceof class_1657) {
            float before = method_6032();
            method_6819(source, amount);
            if (method_29504() && !field_7028.method_6864().method_6848()) {
                method_6033(1.0F);
                field_7028.method_6863(class_1527.field_7068);
            }
            if (field_7028.method_6864().method_6848()) {
                field_7029 += before - method_6032();
                if (field_7029 > 0.25F * method_6063()) {
                    field_7029 = 0.0F;
                    field_7028.method_6863(class_1527.field_7077);
                }
            }
        }
        return true;
    }

    // damage: a hit on the dragon itself counts as a hit on its body
    @Override
    public boolean method_5643(class_1282 source, float amount) { return method_6816(body, source, amount); }

    protected boolean method_6819(class_1282 source, float amount) { return super.method_5643(source, amount); } // parentDamage
}
