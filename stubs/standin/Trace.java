// Stand-in game's record of what happened: sounds, particles, level events, messages, drawing.
package standin;

import java.util.ArrayList;
import java.util.List;

public final class Trace {
    private Trace() {}

    /** Every line since the last clear, oldest first. */
    public static final List<String> LINES = new ArrayList<>();

    public static void add(String line) { LINES.add(line); }

    public static void clear() { LINES.clear(); }

    public static boolean has(String part) {
        for (String s : LINES) if (s.contains(part)) return true;
        return false;
    }

    public static long count(String part) { return LINES.stream().filter(s -> s.contains(part)).count(); }
}
