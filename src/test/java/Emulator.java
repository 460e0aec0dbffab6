import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.MIDletAccess;
import org.microemu.app.Headless;

/**
 * Starts FGApp in MicroEmulator's Headless runner inside the test JVM: one emulator per JVM.
 */
public class Emulator {

    static GameEngine start(final String jad) {
        Thread host = new Thread(() -> Headless.main(new String[] {"--propertiesjad", jad,
                "--rms", "memory", "--appclassloader", "system", "FGApp"}));
        host.setDaemon(true);
        host.start();
        waitFor(10000, () -> GameEngine.instance != null && GameEngine.instance.loading != null);
        return GameEngine.instance;
    }

    static boolean waitFor(long ms, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            sleep(20);
        }
        return true;
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        }
        catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static MIDletAccess host() {
        return MIDletBridge.getMIDletAccess(FGApp.instance);
    }

    // Hands a key press to the app as the host does.
    static void press(int keyCode) {
        host().getDisplayAccess().keyPressed(keyCode);
        host().getDisplayAccess().keyReleased(keyCode);
    }

    // Paints the engine as its canvas does and gives the colour at x, y.
    static int pixel(int x, int y) {
        Image image = Image.createImage(GameEngine.getScreenWidth(), GameEngine.getScreenHeight());
        synchronized (GameEngine.lock) {
            GameEngine.instance.paint(image.getGraphics());
        }
        return rgb(image, x, y);
    }

    static int rgb(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }
}
