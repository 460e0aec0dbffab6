/*
 * Runs the MIDlet lifecycle around one game thread and one engine. The constructor stores the
 * static instance and creates the engine. startApp, pauseApp and destroyApp each hold
 * GameEngine.lock while they resume, pause or destroy the engine. startApp starts run only when no
 * live thread exists. run initialises the engine, then loops until exitRequested: stall check,
 * orientation-gated update, synchronous repaint, 10 ms sleep. Exceptions are logged and passed to
 * engine.handleError.
 */
import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class FGApp extends MIDlet implements Runnable {

    protected Display display;
    private GameEngine engine;
    private Thread gameThread;
    private boolean paused;

    public boolean supportsRotation() {
        return false;
    }

    public boolean isFullScreen() {
        return false;
    }

    public void onAppShow() {
    }

    public void onKeyReleased(int keyCode) {
    }

    public void onKeyPressed(int keyCode) {
    }

    public void onAppResize() {
    }

    public void paintFrame(Graphics g) {
    }

    public static FGApp instance;

    public FGApp() throws IOException {
        instance = this;
        display = Display.getDisplay(this);
        engine = EngineFactory.create();
        // Starts paused, so isPaused reports true until startApp runs.
        paused = true;
    }

    public void startApp() {
        try {
            synchronized (GameEngine.lock) {
                paused = false;

                // A live thread means this is a resume after pauseApp; starting another thread
                // would run a second loop over the same engine.
                if (gameThread != null && gameThread.isAlive()) {
                    engine.resume();
                    return;
                }
                gameThread = new Thread(this);
                gameThread.start();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            GameEngine.logError(e.toString());
            engine.handleError();
        }
    }

    public boolean isRunning() {
        // True only while run has not returned, through exitRequested or an exception.
        if (this.gameThread != null && this.gameThread.isAlive()) {
            return true;
        }

        return false;
    }

    public void pauseApp() {
        try {
            synchronized (GameEngine.lock) {
                paused = true;
                engine.pause();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            GameEngine.logError(e.toString());
            engine.handleError();
        }
    }
    
    public boolean isPaused() {
        return paused;
    }

    public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        synchronized (GameEngine.lock) {
            engine.destroy();
        }
    }

    /**
     * timeMark is the end of the last finished loop pass. The stall check fires once now exceeds
     * timeMark plus resumeCheckInterval, e.g. timeMark 10000 and interval 3000 fire at 13001.
     */
    static long timeMark;
    static long lastTime;
    /**
     * When true, the next checked pass takes the restart path regardless of elapsed time.
     */
    static boolean forcePause;
    /**
     * Static, so the timestamps are seeded once per class load, not once per thread.
     */
    static boolean firstRun = true;

    public void run() {
        try {
            long currentTime;

            engine.init();

            for (;;) {
                if (GameEngine.resumeCheckEnabled) {
                    if (firstRun) {
                        currentTime = System.currentTimeMillis();
                        lastTime = currentTime;
                        timeMark = currentTime;
                        firstRun = false;
                        forcePause = false;
                    }
                    else if (System.currentTimeMillis() > timeMark + GameEngine.resumeCheckInterval
                            || forcePause) {
                        // the loop stalled too long (or a restart was forced):
                        // pause and start the app again.
                        if (!isPaused()) {
                            // Called from the game thread itself: startApp finds that thread alive
                            // and only calls engine.resume, so no new thread is created.
                            pauseApp();
                            startApp();
                        }

                        // Resetting the marks keeps the time spent restarting from firing the
                        // check again on the next pass.
                        currentTime = System.currentTimeMillis();
                        lastTime = currentTime;

                        timeMark = currentTime;
                        forcePause = false;
                    }
                }

                // only update while the canvas has the required orientation.
                boolean allowUpdate = true;

                // wider than high while portrait is required
                if (GameEngine.portraitOnly
                        && (engine.canvas.getWidth() > engine.canvas.getHeight())) {
                    allowUpdate = false;
                }

                // higher than wide while landscape is required
                if (GameEngine.landscapeOnly
                        && (engine.canvas.getHeight() > engine.canvas.getWidth())) {
                    allowUpdate = false;
                }

                // do this if we're sure the canvas is set up in the mode we like.
                if (allowUpdate && !GameEngine.updateDisabled) {
                    engine.update();
                }

                engine.inRepaint = true;
                engine.canvas.repaint();
                // serviceRepaints waits until the pending paint is done, so inRepaint covers the
                // whole paint.
                engine.canvas.serviceRepaints();
                engine.inRepaint = false;

                Thread.sleep(10);

                // Checked only after the frame is drawn; breaking ends the thread, so isRunning
                // turns false.
                if (engine.exitRequested) {
                    break;
                }

                if (GameEngine.resumeCheckEnabled) {
                    // Updated only after a full pass, so a slow update or paint leaves a gap the
                    // stall check can see.
                    timeMark = System.currentTimeMillis();
                }
            }
        }
        catch (Exception e) {
            // Any exception also ends the loop, so the thread stops after handleError.
            e.printStackTrace();
            GameEngine.logError(e.toString());
            engine.handleError();
        }
    }
}
