/*
 * Runs the auto-battle jobs through real ticks of a fresh single-player game per test: Pokémon are
 * given to the player, get auto-battle settings saved on them and are sent out, and wild Pokémon
 * are spawned at set coordinates. Each test then checks what the jobs leave behind: the chosen
 * target, move and attack mode, saved and synced settings, chat lines, walk targets, health and
 * the activity tracker. One test lowers the AFK freeze time in the common config, and it is
 * written back after every test.
 */
package me.ixtador.bomberautobattle.autobattle;

import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.api.moves.MoveSet;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import dev.architectury.networking.NetworkManager;

import java.util.List;
import java.util.function.Consumer;

import me.ixtador.bomberautobattle.CobblemonBomberAutoBattle;
import me.ixtador.bomberautobattle.PokemonInterface;
import me.ixtador.bomberautobattle.client.autobattle.AutoBattleClientCache;
import me.ixtador.bomberautobattle.client.autobattle.PriorityTargetClientCache;
import me.ixtador.bomberautobattle.client.keybinds.KeybindBomberAutoBattle;
import me.ixtador.bomberautobattle.config.BomberAutoBattleCommonConfigModel;
import me.ixtador.bomberautobattle.net.packet.PriorityTargetPacket;
import me.ixtador.bomberautobattle.utils.PlayerActivityTracker;
import me.ixtador.bomberautobattle.utils.PokemonUtils;

import net.minecraft.class_1268;
import net.minecraft.class_4140;
import net.minecraft.class_4142;
import net.minecraft.client.main.SinglePlayerGame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The auto-battle jobs in a single-player game: a player, the sent-out Pokémon and wild ones. */
class AutoBattleJobsTest {
    /**
     * Edits to config outlast a test, so afkSeconds keeps the value found at start for close() to
     * write back.
     */
    private final BomberAutoBattleCommonConfigModel config = CobblemonBomberAutoBattle.commonConfig();
    private final int afkSeconds = config.autobattle_afk_freeze_seconds;
    private SinglePlayerGame game;
    /**
     * Party slot for the next sendOut, counting up from 0 with each call.
     */
    private int slots;

    @BeforeEach
    void open() {
        game = SinglePlayerGame.open();
    }

    @AfterEach
    void close() {
        // Restored before closing so a lowered AFK freeze does not reach the next test.
        config.autobattle_afk_freeze_seconds = afkSeconds;
        game.close();
    }

    /** Gives a Pokémon with auto-battle saved on (as the settings screen does) and sends it out at x=2. */
    private PokemonEntity sendOut(String species, int level, Consumer<AutoBattleSettings> edit) {
        Pokemon pokemon = game.giveParty(species, level);
        AutoBattleSettings settings = new AutoBattleSettings();
        settings.setEnabled(true);
        // edit runs after enabling, so a test can turn auto-battle back off or set a stop level
        // before the settings are saved.
        edit.accept(settings);
        settings.saveToPokemon(pokemon);
        return game.sendOut(slots++);
    }

    private static MoveSet onlyMove(PokemonEntity e, String move) {
        MoveSet moves = e.getPokemon().getMoveSet();
        // Slots 1 to 3 are emptied and slot 0 gets the named move; the move set is returned so a
        // test can add moves back.
        for (int i = 1; i < 4; i++) moves.setMove(i, null);
        moves.setMove(0, Moves.INSTANCE.getByName(move).create());
        return moves;
    }

    private static PokemonInterface state(PokemonEntity e) {
        return (PokemonInterface) e;
    }

    @Test
    void targetsTheWildThatHurtItBeforeNearerOnesAndSkipsExcluded() {
        PokemonEntity mine = sendOut("Charmander", 20, s -> {});
        PokemonEntity shiny = game.spawnWild("Rattata", 18, 4, 64, 0);
        shiny.getPokemon().setShiny(true);
        game.spawnWild("Rattata", 18, 5, 64, 0).getPokemon().getAspects().add("alpha");
        PokemonEntity near = game.spawnWild("Rattata", 18, 7, 64, 0);
        PokemonEntity hurter = game.spawnWild("Pidgey", 18, 10, 64, 0);
        // The shiny at x=4 and the alpha at x=5 are nearer but excluded by default, so the plain
        // Rattata at x=7 is chosen.
        game.tick(AutoBattleManager.SCAN_INTERVAL_TICKS);
        assertSame(near, mine.method_5968());

        PokemonEntity mine2 = sendOut("Squirtle", 20, s -> {});
        // One point of damage from the Pidgey; at the next scan mine2 picks it over the nearer
        // Rattata.
        mine2.method_5643(mine2.method_48923().method_48812(hurter), 1);
        game.tick(AutoBattleManager.SCAN_INTERVAL_TICKS);
        assertSame(hurter, mine2.method_5968());
    }

