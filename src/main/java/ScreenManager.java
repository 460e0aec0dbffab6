/**
 * Holds the current screen and the one shown before it.
 */
public class ScreenManager {

    public LoadingModeBase current;
    public LoadingModeBase previous;

    public void switchTo(LoadingModeBase mode) {
        if (current != null) {
            current.onHide();
        }
        previous = current;
        current = mode;
        if (current != null) {
            current.reset();
            current.onShow();
        }
    }

    // Switches and holds the screen black until the engine's beginFade.
    public void fadeTo(LoadingModeBase mode) {
        switchTo(mode);
        GameEngine.instance.fadeHeld = true;
    }

    public void returnToPrevious() {
        switchTo(previous);
    }
}
