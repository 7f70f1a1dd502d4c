/*
 * Checks the rules behind auto-battle by calling the mod's classes directly instead of waiting on
 * scans: target filtering, type multipliers, move choice, the AFK freeze, priority presses and
 * expiry, fleeing wilds and activity. Each test opens a fresh single-player game with a level-20
 * Charmander sent out from slot 0 as mine. The shared common config is saved as JSON before each
 * test and its public instance fields are written back after, so a test may change any setting.
 */
package me.ixtador.bomberautobattle.autobattle;

import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.moves.MoveSet;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.types.ElementalTypes;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.UUID;

import me.ixtador.bomberautobattle.CobblemonBomberAutoBattle;
import me.ixtador.bomberautobattle.PokemonInterface;
import me.ixtador.bomberautobattle.config.BomberAutoBattleCommonConfigModel;
import me.ixtador.bomberautobattle.utils.PlayerActivityTracker;
import me.ixtador.bomberautobattle.utils.PokemonUtils;
import me.ixtador.bomberautobattle.utils.TypeEffectiveness;
import me.ixtador.bomberautobattle.utils.damage.CanonicalDamageCalculator;

import net.minecraft.class_3222;
import net.minecraft.class_4140;
import net.minecraft.class_4142;
import net.minecraft.client.main.SinglePlayerGame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules the auto-battle jobs rest on, called on the mod's classes directly. */
class AutoBattleRulesTest {
    private final BomberAutoBattleCommonConfigModel config = CobblemonBomberAutoBattle.commonConfig();
    /**
     * JUnit builds a new instance for each test method, so this JSON holds the config as that test
     * found it.
     */
    private final String savedConfig = new Gson().toJson(config);
    private SinglePlayerGame game;
    private PokemonEntity mine;

    @BeforeEach
    void open() {
        game = SinglePlayerGame.open();
        game.giveParty("Charmander", 20);
        mine = game.sendOut(0);
    }

    @AfterEach
    void close() throws IllegalAccessException {
        // The parsed copy only supplies values; they are written into config itself, the object
        // commonConfig() returned.
        BomberAutoBattleCommonConfigModel saved = new Gson().fromJson(savedConfig, BomberAutoBattleCommonConfigModel.class);
        for (Field f : BomberAutoBattleCommonConfigModel.class.getFields()) {
            // getFields lists only public fields, and static ones are skipped, so instance
            // settings alone are restored.
            if (!Modifier.isStatic(f.getModifiers())) f.set(config, f.get(saved));
        }
        game.close();
    }

    private PokemonEntity wild(String species, int level, double x) {
        return game.spawnWild(species, level, x, 64, 0);
    }

    private static AutoBattleSettings on() {
        AutoBattleSettings s = new AutoBattleSettings();
        s.setEnabled(true);
        return s;
    }

    private boolean valid(AutoBattleSettings s, PokemonEntity candidate) {
        return AutoBattleTargetFilter.isValidTarget(mine, candidate, s);
    }

