/**
 * The game's states and the current one.
 */
public class GameStates {

    public final int playing = 1;
    public int current;

    public void enter(int state) {
        current = state;
    }
}
