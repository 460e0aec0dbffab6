import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;

/**
 * The engine core: the current screen, the game states and the cutscene player, updated by
 * FGApp's game thread and painted by the canvas.
 */
public abstract class GameEngine {

    public static final Object lock = new Object();
    public static GameEngine instance;

    public static int backKeyCode = -7;
    public static boolean resumeCheckEnabled = true;
    public static long resumeCheckInterval = 3000;
    public static boolean portraitOnly;
    public static boolean landscapeOnly;
    public static boolean updateDisabled;

    public Canvas canvas;
    public boolean inRepaint;
    public boolean exitRequested;
    public ScreenManager screens = new ScreenManager();
    public GameStates states = new GameStates();
    public CutscenePlayer cutscenePlayer = new CutscenePlayer();
    public LoadingMode loading;
    Config config = new Config();
    // The startup media: the game's background image.
    MediaSource startupMedia = new MediaSource(new String[] {"bg.png"});
    boolean paused;
    boolean fadeHeld;
    long fadeStart;
    Command leftCommand;
    Command rightCommand;

    public GameEngine() {
        // Static handle to the last constructed engine, as FGApp keeps its own.
        instance = this;
    }

    public abstract void init();

    public static void logError(String message) {
        System.out.println(message);
    }

    public static int getScreenWidth() {
        return instance.canvas.getWidth();
    }

    public static int getScreenHeight() {
        return instance.canvas.getHeight();
    }

    public void update() {
        synchronized (lock) {
            if (paused) {
                return;
            }
            if (screens.current != null) {
                screens.current.update();
            }
            cutscenePlayer.update();
        }
    }

    // Called by the canvas: the current screen or the game, the cutscene, the fade, the frame.
    public void paint(Graphics g) {
        if (screens.current != null) {
            screens.current.paint(g);
        }
        else {
            paintBackground(g, true);
        }
        cutscenePlayer.paint(g);

        // Black is held until beginFade, then fades out over 500 ms.
        long alpha = 255;
        if (!fadeHeld) {
            alpha = 255 - (System.currentTimeMillis() - fadeStart) * 255 / 500;
        }
        if (alpha > 0) {
            int[] row = new int[getScreenWidth()];
            for (int i = 0; i < row.length; i++) {
                row[i] = (int) alpha << 24;
            }
            for (int y = 0; y < getScreenHeight(); y++) {
                g.drawRGB(row, 0, row.length, 0, y, row.length, 1, true);
            }
        }
        FGApp.instance.paintFrame(g);
    }

    public void pause() {
        paused = true;
        Timer.pauseAll();
    }

    // Screens resume their own timers on their next update.
    public void resume() {
        paused = false;
    }

    public void destroy() {
        exitRequested = true;
    }

    // The app cannot go on: end the game loop and tell the host.
    public void handleError() {
        exitRequested = true;
        FGApp.instance.notifyDestroyed();
    }

    public void beginFade() {
        fadeHeld = false;
        fadeStart = System.currentTimeMillis();
    }

    public void enterGame() {
        screens.switchTo(null);
    }

    public void paintBackground(Graphics g, boolean clear) {
        if (clear) {
            g.setColor(0);
            g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
        }
        if (startupMedia.isLoaded() && startupMedia.sprites[0] != null) {
            Sprite bg = startupMedia.sprites[0];
            bg.draw(g, (getScreenWidth() - bg.getWidth()) / 2, (getScreenHeight() - bg.getHeight()) / 2);
        }
    }

    public Config getConfig() {
        return config;
    }

    // The canvas's commands become the non-null ones given.
    public void setMenu(Command left, Command right, CommandListener listener) {
        if (leftCommand != null) {
            canvas.removeCommand(leftCommand);
        }
        if (rightCommand != null) {
            canvas.removeCommand(rightCommand);
        }
        leftCommand = left;
        rightCommand = right;
        if (left != null) {
            canvas.addCommand(left);
        }
        if (right != null) {
            canvas.addCommand(right);
        }
        canvas.setCommandListener(listener);
    }
}
