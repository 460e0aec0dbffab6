import java.util.Vector;

/**
 * Counts a duration in ms from start(); the time it is paused does not count. A timer that is
 * never started counts from its creation.
 */
public class Timer {

    // Every started timer, so that the engine can pause them all.
    static Vector started = new Vector();

    long startTime;
    long pauseTime;
    int duration;
    boolean paused;

    public Timer() {
        startTime = System.currentTimeMillis();
    }

    public static void pauseAll() {
        for (int i = 0; i < started.size(); i++) {
            ((Timer) started.elementAt(i)).pause();
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void start() {
        startTime = System.currentTimeMillis();
        paused = false;
        if (!started.contains(this)) {
            started.addElement(this);
        }
    }

    public void pause() {
        if (!paused) {
            pauseTime = System.currentTimeMillis();
            paused = true;
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void resume() {
        startTime += System.currentTimeMillis() - pauseTime;
        paused = false;
    }

    public boolean isExpired() {
        long now = System.currentTimeMillis();
        if (paused) {
            now = pauseTime;
        }
        return now - startTime >= duration;
    }
}
