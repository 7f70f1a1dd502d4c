/*
 * Edits the auto-battle settings of one Pokémon in a working settings object and sends it to the
 * server only on Save. Each widget built in method_25426 writes straight into `working` through
 * its callback, and each cycle button also relabels itself from the new value. The species
 * sub-screen receives the same `working` instance, so its additions, removals and toggles are
 * included in the packet when Save is pressed here. Save encodes `working` to NBT, sends it in an
 * UpdateAutoBattleSettingsPacket and returns to the parent; Cancel returns to the parent without
 * sending anything.
 */
package me.ixtador.bomberautobattle.client.autobattle;

import com.cobblemon.mod.common.pokemon.Pokemon;

import dev.architectury.networking.NetworkManager;

import java.util.function.DoubleConsumer;

import me.ixtador.bomberautobattle.autobattle.AutoBattleSettings;
import me.ixtador.bomberautobattle.net.packet.UpdateAutoBattleSettingsPacket;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_4286;
import net.minecraft.class_437;

/**
 * Settings screen for a single Pokémon, built from vanilla checkbox, slider and button
 * widgets. The species list is edited on {@link AutoBattleSpeciesListScreen}.
 *
 * <p>Layout (single column on a 280-px panel):
 * <pre>
 *   - Enabled checkbox
 *   - Radius slider
 *   - Level-above slider
 *   - Level-below slider
 *   - Level-cap slider
 *   - Stop-at-level slider
 *   - Exclude-shinies / exclude-boss checkboxes
 *   - Prefer-super-effective checkbox
 *   - Species-filter cycle + list-mode cycle + "Configure list" button
 *   - Allow-struggle-on-immune checkbox
 *   - Preferred-slot cycle button
 *   - Always-use-preferred checkbox
 *   - EV-training cycle button (off → HP/Atk/Def/SpA/SpD/Spe)
 *   - Save / Cancel
 * </pre>
 */
public class AutoBattleSettingsScreen extends class_437 {

    /**
     * Every row is laid out inside this width, centred horizontally on the screen.
     */
    private static final int PANEL_WIDTH = 280;
    private static final int ROW_HEIGHT = 22;
    private static final int LABEL_WIDTH = 130;

    private final class_437 parent;
    private final Pokemon pokemon;
    /**
     * Holds the values edited by every widget; it is the only state that Save serializes.
     */
    private final AutoBattleSettings working;

    public AutoBattleSettingsScreen(class_437 parent, Pokemon pokemon, AutoBattleSettings current) {
        // The title is a translatable key that receives the species name as its argument, so this
        // constructor needs a non-null pokemon with a species.
        super(class_2561.method_43469("screen.bomberautobattle.autobattle.title",
                pokemon.getSpecies().getName()));
        this.parent = parent;
        this.pokemon = pokemon;
        // With no current settings, editing starts from a new AutoBattleSettings instance instead
        // of failing.
        this.working = current != null ? current.copy() : new AutoBattleSettings();
    }

