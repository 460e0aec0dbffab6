import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Pause and resume, a forced restart, the orientation rule and exit, in this order on one app.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LifecycleTest {

    static GameEngine engine;

    @BeforeClass
    public static void start() {
        engine = Emulator.start("FGApp.jad");
    }

    @Test
    public void pauseAndResume() throws Exception {
        final LoadingMode loading = engine.loading;
        assertTrue(Emulator.waitFor(1500, () -> loading.fadeStarted));

        // While paused nothing is updated and the stage timer stands still.
        Emulator.host().pauseApp();
        Emulator.sleep(2500);
        assertEquals(0, loading.stage);
        Emulator.host().startApp();
        Emulator.sleep(500);
        assertEquals(0, loading.stage);
        assertTrue(Emulator.waitFor(2000, () -> loading.stage == 1));
        // The same game thread goes on: a second one would make a second loading screen.
        assertSame(loading, engine.loading);
    }

    @Test
    public void restartOrientationAndExit() throws Exception {
        // A canvas shown again forces a restart: the engine's timers pause, the app goes on.
        final Timer probe = new Timer();
        probe.start();
        ((GameEngineImpl.EngineCanvas) engine.canvas).showNotify();
        assertTrue(Emulator.waitFor(500, () -> probe.isPaused()));
        assertFalse(FGApp.instance.isPaused());

        // A canvas higher than wide while landscape is required, or disabled updates: stage 1
        // runs out but no update ends it.
        engine.canvas.setFullScreenMode(true);
        assertTrue(GameEngine.getScreenHeight() > GameEngine.getScreenWidth());
        GameEngine.landscapeOnly = true;
        Emulator.sleep(2500);
        assertEquals(1, engine.loading.stage);
        GameEngine.landscapeOnly = false;
        GameEngine.updateDisabled = true;
        Emulator.sleep(300);
        assertEquals(1, engine.loading.stage);
        GameEngine.updateDisabled = false;
        assertTrue(Emulator.waitFor(500, () -> engine.states.current == engine.states.playing));

        // destroyApp ends the game loop.
        Emulator.host().destroyApp(true);
        assertTrue(Emulator.waitFor(1000, () -> !FGApp.instance.isRunning()));
    }
}
