/*
 * Plays each combat job in a single-player game with the mod loaded and checks the outcome through
 * entity state, health, chat and the mod's events. A static block subscribes once, for the whole
 * class, to the move-used, damage-dealt and kill events and appends them to one shared EVENTS
 * list. Each cause-specific kill event is stored as the string "KILL_<cause>", so one list records
 * the order across event kinds. Before each test, the common config is snapshotted into saved and
 * EVENTS is cleared; after it, the game closes and the snapshot is written back, so config changes
 * made by a test do not leak into the next.
 */
package me.ixtador.bomberautobattle.combat;

import static me.ixtador.bomberautobattle.api.events.BomberAutoBattleEvents.*;
import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.CobblemonItems;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.pokeball.catching.calculators.CobblemonCaptureCalculator;
import com.cobblemon.mod.common.api.reactive.EventObservable;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import me.ixtador.bomberautobattle.CobblemonBomberAutoBattle;
import me.ixtador.bomberautobattle.PokemonInterface;
import me.ixtador.bomberautobattle.api.events.BABDamageDealtEvent;
import me.ixtador.bomberautobattle.api.events.BABKillCause;
import me.ixtador.bomberautobattle.api.events.BABKillEvent;
import me.ixtador.bomberautobattle.api.events.BABMoveUsedEvent;
import me.ixtador.bomberautobattle.config.BomberAutoBattleCommonConfigModel;
import me.ixtador.bomberautobattle.entity.ai.navigation.NavigationHelper;
import me.ixtador.bomberautobattle.entity.projectile.PokemonArrow;
import me.ixtador.bomberautobattle.utils.BABExpCalculator;

import net.minecraft.class_1267;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1510;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_4140;
import net.minecraft.class_5134;
import net.minecraft.client.main.SinglePlayerGame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The combat jobs, each played in the stand-in game with the mod loaded as the game loads it. */
class CombatJobsTest {
    /**
     * Filled by the static subscriptions, in firing order; events(...) filters it by type and
     * tests compare positions in it.
     */
    private static final List<Object> EVENTS = new ArrayList<>();

    static {
        POKEMON_MOVE_USED.subscribe(CombatJobsTest::record);
        POKEMON_DAMAGE_DEALT.subscribe(CombatJobsTest::record);
        POKEMON_KILL_ANY.subscribe(CombatJobsTest::record);
        // The Map only pairs each cause with its observable; every subscription records a string,
        // not the event, so tests can tell which cause-specific event fired and where.
        Map.<BABKillCause, EventObservable<BABKillEvent>>of(BABKillCause.AUTOBATTLE, POKEMON_KILL_AUTOBATTLE, BABKillCause.COMMANDED, POKEMON_KILL_COMMANDED,
                BABKillCause.DEFEND_OWNER, POKEMON_KILL_DEFEND_OWNER, BABKillCause.DEFEND_SELF, POKEMON_KILL_DEFEND_SELF, BABKillCause.PROACTIVE, POKEMON_KILL_PROACTIVE)
                .forEach((cause, observable) -> observable.subscribe(e -> record("KILL_" + cause)));
    }

    /**
     * Holds the config values as they were before the test, for close() to put back.
     */
    private final BomberAutoBattleCommonConfigModel saved = new BomberAutoBattleCommonConfigModel();
    private SinglePlayerGame game;

    private static Unit record(Object event) {
        EVENTS.add(event);
        return Unit.INSTANCE;
    }

    private static <T> List<T> events(Class<T> type) {
        return EVENTS.stream().filter(type::isInstance).map(type::cast).toList();
    }

    private static void copy(BomberAutoBattleCommonConfigModel from, BomberAutoBattleCommonConfigModel to) throws Exception {
        // Copies every public non-static field by reflection, value for value; objects referenced
        // by fields are shared, not cloned.
        for (Field f : BomberAutoBattleCommonConfigModel.class.getFields()) if (!Modifier.isStatic(f.getModifiers())) f.set(to, f.get(from));
    }

    @BeforeEach
    void open() throws Exception {
        // The snapshot is taken before the game opens, so it holds the values the test starts
        // from.
        copy(cfg(), saved);
        EVENTS.clear();
        game = SinglePlayerGame.open();
    }

    @AfterEach
    void close() throws Exception {
        game.close();
        // Restores the config after the game has closed.
        copy(saved, cfg());
    }

    private static BomberAutoBattleCommonConfigModel cfg() {
        return CobblemonBomberAutoBattle.commonConfig();
    }

