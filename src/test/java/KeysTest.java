import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * On the emulator's build (SKU_EMULATOR), a key advances a logo stage once the fade has begun.
 */
public class KeysTest {

    @Test
    public void keysSkipTheLogos() {
        final GameEngine engine = Emulator.start("FGApp.jad");
        assertTrue(Emulator.waitFor(1500, () -> engine.loading.fadeStarted));

        // Each stage would last 2000 ms; a key ends it at once.
        Emulator.press(Canvas.KEY_NUM5);
        assertTrue(Emulator.waitFor(500, () -> engine.loading.stage == 1));
        Emulator.press(Canvas.KEY_NUM5);
        assertTrue(Emulator.waitFor(500, () -> engine.states.current == engine.states.playing));
    }
}
