// Stand-in game's console (the start): loads the mod, then runs one command a line from standard input, ticking in real time.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class Console {
    private Console() {}

    public static void main(String[] args) throws IOException {
        Game game = Game.start();
        game.paced = true;
        System.out.println("Clock and Work (" + Loader.modId + ") loaded in the stand-in game. Type commands; quit to leave.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.equals("quit")) break;
            System.out.println("> " + line);
            System.out.print(game.run(line));
            System.out.flush();
        }
        game.stop();
    }
}