    @Test
    void filterBoundsAndExclusions() {
        AutoBattleSettings s = on();
        // With defaults, level 25 at x=18 passes, while the same spot at x=18.5 is refused for
        // distance, and level 26, six above mine's 20, is too high.
        assertTrue(valid(s, wild("Rattata", 25, 18)));
        assertFalse(valid(s, wild("Rattata", 20, 18.5)));
        assertFalse(valid(s, wild("Rattata", 26, 4)));
        // At most 5 below mine: 20 - 5 = 15 is the lowest level kept, and 14 is refused.
        s.setMaxLevelBelow(5);
        assertTrue(valid(s, wild("Rattata", 15, 4)));
        assertFalse(valid(s, wild("Rattata", 14, 4)));
        // An absolute cap of 21 refuses level 22 even inside the relative window.
        s.setAbsoluteLevelCap(21);
        assertFalse(valid(s, wild("Rattata", 22, 4)));
        game.giveParty("Rattata", 20);
        assertFalse(valid(on(), game.sendOut(1)), "player-owned");
        assertFalse(valid(new AutoBattleSettings(), wild("Rattata", 20, 4)));

        PokemonEntity shiny = wild("Rattata", 20, 4);
        shiny.getPokemon().setShiny(true);
        PokemonEntity alpha = wild("Rattata", 20, 4);
        // The aspect is given capitalised here; the alpha is still excluded and counted in the
        // owner's excluded category.
        alpha.getPokemon().getAspects().add("Alpha");
        assertFalse(valid(on(), shiny));
        assertFalse(valid(on(), alpha));
        assertTrue(AutoBattleTargetFilter.isOwnerExcludedCategory(mine, alpha));
        s = on();
        s.setExcludeShinies(false);
        s.setExcludeBossAlpha(false);
        assertTrue(valid(s, shiny) && valid(s, alpha));

        PokemonEntity rattata = wild("Rattata", 20, 4), pidgey = wild("Pidgey", 20, 4);
        s = on();
        s.setSpeciesFilterEnabled(true);
        assertTrue(valid(s, rattata), "an empty list filters nothing");
        // By default the list names species to skip; whitelist mode turns it into the only species
        // allowed.
        s.addSpecies("Rattata");
        assertTrue(!valid(s, rattata) && valid(s, pidgey));
        s.setWhitelistMode(true);
        assertTrue(valid(s, rattata) && !valid(s, pidgey));

        s = on();
        // Only the stat number changes between the two checks: 6 keeps the Rattata, 1 refuses it.
        s.setEvTrainingStat(6);
        assertTrue(valid(s, rattata));
        s.setEvTrainingStat(1);
        assertFalse(valid(s, rattata));
    }

    @Test
    void typeChartImmunitiesAndDualTypes() {
        ElementalTypes t = ElementalTypes.INSTANCE;
        assertEquals(2f, TypeEffectiveness.getTypeEffectiveness(move("watergun", 1), t.get("fire")));
        assertEquals(0.5f, TypeEffectiveness.getTypeEffectiveness(move("ember", 1), t.get("water")));
        assertEquals(1f, TypeEffectiveness.getTypeEffectiveness(move("tackle", 1), t.get("fire")));
        // Geodude's two types each take double from water, so getTypeEffectivenessSimple gives 2 ×
        // 2 = 4; ghost against Eevee's normal type gives 0.
        PokemonEntity geodude = wild("Geodude", 20, 5), eevee = wild("Eevee", 20, 5);
        assertEquals(0f, TypeEffectiveness.getTypeEffectivenessSimple(t.get("ghost"), eevee));
        assertEquals(4f, TypeEffectiveness.getTypeEffectivenessSimple(t.get("water"), geodude));
    }

    /**
     * pp is the PP the move starts with; 0 leaves it spent.
     */
    private static Move move(String name, int pp) {
        return new Move(Moves.INSTANCE.getByName(name), pp);
    }

    private MoveSet moves(PokemonEntity e, Move... list) {
        MoveSet set = e.getPokemon().getMoveSet();
        for (int i = 0; i < 4; i++) set.setMove(i, i < list.length ? list[i] : null);
        return set;
    }

    private String pick(PokemonEntity attacker, PokemonEntity target, AutoBattleSettings s) {
        return AutoBattleMoveSelector.pickBestMove(attacker, target, s).getName();
    }

