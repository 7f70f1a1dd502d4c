// Stand-in for Minecraft's LivingEntity (class_1309): health, hurt with the vanilla hurt cooldown,
// last-hurt-by bookkeeping, death, status effects, attributes, hands, a brain and walking from the
// movement input (blocks per tick along the yaw) on flat ground.
package net.minecraft;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    protected class_4095<?> field_18321 = new class_4095<>(List.of(), List.of()); // brain
    private final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private float health;
    public float field_6241; // headYaw
    public float field_6212, field_6227, field_6250; // sidewaysSpeed, upwardSpeed, forwardSpeed (movement input)
    public int field_6235, field_6213, field_6008; // hurtTime, deathTime, timeUntilRegen
    protected float field_6253; // lastDamageTaken
    protected boolean field_6272; // dead
    public boolean field_6252; // handSwinging
    private int handSwingTicks;
    private class_1309 attacker;
    private int lastAttackedTime;
    private class_1282 lastDamageSource;
    private long lastDamageTime;
    private class_1799 mainHand = class_1799.field_8037, offHand = class_1799.field_8037;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        this.health = method_6063();
        this.field_5952 = true; // standing on the flat ground
    }

    public class_4095<?> method_18868() { return field_18321; } // getBrain

    // ---- health and hurt ----
    public float method_6032() { return health; } // getHealth
    public void method_6033(float h) { health = Math.max(0, Math.min(h, method_6063())); } // setHealth
    public float method_6063() { return (float) method_45325(class_5134.field_23716); } // getMaxHealth
    public boolean method_29504() { return health <= 0; } // isDead

    @Override
    public boolean method_5805() { return !method_31481() && health > 0; } // isAlive

    // damage: within 10 ticks of the last hit only the part above that hit lands
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_5655() || method_37908().field_9236 || method_29504()) return false;
        if (field_6008 > 10) {
            if (amount <= field_6253) return false;
            method_6074(source, amount - field_6253);
            field_6253 = amount;
        } else {
            field_6253 = amount;
            field_6008 = 20;
            method_6074(source, amount);
            field_6235 = 10;
        }
        // No knockback is applied here, unlike vanilla, which pushes the target away from a living
        // attacker.
        if (source.method_5529() instanceof class_1309 le) method_6015(le);
        lastDamageSource = source;
        lastDamageTime = method_37908().method_8510();
        if (method_29504()) method_6078(source);
        return true;
    }

    /**
     * The full amount lands here; vanilla's applyDamage first takes off armor, protection and
     * absorption.
     */
    protected void method_6074(class_1282 source, float amount) { method_6033(health - amount); } // applyDamage

    public void method_6078(class_1282 source) { // onDeath
        if (field_6272) return;
        field_6272 = true;
        if (source.method_5529() instanceof class_1309 killer) killer.method_5874(this);
    }

    public void method_5874(class_1309 killed) {} // onKilledOther

    // getRecentDamageSource: the last damage source while it is under 40 ticks old
    public class_1282 method_6081() {
        return lastDamageSource != null && method_37908().method_8510() - lastDamageTime <= 40 ? lastDamageSource : null;
    }

    public class_1309 method_6065() { return attacker; } // getAttacker (last hurt by)
    public int method_6117() { return lastAttackedTime; } // getLastAttackedTime

    public void method_6015(class_1309 attacker) { // setAttacker
        this.attacker = attacker;
        this.lastAttackedTime = field_6012;
    }

    public boolean method_6121(class_1297 target) { // tryAttack: only mobs hit (class_1308)
        method_6114(target);
        return false;
    }

    public void method_6114(class_1297 target) {} // onAttacking: nothing here reads who was attacked last

    // canSee: nothing blocks sight in a world without blocks
    public boolean method_6057(class_1297 e) { return e.method_37908() == method_37908() && method_5858(e) < 128 * 128; }

    public void method_6104(class_1268 hand) { // swingHand
        field_6252 = true;
        handSwingTicks = 0;
    }

    // ---- effects, attributes, hands ----
    public boolean method_6092(class_1293 effect) { // addStatusEffect
        // An effect of the same type is replaced outright, where vanilla merges it with the old
        // one and may refuse it.
        effects.put(effect.method_5579(), effect);
        return true;
    }

    public boolean method_6059(class_6880<class_1291> effect) { return effects.containsKey(effect); } // hasStatusEffect
    public class_1293 method_6112(class_6880<class_1291> effect) { return effects.get(effect); } // getStatusEffect

    public class_1324 method_5996(class_6880<class_1320> attribute) { return attributes.computeIfAbsent(attribute, class_1324::new); } // getAttributeInstance
    public double method_45325(class_6880<class_1320> attribute) { return method_5996(attribute).method_6194(); } // getAttributeValue

    public class_1799 method_6047() { return mainHand; } // getMainHandStack
    public class_1799 method_6079() { return offHand; } // getOffHandStack

    public void method_6122(class_1268 hand, class_1799 stack) { // setStackInHand
        if (hand == class_1268.field_5808) mainHand = stack;
        else offHand = stack;
    }

    // ---- ticking ----
    @Override
    public void method_5670() {
        super.method_5670();
        if (field_6008 > 0) field_6008--;
        if (field_6235 > 0) field_6235--;
        if (field_6252 && ++handSwingTicks >= 6) field_6252 = false;
        if (attacker != null && (!attacker.method_5805() || field_6012 - lastAttackedTime > 100)) attacker = null;
        for (Iterator<class_1293> it = effects.values().iterator(); it.hasNext(); ) {
            if (!it.next().method_5585()) it.remove();
        }
        if (method_29504() && ++field_6213 >= 20 && !method_37908().field_9236) method_5650(class_5529.field_26998);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!method_37908().field_9236) method_6007();
    }

    public void method_6007() { // tickMovement
        if (method_29504()) field_6212 = field_6227 = field_6250 = 0;
        else method_6023();
        method_6091(new class_243(field_6212, field_6227, field_6250));
    }

    protected void method_6023() {} // tickNewAi: mobs think here

    // travel: the input moves the entity along its yaw; velocity (e.g. knockback) is added and slows
    // with ground friction; no falling on the flat ground
    public void method_6091(class_243 input) {
        class_243 v = method_18798();
        if (input.method_1027() < 1.0E-7 && v.method_1027() < 1.0E-7) return;
        double f = Math.sin(Math.toRadians(method_36454())), g = Math.cos(Math.toRadians(method_36454()));
        method_5784(class_1313.field_6308, new class_243(input.field_1352 * g - input.field_1350 * f + v.field_1352, input.field_1351,
                input.field_1350 * g + input.field_1352 * f + v.field_1350));
        method_18799(v.method_18805(0.546, 0, 0.546));
    }
}
