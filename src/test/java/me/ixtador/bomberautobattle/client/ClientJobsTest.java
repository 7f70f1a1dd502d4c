/*
 * Plays the mod's client-side features through a real single-player game, the way a player would:
 * key presses, clicks and typing on screens, and turning to aim. Each test opens a fresh game with
 * one level 12 Charmander in the party. The helpers find widgets by label prefix and click them at
 * a fraction of their width. After an action, the test reads the result back from several places:
 * the Pokémon's stored settings, the sent-out entity, the client caches, the Summary screen's
 * labels and the chat.
 */
package me.ixtador.bomberautobattle.client;

import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.gui.summary.Summary;
import com.cobblemon.mod.common.client.keybind.keybinds.PartySendBinding;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import me.ixtador.bomberautobattle.CobblemonBomberAutoBattle;
import me.ixtador.bomberautobattle.PokemonInterface;
import me.ixtador.bomberautobattle.api.events.BABKillCause;
import me.ixtador.bomberautobattle.api.events.BABMoveUsedEvent;
import me.ixtador.bomberautobattle.api.events.BomberAutoBattleEvents;
import me.ixtador.bomberautobattle.autobattle.AutoBattleSettings;
import me.ixtador.bomberautobattle.client.autobattle.AutoBattleClientCache;
import me.ixtador.bomberautobattle.client.autobattle.AutoBattleSettingsScreen;
import me.ixtador.bomberautobattle.client.autobattle.AutoBattleSpeciesListScreen;
import me.ixtador.bomberautobattle.client.autobattle.PriorityTargetClientCache;
import me.ixtador.bomberautobattle.client.keybinds.KeybindBomberAutoBattle;
import me.ixtador.bomberautobattle.item.ItemBomberAutoBattle;
import me.ixtador.bomberautobattle.utils.PokemonUtils;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_304;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_746;
import net.minecraft.client.main.SinglePlayerGame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The client jobs, driven as a player would: keys, clicks and typing on screens, aim. */
class ClientJobsTest {
    /**
     * Opened anew for each test and closed after it, so no world state carries from one test to
     * the next.
     */
    private SinglePlayerGame game;
    /**
     * The party's first Pokémon, which saved() reads, so its stored settings are what the
     * assertions check.
     */
    private Pokemon mine;

    @BeforeEach
    void open() {
        game = SinglePlayerGame.open();
        mine = game.giveParty("Charmander", 12);
    }

    @AfterEach
    void close() {
        game.close();
    }

    /**
     * Each press spans exactly two ticks, one with the key state set true and one with it set back
     * to false; the timed priority-key test counts on this short span.
     */
    private void press(class_304 key) {
        key.method_23481(true);
        game.tick();
        key.method_23481(false);
        game.tick();
    }

    /**
     * Reads the client's current screen each time, so helpers follow screen changes such as Save
     * returning to the Summary.
     */
    private class_437 screen() {
        return game.client().field_1755;
    }

    /** The current screen's widget whose label starts with this text. */
    private class_339 widget(String label) {
        // Takes the first matching child in the screen's own order, and matches by prefix, so
        // "Auto-battle enabled" finds the button whatever state text follows it.
        for (Object c : screen().method_25396()) {
            if (c instanceof class_339 w && w.method_25369().getString().startsWith(label)) return w;
        }
        // fail throws, so this return only satisfies the compiler's need for a class_339 result.
        return fail("no widget " + label + " on " + screen());
    }

    /** Clicks that widget at fx of its width. */
    private void click(String label, double fx) {
        class_339 w = widget(label);
        // The point sits at fx of the width from the left edge and at mid-height; for the radius
        // control, fx picks the value, e.g. 0.25 gives 4 + 0.25 * 44 = 15.
        double x = w.method_46426() + w.method_25368() * fx, y = w.method_46427() + w.method_25364() / 2.0;
        // Both calls go to the screen, not the widget, with button 0, so the screen's own routing
        // decides which child handles the click.
        screen().method_25402(x, y, 0);
        screen().method_25406(x, y, 0);
    }

    private void click(String label) {
        click(label, 0.5);
    }

    /** Turns the client player to look at this point. */
    private void aim(class_243 at) {
        class_746 p = game.clientPlayer();
        // d is the offset from the player to the point; yaw comes from atan2(-dx, dz) and pitch
        // from the vertical angle, so a point 10 blocks along +x at the same height gives yaw -90
        // and pitch 0.
        class_243 d = at.method_1020(p.method_33571());
        float yaw = (float) Math.toDegrees(Math.atan2(-d.field_1352, d.field_1350));
        float pitch = (float) -Math.toDegrees(Math.atan2(d.field_1351, Math.hypot(d.field_1352, d.field_1350)));
        // Keeps the player's position and changes only the two angles.
        p.method_5808(p.method_23317(), p.method_23318(), p.method_23321(), yaw, pitch);
    }

