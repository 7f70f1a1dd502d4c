/*
 * Starts a full single-player game, gives the player a level-14 Charmander with auto-battle saved
 * on, sends it out beside a level-10 wild Rattata and lets ordinary ticks run; the sent-out
 * Pokémon must end up targeting the wild one, with no loader failures recorded.
 */
package me.ixtador.bomberautobattle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;

import me.ixtador.bomberautobattle.autobattle.AutoBattleManager;
import me.ixtador.bomberautobattle.autobattle.AutoBattleSettings;

import net.fabricmc.loader.agent.Loader;
import net.minecraft.client.main.SinglePlayerGame;

import org.junit.jupiter.api.Test;

/** The mod starts as the game starts it: entrypoints called, every mixin applied, auto-battle driven by the entity tick. */
class StartTest {
    @Test
    void sentOutPokemonWithAutoBattleTargetsWildThroughEntityTick() {
        SinglePlayerGame game = SinglePlayerGame.open();
        try {
            Pokemon pokemon = game.giveParty("charmander", 14);
            AutoBattleSettings settings = new AutoBattleSettings();
            settings.setEnabled(true);
            settings.saveToPokemon(pokemon);
            PokemonEntity mine = game.sendOut(0);
            PokemonEntity wild = game.spawnWild("rattata", 10, 6, 64, 0);
            // One tick past SCAN_INTERVAL_TICKS, so the wait spans a whole scan interval.
            game.tick(AutoBattleManager.SCAN_INTERVAL_TICKS + 1);
            assertSame(wild, mine.method_5968());
            assertEquals(List.of(), Loader.failures());
        } finally {
            // Closing in finally frees the game even when an assertion fails.
            game.close();
        }
    }
}
