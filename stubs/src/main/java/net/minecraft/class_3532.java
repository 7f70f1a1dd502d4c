// Stand-in for Minecraft's MathHelper (class_3532): the math helpers the mod calls.
package net.minecraft;

public final class class_3532 {
    public static int method_15340(int v, int min, int max) { return Math.min(Math.max(v, min), max); } // clamp
    public static float method_15363(float v, float min, float max) { return Math.min(Math.max(v, min), max); } // clamp
    public static double method_15349(double y, double x) { return Math.atan2(y, x); } // atan2

    // wrapDegrees: into [-180, 180)
    public static float method_15393(float deg) {
        float f = deg % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    // clampAngle: value kept within maxDiff degrees of mean
    public static float method_20306(float value, float mean, float maxDiff) {
        float diff = method_15393(value - mean);
        return mean + Math.min(Math.max(diff, -maxDiff), maxDiff);
    }
}
