/*
 * Sorts moves by trait into fixed name sets (punching, biting, pulse, contact, recoil,
 * self-debuff) and answers whether a given Move belongs to one. The damage calculator's base-power
 * step calls the punching, biting, pulse, contact and recoil predicates. It pairs each with one
 * attacker ability to choose a multiplier. The sets are built once with Set.of, so they are
 * immutable and shared with no other state, and no call order is needed. Matching is exact,
 * case-sensitive equality on Move.getName(), so an entry only counts if it is spelled exactly as
 * that name is returned.
 */
package me.ixtador.bomberautobattle.utils.damage;

import com.cobblemon.mod.common.api.moves.Move;

import java.util.Set;

/**
 * Move-category flags as sets of move names, used by the damage calculation
 * for ability boosts (Iron Fist, Strong Jaw, Mega Launcher, Tough Claws,
 * Reckless).
 * <p>Checks compare against {@link Move#getName()}.
 */
public final class MoveFlags {

    /**
     * Private so the class is never instantiated; every member is static and is reached through
     * the class name.
     */
    private MoveFlags() {}

    /** Punching moves - Iron Fist boosts these. */
    public static final Set<String> PUNCHING = Set.of(
            "bulletpunch", "cometpunch", "dizzypunch", "doubleironbash",
            "drainpunch", "dynamicpunch", "firepunch", "focuspunch", "hammerarm",
            "headlongrush", "icehammer", "icepunch", "jetpunch", "machpunch",
            "megapunch", "meteormash", "plasmafists", "poweruppunch", "ragefist",
            "shadowpunch", "skyuppercut", "surgingstrikes",
            "thunderpunch", "wickedpunch"
    );

    /** Biting moves - Strong Jaw boosts these. */
    public static final Set<String> BITING = Set.of(
            "bite", "crunch", "fangedfeast", "firefang", "fishiousrend",
            "hyperfang", "icefang", "jawlock", "poisonfang", "psychicfangs",
            "thunderfang"
    );

    /** Pulse moves - Mega Launcher boosts these. */
    public static final Set<String> PULSE = Set.of(
            "aurasphere", "darkpulse", "dragonpulse", "healpulse",
            "originpulse", "terrainpulse", "waterpulse"
    );

    /**
     * Contact moves - Tough Claws boosts these.
     */
    public static final Set<String> CONTACT = Set.of(
            "accelerock", "acrobatics", "aerialace", "aquajet",
            "aquastep", "aquatail", "armthrust", "assurance", "astonish", "avalanche",
            "bide", "bind", "bite", "bitterblade", "blazekick",
            "bodypress", "bodyslam", "bolt strike", "boltstrike", "bounce",
            "branchpoke", "bravebird", "brickbreak", "brutalswing", "bulletpunch",
            "ceaselessedge", "chargingbeam", "chipaway", "circlethrow",
            "closecombat", "cometpunch", "constrict", "counter", "covet", "crabhammer",
            "crosschop", "crosspoison", "crunch", "crushclaw", "crushgrip", "cut",
            "dig", "dive", "doublehit", "doubleironbash", "doublekick",
            "doubleslap", "doubleedge", "dragonascent", "dragonclaw",
            "dragonhammer", "dragonrush", "dragontail", "drainpunch", "drillpeck",
            "drillrun", "dualchop", "dualwingbeat", "dynamicpunch",
            "endeavor", "extremespeed", "facade", "falsestrike", "falseswipe",
            "feintattack", "fellstinger", "firefang", "firelash", "firepunch",
            "firstimpression", "fishiousrend", "flameattack", "flamecharge",
            "flamewheel", "flareblitz", "flipturn",
            "fly", "flyingpress", "focuspunch", "foulplay",
            "frustration", "furyattack", "furyswipes", "gigaimpact",
            "glaiveush", "grassknot", "guillotine",
            "gyroball", "hammerarm", "headcharge", "headlongrush", "headsmash",
            "headbutt", "heartstamp", "heatcrash", "heavyslam", "highhorsepower",
            "highjumpkick", "hornattack", "horndrill", "hornleech", "hyperfang",
            "icefang", "icepunch", "icicleshard",
            "ironhead", "ironpaws", "irontail", "jawlock",
            "jetpunch", "jumpkick", "karatechop",
            "knockoff", "lashout", "lastresort", "leafblade",
            "leechlife", "lickand_lashout", "lick", "liquidation",
            "lunge", "machpunch",
            "megakick", "megapunch", "metalclaw", "meteormash",
            "multiattack", "nightslash", "nuzzle", "outrage",
            "payback", "peck", "petaldance",
            "phantomforce", "playrough", "pluck", "poisonfang",
            "poisonjab", "poisontail", "popgun", "pound", "powertrip", "poweruppunch",
            "powerwhip", "psychicfangs", "psyshieldbash", "psyshockstorm",
            "punishment", "pursuit", "quickattack", "rapidspin",
            "razorshell", "retaliate", "return", "revenge", "reversal",
            "rockclimb", "rocksmash", "rolling kick",
            "rollingkick", "rollout", "sacredsword", "savestamp",
            "scratch", "seismictoss", "shadowclaw",
            "shadowforce", "shadowsneak", "siemslash", "skull bash", "skullbash",
            "skydrop", "skyuppercut", "slam", "slash", "smartstrike",
            "smellingsalts", "solarblade",
            "spectralthief", "spikearmor", "spiketail", "spinningplays", "stabbing",
            "steamroller", "steeloller", "steelwing", "stomp", "stompingtantrum",
            "stormthrow", "strangedragon", "strangetail",
            "strength", "submission", "suckerpunch", "sunsteelstrike", "superpower",
            "surgingstrikes",
            "tackle", "takedown", "temperflare", "thief",
            "thrash", "throat chop", "throatchop", "thunderpunch",
            "tooth", "topple", "tripletail", "tripleaxel", "triplekick",
            "tropkick", "uturn", "vcreate",
            "vinewhip", "vitalthrow", "voltatackle", "volttackle",
            "wakeup", "warm", "waterfall", "wavecrash", "wedgehammer", "wickedblow",
            "wickedpunch", "wildcharge", "woodhammer", "wringout",
            "xscissor", "zenheadbutt", "zingzap"
    );

