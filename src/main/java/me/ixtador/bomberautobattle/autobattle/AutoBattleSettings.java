/*
 * Holds one Pokémon's auto-battle options, bounding numeric setters and normalizing species names
 * to trimmed lower case. The options live in a compound tag stored under PERSISTENT_DATA_KEY in
 * the Pokémon's persistent data. saveToPokemon writes saveToNBT's tag there, and loadFromPokemon
 * reads it back through loadFromNBT, returning false when nothing was stored.
 * AutoBattleTargetFilter and AutoBattleTargetScanner read these values when judging wild
 * candidates. copy and copyFrom duplicate every field, giving each instance its own species list.
 */
package me.ixtador.bomberautobattle.autobattle;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_3222;
import net.minecraft.class_3532;

public final class AutoBattleSettings {

    /**
     * The filter compares squared distance against radius times radius, so the default 16 accepts
     * candidates up to 256 in squared distance.
     */
    public static final int DEFAULT_RADIUS = 16;
    public static final int MIN_RADIUS = 4;
    public static final int MAX_RADIUS = 48;
    /**
     * Default level window: for an attacker at level 20, a level 26 candidate is 6 above, more
     * than 5, and is rejected, while a level 25 one passes.
     */
    public static final int DEFAULT_LEVEL_ABOVE = 5;
    public static final int DEFAULT_LEVEL_BELOW = 30;
    /**
     * DEFAULT_LEVEL_CAP is also the upper bound used by the level-window and stop-level setters,
     * not only the cap's default.
     */
    public static final int DEFAULT_LEVEL_CAP = 100;

    private boolean enabled = false;
    private int radius = DEFAULT_RADIUS;
    private int maxLevelAbove = DEFAULT_LEVEL_ABOVE;
    private int maxLevelBelow = DEFAULT_LEVEL_BELOW;
    private int absoluteLevelCap = DEFAULT_LEVEL_CAP;
    private boolean excludeShinies = true;
    private boolean excludeBossAlpha = true;
    private boolean whitelistMode = false;
    private boolean speciesFilterEnabled = false;
    private final List<String> speciesList = new ArrayList<>();
    private boolean preferSuperEffective = true;
    private boolean allowStruggleOnImmune = false;
    /**
     * Kept within -1..3 by its setter and by loadFromNBT; -1 is the default.
     */
    private int preferredMoveSlot = -1;
    private boolean alwaysUsePreferred = false;
    /**
     * Bounded to 0..DEFAULT_LEVEL_CAP by both the setter and loadFromNBT.
     */
    private int stopAtOwnLevel = 0;
    /**
     * 0 turns off EV filtering in AutoBattleTargetFilter; 1 to 6 select HP, Attack, Defence,
     * Special Attack, Special Defence and Speed in that order.
     */
    private int evTrainingStat = 0;

    public boolean enabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public int radius() { return radius; }
    /**
     * Every numeric setter routes its input through method_15340 with explicit bounds, here
     * MIN_RADIUS and MAX_RADIUS.
     */
    public void setRadius(int radius) { this.radius = class_3532.method_15340(radius, MIN_RADIUS, MAX_RADIUS); }

    public int maxLevelAbove() { return maxLevelAbove; }
    public void setMaxLevelAbove(int v) { this.maxLevelAbove = class_3532.method_15340(v, 0, DEFAULT_LEVEL_CAP); }

    public int maxLevelBelow() { return maxLevelBelow; }
    public void setMaxLevelBelow(int v) { this.maxLevelBelow = class_3532.method_15340(v, 0, DEFAULT_LEVEL_CAP); }

    public int absoluteLevelCap() { return absoluteLevelCap; }
    /**
     * The cap's lower bound is 1, while the level-window setters allow 0.
     */
    public void setAbsoluteLevelCap(int v) { this.absoluteLevelCap = class_3532.method_15340(v, 1, DEFAULT_LEVEL_CAP); }

    public boolean excludeShinies() { return excludeShinies; }
    public void setExcludeShinies(boolean v) { this.excludeShinies = v; }

    public boolean excludeBossAlpha() { return excludeBossAlpha; }
    public void setExcludeBossAlpha(boolean v) { this.excludeBossAlpha = v; }

    public boolean whitelistMode() { return whitelistMode; }
    public void setWhitelistMode(boolean v) { this.whitelistMode = v; }

    public boolean speciesFilterEnabled() { return speciesFilterEnabled; }
    public void setSpeciesFilterEnabled(boolean v) { this.speciesFilterEnabled = v; }

    /**
     * Normalizes the query the same way addSpecies stores entries, so " Pikachu " matches a stored
     * "pikachu"; null is never contained.
     */
    public boolean containsSpecies(String name) {
        return name != null && speciesList.contains(name.toLowerCase().trim());
    }
    /**
     * Drops null names, names that are blank after trimming, and names already present, so each
     * normalized name is held once when added this way.
     */
    public void addSpecies(String name) {
        if (name == null) return;
        String n = name.toLowerCase().trim();
        if (!n.isEmpty() && !speciesList.contains(n)) {
            speciesList.add(n);
        }
    }

