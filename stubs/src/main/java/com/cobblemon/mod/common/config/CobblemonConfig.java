// Stand-in for Cobblemon's CobblemonConfig: the settings the mod reads, at Cobblemon's defaults.
package com.cobblemon.mod.common.config;

public class CobblemonConfig {
    private double luckyEggMultiplier = 1.5;
    private float experienceMultiplier = 2f;

    public double getLuckyEggMultiplier() { return luckyEggMultiplier; }
    public float getExperienceMultiplier() { return experienceMultiplier; }
}