    /**
     * Builds fresh settings from the Pokémon itself rather than from any screen, so it shows what
     * Save actually stored; callers tick after Save before reading it.
     */
    private AutoBattleSettings saved() {
        AutoBattleSettings s = new AutoBattleSettings();
        s.loadFromPokemon(mine);
        return s;
    }

    @Test
    void settingsScreenSavesToServerAndCancelSendsNothing() {
        PokemonEntity entity = game.sendOut(0);
        List<Boolean> toggled = new ArrayList<>();
        // Records only this Pokémon's toggle events, so the list counts how many times its enabled
        // flag was saved as changed.
        BomberAutoBattleEvents.AUTOBATTLE_TOGGLED.subscribe(e -> {
            if (e.pokemonUuid.equals(mine.getUuid())) toggled.add(e.enabled);
            return Unit.INSTANCE;
        });
        Summary summary = new Summary(List.of(mine), 0);
        game.client().method_1507(summary);
        click("AutoBattle");
        assertInstanceOf(AutoBattleSettingsScreen.class, screen());
        click("Auto-battle enabled");
        click("Radius", 0.5); // 4 + 0.5 * 44
        click("Species filter: Off");
        click("Mode: Blacklist");
        click("EV training: Off");
        click("Save");
        // Save hands control back to the very Summary instance that opened the settings.
        assertSame(summary, screen());
        game.tick();
        AutoBattleSettings s = saved();
        assertTrue(s.enabled() && s.speciesFilterEnabled() && s.whitelistMode());
        assertEquals(26, s.radius());
        assertEquals(1, s.evTrainingStat());
        assertEquals(26, ((PokemonInterface) entity).getAutoBattleSettings().radius());
        assertTrue(((PokemonInterface) entity).getAutoBattleSettings().enabled());
        assertEquals(26, AutoBattleClientCache.loadInto(mine.getUuid(), new AutoBattleSettings()).radius());
        // A single true means the whole Save, which also changed radius, filter, mode and EV stat,
        // raised exactly one toggle event.
        assertEquals(List.of(true), toggled);

        widget("Auto: ON"); // the Summary's toggle shows the synced state

        click("AutoBattle");
        click("Auto-battle enabled");
        // Cancel after flipping the switch must leave enabled true and raise no second event, as
        // the next two assertions check.
        click("Cancel");
        assertSame(summary, screen());
        game.tick();
        assertTrue(saved().enabled());
        assertEquals(List.of(true), toggled);

        // Each Save (off, radius only, on) reaches the Summary's toggle once synced; one click flips it.
        String[][] steps = {{"Auto-battle enabled", "Auto: OFF", "Auto: ON"}, {"Radius", "Auto: ON", "Auto: OFF"},
                {"Auto-battle enabled", "Auto: ON", "Auto: OFF"}};
        // Enabled starts true. Step one turns it off and saves, so the Summary shows OFF and one
        // click makes it ON. Step two changes only the radius (to 15 at 0.25), which keeps ON, and
        // the click makes it OFF. Step three turns it on again, and the click ends it OFF.
        for (String[] step : steps) {
            click("AutoBattle");
            click(step[0], 0.25);
            click("Save");
            game.tick();
            click(step[1]);
            game.tick();
            // Fails unless the label flipped after the click and a tick.
            widget(step[2]);
            assertEquals(step[2].equals("Auto: ON"), saved().enabled());
        }
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (Object c : screen().method_25396()) {
            // The band from y 62 down to 52 short of field_22790 leaves out the buttons above and
            // below the list, so only list rows are counted.
            if (c instanceof class_4185 b && b.method_46427() >= 62 && b.method_46427() < screen().field_22790 - 52) {
                rows.add(b.method_25369().getString());
            }
        }
        return rows;
    }

