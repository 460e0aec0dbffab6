import javax.microedition.lcdui.Graphics;

/**
 * The base of a screen; the screen manager calls its hooks.
 */
abstract class LoadingModeBase {

    GameEngine engine = GameEngine.instance;

    public void reset() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public abstract void update();

    public abstract void paint(Graphics g);

    public abstract void onEvent(int event);
}
