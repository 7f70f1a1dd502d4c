package me.ixtador.bomberautobattle.utils.damage;

import java.util.Arrays;

import net.minecraft.class_2487;
import net.minecraft.class_3532;

/**
 * Battle-stat stage tracking for the canonical damage formula. Manages per-stat
 * stages clamped to {@code [-6, +6]} with the standard Gen-IV multiplier curve
 * ({@code (2 + s) / 2} for positive, {@code 2 / (2 - s)} for negative).
 *
 * <p>Exposed through {@code PokemonInterface#getStatStages()}.
 *
 * <p>Index order matches the Pokemon stat ordering minus HP:
 * <pre>
 *   0 - Attack
 *   1 - Defense
 *   2 - Special Attack
 *   3 - Special Defense
 *   4 - Speed
 * </pre>
 */
public final class PokemonStatStages {

    public static final int ATK = 0;
    public static final int DEF = 1;
    public static final int SPA = 2;
    public static final int SPD = 3;
    public static final int SPE = 4;
    /**
     * Size of the stage array; indices outside 0 to 4 throw from get and apply.
     */
    public static final int STAT_COUNT = 5;

    private final int[] stages = new int[STAT_COUNT];

    public PokemonStatStages() {
        // default zero
    }

    public int get(int stat) {
        return stages[stat];
    }

    /** Apply a modifier with stage clamping to [-6, +6]. */
    public void apply(int stat, int delta) {
        // Clamping happens after adding, so a +3 delta at stage +5 stops at +6 rather than being
        // rejected.
        stages[stat] = class_3532.method_15340(stages[stat] + delta, -6, 6);
    }

    /** Clear all stages to zero. */
    public void clear() {
        Arrays.fill(stages, 0);
    }

    // ----------------------------------------------------------------
    // Multiplier curve
    // ----------------------------------------------------------------

    /**
     * Canonical Pokemon stat-stage multiplier (Gen IV+).
     * <pre>
     *   s &gt;= 0: (2 + s) / 2  → +1 = 1.5x, +2 = 2.0x, +6 = 4.0x
     *   s &lt; 0:  2 / (2 - s)  → -1 = 0.667x, -2 = 0.5x, -6 = 0.25x
     * </pre>
     */
    public static float getStageMultiplier(int stage) {
        // Input is clamped again here so stages from outside this class stay within 0.25x and
        // 4.0x.
        int s = class_3532.method_15340(stage, -6, 6);
        if (s >= 0) return (2.0F + s) / 2.0F;
        return 2.0F / (2.0F - s);
    }

    public float getMultiplier(int stat) {
        return getStageMultiplier(stages[stat]);
    }

    // ----------------------------------------------------------------
    // Crit handling
    // ----------------------------------------------------------------

    /**
     * Resolve the effective stat stage given a hit's critical flag.
     *
     * <p>Mirrors Gen-IV+ critical-hit stat-stage behaviour:
     * <ul>
     *   <li>positive defensive stages on the target ignored on crit;</li>
     *   <li>negative offensive stages on the attacker ignored on crit;</li>
     *   <li>otherwise, stage passes through unchanged.</li>
     * </ul>
     *
     * @param stage      raw stage of the attacking / defending stat
     * @param isOffensive true if {@code stage} is the attacker's offensive stat
     * @param isCrit     whether this hit is a critical hit
     * @return the stage to use in the damage formula
     */
    public static int stageForCriticalHit(int stage, boolean isOffensive, boolean isCrit) {
        // Non-crit hits always pass through; on a crit only harmful stages are zeroed, helpful
        // ones are kept.
        if (!isCrit) return stage;
        if (isOffensive && stage < 0) return 0;   // negative offensive ignored
        if (!isOffensive && stage > 0) return 0;  // positive defensive ignored
        return stage;
    }

    // ----------------------------------------------------------------
    // NBT round-trip
    // ----------------------------------------------------------------

    public void saveToNBT(class_2487 tag) {
        // Stores a copy so later stage changes do not alter the saved tag array.
        tag.method_10539("Stages", stages.clone());
    }

    public void loadFromNBT(class_2487 tag) {
        // A missing key reads as an empty array here, so all stages load as 0.
        int[] saved = tag.method_10561("Stages");
        for (int i = 0; i < STAT_COUNT; i++) {
            // Shorter saved arrays fill the rest with 0 and saved values are re-clamped to [-6,
            // +6]; extra entries are ignored.
            stages[i] = (i < saved.length) ? class_3532.method_15340(saved[i], -6, 6) : 0;
        }
    }
}
