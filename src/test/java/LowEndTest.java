import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * A low-end device on a build with no SKU flag: short logo stages, one logo, the bar under it,
 * and keys that leave the logos alone.
 */
public class LowEndTest {

    @Test
    public void lowEndLogosIgnoreKeys() {
        final GameEngine engine = Emulator.start("src/test/resources/lowend.jad");
        final int w = GameEngine.getScreenWidth();
        final int h = GameEngine.getScreenHeight();
        assertTrue(Emulator.waitFor(1000, () -> engine.loading.fadeStarted));

        Emulator.press(Canvas.KEY_NUM5);
        Emulator.sleep(200);
        assertEquals(0, engine.loading.stage);
        // Once faded in, the full bar is drawn while the logo shows.
        assertTrue(Emulator.waitFor(600, () -> Emulator.pixel(w / 2, h - 8) == 0xF95D00));

        // The stage lasts 1000 ms, and stage 1 keeps the first logo on dark blue-grey.
        assertTrue(Emulator.waitFor(600, () -> engine.loading.stage == 1));
        assertEquals(0x2E3C46, Emulator.pixel(w / 2 - 44, h / 2));
        assertEquals(0xFFFFFF, Emulator.pixel(w / 2, h / 2));
    }
}
