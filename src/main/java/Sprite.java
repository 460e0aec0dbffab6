/*
 * Wraps one image read from the jar. The static load adds a leading slash to the name to make a
 * jar path, and on an IOException it logs the name and gives null. The other methods read from or
 * draw that one image.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image from the jar.
 */
public class Sprite {

    Image image;

    // Gives null when the image can't be read.
    public static Sprite load(String name) {
        try {
            Sprite sprite = new Sprite();
            sprite.image = Image.createImage("/" + name);
            return sprite;
        }
        catch (IOException e) {
            GameEngine.logError("cannot load " + name);
            return null;
        }
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    public void draw(Graphics g, int x, int y) {
        // With the TOP | LEFT anchor, x and y are the image's top-left corner, so callers centre
        // an image by offsetting it by half the leftover width and height.
        g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