    @Test
    void moveChoiceRules() {
        PokemonEntity squirtle = wild("Squirtle", 20, 1), gastly = wild("Gastly", 20, 5);
        Move tackle = move("tackle", 10);
        moves(squirtle, tackle, move("watergun", 10), move("tailwhip", 10));
        // Normal Tackle does nothing to the ghost-type Gastly, so its expected damage is 0.
        assertEquals(0f, CanonicalDamageCalculator.canonicalExpectedDamage(squirtle, gastly, tackle, false));
        AutoBattleSettings s = on();
        s.setPreferredMoveSlot(0);
        // Preferred slot 0 is Tackle; since Gastly is immune, it is passed over for Water Gun.
        assertEquals("watergun", pick(squirtle, gastly, s), "silent fallback past an immune preferred move");
        // alwaysUsePreferred keeps the preferred move even at zero damage.
        s.setAlwaysUsePreferred(true);
        assertEquals("tackle", pick(squirtle, gastly, s));
        s.setPreferredMoveSlot(2);
        assertEquals("watergun", pick(squirtle, gastly, s), "a status move is never preferred");

        PokemonInterface state = (PokemonInterface) squirtle;
        // A choice lock on Tackle wins over the better Water Gun.
        state.setChoiceLockedMove("tackle");
        assertEquals("tackle", pick(squirtle, gastly, on()));
        // With the locked move out of PP the lock still holds, so Struggle is picked rather than
        // Water Gun.
        moves(squirtle, move("tackle", 0), move("watergun", 10));
        assertEquals("struggle", pick(squirtle, gastly, on()));
        state.clearChoiceLock();

        // Every damaging move is out of PP; Tail Whip has PP but is a status move, so Struggle
        // follows.
        moves(squirtle, move("tackle", 0), move("watergun", 0), move("tailwhip", 10));
        assertEquals("struggle", pick(squirtle, gastly, on()));
        // With only an immune move left it is still used, unless allowStruggleOnImmune is on.
        moves(squirtle, tackle);
        assertEquals("tackle", pick(squirtle, gastly, on()));
        s = on();
        s.setAllowStruggleOnImmune(true);
        assertEquals("struggle", pick(squirtle, gastly, s));
    }

    private boolean walking(PokemonEntity e) {
        return e.method_18868().method_18904(class_4140.field_18445).isPresent();
    }

    @Test
    void afkFreezeTransitions() {
        config.autobattle_afk_freeze_seconds = 1;
        AutoBattleSettings s = ((PokemonInterface) mine).getAutoBattleSettings();
        PokemonEntity valid = wild("Rattata", 20, 9);
        PokemonEntity shiny = wild("Rattata", 20, 3);
        shiny.getPokemon().setShiny(true);
        PokemonEntity farShiny = wild("Rattata", 20, 12);
        farShiny.getPokemon().setShiny(true);
        // 21 ticks leave the owner idle for just over the 1-second limit set above.
        game.tick(21);

        s.setEnabled(true);
        // Sets the brain's attack target directly, as if a fight with the far shiny had begun.
        mine.method_18868().method_18878(class_4140.field_22355, farShiny);
        AutoBattleManager.tick(mine);
        assertNull(PokemonUtils.getTarget(mine), "an AFK owner's Pokémon drops a distant fight");
        s.setEnabled(false);
        AutoBattleManager.tick(mine);
        s.setEnabled(true);

        // The shiny at x=3 is near, so the engaged fight goes on even though a shiny is no valid
        // new target, and a move is chosen for it.
        mine.method_18868().method_18878(class_4140.field_22355, shiny);
        AutoBattleManager.tick(mine);
        assertSame(shiny, PokemonUtils.getTarget(mine), "finishing the engaged fight");
        assertNotNull(((PokemonInterface) mine).getCurrentMove());
        // Zero health ends the fight: the next tick clears the target and sets a walk back, and
        // the one after finds mine already near the owner and stops.
        shiny.method_6033(0);
        AutoBattleManager.tick(mine);
        assertTrue(PokemonUtils.getTarget(mine) == null && walking(mine), "returning");
        AutoBattleManager.tick(mine);
        assertFalse(walking(mine), "idle near the owner");
        mine.method_5808(12, 64, 0, 0, 0);
        AutoBattleManager.tick(mine);
        assertTrue(walking(mine), "returning when left behind");
        mine.method_5808(3.99, 64, 0.6, 0, 0); // just over 4 blocks out, 3 block steps from the owner
        game.tick(10);
        // It starts about 4.03 blocks from x=0, z=0 (3.99² + 0.6² ≈ 16.28), so passing needs the
        // walk to bring it inside 4 blocks.
        assertTrue(mine.method_5858(game.player()) <= 16, "walked home, not stopped short");

        // Moving the owner ends the AFK state; with the near shiny dead and the far shiny
        // excluded, the Rattata at x=9 is the pick.
        game.clientPlayer().method_5808(0, 64, 1, 0, 0);
        game.tick();
        AutoBattleManager.tick(mine);
        assertSame(valid, PokemonUtils.getTarget(mine));
    }

