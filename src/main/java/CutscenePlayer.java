import javax.microedition.lcdui.Graphics;

/**
 * Plays the images that the loading screen has just loaded, one after another, each for a
 * second, centred over the screen.
 */
public class CutscenePlayer {

    Timer frameTimer = new Timer();
    Sprite[] frames;
    int frame;
    public boolean playing;

    public void play() {
        frames = GameEngine.instance.loading.source.sprites;
        frame = 0;
        playing = frames.length > 0;
        frameTimer.setDuration(1000);
        frameTimer.start();
    }

    public void update() {
        if (!playing) {
            return;
        }
        if (frameTimer.isPaused()) {
            frameTimer.resume();
        }
        if (frameTimer.isExpired()) {
            // Playing ends after the last image.
            if (frame + 1 < frames.length) {
                frame++;
                frameTimer.start();
            }
            else {
                playing = false;
            }
        }
    }

    public void paint(Graphics g) {
        if (playing && frames[frame] != null) {
            Sprite sprite = frames[frame];
            sprite.draw(g, (GameEngine.getScreenWidth() - sprite.getWidth()) / 2,
                    (GameEngine.getScreenHeight() - sprite.getHeight()) / 2);
        }
    }
}