    @Override
    protected void method_25426() {
        // This centres the panel; on a 480-px-wide screen, x = (480 - 280) / 2 = 100.
        int x = (field_22789 - PANEL_WIDTH) / 2;
        // The rows start at 36 because method_25394 draws the title at y = 14.
        int y = 36; // leave room for the title we render in render()

        // Enabled toggle.
        method_37063(class_4286.method_54787(
                        class_2561.method_43471("screen.bomberautobattle.autobattle.enabled"),
                        field_22793)
                .method_54789(x, y)
                .method_54794(working.enabled())
                .method_54791((cb, v) -> working.setEnabled(v))
                .method_54788());
        // Each row advances y by a fixed step plus padding; changing one increment shifts every
        // later row.
        y += ROW_HEIGHT + 4;

        // Sliders.
        addSlider(x, y, PANEL_WIDTH, "screen.bomberautobattle.autobattle.radius",
                working.radius(), AutoBattleSettings.MIN_RADIUS, AutoBattleSettings.MAX_RADIUS, v -> working.setRadius((int) Math.round(v)));
        y += ROW_HEIGHT + 4;

        // The level-above, level-below and stop-at sliders span 0 to DEFAULT_LEVEL_CAP, while the
        // level-cap slider starts at 1.
        addSlider(x, y, PANEL_WIDTH, "screen.bomberautobattle.autobattle.level_above",
                working.maxLevelAbove(), 0, AutoBattleSettings.DEFAULT_LEVEL_CAP, v -> working.setMaxLevelAbove((int) Math.round(v)));
        y += ROW_HEIGHT + 4;

        addSlider(x, y, PANEL_WIDTH, "screen.bomberautobattle.autobattle.level_below",
                working.maxLevelBelow(), 0, AutoBattleSettings.DEFAULT_LEVEL_CAP, v -> working.setMaxLevelBelow((int) Math.round(v)));
        y += ROW_HEIGHT + 4;

        addSlider(x, y, PANEL_WIDTH, "screen.bomberautobattle.autobattle.level_cap",
                working.absoluteLevelCap(), 1, AutoBattleSettings.DEFAULT_LEVEL_CAP, v -> working.setAbsoluteLevelCap((int) Math.round(v)));
        y += ROW_HEIGHT + 4;

        addSlider(x, y, PANEL_WIDTH, "screen.bomberautobattle.autobattle.stop_at_level",
                working.stopAtOwnLevel(), 0, AutoBattleSettings.DEFAULT_LEVEL_CAP, v -> working.setStopAtOwnLevel((int) Math.round(v)));
        y += ROW_HEIGHT + 8;

        // Shiny / boss-alpha toggles.
        method_37063(class_4286.method_54787(
                        class_2561.method_43471("screen.bomberautobattle.autobattle.exclude_shinies"),
                        field_22793)
                .method_54789(x, y)
                .method_54794(working.excludeShinies())
                .method_54791((cb, v) -> working.setExcludeShinies(v))
                .method_54788());
        y += ROW_HEIGHT;

        method_37063(class_4286.method_54787(
                        class_2561.method_43471("screen.bomberautobattle.autobattle.exclude_boss"),
                        field_22793)
                .method_54789(x, y)
                .method_54794(working.excludeBossAlpha())
                .method_54791((cb, v) -> working.setExcludeBossAlpha(v))
                .method_54788());
        y += ROW_HEIGHT;

        // Prefer-super-effective toggle.
        method_37063(class_4286.method_54787(
                        class_2561.method_43471("screen.bomberautobattle.autobattle.prefer_se"),
                        field_22793)
                .method_54789(x, y)
                .method_54794(working.preferSuperEffective())
                .method_54791((cb, v) -> working.setPreferSuperEffective(v))
                .method_54788());
        y += ROW_HEIGHT;

        // Species filter cycle + list-mode cycle + configure-list button (one row, three columns).
        int third = (PANEL_WIDTH - 8) / 3;
        method_37063(class_4185.method_46430(speciesFilterLabel(working.speciesFilterEnabled()), b -> {
            working.setSpeciesFilterEnabled(!working.speciesFilterEnabled());
            b.method_25355(speciesFilterLabel(working.speciesFilterEnabled()));
        }).method_46434(x, y, third, 20).method_46431());
        method_37063(class_4185.method_46430(listModeLabel(working.whitelistMode()), b -> {
            working.setWhitelistMode(!working.whitelistMode());
            b.method_25355(listModeLabel(working.whitelistMode()));
        }).method_46434(x + third + 4, y, third, 20).method_46431());
        // The last column takes the leftover width, 280 - 188 = 92, so the row fills the panel
        // exactly despite integer division.
        method_37063(class_4185.method_46430(
                        class_2561.method_43471("screen.bomberautobattle.autobattle.configure_list"),
                        b -> class_310.method_1551().method_1507(
                                new AutoBattleSpeciesListScreen(this, working)))
                .method_46434(x + 2 * (third + 4), y, PANEL_WIDTH - 2 * (third + 4), 20).method_46431());
        y += ROW_HEIGHT;

        // Allow Struggle when all moves are immune.
        method_37063(class_4286.method_54787(
                        class_2561.method_43471("screen.bomberautobattle.autobattle.allow_struggle_immune"),
                        field_22793)
                .method_54789(x, y)
                .method_54794(working.allowStruggleOnImmune())
                .method_54791((cb, v) -> working.setAllowStruggleOnImmune(v))
                .method_54788());
        y += ROW_HEIGHT;

        // Preferred slot cycle button — supports OFF (-1) plus the 4 standard slots. A checkbox is
        // only a boolean toggle, so this is a button with its own label.
        method_37063(class_4185.method_46430(slotLabel(working.preferredMoveSlot()), btn -> {
            // The slot cycles -1 → 0 → 1 → 2 → 3 → -1, so wrapping past slot 3 leads back to the
            // "none" state.
            int next = working.preferredMoveSlot() + 1;
            if (next > 3) next = -1;
            working.setPreferredMoveSlot(next);
            btn.method_25355(slotLabel(working.preferredMoveSlot()));
        }).method_46434(x, y, PANEL_WIDTH, 20).method_46431());
        y += ROW_HEIGHT + 4;

        // Always-use-preferred toggle.
        method_37063(class_4286.method_54787(
                        class_2561.method_43471("screen.bomberautobattle.autobattle.always_preferred"),
                        field_22793)
                .method_54789(x, y)
                .method_54794(working.alwaysUsePreferred())
                .method_54791((cb, v) -> working.setAlwaysUsePreferred(v))
                .method_54788());
        y += ROW_HEIGHT + 4;

        // EV training cycle button.
        method_37063(class_4185.method_46430(evLabel(working.evTrainingStat()), btn -> {
            // The index cycles through 0 to 6 with modulo 7; from 6 (spe), (6 + 1) % 7 = 0, which
            // turns EV training off.
            working.setEvTrainingStat((working.evTrainingStat() + 1) % 7);
            btn.method_25355(evLabel(working.evTrainingStat()));
        }).method_46434(x, y, PANEL_WIDTH, 20).method_46431());
        y += ROW_HEIGHT + 12;

        // Save / Cancel.
        method_37063(class_4185.method_46430(
                        class_2561.method_43471("screen.bomberautobattle.autobattle.save"),
                        b -> save())
                .method_46434(x, y, (PANEL_WIDTH - 8) / 2, 20)
                .method_46431());
        method_37063(class_4185.method_46430(
                        class_2561.method_43471("screen.bomberautobattle.autobattle.cancel"),
                        b -> method_25419())
                .method_46434(x + (PANEL_WIDTH - 8) / 2 + 8, y, (PANEL_WIDTH - 8) / 2, 20)
                .method_46431());
    }

