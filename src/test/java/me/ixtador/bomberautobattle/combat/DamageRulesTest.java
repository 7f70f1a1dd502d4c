package me.ixtador.bomberautobattle.combat;

import static me.ixtador.bomberautobattle.api.events.BABKillCauseResolver.resolveCause;
import static me.ixtador.bomberautobattle.utils.damage.PokemonStatStages.ATK;
import static me.ixtador.bomberautobattle.utils.damage.PokemonStatStages.DEF;
import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.CobblemonItems;
import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.api.moves.MoveSet;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.status.Statuses;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.lang.reflect.Field;

import me.ixtador.bomberautobattle.PokemonInterface;
import me.ixtador.bomberautobattle.api.events.BABKillCause;
import me.ixtador.bomberautobattle.autobattle.AutoBattleMoveSelector;
import me.ixtador.bomberautobattle.autobattle.AutoBattleSettings;
import me.ixtador.bomberautobattle.effects.BABEffects;
import me.ixtador.bomberautobattle.item.ItemBomberAutoBattle;
import me.ixtador.bomberautobattle.utils.BABExpCalculator;
import me.ixtador.bomberautobattle.utils.damage.CanonicalDamageCalculator;
import me.ixtador.bomberautobattle.utils.damage.PokemonStatStages;

import net.minecraft.class_1293;
import net.minecraft.class_1799;
import net.minecraft.class_4140;
import net.minecraft.class_5819;
import net.minecraft.client.main.SinglePlayerGame;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The rules the combat jobs rest on: the damage formula's branches, the kill cause, effect and experience multipliers. */
class DamageRulesTest {
    /** The top roll: the formula's 85-100 % random factor is then 1. */
    private static final class_5819 TOP_ROLL = new class_5819() {
        // Every draw gives its highest value (an int draw gives bound - 1), so a hit under the
        // same setup always comes out the same and can be compared within 1e-3.
        public float method_43057() { return 1; }
        public double method_43058() { return 1; }
        public int method_43048(int bound) { return bound - 1; }
        public double method_43059() { return 0; }
    };
    private static SinglePlayerGame game;

    @BeforeAll
    static void open() {
        game = SinglePlayerGame.open();
    }

    @AfterAll
    static void close() {
        game.close();
    }

    private static PokemonEntity pokemon(String species, int level) {
        // Every entity made here hands out TOP_ROLL, so two hits with the same attacker, target
        // and move compare equal.
        return new PokemonEntity(game.world(), new Pokemon(PokemonSpecies.INSTANCE.getByName(species), level)) {
            @Override
            public class_5819 method_59922() { return TOP_ROLL; }
        };
    }

    /**
     * Writes the declared "ability" field directly. The ability stays until set again, which is
     * why the test goes back to blaze between checks.
     */
    private static void ability(PokemonEntity e, String name) throws ReflectiveOperationException {
        Field f = Pokemon.class.getDeclaredField("ability");
        f.setAccessible(true);
        f.set(e.getPokemon(), new Ability(name));
    }

    private static PokemonStatStages stages(PokemonEntity e) {
        return ((PokemonInterface) e).getStatStages();
    }

    private static float hit(PokemonEntity attacker, PokemonEntity target, String move, boolean crit) {
        return CanonicalDamageCalculator.canonicalDamage(attacker, target, Moves.INSTANCE.getByName(move).create(), crit);
    }