    /**
     * Recoil moves - Reckless boosts these.
     */
    public static final Set<String> RECOIL = Set.of(
            "bravebird", "doubleedge", "flareblitz", "headcharge", "headsmash",
            "lightofruin", "shadowend", "submission",
            "supercellslam", "takedown", "volttackle", "wavecrash", "wildcharge",
            "woodhammer"
    );

    /**
     * Self-debuff moves (e.g. Overheat, Dragon Ascent, Draco Meteor).
     */
    public static final Set<String> SELF_DEBUFF = Set.of(
            "overheat", "dracometeor", "leafstorm", "psychoboost", "fleurcannon",
            "makeitrain",
            "closecombat", "dragonascent", "superpower",
            "hammerarm", "icehammer",
            "scaleshot", "vcreate",
            "mistball", "lusterpurge", "mysticalfire",
            "rocksmash", "uturn", "voltswitch", "flipturn", "partingshot",
            "batonpass", "teleport", "hyperbeam", "gigaimpact", "blastburn",
            "frenzyplant", "hydrocannon", "rockwrecker", "roaroftime",
            "prismaticlaser", "eternabeam"
    );

    // ====================================================================
    // Predicates
    // ====================================================================

    public static boolean isPunching(Move move)  { return move != null && PUNCHING.contains(move.getName()); }
    /**
     * Returns false for a null move without touching the set. Otherwise a name found in BITING
     * lets Strong Jaw multiply base power by 1.5, so an 80-power biting move is computed at 120
     * before any stat enters the formula.
     */
    public static boolean isBiting(Move move)    { return move != null && BITING.contains(move.getName()); }
    /**
     * Uses the same null guard and exact-name test, here against PULSE. A match under Mega
     * Launcher gives 1.5x, so 85 becomes 127.5, and it stays a float because the calculator never
     * rounds base power.
     */
    public static boolean isPulse(Move move)     { return move != null && PULSE.contains(move.getName()); }
    /**
     * Tests CONTACT, the largest set, which overlaps the punching and biting sets, so one move can
     * satisfy several predicates. Tough Claws applies 1.3x, turning a 40-power move into 52. The
     * calculator checks each ability separately and multiplies every match into one factor, so
     * multipliers from separate checks stack.
     */
    public static boolean isContact(Move move)   { return move != null && CONTACT.contains(move.getName()); }
    /**
     * Tests RECOIL for Reckless, which is worth 1.2x: a 120-power recoil move becomes 144. The
     * calculator gathers these flag multipliers into a separate factor, while Technician compares
     * the unboosted base power. A 60-power flagged move therefore still meets Technician's limit
     * of 60 or less.
     */
    public static boolean isRecoil(Move move)    { return move != null && RECOIL.contains(move.getName()); }
    /**
     * Keeps the same contract as the other predicates, over SELF_DEBUFF: false for null, otherwise
     * exact membership of the move's name. Unlike the others, no ability multiplier in the damage
     * calculator is tied to it.
     */
    public static boolean isSelfDebuff(Move move){ return move != null && SELF_DEBUFF.contains(move.getName()); }
}
