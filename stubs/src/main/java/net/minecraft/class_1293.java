// Stand-in for Minecraft's StatusEffectInstance (class_1293): an applied effect with duration
// (ticks, -1 = infinite) and amplifier.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> type;
    private int duration;
    private final int amplifier;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_6880<class_1291> method_5579() { return type; } // getEffectType
    public int method_5578() { return amplifier; } // getAmplifier

    // update: counts one tick down; false once it ran out
    public boolean method_5585() {
        // Never applies the effect, unlike Minecraft's update.
        if (duration > 0) duration--;
        return duration != 0;
    }
}