    @Test
    void damageFormulaBranches() throws Exception {
        PokemonEntity a = pokemon("Charmander", 50), t = pokemon("Charmander", 50), grown = pokemon("Charmeleon", 50);
        // Baselines with no status, stage, item or special ability. Later assertions are ratios of
        // these, so they must be taken first.
        float scratch = hit(a, t, "scratch", false), ember = hit(a, t, "ember", false), fang = hit(a, t, "firefang", false);
        // Burn halves physical damage only; Guts keeps it whole and raises Attack by half (as one stage).
        a.getPokemon().applyStatus(Statuses.BURN);
        assertEquals(scratch / 2, hit(a, t, "scratch", false), 1e-3);
        assertEquals(ember, hit(a, t, "ember", false), 1e-3);
        ability(a, "guts");
        // Taken while still burned. With Guts the burn halving must not apply, so this must equal
        // an unburned hit at +1 Attack.
        float guts = hit(a, t, "scratch", false);
        // The burn and Guts go before the stage is applied, or burn, Guts and the stage would all
        // count together.
        a.getPokemon().applyStatus(null);
        ability(a, "blaze");
        stages(a).apply(ATK, 1);
        assertEquals(hit(a, t, "scratch", false), guts, 1e-3);
        // Technician: power 60 or less x1.5 (as one Attack stage), not Fire Fang's 65.
        stages(a).clear();
        ability(a, "technician");
        assertEquals(fang, hit(a, t, "firefang", false), 1e-3);
        // Technician on Scratch must match the Guts value, since each counts as one Attack stage.
        assertEquals(guts, hit(a, t, "scratch", false), 1e-3);
        // Adaptability: same-type bonus x2 instead of x1.5.
        ability(a, "adaptability");
        // Ember is Fire from a Fire type: the baseline has x1.5 and Adaptability x2, so the ratio
        // is 2 / 1.5 = 4/3.
        assertEquals(ember * 4 / 3, hit(a, t, "ember", false), 1e-3);
        ability(a, "blaze");
        // Critical hit: x1.5, ignoring the attacker's lowered Attack and the target's raised Defence.
        stages(a).apply(ATK, -2);
        stages(t).apply(DEF, 2);
        // Without a crit, -2 Attack and +2 Defence must land below half the baseline. This shows
        // the stages are in force when the crit check below ignores them.
        assertTrue(hit(a, t, "scratch", false) < scratch / 2);
        assertEquals(scratch * 1.5F, hit(a, t, "scratch", true), 1e-3);
        stages(a).clear();
        stages(t).clear();
        // Eviolite: Defence x1.5 (as one stage) on a Pokémon that can still evolve only.
        float grownScratch = hit(a, grown, "scratch", false);
        t.getPokemon().swapHeldItem(new class_1799(CobblemonItems.EVIOLITE));
        grown.getPokemon().swapHeldItem(new class_1799(CobblemonItems.EVIOLITE));
        float eviolite = hit(a, t, "scratch", false);
        assertEquals(grownScratch, hit(a, grown, "scratch", false), 1e-3);
        // The Eviolite comes off before the stage goes on, so one Defence stage is compared with
        // the item alone and not with both together.
        t.getPokemon().swapHeldItem(class_1799.field_8037);
        stages(t).apply(DEF, 1);
        assertEquals(hit(a, t, "scratch", false), eviolite, 1e-3);
        stages(t).clear();
        // Multiscale: half damage while at full health.
        ability(t, "multiscale");
        assertEquals(scratch / 2, hit(a, t, "scratch", false), 1e-3);
        // One health point below full turns Multiscale off, which gives the baseline back.
        t.method_6033(t.method_6032() - 1);
        assertEquals(scratch, hit(a, t, "scratch", false), 1e-3);
        // Tough Claws: contact moves only, not the ranged Swift.
        float swift = hit(a, t, "swift", false);
        ability(a, "toughclaws");
        assertEquals(swift, hit(a, t, "swift", false), 1e-3);
        assertTrue(hit(a, t, "scratch", false) > scratch);
        // Pixilate: a Normal move hits as Fairy, so a Ghost is not immune to it.
        ability(a, "pixilate");
        assertTrue(hit(a, pokemon("Gastly", 50), "scratch", false) > 0);
        // Galvanize: the move choice's super-effective bonus sees the type the move hits as, so Scratch
        // (Electric) beats the slightly stronger, neutral Fire Fang against a Flying type.
        PokemonEntity galvanize = pokemon("Charmeleon", 100);
        ability(galvanize, "galvanize");
        MoveSet set = galvanize.getPokemon().getMoveSet();
        set.setMove(0, Moves.INSTANCE.getByName("firefang").create());
        set.setMove(1, Moves.INSTANCE.getByName("scratch").create());
        // Slots 2 and 3 are emptied, so the choice is only between these two moves.
        set.setMove(2, null);
        set.setMove(3, null);
        assertEquals("scratch", AutoBattleMoveSelector.pickBestMove(galvanize, pokemon("Pidgey", 100), new AutoBattleSettings()).getName());
    }

