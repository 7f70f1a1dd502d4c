// Stand-in for Cobblemon's BattleFormat: the battle's format, by name (Kotlin companion holds the standard ones).
package com.cobblemon.mod.common.battles;

public record BattleFormat(String name) {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private final BattleFormat singles = new BattleFormat("gen9singles");

        public BattleFormat getGEN_9_SINGLES() { return singles; }

        /** The format with this name (only singles here). */
        public BattleFormat byName(String name) {
            return singles;
        }
    }
}
