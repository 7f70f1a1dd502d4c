// Example main playing the host's part for the mod: loads it the way the loader does (entrypoints and mixins, via
// the agent), opens a single-player game, sends a Pokémon out next to a few wild ones, presses the mod's
// auto-battle key and prints what happens (chat lines, hits and health, who targets whom).
package example;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import dev.architectury.registry.client.keymappings.KeyMappingRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.agent.Loader;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_304;
import net.minecraft.class_4140;
import net.minecraft.client.main.SinglePlayerGame;

public final class ExampleSession {
    private static final String TOGGLE_KEY = "key.bomberautobattle.toggle_autobattle";

    private ExampleSession() {}

    public static void main(String[] args) {
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 400;
        SinglePlayerGame game = SinglePlayerGame.open();
        game.giveParty("charmander", 14);
        game.giveParty("squirtle", 12);
        PokemonEntity mine = game.sendOut(0);
        List<PokemonEntity> all = new ArrayList<>(List.of(mine,
                game.spawnWild("rattata", 8, 7, 64, 2), game.spawnWild("pidgey", 9, -6, 64, 4),
                game.spawnWild("bulbasaur", 10, 4, 64, -7), game.spawnWild("wimpod", 7, -4, 64, -6)));
        for (PokemonEntity e : all) {
            Pokemon p = e.getPokemon();
            System.out.printf("%s: level %d, %s nature, ability %s, HP %.1f/%.1f, at %.1f %.1f %.1f%n", name(e), p.getLevel(),
                    p.getNature().getName().method_12832(), p.getAbility().getName(), e.method_6032(), e.method_6063(),
                    e.method_23317(), e.method_23318(), e.method_23321());
        }

        class_304 toggle = KeyMappingRegistry.registered().stream()
                .filter(k -> k.method_1431().equals(TOGGLE_KEY)).findFirst()
                .orElseThrow(() -> new IllegalStateException("no key binding " + TOGGLE_KEY));
        System.out.println("Pressing " + TOGGLE_KEY + " (party slot 0 selected)");
        toggle.method_23481(true);
        game.tick();
        toggle.method_23481(false);

        Map<PokemonEntity, Float> health = new LinkedHashMap<>();
        for (PokemonEntity e : all) health.put(e, e.method_6032());
        Map<PokemonEntity, class_1309> targets = new LinkedHashMap<>();
        int chatSeen = 0;
        for (int t = 1; t <= ticks; t++) {
            game.tick();
            List<String> chat = game.chat();
            for (String line : chat.subList(chatSeen, chat.size())) System.out.println("[t" + t + "] chat: " + line);
            chatSeen = chat.size();
            for (PokemonEntity e : all) {
                class_1309 target = target(e);
                if (target != targets.get(e)) {
                    System.out.println("[t" + t + "] " + name(e) + (target == null ? " stops targeting" : " targets " + name(target)));
                    targets.put(e, target);
                }
                float before = health.get(e), now = e.method_31481() ? 0 : e.method_6032();
                if (now != before) {
                    class_1309 by = e.method_6065();
                    System.out.printf("[t%d] %s HP %.1f -> %.1f%s%n", t, name(e), before, now, by == null ? "" : " (hit by " + name(by) + ")");
                    health.put(e, now);
                }
            }
            for (PokemonEntity e : all) if (e.method_31481()) System.out.println("[t" + t + "] " + name(e) + " is gone");
            all.removeIf(class_1297::method_31481);
        }
        System.out.printf("After %d ticks: %s is level %d with %.1f HP; mixin failures: %s%n", ticks, name(mine),
                mine.getPokemon().getLevel(), mine.method_6032(), Loader.failures());
        game.close();
    }

    private static class_1309 target(class_1308 mob) {
        return mob.method_18868().method_18904(class_4140.field_22355).orElse(mob.method_5968());
    }

    private static String name(class_1297 e) {
        if (e instanceof PokemonEntity p) {
            return (p.getPokemon().isPlayerOwned() ? "Player's " : "wild ") + p.getPokemon().getSpecies().getName();
        }
        return e.method_5477().getString();
    }
}