    @Test
    void priorityPressCountsRemovalAndExpiry() {
        class_3222 owner = game.player();
        UUID a = wild("Rattata", 20, 5).method_5667(), b = wild("Rattata", 20, 6).method_5667();
        PokemonEntity c = wild("Rattata", 20, 7);
        assertFalse(PriorityTargetManager.applyAction(owner, mine.method_5667(), 1), "player-owned");
        assertFalse(PriorityTargetManager.applyAction(owner, UUID.randomUUID(), 1));
        PriorityTargetManager.applyAction(owner, a, 1);
        PriorityTargetManager.applyAction(owner, b, 1);
        assertEquals(a, head(owner));
        // Two presses put c ahead of a and b, which have one each; no interrupt is pending yet.
        PriorityTargetManager.applyAction(owner, c.method_5667(), 2);
        assertEquals(c.method_5667(), head(owner));
        assertEquals(PriorityTargetManager.Interrupt.NONE, PriorityTargetManager.takeInterrupt(owner, 0));
        // Three presses on b move it to the head and leave a one-shot INTERRUPT: read once, then
        // NONE.
        PriorityTargetManager.applyAction(owner, b, 3);
        assertEquals(b, head(owner));
        assertEquals(PriorityTargetManager.Interrupt.INTERRUPT, PriorityTargetManager.takeInterrupt(owner, 0));
        assertEquals(PriorityTargetManager.Interrupt.NONE, PriorityTargetManager.takeInterrupt(owner, 0));
        PriorityTargetManager.removeTarget(owner, b);
        assertEquals(c.method_5667(), head(owner));
        // Killing c, now the head, makes resolveHead pass over it to a.
        c.method_6033(0);
        assertEquals(a, head(owner), "a dead head is dropped");
        // Four presses give FORCE and leave b alone in the queue, so a is no longer there to
        // remove.
        PriorityTargetManager.applyAction(owner, b, 4);
        assertEquals(PriorityTargetManager.Interrupt.FORCE, PriorityTargetManager.takeInterrupt(owner, 0));
        assertFalse(PriorityTargetManager.removeTarget(owner, a), "4 presses leave it alone in the queue");
        assertTrue(PriorityTargetManager.clearAll(owner));
        assertFalse(PriorityTargetManager.clearAll(owner));

        PriorityTargetManager.applyAction(owner, a, 1);
        PriorityTargetManager.applyAction(owner, b, 1);
        // The first call only marks time 0; the jump to 100 adds 5 active ticks, and 29 steps of
        // 20 add 580, for 585.
        PriorityTargetManager.accrueActive(owner, 0);
        PriorityTargetManager.accrueActive(owner, 100);
        long t = 100;
        for (int i = 0; i < 29; i++) PriorityTargetManager.accrueActive(owner, t += 20);
        assertEquals(a, head(owner), "a long gap counts as 5 active ticks: 585 so far");
        // One more step reaches 605 and a has expired, leaving b at the head.
        PriorityTargetManager.accrueActive(owner, t + 20);
        assertEquals(b, head(owner));
    }

    private UUID head(class_3222 owner) {
        PokemonEntity head = PriorityTargetManager.resolveHead(mine, owner);
        return head == null ? null : head.method_5667();
    }

