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
}
