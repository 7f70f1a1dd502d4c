package me.ixtador.bomberautobattle.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import me.ixtador.bomberautobattle.CobblemonBomberAutoBattle;

/**
 * Common (server and client) settings, read from config/bomberautobattle-common.json at start.
 * Field names are the JSON keys; a key missing from the file keeps its default below.
 */
public class BomberAutoBattleCommonConfigModel {

    /**
     * A relative path, so it resolves against the process's working directory.
     */
    private static final Path PATH = Path.of("config", "bomberautobattle-common.json");

    public boolean activate_move_effect = true;
    public boolean activate_type_effect = true;
    public boolean can_use_poke_staff = true;
    /** When true, the move-slot keys only work while the player holds the Poké Staff. */
    public boolean require_poke_staff = false;
    public boolean do_pokemon_defend_owner = true;
    public boolean failed_capture_counted_as_provocation = true;
    public boolean light_dependent_unprovoked_attack = false;
    public boolean player_pokemon_can_hurt_ender_dragon = true;
    public boolean wild_pokemon_can_hurt_ender_dragon = false;
    public boolean use_bab_style_melee = true;

    /** Seconds without activity before an owner counts as AFK; 0 or less never freezes. */
    public int autobattle_afk_freeze_seconds = 300;
    public float experience_multiplier = 1.0f;
    /** Range in blocks at which ranged attackers shoot. */
    public float attack_radius = 10.0f;
    /** A wild attacks unprovoked only when its aggressiveness coefficient (0..1) is above this. */
    public float auto_aggro_threshold = 0.6f;

    // Fleeing wilds: HP ratio thresholds (capped at 0.5 by WildFleeManager), speed bonuses and chances.
    public float flee_runaway_threshold = 0.5f;
    public float flee_runaway_speed_bonus = 0.5f;
    public float flee_wimpout_threshold = 0.5f;
    public float flee_wimpout_speed_bonus = 0.3f;
    public float flee_nature_threshold = 0.25f;
    public float flee_cautious_chance = 0.3f;
    public float flee_flighty_chance = 0.6f;
    public String[] flee_ability_runaway = {"runaway"};
    public String[] flee_ability_wimpout = {"wimpout"};
    public String[] flee_natures_cautious = {"timid", "calm", "careful", "gentle"};
    public String[] flee_natures_flighty = {"hasty", "jolly", "naive"};

    /** Reads the file, or writes it with the defaults when it is missing. */
    public static BomberAutoBattleCommonConfigModel load() {
        // Pretty printing keeps the written file readable for hand editing.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        BomberAutoBattleCommonConfigModel config = null;
        try {
            if (Files.exists(PATH)) {
                try (Reader reader = Files.newBufferedReader(PATH)) {
                    // Keys present in the file overwrite the defaults. An empty file parses to
                    // null and falls into the default branch below, which overwrites it.
                    config = gson.fromJson(reader, BomberAutoBattleCommonConfigModel.class);
                }
            }
            // Reached when the file is missing or parsed to null. The defaults are then written so
            // there is a file to edit.
            if (config == null) {
                config = new BomberAutoBattleCommonConfigModel();
                // The config folder may not exist yet on a fresh install.
                Files.createDirectories(PATH.getParent());
                try (Writer writer = Files.newBufferedWriter(PATH)) {
                    gson.toJson(config, writer);
                }
            }
        } catch (Exception e) {
            // A broken file leaves it untouched and runs with the defaults.
            CobblemonBomberAutoBattle.LOGGER.warn("[BAB] Could not read or write {}", PATH, e);
            // Only a failed read leaves config null here. If the write fails, config already holds
            // the defaults.
            if (config == null) config = new BomberAutoBattleCommonConfigModel();
        }
        return config;
    }
}
