/*
 * Starts the app in the emulator and waits for the loading screen's fade. It then sets the
 * screen's source to null and expects the game loop to stop, with exitRequested set and a
 * NullPointerException printed.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * An exception in the game loop is logged and ends the app.
 */
public class ErrorTest {

    @Test
    public void errorInTheLoopEndsTheApp() {
        final GameEngine engine = Emulator.start("FGApp.jad");
        assertTrue(Emulator.waitFor(1500, () -> engine.loading.fadeStarted));

        // System.out is swapped for a buffer because logError prints there.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log));
        engine.loading.source = null;
        boolean ended = Emulator.waitFor(1000, () -> !FGApp.instance.isRunning());
        System.setOut(out);
        assertTrue(ended);
        assertTrue(engine.exitRequested);
        assertTrue(log.toString().contains("NullPointerException"));
    }
}
