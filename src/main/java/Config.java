/**
 * The build's flags: the attributes that the JAD sets.
 */
public class Config {

    public boolean has(String key) {
        return FGApp.instance.getAppProperty(key) != null;
    }
}
