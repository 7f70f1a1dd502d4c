package me.ixtador.bomberautobattle.net.handler;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import dev.architectury.networking.NetworkManager;

import java.util.UUID;

import me.ixtador.bomberautobattle.PokemonInterface;
import me.ixtador.bomberautobattle.api.events.BABAutoBattleToggledEvent;
import me.ixtador.bomberautobattle.api.events.BomberAutoBattleEvents;
import me.ixtador.bomberautobattle.autobattle.AutoBattleManager;
import me.ixtador.bomberautobattle.autobattle.AutoBattleSettings;
import me.ixtador.bomberautobattle.net.NetworkPacketHandler;
import me.ixtador.bomberautobattle.net.packet.SyncAutoBattleSettingsPacket;
import me.ixtador.bomberautobattle.net.packet.UpdateAutoBattleSettingsPacket;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Applies new auto-battle settings to one of the sender's party Pokémon: saved to the Pokémon,
 * copied into its live entity, and synced back to the sender. Unknown or foreign Pokémon are ignored.
 */
public class UpdateAutoBattleSettingsHandler implements NetworkPacketHandler<UpdateAutoBattleSettingsPacket> {
    @Override
    public void handle(UpdateAutoBattleSettingsPacket packet, NetworkManager.PacketContext context) {
        if (!(context.getPlayer() instanceof class_3222 player)) return;
        context.queue(() -> {
            // Looking the UUID up in the sender's own party means a UUID from anyone else's party
            // gives null and is dropped.
            Pokemon pokemon = Cobblemon.INSTANCE.getStorage().getParty(player).get(packet.pokemonUuid);
            if (pokemon == null) return;
            AutoBattleSettings settings = new AutoBattleSettings();
            // The packet carries the full settings; they are loaded into fresh defaults, not
            // merged with the current ones.
            settings.loadFromNBT(packet.settings);
            apply(player, pokemon, settings);
        });
    }

    /** Flips the enabled flag (the toggle key) and tells the player the new state. */
    public static void toggle(UUID pokemonUuid, class_3222 player) {
        Pokemon pokemon = Cobblemon.INSTANCE.getStorage().getParty(player).get(pokemonUuid);
        if (pokemon == null) return;
        AutoBattleSettings settings = new AutoBattleSettings();
        settings.loadFromPokemon(pokemon);
        // The flip starts from the saved settings, not the live entity's copy.
        settings.setEnabled(!settings.enabled());
        apply(player, pokemon, settings);
        // Turning it on may turn it straight off again (stop-at level): tell the state it is left in.
        settings.loadFromPokemon(pokemon);
        class_2561 state = class_2561.method_43471(settings.enabled()
                ? "screen.bomberautobattle.autobattle.toggle_on"
                : "screen.bomberautobattle.autobattle.toggle_off")
                .method_27692(settings.enabled() ? class_124.field_1060 : class_124.field_1061);
        player.method_7353(class_2561.method_43469("screen.bomberautobattle.autobattle.toggle", state), true);
    }

    private static void apply(class_3222 player, Pokemon pokemon, AutoBattleSettings settings) {
        // The Pokémon's saved settings are the previous state; the live entity loaded them when made.
        AutoBattleSettings previous = new AutoBattleSettings();
        // The old state must be read before saveToPokemon overwrites it; reading it afterwards
        // would make every change look like no change.
        previous.loadFromPokemon(pokemon);
        settings.saveToPokemon(pokemon);
        PokemonEntity entity = pokemon.getEntity();
        // Null while the Pokémon is not sent out; the constructor hook loads the saved settings
        // when an entity is next made.
        if (entity != null) ((PokemonInterface) entity).getAutoBattleSettings().copyFrom(settings);
        // The sync is sent on every update, even when enabled did not change.
        NetworkManager.sendToPlayer(player, new SyncAutoBattleSettingsPacket(pokemon.getUuid(), settings.saveToNBT()));
        // Only a change of the enabled flag reaches onEnabled/onDisabled and the event; other
        // setting edits stop here.
        if (previous.enabled() == settings.enabled()) return;
        if (entity != null) {
            if (settings.enabled()) AutoBattleManager.onEnabled(entity);
            else AutoBattleManager.onDisabled(entity);
        }
        // The event fires even when no entity is out.
        BomberAutoBattleEvents.AUTOBATTLE_TOGGLED.emit(
                new BABAutoBattleToggledEvent(pokemon.getUuid(), pokemon, settings.enabled(), player));
    }
}