    /**
     * Uses the same normalization, so the case and surrounding spaces of the argument do not
     * matter.
     */
    public void removeSpecies(String name) {
        if (name != null) {
            speciesList.remove(name.toLowerCase().trim());
        }
    }

    /**
     * Returns the backing list itself, so a caller's edits change these settings and are written
     * by saveToNBT.
     */
    public List<String> speciesList() { return speciesList; }

    /**
     * Replaces the whole list. Null input leaves it empty, and null or blank entries are skipped.
     */
    public void setSpeciesList(List<String> names) {
        speciesList.clear();
        if (names != null) {
            for (String name : names) {
                if (name != null && !name.isBlank()) {
                    speciesList.add(name.toLowerCase().trim());
                }
            }
        }
    }

    public boolean preferSuperEffective() { return preferSuperEffective; }
    public void setPreferSuperEffective(boolean v) { this.preferSuperEffective = v; }

    public boolean allowStruggleOnImmune() { return allowStruggleOnImmune; }
    public void setAllowStruggleOnImmune(boolean v) { this.allowStruggleOnImmune = v; }

    public int preferredMoveSlot() { return preferredMoveSlot; }
    public void setPreferredMoveSlot(int v) { this.preferredMoveSlot = class_3532.method_15340(v, -1, 3); }

    public boolean alwaysUsePreferred() { return alwaysUsePreferred; }
    public void setAlwaysUsePreferred(boolean v) { this.alwaysUsePreferred = v; }

    public int stopAtOwnLevel() { return stopAtOwnLevel; }
    public void setStopAtOwnLevel(int v) { this.stopAtOwnLevel = class_3532.method_15340(v, 0, DEFAULT_LEVEL_CAP); }

    public int evTrainingStat() { return evTrainingStat; }
    public void setEvTrainingStat(int v) { this.evTrainingStat = class_3532.method_15340(v, 0, 6); }

    /**
     * The new instance fills its own list with the same names, so later species edits on either
     * instance do not reach the other.
     */
    public AutoBattleSettings copy() {
        AutoBattleSettings s = new AutoBattleSettings();
        s.enabled = enabled;
        s.radius = radius;
        s.maxLevelAbove = maxLevelAbove;
        s.maxLevelBelow = maxLevelBelow;
        s.absoluteLevelCap = absoluteLevelCap;
        s.excludeShinies = excludeShinies;
        s.excludeBossAlpha = excludeBossAlpha;
        s.whitelistMode = whitelistMode;
        s.speciesFilterEnabled = speciesFilterEnabled;
        s.speciesList.addAll(speciesList);
        s.preferSuperEffective = preferSuperEffective;
        s.allowStruggleOnImmune = allowStruggleOnImmune;
        s.preferredMoveSlot = preferredMoveSlot;
        s.alwaysUsePreferred = alwaysUsePreferred;
        s.stopAtOwnLevel = stopAtOwnLevel;
        s.evTrainingStat = evTrainingStat;
        return s;
    }

    /**
     * Clears before adding, so the result mirrors other's list rather than merging with it; a null
     * argument leaves everything unchanged.
     */
    public void copyFrom(AutoBattleSettings other) {
        if (other == null) return;
        this.enabled = other.enabled;
        this.radius = other.radius;
        this.maxLevelAbove = other.maxLevelAbove;
        this.maxLevelBelow = other.maxLevelBelow;
        this.absoluteLevelCap = other.absoluteLevelCap;
        this.excludeShinies = other.excludeShinies;
        this.excludeBossAlpha = other.excludeBossAlpha;
        this.whitelistMode = other.whitelistMode;
        this.speciesFilterEnabled = other.speciesFilterEnabled;
        this.speciesList.clear();
        this.speciesList.addAll(other.speciesList);
        this.preferSuperEffective = other.preferSuperEffective;
        this.allowStruggleOnImmune = other.allowStruggleOnImmune;
        this.preferredMoveSlot = other.preferredMoveSlot;
        this.alwaysUsePreferred = other.alwaysUsePreferred;
        this.stopAtOwnLevel = other.stopAtOwnLevel;
        this.evTrainingStat = other.evTrainingStat;
    }

    /**
     * Key of the compound in the Pokémon's persistent data that saveToPokemon writes and that
     * loadFromPokemon and hasAnyEnabledInParty look for.
     */
    public static final String PERSISTENT_DATA_KEY = "BABAutoBattle";

