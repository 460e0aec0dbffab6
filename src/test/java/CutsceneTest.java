import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * A game loads a cutscene through the loading screen, which then plays it.
 */
public class CutsceneTest {

    @Test
    public void cutsceneLoadsThenPlays() {
        final GameEngine engine = Emulator.start("FGApp.jad");
        final int w = GameEngine.getScreenWidth();
        final int h = GameEngine.getScreenHeight();
        assertTrue(Emulator.waitFor(6000, () -> engine.states.current == engine.states.playing));

        // A source not yet loaded: the loading screen and its bar while it loads.
        MediaSource source = new MediaSource(new String[] {"ologo.png", "fglogo.png"});
        synchronized (GameEngine.lock) {
            engine.loading.start(source, 1);
            assertSame(engine.loading, engine.screens.current);
            assertEquals(0xF95D00, Emulator.pixel(10, h - 10));
        }
        // Then each image for a second over the game, and the game again.
        assertTrue(Emulator.waitFor(1000, () -> engine.cutscenePlayer.playing));
        assertNull(engine.screens.current);
        assertEquals(0xFFFFFF, Emulator.pixel(w / 2, h / 2));
        assertEquals(0x808080, Emulator.pixel(w / 2 - 44, h / 2));
        assertTrue(Emulator.waitFor(1500, () -> Emulator.pixel(w / 2 - 44, h / 2) == 0xFFFFFF));
        assertTrue(Emulator.waitFor(1500, () -> !engine.cutscenePlayer.playing));
        assertEquals(0x808080, Emulator.pixel(w / 2, h / 2));

        // A source already loaded plays at once, with no screen change.
        synchronized (GameEngine.lock) {
            engine.loading.start(source, 1);
            assertTrue(engine.cutscenePlayer.playing);
            assertNull(engine.screens.current);
        }

        // Any other type is illegal.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log));
        engine.loading.start(source, 2);
        System.setOut(out);
        assertTrue(log.toString().contains("illegal source sent to CVLoadingMode"));
    }
}
