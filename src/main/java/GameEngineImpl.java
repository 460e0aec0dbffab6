import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The MIDP side of the engine: its canvas, which hands the host's events on, and the start of
 * the loading screen.
 */
public class GameEngineImpl extends GameEngine {

    public void init() {
        canvas = new EngineCanvas();
        canvas.setFullScreenMode(FGApp.instance.isFullScreen());
        FGApp.instance.display.setCurrent(canvas);

        loading = new LoadingMode();
        loading.start(startupMedia, 0);
    }

    // A low-end device is one whose JAD sets LOW_END.
    public static boolean isLowEndDevice() {
        return instance.getConfig().has("LOW_END");
    }

    class EngineCanvas extends Canvas {

        protected void paint(Graphics g) {
            GameEngineImpl.this.paint(g);
        }

        protected void keyPressed(int keyCode) {
            synchronized (lock) {
                if (screens.current != null) {
                    screens.current.onEvent(keyCode);
                }
            }
            FGApp.instance.onKeyPressed(keyCode);
        }

        protected void keyReleased(int keyCode) {
            FGApp.instance.onKeyReleased(keyCode);
        }

        protected void sizeChanged(int w, int h) {
            FGApp.instance.onAppResize();
        }

        // A canvas shown again restarts the game loop through pauseApp and startApp.
        protected void showNotify() {
            FGApp.forcePause = true;
            FGApp.instance.onAppShow();
        }
    }
}