    @Test
    void speciesListFiltersAddsRemovesPagesAndSaves() {
        game.client().method_1507(new Summary(List.of(mine), 0));
        click("AutoBattle");
        click("Species list...");
        assertInstanceOf(AutoBattleSpeciesListScreen.class, screen());
        // An empty query at the start lists nothing.
        assertEquals(List.of(), rows());
        screen().method_25400('a', 0);
        // One page holds five rows: typing 'a' matches seven species, five here and the other two
        // after ">".
        assertEquals(List.of("Bulbasaur", "Charmander", "Charmeleon", "Gastly", "Magikarp"), rows());
        click(">");
        assertEquals(List.of("Pikachu", "Rattata"), rows());
        // Clicking a search result adds it to the species list.
        click("Pikachu");
        click("Rattata");
        click("Search species...");
        screen().method_25404(259, 0, 0); // backspace: empty query lists the list
        // Listed species carry the "   [-]" suffix, and a click on them removes the entry.
        assertEquals(List.of("Pikachu   [-]", "Rattata   [-]"), rows());
        click("Rattata");
        assertEquals(List.of("Pikachu   [-]"), rows());
        click("Mode: Blacklist");
        click("Back");
        widget("Mode: Whitelist"); // the settings screen shows what Save sends
        click("Save");
        game.tick();
        // The stored name is lower case, though the row showed "Pikachu".
        assertEquals(List.of("pikachu"), saved().speciesList());
        assertTrue(saved().whitelistMode());
    }

    @Test
    void quickToggleButtonAndKeyFlipAutoBattle() {
        game.client().method_1507(new Summary(List.of(mine), 0));
        // The Summary's quick toggle flips the stored enabled flag without opening the settings
        // screen.
        click("Auto: OFF");
        widget("Auto: ON"); // the label followed
        game.tick();
        assertTrue(saved().enabled());

        // The key is pressed with no screen open.
        game.client().method_1507(null);
        press(KeybindBomberAutoBattle.TOGGLE_AUTOBATTLE);
        assertFalse(saved().enabled());
        // The key reports its new state in chat.
        assertTrue(game.chat().contains("Auto: OFF"));
        game.client().method_1507(new Summary(List.of(mine), 0));
        widget("Auto: OFF");

        Pokemon second = game.giveParty("Pikachu", 10);
        // With slot 1 selected, the key changes only the second Pokémon; the first stays off, and
        // the second's state is read through the client cache.
        CobblemonClient.INSTANCE.getStorage().setSelectedSlot(1); // the key acts on the selected slot
        game.client().method_1507(null);
        press(KeybindBomberAutoBattle.TOGGLE_AUTOBATTLE);
        assertFalse(saved().enabled());
        assertTrue(AutoBattleClientCache.loadInto(second.getUuid(), new AutoBattleSettings()).enabled());
    }

    @Test
    void priorityKeyCountsPressesRemovesAndClears() throws InterruptedException {
        PokemonEntity wild = game.spawnWild("Rattata", 5, 0.8, 64, 8); // a little off the crosshair
        class_304 key = KeybindBomberAutoBattle.PRIORITY_TARGET;
        // Four quick presses give, in chat, an add, two moves to the front and then "Only this
        // target".
        for (int i = 0; i < 4; i++) press(key);
        assertTrue(PriorityTargetClientCache.contains(wild.method_5628()));
        key.method_23481(true);
        game.tick();
        // The 410 ms sleep between ticks while held passes the 400 ms hold time.
        Thread.sleep(410);
        game.tick(); // held 400 ms: clears all
        key.method_23481(false);
        game.tick();
        assertFalse(PriorityTargetClientCache.contains(wild.method_5628()));
        press(key);
        assertTrue(PriorityTargetClientCache.contains(wild.method_5628()));
        // Each 510 ms sleep ends the previous press sequence, so the next press starts a new
        // count.
        Thread.sleep(510);
        press(key); // a single press on a listed target is held back...
        assertTrue(PriorityTargetClientCache.contains(wild.method_5628()));
        Thread.sleep(510);
        game.tick(); // ...and becomes a removal when the window closes
        assertFalse(PriorityTargetClientCache.contains(wild.method_5628()));
        // The chat must hold exactly these seven messages in this order, one for each outcome
        // above.
        assertEquals(List.of("Priority target added", "Priority target moved to the front",
                "Priority target moved to the front", "Only this target", "Priority targets cleared",
                "Priority target added", "Priority target removed"), game.chat());
    }

