// Stand-in for Fabric Loader's mod loading: reads fabric.mod.json from the class path, names its mixin
// configs to the agent and calls the "main" and then "client" entrypoints once, when the game starts.
package net.fabricmc.loader.agent;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class Loader {
    private static final List<String> FAILURES = new ArrayList<>();
    private static boolean initialized;

    private Loader() { }

    static JsonObject modJson() {
        try (Reader reader = new InputStreamReader(
                ClassLoader.getSystemResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("fabric.mod.json not readable", e);
        }
    }

    static List<String> mixinConfigs() {
        List<String> configs = new ArrayList<>();
        for (JsonElement e : modJson().getAsJsonArray("mixins")) {
            // Ignores an entry's "environment", which Fabric Loader uses to skip client configs on
            // a server.
            configs.add(e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString());
        }
        return configs;
    }

    /** Calls every "main" entrypoint, then every "client" one (a single-player client). */
    public static synchronized void initMods() {
        if (initialized) return;
        initialized = true;
        JsonObject entrypoints = modJson().getAsJsonObject("entrypoints");
        try {
            for (String name : entrypoints(entrypoints, "main")) {
                ((ModInitializer) newInstance(name)).onInitialize();
            }
            for (String name : entrypoints(entrypoints, "client")) {
                ((ClientModInitializer) newInstance(name)).onInitializeClient();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("entrypoint failed", e);
        }
    }

    private static List<String> entrypoints(JsonObject entrypoints, String key) {
        List<String> names = new ArrayList<>();
        if (entrypoints != null && entrypoints.has(key)) {
            for (JsonElement e : entrypoints.getAsJsonArray(key)) {
                names.add(e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString());
            }
        }
        return names;
    }

    private static Object newInstance(String name) throws ReflectiveOperationException {
        // Only class names with a no-argument constructor; Fabric Loader also accepts
        // "Class::member" references.
        return Class.forName(name).getDeclaredConstructor().newInstance();
    }

    static synchronized void report(String className, Throwable t) {
        FAILURES.add(className + ": " + t);
        System.err.println("[mixin] failed to transform " + className + ": " + t);
        t.printStackTrace();
    }

    /** Mixin or transform errors seen so far; empty when every class loaded as the game would load it. */
    public static synchronized List<String> failures() {
        return new ArrayList<>(FAILURES);
    }
}