    @Test
    void killCauseIsResolvedInOrder() {
        PokemonEntity attacker = pokemon("Charmander", 20), wild = pokemon("Rattata", 10);
        PokemonInterface inter = (PokemonInterface) attacker;
        // Every cause's condition is set up first and then removed one at a time. Each assertion
        // shows which cause wins once the ones checked before it are gone.
        inter.setCommand("ATTACK");
        inter.setOwnerLastHurt(wild);
        // While this memory points at wild, DEFEND_SELF beats AUTOBATTLE. Erasing it below is what
        // lets AUTOBATTLE through.
        attacker.method_18868().method_18878(class_4140.field_18452, wild);
        inter.getAutoBattleSettings().setEnabled(true);
        assertEquals(BABKillCause.COMMANDED, resolveCause(attacker, wild));
        inter.setCommand("CLEAR");
        assertEquals(BABKillCause.DEFEND_OWNER, resolveCause(attacker, wild));
        attacker.field_6012 += 200; // the owner was hurt 200 ticks ago: too long
        assertEquals(BABKillCause.DEFEND_SELF, resolveCause(attacker, wild));
        attacker.method_18868().method_18875(class_4140.field_18452);
        assertEquals(BABKillCause.AUTOBATTLE, resolveCause(attacker, wild));
        game.giveParty("Eevee", 10);
        // Against the party's sent-out Eevee the cause is PROACTIVE even though auto-battle is
        // still enabled.
        assertEquals(BABKillCause.PROACTIVE, resolveCause(attacker, game.sendOut(0)));
        inter.getAutoBattleSettings().setEnabled(false);
        // With auto-battle off and no other condition left, the wild target also gives PROACTIVE.
        assertEquals(BABKillCause.PROACTIVE, resolveCause(attacker, wild));
    }

    @Test
    void resistanceWeakenedMultipliesDamageTaken() {
        int[] amplifiers = {-1, 1, 4}; // none, one level, above the cap of 3 (counts as 3)
        // A 4-point hit is expected to take 4, 6.67 (4 x 5/3) and 20 (4 x 5) health.
        float[] factor = {1, 5 / 3F, 5};
        for (int i = 0; i < amplifiers.length; i++) {
            // A fresh entity each round, so no effect or lost health carries over from the round
            // before.
            PokemonEntity e = pokemon("Bulbasaur", 100);
            // An amplifier of -1 marks the round with no effect at all.
            if (amplifiers[i] >= 0) e.method_6092(new class_1293(BABEffects.RESISTANCE_WEAKENED, 100, amplifiers[i]));
            e.method_5643(e.method_48923().method_48813(), 4);
            assertEquals(4 * factor[i], e.method_6063() - e.method_6032(), 1e-3);
        }
    }

    @Test
    void luckyEggsAndADueEvolutionRaiseKillExperience() {
        Pokemon winner = new Pokemon(PokemonSpecies.INSTANCE.getByName("Charmander"), 20), loser = new Pokemon(PokemonSpecies.INSTANCE.getByName("Bulbasaur"), 20);
        int plain = BABExpCalculator.calculate(winner, loser);
        // Charmander's level-16 evolution is due: x1.2 over a winner with none.
        int noEvolution = BABExpCalculator.calculate(new Pokemon(PokemonSpecies.INSTANCE.getByName("Squirtle"), 20), loser);
        // Both sides are compared minus 1, within 1. Example: noEvolution 101 gives (101 - 1) x
        // 1.2 = 120, so plain must be 120 to 122.
        assertEquals((noEvolution - 1) * 1.2, plain - 1, 1);
        winner.swapHeldItem(new class_1799(CobblemonItems.LUCKY_EGG));
        int egg = BABExpCalculator.calculate(winner, loser);
        // Example: plain 121 gives (121 - 1) x 1.5 = 180, so egg must be 180 to 182.
        assertEquals((plain - 1) * 1.5, egg - 1, 1);
        winner.swapHeldItem(new class_1799(ItemBomberAutoBattle.ORANLUCKYEGG.get()));
        // The Oran Lucky Egg must give exactly the Lucky Egg's experience, neither more nor less.
        assertEquals(egg, BABExpCalculator.calculate(winner, loser));
    }
}
