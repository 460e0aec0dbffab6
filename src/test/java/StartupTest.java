import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * The startup job as the emulator runs it: two logos, then the game view.
 */
public class StartupTest {

    @Test
    public void logosThenGame() {
        final GameEngine engine = Emulator.start("FGApp.jad");
        final LoadingMode loading = engine.loading;
        long start = System.currentTimeMillis();
        int w = GameEngine.getScreenWidth();
        int h = GameEngine.getScreenHeight();

        // The first logo fades in from black on dark blue-grey.
        assertNotEquals(0x2E3C46, Emulator.pixel(0, 0));
        assertTrue(Emulator.waitFor(1500, () -> Emulator.pixel(0, 0) == 0x2E3C46));
        assertEquals(0xFFFFFF, Emulator.pixel(w / 2, h / 2));

        // After 2000 ms the second, wider logo on black.
        assertTrue(Emulator.waitFor(3000, () -> loading.stage == 1));
        assertTrue(System.currentTimeMillis() - start >= 1800);
        assertEquals(0, Emulator.pixel(0, 0));
        assertEquals(0xFFFFFF, Emulator.pixel(w / 2 - 44, h / 2));

        // After 2000 ms more the game: no screen, state playing, the background drawn.
        assertTrue(Emulator.waitFor(3000, () -> engine.states.current == engine.states.playing));
        assertTrue(System.currentTimeMillis() - start >= 3600);
        assertNull(engine.screens.current);
        assertEquals(0x808080, Emulator.pixel(0, 0));

        // The loading screen's last stage: the full bar over the background.
        Image image = Image.createImage(w, h);
        loading.paint(image.getGraphics());
        assertEquals(0xF95D00, Emulator.rgb(image, w / 2, h - 8));
        assertEquals(0x808080, Emulator.rgb(image, w / 2, h - 20));
    }
}
