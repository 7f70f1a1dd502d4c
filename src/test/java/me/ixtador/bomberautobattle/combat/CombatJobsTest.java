package me.ixtador.bomberautobattle.combat;

import static me.ixtador.bomberautobattle.api.events.BomberAutoBattleEvents.*;
import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokeball.catching.calculators.CobblemonCaptureCalculator;
import com.cobblemon.mod.common.api.reactive.EventObservable;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.lang.reflect.Field;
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

import net.minecraft.class_1309;
import net.minecraft.class_1934;
import net.minecraft.class_4102;
import net.minecraft.class_4140;
import net.minecraft.class_5134;
import net.minecraft.client.main.SinglePlayerGame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The combat jobs, each played in the stand-in game with the mod loaded as the game loads it. */
class CombatJobsTest {
    private static final List<Object> EVENTS = new ArrayList<>();

    static {
        POKEMON_MOVE_USED.subscribe(CombatJobsTest::record);
        POKEMON_DAMAGE_DEALT.subscribe(CombatJobsTest::record);
        POKEMON_KILL_ANY.subscribe(CombatJobsTest::record);
        Map.<BABKillCause, EventObservable<BABKillEvent>>of(BABKillCause.AUTOBATTLE, POKEMON_KILL_AUTOBATTLE, BABKillCause.COMMANDED, POKEMON_KILL_COMMANDED,
                BABKillCause.DEFEND_OWNER, POKEMON_KILL_DEFEND_OWNER, BABKillCause.DEFEND_SELF, POKEMON_KILL_DEFEND_SELF, BABKillCause.PROACTIVE, POKEMON_KILL_PROACTIVE)
                .forEach((cause, observable) -> observable.subscribe(e -> record("KILL_" + cause)));
    }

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
        for (Field f : BomberAutoBattleCommonConfigModel.class.getFields()) if (!java.lang.reflect.Modifier.isStatic(f.getModifiers())) f.set(to, f.get(from));
    }

    @BeforeEach
    void open() throws Exception {
        copy(cfg(), saved);
        EVENTS.clear();
        game = SinglePlayerGame.open();
    }

    @AfterEach
    void close() throws Exception {
        game.close();
        copy(saved, cfg());
    }

    private static BomberAutoBattleCommonConfigModel cfg() {
        return CobblemonBomberAutoBattle.commonConfig();
    }

    private PokemonEntity mine(String species, int level, String move) {
        Pokemon pokemon = game.giveParty(species, level);
        PokemonEntity e = game.sendOut(Cobblemon.INSTANCE.getStorage().getParty(game.player()).toGappyList().indexOf(pokemon));
        if (move != null) ((PokemonInterface) e).setCurrentMove(pokemon.getMoveSet().getMoves().stream().filter(m -> m.getName().equals(move)).findFirst().orElseThrow());
        return e;
    }

    /** A wild that neither moves nor attacks (busy), standing at x, z. */
    private PokemonEntity still(String species, int level, double x, double z) {
        PokemonEntity e = game.spawnWild(species, level, x, 64, z);
        e.getBusyLocks().add("test");
        return e;
    }

    private static void attack(PokemonEntity attacker, class_1309 target) {
        attacker.method_18868().method_18878(class_4140.field_22355, target);
    }

    private static class_1309 targetOf(PokemonEntity e) {
        return e.method_18868().method_18904(class_4140.field_22355).orElse(null);
    }

    // Job 1
    @Test
    void meleeHitsEveryCooldownWithMoveDamageStrongerWithStabAndSuperEffective() {
        PokemonEntity mine = mine("Charmander", 12, "scratch");
        PokemonEntity wild = still("Bulbasaur", 40, 3, 0);
        attack(mine, wild);
        game.tick(60);
        List<BABMoveUsedEvent> used = events(BABMoveUsedEvent.class);
        assertTrue(used.size() >= 2, "hits: " + used.size());
        assertEquals("scratch", used.get(0).moveName);
        assertSame(wild, used.get(0).target);
        assertEquals(BABKillCause.PROACTIVE, used.get(0).cause);
        float scratch = wild.method_6063() - wild.method_6032();
        assertEquals(scratch / used.size(), events(BABDamageDealtEvent.class).get(0).damage, 0.6F);
        // Fire Fang: Fire on a Fire user (STAB) against Grass (super-effective).
        ((PokemonInterface) mine).setCurrentMove(mine.getPokemon().getMoveSet().getMoves().stream().filter(m -> m.getName().equals("firefang")).findFirst().orElseThrow());
        float before = wild.method_6032();
        game.tick(20);
        assertTrue(before - wild.method_6032() > 3 * scratch / used.size(), "fire fang " + (before - wild.method_6032()) + " scratch " + scratch / used.size());
    }
}