    private PokemonEntity mine(String species, int level, String move) {
        Pokemon pokemon = game.giveParty(species, level);
        // Sends out the slot the new Pokémon landed in, found through the gappy party list, so
        // earlier party members do not shift the index.
        PokemonEntity e = game.sendOut(Cobblemon.INSTANCE.getStorage().getParty(game.player()).toGappyList().indexOf(pokemon));
        // A null move leaves the current move unset.
        if (move != null) use(e, move);
        return e;
    }

    private static void use(PokemonEntity e, String move) {
        ((PokemonInterface) e).setCurrentMove(e.getPokemon().getMoveSet().getMoves().stream().filter(m -> m.getName().equals(move)).findFirst().orElseThrow());
    }

    /** A wild that neither moves nor attacks (busy), standing at x, z. */
    private PokemonEntity still(String species, int level, double x, double z) {
        PokemonEntity e = game.spawnWild(species, level, x, 64, z);
        // The lock name is arbitrary; what matters is that the busy lock is held.
        e.getBusyLocks().add("test");
        return e;
    }

    /**
     * Closes and reopens the game for a clean world with a fresh Charmander; it does not clear
     * EVENTS or reset the config.
     */
    private PokemonEntity reopen() {
        game.close();
        game = SinglePlayerGame.open();
        return mine("Charmander", 12, null);
    }

    private static void attack(PokemonEntity attacker, class_1309 target) {
        // Writes the target into the same memory slot that targetOf reads, so tests can start a
        // fight and check its target directly.
        attacker.method_18868().method_18878(class_4140.field_22355, target);
    }

    private static class_1309 targetOf(PokemonEntity e) {
        return e.method_18868().method_18904(class_4140.field_22355).orElse(null);
    }

    private static class_1282 hitBy(class_1309 attacker) {
        // Builds a damage source credited to this attacker, so method_5643 calls count as hits by
        // it.
        return attacker.method_48923().method_48812(attacker);
    }

    private boolean arrowFlying() {
        // Any PokemonArrow anywhere in the world counts.
        for (Object e : game.world().method_18112()) if (e instanceof PokemonArrow) return true;
        return false;
    }

    // Job 1
    @Test
    void meleeHitsEveryCooldownWithMoveDamageStrongerWithStabAndSuperEffective() {
        PokemonEntity mine = mine("Charmander", 12, "scratch");
        PokemonEntity wild = still("Bulbasaur", 40, 3, 0);
        attack(mine, wild);
        game.tick(60);
        // Cobblemon's cooldown of 20 ticks: hits at ages 20, 40 and 60.
        List<BABMoveUsedEvent> used = events(BABMoveUsedEvent.class);
        assertEquals(3, used.size());
        assertEquals("scratch", used.get(0).moveName);
        assertSame(wild, used.get(0).target);
        assertEquals(BABKillCause.PROACTIVE, used.get(0).cause);
        assertSame(game.player(), used.get(0).ownerPlayer);
        // The average damage of one scratch is the wild's total health loss over the three hits
        // divided by 3.
        float scratch = (wild.method_6063() - wild.method_6032()) / 3;
        // Fire Fang: a Fire move from a Fire user (STAB) on Grass (super-effective).
        use(mine, "firefang");
        float before = wild.method_6032();
        game.tick(20);
        // One Fire Fang hit must do more than two average scratches.
        assertTrue(before - wild.method_6032() > 2 * scratch, "fire fang " + (before - wild.method_6032()) + ", scratch " + scratch);
        // Without the setting, Cobblemon's own melee stays: plain hits, no move used.
        cfg().use_bab_style_melee = false;
        PokemonEntity plain = mine("Squirtle", 12, "bite");
        attack(plain, wild);
        // Placed at x 4, one block from the wild at x 3, so it can hit within the 20 ticks.
        plain.method_5808(4, 64, 0, 0, 0);
        // Clears EVENTS so the check below sees only events from the plain attacker's window.
        EVENTS.clear();
        before = wild.method_6032();
        game.tick(20);
        assertTrue(wild.method_6032() < before);
        assertTrue(events(BABMoveUsedEvent.class).stream().noneMatch(e -> e.attacker == plain));
    }

