package me.ixtador.bomberautobattle.mixin;

import com.cobblemon.mod.common.client.gui.summary.Summary;
import com.cobblemon.mod.common.pokemon.Pokemon;

import dev.architectury.networking.NetworkManager;

import java.lang.reflect.Field;
import java.util.UUID;

import me.ixtador.bomberautobattle.CobblemonBomberAutoBattle;
import me.ixtador.bomberautobattle.autobattle.AutoBattleSettings;
import me.ixtador.bomberautobattle.client.autobattle.AutoBattleClientCache;
import me.ixtador.bomberautobattle.client.autobattle.AutoBattleSettingsScreen;
import me.ixtador.bomberautobattle.net.packet.UpdateAutoBattleSettingsPacket;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Injects an "AutoBattle" button (and a compact toggle button) into Cobblemon's
 * Summary screen so players can configure auto-battle settings or quick-toggle
 * the feature for whichever Pokémon is currently being viewed. The buttons hang
 * below the left edge of a 331x161 panel centred on the screen.
 */
@Mixin(Summary.class)
public abstract class SummaryScreenMixin extends class_437 {

    @Unique
    private class_4185 bab$autoBattleButton;

    @Unique
    private class_4185 bab$autoBattleToggleButton;

    /**
     * Uuid and state whose label is currently shown; the render hook only rebuilds the label when
     * the selected Pokémon or its cached state differs from these.
     */
    @Unique
    private UUID bab$lastToggleUuid;

    @Unique
    private boolean bab$lastToggleState;

    /**
     * Panel is 331 wide and 161 tall; with a 427x240 screen the panel's left edge is (427-331)/2 =
     * 48 and its bottom is (240-161)/2 + 161 = 200.
     */
    @Unique
    private static final int BAB$PANEL_WIDTH = 175 + 156;
    @Unique
    private static final int BAB$PANEL_HEIGHT = 96 + 65;
    @Unique
    private static final int BAB$BUTTON_WIDTH = 84;
    @Unique
    private static final int BAB$BUTTON_HEIGHT = 18;