    @Test
    void fleeTriggersThresholdsAndRolls() {
        PokemonEntity wimpod = wild("Wimpod", 10, 5);
        // Wimpod at 45% health flees at once, at the wimp-out bonus speed.
        hurtTo(wimpod, 0.45f);
        WildFleeManager.tick(wimpod);
        assertEquals(PokemonUtils.calculateExtraSpeed(wimpod) * (1 + config.flee_wimpout_speed_bonus), walkSpeed(wimpod), 1e-5);

        // With a runaway threshold of 0.3, 35% health stays and 25% flees.
        config.flee_runaway_threshold = 0.3f;
        PokemonEntity rattata = wild("Rattata", 10, 5);
        hurtTo(rattata, 0.35f);
        WildFleeManager.tick(rattata);
        assertFalse(WildFleeManager.isFleeing(rattata));
        hurtTo(rattata, 0.25f);
        WildFleeManager.tick(rattata);
        assertTrue(WildFleeManager.isFleeing(rattata));
        rattata.method_31472();
        assertFalse(WildFleeManager.isFleeing(rattata), "removal drops the flee state");
        config.flee_runaway_threshold = 0.9f;
        PokemonEntity healthy = wild("Rattata", 10, 5);
        hurtTo(healthy, 0.5f);
        WildFleeManager.tick(healthy);
        assertFalse(WildFleeManager.isFleeing(healthy), "half HP never flees");

        PokemonEntity charmander = wild("Charmander", 10, 5);
        // Charmander's own nature is made cautious, with a threshold of 0.5, so at 20% only the
        // roll decides.
        config.flee_natures_cautious = new String[] {PokemonUtils.getNatureName(charmander)};
        config.flee_nature_threshold = 0.5f;
        // A chance of 0 fails the roll; raising it to 1 without a new hit changes nothing.
        config.flee_cautious_chance = 0f;
        hurtTo(charmander, 0.2f);
        WildFleeManager.tick(charmander);
        config.flee_cautious_chance = 1f;
        WildFleeManager.tick(charmander);
        assertFalse(WildFleeManager.isFleeing(charmander), "one roll per hit");
        // Raising field_6012 by one before the next hit keeps it apart from the first, so a new
        // roll is made and this time succeeds.
        charmander.field_6012++;
        hurtTo(charmander, 0.1f);
        WildFleeManager.tick(charmander);
        // A cautious flee walks at the plain Speed factor, without a bonus.
        assertEquals(PokemonUtils.calculateExtraSpeed(charmander), walkSpeed(charmander), 1e-5);

        hurtTo(mine, 0.1f);
        config.flee_natures_cautious = new String[] {PokemonUtils.getNatureName(mine)};
        WildFleeManager.tick(mine);
        assertFalse(WildFleeManager.isFleeing(mine), "an owned Pokémon never flees");
    }

    private void hurtTo(PokemonEntity e, float ratio) {
        // Sets health to the given share of max health and names the player as attacker, so the
        // flee checks see a hit at that level.
        e.method_6033(e.method_6063() * ratio);
        e.method_6015(game.player());
    }

    private static float walkSpeed(PokemonEntity e) {
        // -1 when there is no walk target, so a missing walk fails the speed checks.
        return e.method_18868().method_18904(class_4140.field_18445).map(class_4142::method_19095).orElse(-1f);
    }

    @Test
    void smallStepsAddUpToActivityAndNoThresholdNeverFreezes() {
        game.tick(21);
        game.clientPlayer().method_5808(0.4, 64, 0, 0, 0);
        game.tick();
        assertTrue(PlayerActivityTracker.isAfk(game.player(), 1), "0.4 blocks is no activity");
        // Distance is taken from the last active spot, the origin: (0.3, 0.4) is 0.5 from it,
        // though only about 0.41 from (0.4, 0).
        game.clientPlayer().method_5808(0.3, 64, 0.4, 0, 0);
        game.tick();
        assertFalse(PlayerActivityTracker.isAfk(game.player(), 1), "0.5 blocks from the last active spot is");
        // After 40 more ticks, a limit of 0 still never reports AFK.
        game.tick(40);
        assertFalse(PlayerActivityTracker.isAfk(game.player(), 0));
    }
}