    @Test
    void picksTheMoveWithMostExpectedDamageAndItsAttackMode() {
        PokemonEntity mine = sendOut("Squirtle", 15, s -> {});
        MoveSet moves = onlyMove(mine, "tackle");
        moves.setMove(1, Moves.INSTANCE.getByName("watergun").create());
        // Water Gun is special and doubled against the fire-type Charmander, so it outscores
        // Tackle; mode 2 is the ranged mode shouldShoot reads.
        game.spawnWild("Charmander", 14, 6, 64, 0);
        game.tick(AutoBattleManager.SCAN_INTERVAL_TICKS);
        assertEquals("watergun", state(mine).getCurrentMove().getName());
        assertEquals(2, state(mine).getAttackMode());

        // Aqua Jet is a physical water move, so it wins the same way but sets mode 1, the melee
        // mode.
        moves.setMove(1, Moves.INSTANCE.getByName("aquajet").create());
        game.tick(AutoBattleManager.SCAN_INTERVAL_TICKS);
        assertEquals("aquajet", state(mine).getCurrentMove().getName());
        assertEquals(1, state(mine).getAttackMode());
    }

    @Test
    void reachingTheStopLevelTurnsAutoBattleOffSavesSyncsAndTellsTheOwner() {
        PokemonEntity mine = sendOut("Charmander", 10, s -> s.setStopAtOwnLevel(11));
        Pokemon pokemon = mine.getPokemon();
        game.spawnWild("Rattata", 8, 8, 64, 0);
        game.tick(AutoBattleManager.SCAN_INTERVAL_TICKS);
        assertTrue(state(mine).getAutoBattleSettings().enabled());

        // Adds exactly the experience still missing for level 11, the stop level.
        pokemon.addExperience(null, Pokemon.experienceForLevel(11) - pokemon.getExperience());
        game.tick(AutoBattleManager.SCAN_INTERVAL_TICKS);
        assertFalse(state(mine).getAutoBattleSettings().enabled());
        // A fresh settings object loaded from the Pokémon shows that the off state was saved on
        // it.
        AutoBattleSettings saved = new AutoBattleSettings();
        assertTrue(saved.loadFromPokemon(pokemon));
        assertFalse(saved.enabled());
        assertFalse(AutoBattleClientCache.loadInto(pokemon.getUuid(), new AutoBattleSettings()).enabled());
        assertTrue(game.chat().contains("Auto-battle stopped: reached level 11"), game.chat().toString());
        assertNull(mine.method_5968());

        // The toggle key turns it on and the stop level straight off again: the player is told OFF last.
        KeybindBomberAutoBattle.TOGGLE_AUTOBATTLE.method_23481(true);
        // One tick while the key is down lets it register as pressed.
        game.tick();
        KeybindBomberAutoBattle.TOGGLE_AUTOBATTLE.method_23481(false);
        List<String> chat = game.chat();
        assertEquals(List.of("Auto-battle stopped: reached level 11", "Auto: OFF"), chat.subList(chat.size() - 2, chat.size()));
        assertFalse(state(mine).getAutoBattleSettings().enabled());
    }

    @Test
    void idleOwnersPokemonFinishesItsFightWalksBackStaysIdleAndResumesOnMove() {
        // One second without activity makes the owner AFK, so the freeze starts early in the
        // fight.
        config.autobattle_afk_freeze_seconds = 1;
        PokemonEntity mine = sendOut("Charmeleon", 40, s -> {});
        onlyMove(mine, "firefang");
        PokemonEntity wild = game.spawnWild("Rattata", 12, 14, 64, 0);
        PokemonEntity other = game.spawnWild("Rattata", 12, 16, 64, 4);
        // At most 400 ticks, stopping as soon as the wild is dead.
        for (int i = 0; i < 400 && wild.method_5805(); i++) game.tick();
        assertFalse(wild.method_5805(), "the fight is finished although the owner idles");
        // Compared squared, so over 16 means farther than 4 blocks.
        assertTrue(mine.method_5858(game.player()) > 16, "fought away from the owner");

        game.tick(100);
        assertTrue(mine.method_5858(game.player()) < 25, "walked back");
        // The second Rattata still at full health shows no new fight began.
        assertEquals(other.method_6063(), other.method_6032(), "no new fight while the owner idles");
        // A wild spawned 5 blocks from mine after it settles must still be ignored while the owner
        // idles.
        PokemonEntity next = game.spawnWild("Rattata", 12, mine.method_23317() + 5, 64, 0);
        var home = mine.method_19538();
        game.tick(40);
        assertNull(PokemonUtils.getTarget(mine));
        assertEquals(home, mine.method_19538(), "stays idle");

        // Moving the owner's client counts as activity and lifts the freeze.
        game.clientPlayer().method_5808(1, 64, 0, 0, 0);
        game.tick(AutoBattleManager.SCAN_INTERVAL_TICKS + 1);
        assertSame(next, mine.method_5968());
    }