    protected SummaryScreenMixin(final class_2561 title) {
        super(title);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void bab$addAutoBattleButton(final CallbackInfo ci) {
        // Any failure here is logged and swallowed, so the Summary screen still opens without the
        // extra buttons.
        try {
            // Integer division, so an odd leftover width rounds the panel one pixel left; the
            // buttons start 4 pixels below the panel's bottom edge.
            final int panelLeft = (this.field_22789 - BAB$PANEL_WIDTH) / 2;
            final int panelBottom = (this.field_22790 - BAB$PANEL_HEIGHT) / 2 + BAB$PANEL_HEIGHT;
            final int y = panelBottom + 4;

            // AutoBattle settings
            this.bab$autoBattleButton = class_4185.method_46430(
                            class_2561.method_43471("screen.bomberautobattle.autobattle.open"),
                            btn -> bab$openSettings()
                    )
                    .method_46434(panelLeft, y, BAB$BUTTON_WIDTH, BAB$BUTTON_HEIGHT)
                    .method_46431();
            this.method_37063(this.bab$autoBattleButton);

            // Quick toggle directly on the Summary screen
            this.bab$autoBattleToggleButton = class_4185.method_46430(
                            bab$toggleLabel(false),
                            btn -> bab$quickToggle()
                    )
                    .method_46434(panelLeft, y + BAB$BUTTON_HEIGHT + 2, BAB$BUTTON_WIDTH, BAB$BUTTON_HEIGHT)
                    .method_46431();
            this.method_37063(this.bab$autoBattleToggleButton);

            // Runs once right after both buttons exist, so the first frame already shows the
            // correct state; the new button's label is not the one last shown, so nothing is skipped.
            this.bab$lastToggleUuid = null;
            bab$refreshToggleLabel();
        } catch (Throwable t) {
            CobblemonBomberAutoBattle.LOGGER.warn("[BAB] Failed to add AutoBattle button to summary screen", t);
        }
    }

    /**
     * Called every frame: the label follows a selection change and the state the server's sync
     * put in the cache.
     */
    @Inject(method = "render", at = @At("TAIL"))
    private void bab$updateToggleLabelOnRender(final class_332 gfx, final int mouseX, final int mouseY,
                                               final float partialTick, final CallbackInfo ci) {
        bab$refreshToggleLabel();
    }

    @Unique
    private void bab$openSettings() {
        final Pokemon selected = bab$lookupSelectedPokemon();
        if (selected == null) {
            return;
        }
        try {
            // Client cache wins; only when it has nothing for this uuid are the settings read from
            // the Pokémon itself.
            final AutoBattleSettings current = new AutoBattleSettings();
            if (AutoBattleClientCache.loadInto(selected.getUuid(), current) == null) {
                current.loadFromPokemon(selected);
            }
            class_310.method_1551().method_1507(
                    new AutoBattleSettingsScreen(this, selected, current)
            );
        } catch (Throwable t) {
            CobblemonBomberAutoBattle.LOGGER.warn("[BAB] Failed to open AutoBattle settings screen", t);
        }
    }

    @Unique
    private void bab$quickToggle() {
        final Pokemon selected = bab$lookupSelectedPokemon();
        if (selected == null) {
            return;
        }
        try {
            final AutoBattleSettings current = new AutoBattleSettings();
            if (AutoBattleClientCache.loadInto(selected.getUuid(), current) == null) {
                current.loadFromPokemon(selected);
            }
            // The cache is updated before the packet is sent, so the label and a reopened settings
            // screen show the new state without waiting for the server.
            current.setEnabled(!current.enabled());
            AutoBattleClientCache.put(selected.getUuid(), current.saveToNBT());
            NetworkManager.sendToServer(new UpdateAutoBattleSettingsPacket(selected.getUuid(), current.saveToNBT()));
            // The cache already holds the new state, so the next render refresh keeps the label
            // just set.
            this.bab$lastToggleUuid = selected.getUuid();
            this.bab$lastToggleState = current.enabled();
            if (this.bab$autoBattleToggleButton != null) {
                this.bab$autoBattleToggleButton.method_25355(bab$toggleLabel(current.enabled()));
            }
        } catch (Throwable t) {
            CobblemonBomberAutoBattle.LOGGER.warn("[BAB] Failed to quick-toggle AutoBattle", t);
        }
    }

    @Unique
    private void bab$refreshToggleLabel() {
        if (this.bab$autoBattleToggleButton == null) {
            return;
        }
        final Pokemon selected = bab$lookupSelectedPokemon();
        if (selected == null) {
            return;
        }
        final UUID uuid = selected.getUuid();
        final AutoBattleSettings current = new AutoBattleSettings();
        if (AutoBattleClientCache.loadInto(uuid, current) == null) {
            current.loadFromPokemon(selected);
        }
        // Same Pokémon in the same state as shown: the label is left alone.
        if (uuid.equals(this.bab$lastToggleUuid) && current.enabled() == this.bab$lastToggleState) {
            return;
        }
        this.bab$lastToggleUuid = uuid;
        this.bab$lastToggleState = current.enabled();
        this.bab$autoBattleToggleButton.method_25355(bab$toggleLabel(current.enabled()));
    }

    @Unique
    private static class_2561 bab$toggleLabel(final boolean enabled) {
        // The state word is copied before styling so the color is applied to the copy rather than
        // to the translatable text itself.
        final class_2561 state = class_2561.method_43471(
                enabled
                        ? "screen.bomberautobattle.autobattle.toggle_on"
                        : "screen.bomberautobattle.autobattle.toggle_off"
        ).method_27661().method_27692(enabled ? class_124.field_1060 : class_124.field_1061);
        return class_2561.method_43469("screen.bomberautobattle.autobattle.toggle", state);
    }

    @Unique
    private Pokemon bab$lookupSelectedPokemon() {
        // The selection lives in a private `selectedPokemon` field, so read it reflectively
        // at button-click / toggle-refresh time. Returns null on any failure so the click
        // simply no-ops.
        try {
            final Field field = Summary.class.getDeclaredField("selectedPokemon");
            field.setAccessible(true);
            final Object value = field.get(this);
            // Anything that is not a Pokemon, including null, yields null so callers simply do
            // nothing.
            return value instanceof Pokemon pokemon ? pokemon : null;
        } catch (final Throwable t) {
            return null;
        }
    }
}
