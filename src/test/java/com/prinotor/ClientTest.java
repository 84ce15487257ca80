/*
 * Checks what the client renders and plays, reading the text dump returned by the frame command
 * and the sound manager's playing sounds. Most tests compare one rendered line before and after an
 * action, so the asserts are about change rather than exact geometry.
 */
package com.prinotor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prinotor.registry.ModArmorMaterials;
import com.prinotor.registry.ModItems;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.world.item.ArmorItem;

import org.junit.jupiter.api.Test;

import standin.Game;

/** What the client draws and hears: the book, the wrist watch, the tick sound, the goggles, the tools and the FOV. */
class ClientTest {

    /**
     * A missing line comes back as "none: " plus the prefix, so comparisons still get a distinct
     * string and the right-arm check below can test for it.
     */
    private static String line(String frame, String start) {
        return frame.lines().filter(l -> l.startsWith(start)).findFirst().orElse("none: " + start);
    }

    /**
     * orElseThrow fails the test when no watch tick sound is playing.
     */
    private static SoundInstance tick(Game game) {
        return game.mc.getSoundManager().getPlaying().stream()
                .filter(s -> s.getLocation().getPath().startsWith("watch_tick")).findFirst().orElseThrow();
    }

    @Test
    void lostNotesBookOpensInHandAndTurnsItsPages() {
        Game game = Game.start();
        game.paced = true;
        game.run("hand lost_notes_book");
        game.run("tick 1");
        String closed = line(game.run("frame"), "item clock_and_work:lost_notes_book");
        game.run("use");
        game.run("tick 15");
        assertTrue(game.run("status").contains("screen GuiBookLanding \"clock_and_work:lost_notes\""));
        String open = line(game.run("frame"), "item clock_and_work:lost_notes_book");
        // The closed book spans x 0.25 to 0.75 with 336 vertices; once opened that span is gone.
        assertTrue(closed.endsWith("336 vertices, x 0.25..0.75") && !open.endsWith("x 0.25..0.75"), closed + " / " + open);
        assertTrue(game.run("menu click 1").contains("client sound patchouli:book_flip"));
        game.run("tick 2");
        // Clicking turns the page with the book-flip sound, and two ticks later the model has 360
        // vertices.
        assertTrue(line(game.run("frame"), "item clock_and_work:lost_notes_book").contains("360 vertices"));
    }

    @Test
    void wristWatchHandsSpinWhileActiveAndTheArmRisesToLookAtIt() {
        Game game = Game.start();
        game.paced = true;
        game.run("hand speed_watch off");
        game.run("tick 25"); // earlier worlds' arm animations settle
        String down = game.run("frame");
        game.run("tick 5");
        // While the watch is off, the minute hand draws the same 5 ticks apart.
        assertEquals(line(down, "item clock_and_work:watch_hand_minute"), line(game.run("frame"), "item clock_and_work:watch_hand_minute"));
        game.run("use");
        game.run("tick 10");
        String up = game.run("frame");
        // After switching on, the left arm line changes as the arm rises.
        assertNotEquals(line(down, "model left_arm"), line(up, "model left_arm"));
        game.run("tick 3");
        assertNotEquals(line(up, "item clock_and_work:watch_hand_minute"), line(game.run("frame"), "item clock_and_work:watch_hand_minute"));

        game.run("hand pistol_watch off");
        game.run("use");
        game.run("tick 10");
        String aim = game.run("frame");
        assertTrue(aim.contains("arm poses: main EMPTY, off SPYGLASS"), aim);
        assertNotEquals(line(up, "model left_arm"), line(aim, "model left_arm"));
        // line returns its "none" string because the right arm is not drawn at all.
        assertTrue(line(aim, "model right_arm").startsWith("none"), "combat watches hide the main hand");
    }

    @Test
    void tickSoundFadesInSlowsWithTheSlowWatchAndFadesUnderTimeStop() {
        Game game = Game.start();
        game.run("hand slow_watch off");
        game.run("use");
        game.run("tick 5");
        float early = tick(game).getVolume();
        game.run("tick 70");
        assertTrue(tick(game).getVolume() > early);
        // Under the slow watch the tick sound has grown louder than the early reading and plays at
        // pitch 0.5.
        assertEquals(0.5f, tick(game).getPitch(), 1e-3);

        game.run("hand stop_watch off");
        game.run("use");
        game.run("tick 70");
        // With the stop watch active, the tick sound has faded to silence after 70 ticks.
        assertEquals(0f, tick(game).getVolume(), 1e-3);
    }

    @Test
    void hiddenPlayerIsNotDrawnAndTheArmsFade() {
        Game game = Game.start();
        game.paced = true;
        game.run("hand invisibility_watch off");
        game.run("use");
        game.run("tick 25");
        String frame = game.run("frame");
        assertTrue(frame.contains("player not drawn (shadow 0.0)"), frame);
        assertTrue(line(frame, "model right_arm").contains("alpha 0.1"), frame);
    }

    @Test
    void gogglesAreAWatchmakerHelmetDrawnOnTheHead() {
        Game game = Game.start();
        ArmorItem goggles = (ArmorItem) ModItems.GOGGLES.get();
        assertEquals(ArmorItem.Type.HELMET, goggles.getType());
        assertEquals(ModArmorMaterials.WATCHMAKER, goggles.getMaterial());
        game.run("wear watchmaker_goggles");
        game.run("tick 1");
        assertTrue(game.run("frame").contains("item clock_and_work:watchmaker_goggles HEAD"));
    }

    @Test
    void screwdriverTurnsInTheFistWhileTheCraftRuns() {
        Game game = TablesTest.speedSetOnTable();
        game.paced = true;
        game.run("wear watchmaker_goggles");
        game.run("hand screwdriver");
        game.run("tick 2");
        String idle = line(game.run("frame"), "item clock_and_work:screwdriver NONE");
        game.run("use 8");
        // lastFrame holds the lines of the final frame; joining them with newlines lets line
        // search them like a frame dump.
        String working = line(game.lastFrame().stream().reduce("", (a, b) -> a + b + "\n"), "item clock_and_work:screwdriver NONE");
        assertNotEquals(idle, working);
    }

    @Test
    void rewindSwellsTheFieldOfViewAndBringsItBack() {
        Game game = Game.start();
        game.run("hand rewind_watch off");
        game.run("tick 20");
        game.run("tp 5 64 0.5");
        game.run("tick 20");
        game.run("use");
        game.run("tick 24");
        // substring(4) drops the "fov " prefix to parse the number; mid-rewind the view widens
        // past 85 and is back at 70 once done.
        assertTrue(Double.parseDouble(line(game.run("frame"), "fov ").substring(4)) > 85.0);
        game.run("tick 30");
        assertTrue(game.run("frame").contains("fov 70.0"));
    }
}
