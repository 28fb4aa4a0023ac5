/*
 * Groups the measurement components that other measurement classes reach through their app field;
 * the static checks throw IllegalStateException with a fixed message whenever the component given
 * is null.
 */
package measurement;

import java.time.Clock;

public class AnalyticsApp {

    public Clock clock = Clock.systemUTC();
    public Preferences prefs = new Preferences();
    public Logger logger = new Logger();
    /**
     * EventLogger only stores this app here; identity is assigned after this line, so that
     * constructor must not read app.identity().
     */
    public EventLogger eventLogger = new EventLogger(this);
    public boolean enabled = true;
    private final Identity identity = new Identity();

    public Identity identity() {
        return identity;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static void checkStore(Preferences prefs) {
        check(prefs, "Preferences not created");
    }

    public static void checkLogger(Logger logger) {
        check(logger, "Logger not created");
    }

    public static void checkComponent(Object component) {
        check(component, "Component not created");
    }

    private static void check(Object value, String message) {
        if (value == null) {
            throw new IllegalStateException(message);
        }
    }
}