    // Job 2
    @Test
    void shooterKeepsItsDistanceAndItsArrowsHitWithMoveAndTypeEffects() {
        PokemonEntity mine = mine("Charmander", 12, "ember");
        mine.getPokemon().swapHeldItem(new class_1799(CobblemonItems.CHOICE_SPECS));
        PokemonEntity wild = still("Bulbasaur", 40, 16, 0);
        attack(mine, wild);
        boolean arrows = false;
        double firstShot = 0;
        for (int i = 0; i < 150; i++) {
            game.tick();
            arrows |= arrowFlying();
            // Records the distance at the tick the first move event appears; 0 means not yet
            // recorded.
            if (firstShot == 0 && !events(BABMoveUsedEvent.class).isEmpty()) firstShot = mine.method_5739(wild);
        }
        assertTrue(arrows);
        // The wild stands 16 blocks away, so a first shot from beyond 9 means it fired from range.
        assertTrue(firstShot > 9, "first shot from " + firstShot);
        List<Object> shots = EVENTS.stream().filter(e -> e instanceof BABMoveUsedEvent || e instanceof BABDamageDealtEvent).toList();
        // Index 0 is the first move event and index 1 must be the damage it dealt, before any
        // second shot.
        assertInstanceOf(BABDamageDealtEvent.class, shots.get(1), "the first arrow hits");
        double distance = mine.method_5739(wild);
        // After 150 ticks, it holds a distance between 5 and 10.
        assertTrue(distance > 5 && distance < 10, "distance " + distance);
        assertTrue(wild.method_6032() < wild.method_6063());
        assertTrue(wild.method_5809(), "an Ember hit sets alight");
        // Choice Specs locks the user into the first move it used.
        assertEquals("ember", ((PokemonInterface) mine).getChoiceLockedMove());
        assertEquals("ember", events(BABMoveUsedEvent.class).get(0).moveName);
    }

    // Jobs 2 and 3: a flyer takes off to close in, holds fire while coming down, lands and shoots.
    @Test
    void flyingShooterHoldsFireWhileDescendingAndLands() {
        PokemonEntity mine = mine("Pidgey", 15, "gust");
        PokemonEntity wild = still("Bulbasaur", 40, 0, 10);
        // Starts 30 blocks from the wild horizontally and 26 blocks above it.
        mine.method_5808(30, 90, 10, 0, 0);
        attack(mine, wild);
        boolean flew = false;
        int held = 0;
        // Ends at the first move event or after 400 ticks.
        for (int i = 0; i < 400 && events(BABMoveUsedEvent.class).isEmpty(); i++) {
            // Height and range are measured before the tick and flight is read after it, so held
            // counts ticks that began above and in range while still flying.
            double height = mine.method_23318() - wild.method_23318();
            boolean inRange = mine.method_5739(wild) <= 10;
            game.tick();
            flew |= mine.isFlying();
            if (mine.isFlying() && height > 1 && inRange) held++;
            assertFalse(mine.isFlying() && height > 1 && !events(BABMoveUsedEvent.class).isEmpty(), "shot while descending");
        }
        assertTrue(flew);
        assertTrue(held > 0, "never in range while above");
        assertFalse(events(BABMoveUsedEvent.class).isEmpty());
        assertFalse(mine.isFlying());
    }

    // Job 3
    @Test
    void stuckApproachSidestepsThenGivesUpUnlessCommanded() {
        PokemonEntity mine = mine("Charmander", 12, "scratch");
        // Sets this attribute's base value to 0.
        mine.method_5996(class_5134.field_23719).method_6192(0); // it cannot make progress
        // Beyond 16 blocks the wild does not see it coming and does not turn on it.
        PokemonEntity wild = still("Bulbasaur", 40, 20, 0);
        attack(mine, wild);
        game.tick(35);
        // Sidestep: the walk target is a waypoint beside the straight line to the wild.
        assertTrue(Math.abs(mine.method_18868().method_18904(class_4140.field_18445).orElseThrow().method_19094().method_18989().method_10260()) >= 3);
        assertSame(wild, targetOf(mine));
        game.tick(30);
        // By tick 65, it has given up on the target and marked it unreachable.
        assertNull(targetOf(mine));
        assertTrue(NavigationHelper.isMarkedUnreachable(mine, wild));
        PokemonEntity older = still("Rattata", 5, -20, 0);
        // Raising field_6012 on a second attacker must not clear the first one's mark when it
        // marks the same target.
        older.field_6012 = 10_000; // a long-lived attacker's mark sweeps with the same clock
        NavigationHelper.markUnreachable(older, wild);
        assertTrue(NavigationHelper.isMarkedUnreachable(mine, wild));
        ((PokemonInterface) mine).setCommand("ATTACK");
        attack(mine, wild);
        game.tick(70);
        assertSame(wild, targetOf(mine));
    }