    /**
     * Writes every field under a short key that loadFromNBT reads back by the same name, so
     * renaming a key here leaves previously saved values unread. Species names go into a list of
     * string tags under Species.
     */
    public class_2487 saveToNBT() {
        class_2487 tag = new class_2487();
        tag.method_10556("Enabled", enabled);
        tag.method_10569("Radius", radius);
        tag.method_10569("LvAbove", maxLevelAbove);
        tag.method_10569("LvBelow", maxLevelBelow);
        tag.method_10569("LvCap", absoluteLevelCap);
        tag.method_10556("ExclShiny", excludeShinies);
        tag.method_10556("ExclBoss", excludeBossAlpha);
        tag.method_10556("Whitelist", whitelistMode);
        tag.method_10556("SpeciesFilter", speciesFilterEnabled);
        tag.method_10556("PreferSE", preferSuperEffective);
        tag.method_10556("StruggleImmune", allowStruggleOnImmune);
        tag.method_10569("PreferredSlot", preferredMoveSlot);
        tag.method_10556("AlwaysPreferred", alwaysUsePreferred);
        tag.method_10569("StopAtLevel", stopAtOwnLevel);
        tag.method_10569("EvTrainStat", evTrainingStat);
        class_2499 list = new class_2499();
        for (String name : speciesList) {
            list.add(class_2519.method_23256(name));
        }
        tag.method_10566("Species", list);
        return tag;
    }

    /**
     * Returns false and leaves this instance untouched when the Pokémon is null, has no persistent
     * data, or has no saved settings; hasAnyEnabledInParty relies on that false to skip members.
     */
    public boolean loadFromPokemon(Pokemon pokemon) {
        if (pokemon == null) return false;
        class_2487 data = pokemon.getPersistentData();
        if (data == null || !data.method_10545(PERSISTENT_DATA_KEY)) return false;
        loadFromNBT(data.method_10562(PERSISTENT_DATA_KEY));
        return true;
    }

    /**
     * Replaces any previous settings compound and then calls onChange. Any Throwable from that
     * call is ignored, and the tag stays written either way.
     */
    public void saveToPokemon(Pokemon pokemon) {
        if (pokemon == null) return;
        class_2487 data = pokemon.getPersistentData();
        if (data != null) {
            data.method_10566(PERSISTENT_DATA_KEY, saveToNBT());
            try { pokemon.onChange(null); } catch (Throwable ignore) { }
        }
    }

    /**
     * True as soon as one party member has stored settings with enabled set. Members with nothing
     * stored count as disabled, and any Throwable while reading the party yields false.
     */
    public static boolean hasAnyEnabledInParty(class_3222 player) {
        if (player == null) return false;
        try {
            for (Pokemon p :
                    Cobblemon.INSTANCE.getStorage().getParty(player)) {
                if (p == null) continue;
                AutoBattleSettings s = new AutoBattleSettings();
                if (s.loadFromPokemon(p) && s.enabled()) return true;
            }
        } catch (Throwable ignore) { }
        return false;
    }

    /**
     * Keys checked with method_10545 fall back to this class's defaults when absent, so
     * excludeShinies, for example, stays true. The other fields take whatever method_10577 or
     * method_10550 return for a missing key. Radius, preferred slot, stop level and EV stat go
     * through method_15340 with the same bounds as their setters.
     */
    public void loadFromNBT(class_2487 tag) {
        if (tag == null) return;
        this.enabled = tag.method_10577("Enabled");
        this.radius = tag.method_10545("Radius") ? class_3532.method_15340(tag.method_10550("Radius"), MIN_RADIUS, MAX_RADIUS) : DEFAULT_RADIUS;
        this.maxLevelAbove = tag.method_10545("LvAbove") ? tag.method_10550("LvAbove") : DEFAULT_LEVEL_ABOVE;
        this.maxLevelBelow = tag.method_10545("LvBelow") ? tag.method_10550("LvBelow") : DEFAULT_LEVEL_BELOW;
        this.absoluteLevelCap = tag.method_10545("LvCap") ? tag.method_10550("LvCap") : DEFAULT_LEVEL_CAP;
        this.excludeShinies = tag.method_10545("ExclShiny") ? tag.method_10577("ExclShiny") : true;
        this.excludeBossAlpha = tag.method_10545("ExclBoss") ? tag.method_10577("ExclBoss") : true;
        this.whitelistMode = tag.method_10577("Whitelist");
        this.speciesFilterEnabled = tag.method_10577("SpeciesFilter");
        this.preferSuperEffective = tag.method_10545("PreferSE") ? tag.method_10577("PreferSE") : true;
        this.allowStruggleOnImmune = tag.method_10577("StruggleImmune");
        this.preferredMoveSlot = tag.method_10545("PreferredSlot") ? class_3532.method_15340(tag.method_10550("PreferredSlot"), -1, 3) : -1;
        this.alwaysUsePreferred = tag.method_10577("AlwaysPreferred");
        this.stopAtOwnLevel = class_3532.method_15340(tag.method_10550("StopAtLevel"), 0, DEFAULT_LEVEL_CAP);
        this.evTrainingStat = class_3532.method_15340(tag.method_10550("EvTrainStat"), 0, 6);
        // The species list is rebuilt from the tag, not merged with the entries already held.
        this.speciesList.clear();
        // 8 is the NBT string tag type id
        class_2499 list = tag.method_10554("Species", 8);
        for (int i = 0; i < list.size(); i++) {
            String name = list.method_10608(i);
            // Blank names are skipped and the rest are lowercased, matching the lowercased species
            // names the filter compares against.
            if (!name.isBlank()) {
                this.speciesList.add(name.toLowerCase());
            }
        }
    }
}