    @Test
    void moveKeysNeedThePokeStaffWhenRequired() {
        PokemonEntity entity = game.sendOut(0);
        PokemonInterface inter = (PokemonInterface) entity;
        var config = CobblemonBomberAutoBattle.commonConfig();
        // The common config persists across tests, so its old value is restored in the finally
        // block.
        boolean old = config.require_poke_staff;
        config.require_poke_staff = true;
        try {
            press(KeybindBomberAutoBattle.MOVE_SLOT_3);
            // Without the staff, the move key changes nothing.
            assertNull(inter.getCurrentMove());
            game.clientPlayer().method_6122(class_1268.field_5808, new class_1799(ItemBomberAutoBattle.POKESTAFF.get()));
            press(KeybindBomberAutoBattle.MOVE_SLOT_3);
            assertSame(mine.getMoveSet().get(2), inter.getCurrentMove());
            // MOVE_SLOT_n selects moveset index n - 1 and sets the attack mode to that index: slot
            // 3 gives 2, slot 1 gives 1.
            assertEquals(2, inter.getAttackMode());
            press(KeybindBomberAutoBattle.MOVE_SLOT_1);
            assertSame(mine.getMoveSet().get(0), inter.getCurrentMove());
            assertEquals(1, inter.getAttackMode());
            game.giveParty("Pikachu", 10);
            PokemonEntity second = game.sendOut(1);
            CobblemonClient.INSTANCE.getStorage().setSelectedSlot(1);
            press(KeybindBomberAutoBattle.MOVE_SLOT_2); // acts on the selected slot's entity
            assertSame(second.getPokemon().getMoveSet().get(1), ((PokemonInterface) second).getCurrentMove());
            // The first entity keeps the move it had before.
            assertSame(mine.getMoveSet().get(0), inter.getCurrentMove());
        } finally {
            config.require_poke_staff = old;
        }
    }

    private class_304 commandKey(String mode) {
        // Throws if no command keybind has that mode name, so a misspelled mode fails the test at
        // once.
        return KeybindBomberAutoBattle.commandKeybinds.stream()
                .filter(k -> k.getCmdmode().name().equals(mode)).findFirst().orElseThrow();
    }

    @Test
    void commandKeysAttackAimedEntityAndClear() {
        PokemonEntity entity = game.sendOut(0);
        PokemonInterface inter = (PokemonInterface) entity;
        PokemonEntity wild = game.spawnWild("Magikarp", 5, 0, 64, 6);
        List<BABMoveUsedEvent> used = new ArrayList<>();
        BomberAutoBattleEvents.POKEMON_MOVE_USED.subscribe(e -> {
            if (e.attacker == entity) used.add(e);
            return Unit.INSTANCE;
        });
        // Aims at the point method_1005 gives for the wild's method_5829, so the ATTACK key picks
        // that entity.
        aim(wild.method_5829().method_1005());
        press(commandKey("ATTACK"));
        assertEquals("ATTACK", inter.getCommand());
        assertSame(wild, PokemonUtils.getTarget(entity));
        press(commandKey("CLEAR"));
        // CLEAR resets the command to "NOCMD" and drops the target.
        assertEquals("NOCMD", inter.getCommand());
        assertNull(PokemonUtils.getTarget(entity));

        press(commandKey("ATTACK"));
        // Waits at most 100 ticks for the first move event from this entity; if none comes, get(0)
        // fails the test.
        for (int i = 0; i < 100 && used.isEmpty(); i++) game.tick();
        assertSame(wild, used.get(0).target);
        assertEquals(BABKillCause.COMMANDED, used.get(0).cause);
    }

    @Test
    void moveCommandWalksToTheBlockAndEndsThere() {
        PokemonEntity entity = game.sendOut(0);
        PokemonInterface inter = (PokemonInterface) entity;
        class_243 block = new class_243(10.5, 64, 0.5);
        aim(block);
        press(commandKey("MOVE"));
        assertEquals("MOVE", inter.getCommand());
        // Stops ticking as soon as the command changes, with at most 200 ticks.
        for (int i = 0; i < 200 && inter.getCommand().equals("MOVE"); i++) game.tick();
        assertEquals("NOCMD", inter.getCommand());
        // On arrival, the stored block is reset to the constant class_2338.field_10980.
        assertSame(class_2338.field_10980, inter.getTargetBlockPos());
        assertTrue(entity.method_5707(block) < 9); // within 3 blocks
    }

    @Test
    void sendOutKeyChallengesNearAimedWildOnlyWithAutoBattle() {
        PokemonEntity wild = game.spawnWild("Rattata", 5, 1.5, 64, 8); // beside the crosshair
        // With auto-battle off, the send key falls back to its default handling and the wild is
        // left alone.
        press(PartySendBinding.INSTANCE); // auto-battle off: default handling sends it out
        assertFalse(wild.isBattling());
        assertNotNull(mine.getEntity());
        press(PartySendBinding.INSTANCE); // recall
        assertNull(mine.getEntity());

        press(KeybindBomberAutoBattle.TOGGLE_AUTOBATTLE);
        press(PartySendBinding.INSTANCE);
        // With auto-battle on, the same key challenges the wild beside the crosshair instead.
        assertTrue(wild.isBattling());
    }
}