    // Job 3
    @Test
    void shooterBacksAwayFromATooCloseTarget() {
        PokemonEntity mine = mine("Charmander", 12, "ember");
        PokemonEntity wild = still("Bulbasaur", 40, 4, 0);
        attack(mine, wild);
        game.tick(40);
        // Starting 4 blocks apart, after 40 ticks it must have kept or opened the gap beyond 2.5.
        assertTrue(mine.method_5739(wild) > 2.5, "distance " + mine.method_5739(wild));
    }

    // Job 4
    @Test
    void aggressiveWildGoesForThePlayersPokemonUnlessCreativeOrBrightLight() {
        PokemonEntity mine = mine("Charmander", 12, null);
        // A threshold of 1 keeps this wild from targeting anything; each later step lowers one
        // barrier.
        cfg().auto_aggro_threshold = 1;
        PokemonEntity wild = game.spawnWild("Rattata", 10, 6, 64, 4);
        game.tick(10);
        assertNull(targetOf(wild));
        cfg().auto_aggro_threshold = 0;
        // Game mode field_9220 blocks targeting; field_9215, set below, lifts it again.
        game.player().method_7336(class_1934.field_9220);
        game.tick(10);
        assertNull(targetOf(wild));
        game.player().method_7336(class_1934.field_9215);
        // With light-dependent attacks on, the daytime world still blocks it until time 13000.
        cfg().light_dependent_unprovoked_attack = true;
        game.tick(10);
        assertNull(targetOf(wild));
        game.world().method_29959(13000); // night
        game.tick(10);
        assertSame(mine, targetOf(wild));
    }

    // Job 4
    @Test
    void wildThatEscapesAPokeBallAttacksItsThrower() {
        cfg().auto_aggro_threshold = 1;
        cfg().failed_capture_counted_as_provocation = false;
        PokemonEntity wild;
        // Respawns a new wild until a capture attempt fails, so the remaining wild is one that
        // escaped the ball.
        do wild = still("Bulbasaur", 30, 4, 0);
        while (CobblemonCaptureCalculator.INSTANCE.attemptCapture(game.player(), wild));
        game.tick(10);
        assertNull(targetOf(wild));
        cfg().failed_capture_counted_as_provocation = true;
        game.tick(10);
        // Once escaping counts as provocation, the wild targets the thrower.
        assertSame(game.player(), targetOf(wild));
    }

    // Job 4: the selected slot-0 Pokémon has fainted, so the first one that can fight leads.
    @Test
    void wildHitOnAPlayerStartsABattleInsteadOfDamage() {
        game.giveParty("Squirtle", 12).setCurrentHealth(0);
        Pokemon lead = game.giveParty("Charmander", 12);
        PokemonEntity wild = game.spawnWild("Rattata", 10, -3, 64, 0);
        attack(wild, game.player());
        game.tick(40);
        PokemonBattle battle = BattleRegistry.INSTANCE.getBattleByParticipatingPlayer(game.player());
        assertNotNull(battle);
        // The battle pairs the first party member that can fight with the wild, in that order.
        assertEquals(List.of(lead.getEntity(), wild), battle.pokemon());
        // The player's health stays full: the hit started a battle instead of dealing damage.
        assertEquals(game.player().method_6063(), game.player().method_6032());
    }

    // Job 5
    @Test
    void playersPokemonDefendsItsOwnerAndItselfSparingWildShinies() {
        // Help owner: what the owner hurt.
        PokemonEntity mine = mine("Charmander", 12, null), hurt = still("Rattata", 10, 6, 6);
        cfg().do_pokemon_defend_owner = false;
        // Hurt by the owner while defending is off, so nothing is recorded yet.
        hurt.method_5643(hitBy(game.player()), 1);
        game.tick(20);
        assertNull(((PokemonInterface) mine).getOwnerLastHurt());
        cfg().do_pokemon_defend_owner = true;
        // Turning the option on afterward is enough: the earlier hurt is picked up within 10
        // ticks.
        game.tick(10);
        assertSame(hurt, ((PokemonInterface) mine).getOwnerLastHurt());
        assertSame(hurt, targetOf(mine));
        // Defend self: what hurt it, unless a wild shiny.
        mine = reopen();
        PokemonEntity shiny = still("Rattata", 10, 6, 6), other = still("Rattata", 10, -6, 6);
        shiny.getPokemon().setShiny(true);
        // A wild shiny that hurts it is not fought back.
        mine.method_5643(hitBy(shiny), 1);
        game.tick(20);
        assertNull(targetOf(mine));
        mine.method_5643(hitBy(other), 1);
        game.tick(20);
        assertSame(other, targetOf(mine));
        // Defend owner: the nearest visible attacker of the owner, unless a wild shiny.
        mine = reopen();
        shiny = still("Rattata", 10, 6, 6);
        shiny.getPokemon().setShiny(true);
        attack(shiny, game.player());
        game.tick(20);
        assertNull(targetOf(mine));
        // A non-shiny attacker of the owner that can be seen is taken as the target.
        other = still("Rattata", 10, 5, 2);
        attack(other, game.player());
        game.tick(20);
        assertSame(other, targetOf(mine));
    }

