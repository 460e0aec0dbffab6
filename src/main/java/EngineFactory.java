/**
 * Supplies the game engine as a GameEngineImpl, with fixed build flags: release true, demo and
 * trial false.
 */
public class EngineFactory {
    public static GameEngine create() {
        return new GameEngineImpl();
    }

    public static boolean isReleaseBuild() {
        return true;
    }

    public static boolean isDemoBuild() {
        return false;
    }

    public static boolean isTrialBuild() {
        return false;
    }
}
