// Stand-in for Minecraft's MutableText (class_5250): literal or translatable text with siblings and
// formatting. Translations come from the classpath's assets/<namespace>/lang/en_us.json.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class class_5250 implements class_2561 {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([s%d])");
    private static Map<String, String> lang;

    private final String literal, key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private final List<class_124> formatting = new ArrayList<>();

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_10852(class_2561 text) { // append
        siblings.add(text);
        return this;
    }

    public class_5250 method_27692(class_124 format) { // formatted
        formatting.add(format);
        return this;
    }

    @Override
    public class_5250 method_27661() { // copy
        class_5250 copy = new class_5250(literal, key, args);
        copy.siblings.addAll(siblings);
        copy.formatting.addAll(formatting);
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(literal != null ? literal : translate());
        for (class_2561 s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    // The translation with %s / %1$s replaced by the arguments (a missing key shows itself).
    private String translate() {
        String pattern = lang().getOrDefault(key, key);
        Matcher m = ARG.matcher(pattern);
        StringBuilder sb = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String rep = "%";
            if (!m.group(2).equals("%")) {
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                // An argument index past the end gives an empty string here, where Minecraft's
                // translatable text treats it as an error.
                Object a = i < args.length ? args[i] : "";
                rep = a instanceof class_2561 t ? t.getString() : String.valueOf(a);
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(rep));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Only en_us from these three namespaces is read, once, with no resource packs or language
     * choice, unlike Minecraft's language manager.
     */
    private static synchronized Map<String, String> lang() {
        if (lang == null) {
            lang = new HashMap<>();
            for (String ns : new String[]{"minecraft", "cobblemon", "bomberautobattle"}) {
                InputStream in = class_5250.class.getClassLoader().getResourceAsStream("assets/" + ns + "/lang/en_us.json");
                if (in == null) continue;
                try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(r).getAsJsonObject();
                    json.entrySet().forEach(e -> lang.put(e.getKey(), e.getValue().getAsString()));
                } catch (Exception e) {
                    throw new IllegalStateException("Bad language file for " + ns, e);
                }
            }
        }
        return lang;
    }

    @Override
    public String toString() { return getString(); }
}