    /**
     * It wraps SettingSlider so that each call site supplies only its label key, its range and a
     * setter.
     */
    private void addSlider(int x, int y, int width, String labelKey, int initial, int min, int max,
                           DoubleConsumer onChange) {
        method_37063(new SettingSlider(x, y, width, 20, labelKey, initial, min, max, onChange));
    }

    /**
     * Negative slots show the "none" label; other slots are shown one-based, so slot 0 displays as
     * 1.
     */
    private static class_2561 slotLabel(int slot) {
        if (slot < 0) {
            return class_2561.method_43471("screen.bomberautobattle.autobattle.preferred_slot_none");
        }
        return class_2561.method_43469("screen.bomberautobattle.autobattle.preferred_slot", slot + 1);
    }

    /**
     * Package-private so that the species list screen can build the same label for its own filter
     * toggle.
     */
    static class_2561 speciesFilterLabel(boolean on) {
        return class_2561.method_43471(on
                ? "screen.bomberautobattle.autobattle.species_filter_on"
                : "screen.bomberautobattle.autobattle.species_filter_off");
    }

    static class_2561 listModeLabel(boolean whitelist) {
        return class_2561.method_43471(whitelist
                ? "screen.bomberautobattle.autobattle.mode_whitelist"
                : "screen.bomberautobattle.autobattle.mode_blacklist");
    }

    /**
     * Any index outside 1 to 6, including 0, falls to "off", so an unexpected stored value still
     * produces a valid translation key.
     */
    private static class_2561 evLabel(int idx) {
        String suffix = switch (idx) {
            case 1 -> "hp";
            case 2 -> "atk";
            case 3 -> "def";
            case 4 -> "spa";
            case 5 -> "spd";
            case 6 -> "spe";
            default -> "off";
        };
        return class_2561.method_43471("screen.bomberautobattle.autobattle.ev_training_" + suffix);
    }

    /**
     * The packet carries the Pokémon UUID and the NBT of `working`; only after sending does the
     * screen close back to the parent.
     */
    private void save() {
        UpdateAutoBattleSettingsPacket packet = new UpdateAutoBattleSettingsPacket(
                pokemon.getUuid(), working.saveToNBT());
        NetworkManager.sendToServer(packet);
        method_25419();
    }

    /**
     * Closing here returns to the parent screen instead of closing all screens, so Escape and
     * Cancel behave the same.
     */
    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(parent);
    }

    @Override
    public void method_25394(class_332 gfx, int mouseX, int mouseY, float partialTick) {
        // The title is drawn after super renders the widgets, so it is painted over them, bold and
        // centred at y = 14.
        super.method_25394(gfx, mouseX, mouseY, partialTick);
        // Draw a centered title above the first row.
        gfx.method_27534(field_22793, field_22785.method_27661().method_27692(class_124.field_1067),
                field_22789 / 2, 14, 0xFFFFFF);
    }

    /** Slider widget that reports integer values for the radius/level fields. */
    private static class SettingSlider extends class_357 {

        private final String labelKey;
        private final int min;
        private final int max;
        private final DoubleConsumer onChange;

        SettingSlider(int x, int y, int w, int h, String labelKey, int initial, int min, int max,
                      DoubleConsumer onChange) {
            // The start position is (initial - min) / range; for example, initial 5 with a range
            // of 0 to 10 gives 0.5. The divisor is at least 1, so min equal to max does not divide
            // by zero.
            super(x, y, w, h, class_2561.method_43473(), (double) (initial - min) / Math.max(1, max - min));
            this.labelKey = labelKey;
            this.min = min;
            this.max = max;
            this.onChange = onChange;
            // The message is set once here because the super constructor was given empty text, so
            // the label shows the starting value before any drag.
            this.method_25346();
        }

        @Override
        protected void method_25346() {
            // The same rounding as in method_25344 keeps the displayed number equal to the value
            // reported to onChange; position 0.5 over the range 0 to 10 shows 5.
            int value = (int) Math.round(min + this.field_22753 * (max - min));
            this.method_25355(class_2561.method_43471(labelKey)
                    .method_10852(class_2561.method_43470(": " + value)));
        }

        @Override
        protected void method_25344() {
            // The setter receives the rounded whole value as a double, and each call site rounds
            // it again to an int.
            int value = (int) Math.round(min + this.field_22753 * (max - min));
            onChange.accept(value);
        }
    }
}
