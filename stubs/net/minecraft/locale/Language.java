// Stand-in for Minecraft's Language: en_us translations read from every assets/<ns>/lang/en_us.json.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Language INSTANCE = new Language();
    /**
     * Only this one vanilla key is present before load; Minecraft's table holds every vanilla
     * string.
     */
    private final Map<String, String> table = new HashMap<>(Map.of("container.inventory", "Inventory"));

    public static Language getInstance() { return INSTANCE; }

    /** Reads assets/namespace/lang/en_us.json from the classpath, if there is one. */
    public void load(String namespace) {
        String path = "assets/" + namespace + "/lang/en_us.json";
        try (InputStream in = Language.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return;
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            json.entrySet().forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read " + path, e);
        }
    }

    public boolean has(String key) { return table.containsKey(key); }

    public String getOrDefault(String key) { return table.getOrDefault(key, key); }

    /** Fills %s and %n$s with the arguments; %% is a percent sign. */
    public String format(String key, Object... args) {
        String pattern = getOrDefault(key);
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= pattern.length()) { out.append(c); continue; }
            char d = pattern.charAt(i + 1);
            if (d == '%') { out.append('%'); i++; continue; }
            if (d == 's' || d == 'd') { out.append(next < args.length ? args[next++] : ""); i++; continue; }
            int dollar = pattern.indexOf("$s", i);
            if (Character.isDigit(d) && dollar > 0) {
                int n = Integer.parseInt(pattern.substring(i + 1, dollar)) - 1;
                out.append(n < args.length ? args[n] : "");
                i = dollar + 1;
                continue;
            }
            out.append(c);
        }
        return out.toString();
    }
}