    // Job 6
    @Test
    void hitsFireDamageDealtAndAKillTheCauseEventThenAny() {
        PokemonEntity mine = mine("Charmander", 20, "scratch");
        PokemonEntity wild = still("Bulbasaur", 5, 3, 0);
        // Because the owner hit first, every hit has cause DEFEND_OWNER instead of PROACTIVE.
        wild.method_5643(hitBy(game.player()), 1); // the owner hit it first: defending the owner, knockout included
        game.tick(200);
        assertFalse(wild.method_5805());
        List<BABDamageDealtEvent> damage = events(BABDamageDealtEvent.class).stream().filter(e -> e.attacker == mine).toList();
        // One damage event for each move used.
        assertEquals(events(BABMoveUsedEvent.class).size(), damage.size());
        assertTrue(damage.stream().allMatch(e -> e.cause == BABKillCause.DEFEND_OWNER && e.victim == wild), damage.toString());
        List<Object> tail = EVENTS.stream().filter(e -> !(e instanceof BABMoveUsedEvent)).toList();
        // The last three events other than move-used events must be, in order, the killing damage,
        // the cause-specific kill string, and the kill-any event for this victim.
        tail = tail.subList(tail.size() - 3, tail.size());
        assertTrue(((BABDamageDealtEvent) tail.get(0)).killing);
        assertEquals("KILL_DEFEND_OWNER", tail.get(1));
        assertSame(wild.getPokemon(), ((BABKillEvent) tail.get(2)).victimPokemon);
    }

    // Job 7
    @Test
    void noPokemonDamageOnPlayersInPeaceAndOnTheDragonOnlyAsConfigured() {
        PokemonEntity mine = mine("Charmander", 12, null), wild = still("Rattata", 10, 5, 0);
        // In the starting difficulty, a wild's hit on the player succeeds.
        assertTrue(game.player().method_5643(hitBy(wild), 2));
        // field_6008 is set to 0 so the next hit is not held back by the first one.
        game.player().field_6008 = 0;
        game.world().setDifficulty(class_1267.field_5801);
        // After difficulty field_5801, the same hit is refused and health stays at max - 2.
        assertFalse(game.player().method_5643(hitBy(wild), 2));
        assertEquals(game.player().method_6063() - 2, game.player().method_6032());
        class_1510 dragon = new class_1510(class_1299.class_1300.<class_1510>method_5902(class_1311.field_6302).method_17687(16, 8).method_5905("ender_dragon"), game.world());
        float health = dragon.method_6032();
        dragon.method_5643(hitBy(mine), 8);
        assertEquals(health - 3, dragon.method_6032(), 1e-4); // a body hit: 8 / 4 + 1
        dragon.field_6008 = 0;
        // A wild's hit is refused by default, so health stays at health - 3.
        dragon.method_5643(hitBy(wild), 8);
        assertEquals(health - 3, dragon.method_6032(), 1e-4);
        cfg().wild_pokemon_can_hurt_ender_dragon = true;
        cfg().player_pokemon_can_hurt_ender_dragon = false;
        dragon.method_5643(hitBy(wild), 8);
        dragon.field_6008 = 0;
        dragon.method_5643(hitBy(mine), 8);
        // With the two flags swapped, the wild's hit lands (another 3) and the player's Pokémon's
        // hit is refused, leaving health - 6.
        assertEquals(health - 6, dragon.method_6032(), 1e-4);
    }

    // Job 8
    @Test
    void knockingOutAWildOutsideBattleGivesExperience() {
        PokemonEntity mine = mine("Charmander", 20, "scratch");
        PokemonEntity wild = still("Bulbasaur", 5, 3, 0);
        // The expected XP is computed before the fight, from both Pokémon as they are now.
        int xp = BABExpCalculator.calculate(mine.getPokemon(), wild.getPokemon()), before = mine.getPokemon().getExperience();
        attack(mine, wild);
        game.tick(200);
        assertFalse(wild.method_5805());
        assertEquals(before + xp, mine.getPokemon().getExperience());
        // The chat message must quote the same amount.
        assertTrue(game.chat().contains("Charmander gained " + xp + " experience points!"));
    }
}
