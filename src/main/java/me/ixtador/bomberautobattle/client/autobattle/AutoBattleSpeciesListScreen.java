package me.ixtador.bomberautobattle.client.autobattle;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.ixtador.bomberautobattle.autobattle.AutoBattleSettings;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Sub-screen for editing an auto-battle species filter list.
 *
 * <p>Two modes in one screen:
 * <ul>
 *   <li><b>View mode</b> (search box empty): shows the species already on the saved list.
 *       Clicking an entry removes it. A row appears only for entries currently on the list.</li>
 *   <li><b>Add mode</b> (search box non-empty): filters the full Cobblemon species catalog
 *       by translated name or species id. Clicking an entry adds it to the list (and removes
 *       it from the visible results right away).</li>
 * </ul>
 *
 * <p>The catalog is indexed on {@link #method_25426()} while the index is empty. Each entry stores
 * the species id, the display name, and a pre-lowercased blob for substring matching.
 */
public class AutoBattleSpeciesListScreen extends class_437 {

    private static final int PANEL_WIDTH = 280;
    private static final int LIST_TOP = 62;
    private static final int ROW_STEP = 21;

    private final class_437 parent;
    private final AutoBattleSettings working;

    private class_342 search;
    private class_4185 pagePrev;
    private class_4185 pageNext;
    /** All row buttons we own; recreated on every page/mode change so we can wipe them. */
    private final List<class_4185> rowWidgets = new ArrayList<>();

    private int page = 0;
    private int rowsPerPage = 6;

    /** Index of {@code (speciesId, displayName, lowercased display name + id for search)}. */
    private record Entry(String stored, class_2561 display, String searchKey) {}
    /**
     * Kept across re-inits of the screen, so the catalog is scanned only once unless the scan
     * produced nothing.
     */
    private List<Entry> index = new ArrayList<>();

    public AutoBattleSpeciesListScreen(class_437 parent, AutoBattleSettings working) {
        super(class_2561.method_43471("screen.bomberautobattle.autobattle.list_title"));
        this.parent = parent;
        this.working = working;
    }

    @Override
    protected void method_25426() {
        // An empty index is rebuilt on each init, including after a failed or empty scan.
        if (index.isEmpty()) {
            buildIndex();
        }
        // Old row widgets were already removed with the previous widget set, so only the list is
        // cleared here.
        rowWidgets.clear();

        // Rows fit between the list top and the bottom controls; at least one row is kept on tiny
        // windows.
        rowsPerPage = Math.max(1, (field_22790 - LIST_TOP - 52 - 6) / ROW_STEP);

        int x = (field_22789 - PANEL_WIDTH) / 2;
        int y = 36;

        search = new class_342(field_22793, x, y, PANEL_WIDTH, 20,
                class_2561.method_43471("screen.bomberautobattle.autobattle.search_hint"));
        search.method_47404(class_2561.method_43471("screen.bomberautobattle.autobattle.search_hint"));
        search.method_1880(64);
        // Any edit of the query returns to the first page so results are not hidden past the end.
        search.method_1863(s -> { page = 0; rebuildRows(); });
        method_37063(search);
        method_48265(search);

        // Bottom row: [Filter on/off] [Mode] [<] [>]
        int third = (PANEL_WIDTH - 8) / 3;
        int controlsY = field_22790 - 52;
        method_37063(class_4185.method_46430(AutoBattleSettingsScreen.speciesFilterLabel(working.speciesFilterEnabled()), b -> {
            working.setSpeciesFilterEnabled(!working.speciesFilterEnabled());
            b.method_25355(AutoBattleSettingsScreen.speciesFilterLabel(working.speciesFilterEnabled()));
        }).method_46434(x, controlsY, third, 20).method_46431());
        method_37063(class_4185.method_46430(AutoBattleSettingsScreen.listModeLabel(working.whitelistMode()), b -> {
            working.setWhitelistMode(!working.whitelistMode());
            b.method_25355(AutoBattleSettingsScreen.listModeLabel(working.whitelistMode()));
        }).method_46434(x + third + 4, controlsY, third, 20).method_46431());

        // < and > paging buttons land in the third column.
        int pageZone = PANEL_WIDTH - 2 * (third + 4);
        int half = (pageZone / 2) - 2;
        pagePrev = class_4185.method_46430(class_2561.method_43470("<"), b -> {
            if (page > 0) { page--; rebuildRows(); }
        }).method_46434(x + 2 * (third + 4), controlsY, half, 20).method_46431();
        pageNext = class_4185.method_46430(class_2561.method_43470(">"), b -> {
            // No upper check here; rebuildRows clamps the page and disables this button on the
            // last page.
            page++;
            rebuildRows();
        }).method_46434(x + 2 * (third + 4) + half + 4, controlsY, half, 20).method_46431();
        method_37063(pagePrev);
        method_37063(pageNext);

        // Back — return to the parent screen.
        method_37063(class_4185.method_46430(class_2561.method_43471("screen.bomberautobattle.autobattle.back"),
                        b -> class_310.method_1551().method_1507(parent))
                .method_46434(x, field_22790 - 28, PANEL_WIDTH, 20).method_46431());

        rebuildRows();
    }

    private void buildIndex() {
        List<Entry> built = new ArrayList<>();
        try {
            // Cobblemon's species registry.
            for (Species sp : PokemonSpecies.INSTANCE.getSpecies()) {
                class_2561 display = sp.getTranslatedName();
                // The NUL separator stops a query from matching across the end of the name and the
                // start of the id.
                String key = (display.getString() + "\0" + sp.getName()).toLowerCase(Locale.ROOT);
                // Ids are stored lower-cased so list membership checks are case-insensitive.
                built.add(new Entry(sp.getName().toLowerCase(Locale.ROOT), display, key));
            }
            // Sorted by display name, case-insensitive, so pages are alphabetical.
            built.sort((a, b) -> a.display().getString().compareToIgnoreCase(b.display().getString()));
        } catch (Throwable ignored) {
            // keep whatever was indexed before the failure
        }
        // On a failure the partial list is kept unsorted, or an empty one that triggers a rebuild
        // on the next init.
        index = built;
    }

    /**
     * Rebuilds the visible row buttons based on the current mode + page + search filter.
     * In view mode, only entries currently on the list are shown. In add mode (non-empty
     * search), only entries NOT on the list that match the query are shown.
     */
    private void rebuildRows() {
        // Drop last batch.
        for (class_4185 b : rowWidgets) method_37066(b);
        rowWidgets.clear();

        int x = (field_22789 - PANEL_WIDTH) / 2;
        String query = search == null ? "" : search.method_1882().trim().toLowerCase(Locale.ROOT);

        List<Entry> shown = new ArrayList<>();
        boolean addMode = !query.isEmpty();
        for (Entry e : index) {
            boolean inList = working.containsSpecies(e.stored());
            if (addMode) {
                if (!inList && e.searchKey().contains(query)) shown.add(e);
            } else {
                if (inList) shown.add(e);
            }
        }

        // Ceiling division, minimum one page. Example: 13 entries at 6 per page gives 3 pages.
        int totalPages = Math.max(1, (shown.size() + rowsPerPage - 1) / rowsPerPage);
        // Clamps after removals or a new query shrink the result list below the current page.
        if (page >= totalPages) page = totalPages - 1;
        if (page < 0) page = 0;

        int start = page * rowsPerPage;
        int end = Math.min(shown.size(), start + rowsPerPage);
        for (int i = start; i < end; i++) {
            Entry e = shown.get(i);
            int rowY = LIST_TOP + (i - start) * ROW_STEP;
            class_2561 label = addMode
                    ? e.display()
                    : e.display().method_27661().method_10852(class_2561.method_43470("   [-]").method_27692(class_124.field_1061));
            class_4185 row = class_4185.method_46430(label, b -> {
                if (addMode) working.addSpecies(e.stored());
                else working.removeSpecies(e.stored());
                // Rebuilding right away drops the clicked entry, since add mode hides listed
                // entries and view mode shows only them.
                rebuildRows();
            }).method_46434(x, rowY, PANEL_WIDTH, 20).method_46431();
            method_37063(row);
            rowWidgets.add(row);
        }

        if (pagePrev != null) pagePrev.field_22763 = page > 0;
        if (pageNext != null) pageNext.field_22763 = end < shown.size();
    }

    @Override
    public void method_25394(class_332 gfx, int mouseX, int mouseY, float partialTick) {
        super.method_25394(gfx, mouseX, mouseY, partialTick);

        // Title plus the live entry count.
        int count = working.speciesList().size();
        class_2561 title = field_22785.method_27661().method_10852(
                class_2561.method_43470(" (" + count + ")"));
        gfx.method_27534(field_22793, title.method_27661().method_27692(class_124.field_1067),
                field_22789 / 2, 14, 0xFFFFFF);

        // The empty-list hint shows only in view mode.
        if (search != null && search.method_1882().trim().isEmpty() && count == 0) {
            gfx.method_27534(field_22793,
                    class_2561.method_43471("screen.bomberautobattle.autobattle.list_empty_hint"),
                    field_22789 / 2, LIST_TOP + 8, 0xAAAAAA);
        }
        // Whitelist mode with an empty list: warn in yellow at the bottom, below the rows.
        if (working.speciesFilterEnabled() && working.whitelistMode() && count == 0) {
            gfx.method_27534(field_22793,
                    class_2561.method_43471("screen.bomberautobattle.autobattle.whitelist_empty_warn")
                            .method_27661().method_27692(class_124.field_1054),
                    field_22789 / 2, field_22790 - 64, 0xFFFF55);
        }
    }

    @Override
    public void method_25419() {
        // Closes all screens; the Back button returns to the parent instead.
        class_310.method_1551().method_1507(null);
    }

    @Override
    public boolean method_25421() {
        // Returning false keeps the game running while this screen is open.
        return false;
    }
}