    @Test
    void queuedPriorityTargetIsAttackedBeforeNearerOnesAndSyncedToTheOwner() {
        PokemonEntity mine = sendOut("Charmander", 20, s -> {});
        game.spawnWild("Rattata", 18, 5, 64, 0);
        PokemonEntity far = game.spawnWild("Rattata", 18, 12, 64, 0);
        // Queues the far Rattata through the packet, as the owner's client would send it.
        NetworkManager.sendToServer(new PriorityTargetPacket(far.method_5667(), 1, 0));
        game.tick(AutoBattleManager.SCAN_INTERVAL_TICKS);
        // The queued Rattata at x=12 is chosen over the one at x=5, and the client cache learns
        // its entity id.
        assertSame(far, mine.method_5968());
        assertTrue(PriorityTargetClientCache.contains(far.method_5628()));
    }

    @Test
    void hurtRunAwayWildWalksAwayFromItsAttackerAtTheBonusSpeed() {
        // Auto-battle is off, so mine never fights back and only serves as the attacker.
        PokemonEntity mine = sendOut("Charmander", 20, s -> s.setEnabled(false));
        PokemonEntity wild = game.spawnWild("Rattata", 10, 8, 64, 0);
        PokemonEntity halfHp = game.spawnWild("Rattata", 10, 8, 64, 6);
        // 60% damage leaves this wild at 40% health; the other keeps 50% and must not flee.
        wild.method_5643(mine.method_48923().method_48812(mine), wild.method_6063() * 0.6f);
        halfHp.method_5643(mine.method_48923().method_48812(mine), halfHp.method_6063() * 0.5f);
        double before = wild.method_5858(mine);
        game.tick(30);
        class_4142 walk = wild.method_18868().method_18904(class_4140.field_18445).orElseThrow();
        // The flee walk speed is the Speed factor raised by the runaway bonus: a factor of 1.0
        // with a bonus of 0.25 would give 1.25.
        assertEquals(PokemonUtils.calculateExtraSpeed(wild) * (1 + config.flee_runaway_speed_bonus), walk.method_19095(), 1e-5);
        assertTrue(wild.method_5858(mine) > before);
        assertFalse(WildFleeManager.isFleeing(halfHp));
    }

    @Test
    void movingOrSwingingIsActivityAndALeavingPlayerIsDropped() {
        PokemonEntity wild = game.spawnWild("Rattata", 10, 8, 64, 0);
        // 21 ticks at 20 per second is just over the 1-second limit given to isAfk.
        game.tick(21);
        assertTrue(PlayerActivityTracker.isAfk(game.player(), 1));
        // A half-block step is enough movement to count.
        game.clientPlayer().method_5808(0.5, 64, 0, 0, 0);
        game.tick();
        assertFalse(PlayerActivityTracker.isAfk(game.player(), 1));
        game.tick(21);
        // Swinging the main hand alone also counts as activity.
        game.player().method_6104(class_1268.field_5808);
        assertFalse(PlayerActivityTracker.isAfk(game.player(), 1));

        // Queues a priority target so there is something for the disconnect to drop.
        assertTrue(PriorityTargetManager.applyAction(game.player(), wild.method_5667(), 1));
        int tracked = PlayerActivityTracker.size();
        // Disconnecting removes the player from the activity tracker and clears their priority
        // queue.
        game.player().method_14231();
        assertEquals(tracked - 1, PlayerActivityTracker.size());
        assertFalse(PriorityTargetManager.hasQueue(game.player().method_5667()));
    }
}
