package me.ixtador.bomberautobattle.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cache of {@code String[]} lookup arrays as frozen {@link Set}s, so
 * repeated membership checks are O(1) after the first call instead of
 * re-walking the array each time.
 *
 * <p>The cache key uses the array's identity — the same {@code String[]}
 * reference passed in hits the same cached set on repeat calls. If a
 * caller mutates the array afterward, stale entries land; that's the
 * cost of identity-keying for cheap lookup. The cache is bounded so a
 * mix of many distinct arrays can't grow it unbounded.
 */
public final class BABMoveCache {

    private BABMoveCache() {}

    // Identity-keyed so we never re-hash the array contents on each call.
    private static final ConcurrentHashMap<String[], Set<String>> CACHE = new ConcurrentHashMap<>();

    // Upper bound on cached entries; once exceeded the whole cache is cleared.
    private static final int MAX_ENTRIES = 64;

    /**
     * Cached O(1) membership check. Returns false if {@code arr} is null
     * or empty, if {@code name} is null, or if {@code arr} doesn't contain
     * {@code name}. Mutating {@code arr} after the first call leaves the
     * cached set stale.
     */
    public static boolean contains(String[] arr, String name) {
        // Null or empty input returns false before any cache work, so null is never used as a key.
        if (arr == null || arr.length == 0 || name == null) return false;
        Set<String> set = CACHE.get(arr);
        // Two threads may both freeze the same array. putIfAbsent keeps the first set, and the
        // local copy still answers correctly.
        if (set == null) {
            set = freeze(arr);
            CACHE.putIfAbsent(arr, set);
            // Clearing the whole map instead of evicting single entries keeps the bound simple.
            // The next calls rebuild their sets.
            if (CACHE.size() > MAX_ENTRIES) CACHE.clear();
        }
        return set.contains(name);
    }

    private static Set<String> freeze(String[] arr) {
        // The frozen set is unmodifiable. Duplicates in arr collapse in the HashSet first, which
        // Set.copyOf would otherwise reject.
        return Set.copyOf(new HashSet<>(Arrays.asList(arr)));
    }
}
