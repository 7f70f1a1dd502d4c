package me.ixtador.bomberautobattle.mixin;

import com.cobblemon.mod.common.CobblemonNetwork;
import com.cobblemon.mod.common.battles.BattleFormat;
import com.cobblemon.mod.common.client.keybind.keybinds.PartySendBinding;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.net.messages.server.BattleChallengePacket;
import com.cobblemon.mod.common.pokemon.Pokemon;

import me.ixtador.bomberautobattle.CobblemonBomberAutoBattle;
import me.ixtador.bomberautobattle.autobattle.AutoBattleSettings;
import me.ixtador.bomberautobattle.client.autobattle.ExtendedTargetRaycast;

import net.minecraft.class_2487;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds "press the Send-Out key at an aimed wild Pokémon to start a
 * battle" behaviour on top of Cobblemon's existing
 * {@code PartySendBinding}.
 *
 * <p>If the player's selected party Pokemon has auto-battle enabled
 * and the {@link ExtendedTargetRaycast} forgiving cone finds a wild
 * Pokemon, a {@code BattleChallengePacket} for it is sent to the
 * server in singles format.</p>
 *
 * <p>If auto-battle isn't on for the selected slot we return early so
 * the default {@code checkForTargetInteractions} still runs
 * unaffected.</p>
 */
@Mixin(value = PartySendBinding.class, remap = false)
public abstract class PartySendBindingMixin {

    @Inject(
            method = "checkForTargetInteractions",
            at = @At("HEAD"),
            cancellable = true
    )
    private void bab$forgiveAimWhenAutoBattling(
            class_746 player,
            Pokemon selectedPartyPokemon,
            CallbackInfo ci
    ) {
        try {
            // Any early return leaves ci uncancelled, so the default checkForTargetInteractions
            // still runs.
            if (player == null) return;
            if (selectedPartyPokemon == null) return;

            // Only intercept when auto-battle is actually on for the
            // slot the player has selected. Otherwise fall through to
            // the default handling.
            if (!isAutoBattleEnabled(selectedPartyPokemon)) return;

            // Narrower than the priority key's 32.0 and 1.6 search.
            PokemonEntity wild = ExtendedTargetRaycast.findWildInExtendedAim(player, 16.0, 1.5);
            if (wild == null) return;

            // Challenge the targeted wild, then cancel so the default
            // handling doesn't also try to send a challenge.
            CobblemonNetwork.sendToServer(new BattleChallengePacket(
                    wild.method_5628(),
                    selectedPartyPokemon.getUuid(),
                    BattleFormat.Companion.getGEN_9_SINGLES()
            ));
            // Cancelled only after the packet is sent; on any earlier return the default handling
            // runs.
            ci.cancel();
        } catch (Throwable t) {
            // If sending throws, cancel is never reached and the default handling still runs.
            CobblemonBomberAutoBattle.LOGGER.warn(
                    "[BAB] Extended-aim battle trigger failed", t);
        }
    }

    /** Reads the auto-battle flag from the Pokémon's persistent data. */
    private static boolean isAutoBattleEnabled(Pokemon pokemon) {
        class_2487 data = pokemon.getPersistentData();
        // Null data, or no saved settings tag, counts as disabled.
        if (data == null || !data.method_10545(AutoBattleSettings.PERSISTENT_DATA_KEY)) return false;
        return data.method_10562(AutoBattleSettings.PERSISTENT_DATA_KEY)
                .method_10577("Enabled");
    }
}
