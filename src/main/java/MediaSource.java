/**
 * A list of images, loaded one a step.
 */
public class MediaSource {

    String[] names;
    Sprite[] sprites;
    int loaded;

    public MediaSource(String[] names) {
        this.names = names;
        sprites = new Sprite[names.length];
    }

    public boolean isLoaded() {
        return loaded == names.length;
    }

    public void step() {
        if (loaded < names.length) {
            sprites[loaded] = Sprite.load(names[loaded]);
            loaded++;
        }
    }

    // The percent of the images from index from on that are loaded; 100 when there are none.
    public int getProgress(int from) {
        int count = names.length - from;
        if (count <= 0) {
            return 100;
        }
        return Math.max(0, loaded - from) * 100 / count;
    }
}
