/*
 * Keeps logged events in an ordered list and user properties in a map, in memory; logEvent
 * forwards to logInternal, which tags each event with the app's current identity id.
 */
package measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventLogger {

    public final AnalyticsApp app;
    public final List<Event> events = new ArrayList<>();
    public final Map<String, Object> userProperties = new HashMap<>();

    public EventLogger(AnalyticsApp app) {
        this.app = app;
    }

    public void logEvent(String origin, String name, Bundle params, boolean flagA, boolean flagB, long time) {
        logInternal(origin, name, params, time);
    }

    public void logInternal(String origin, String name, Bundle params, long time) {
        // The id is read on each call, so events logged after Identity.reset carry the new id.
        events.add(new Event(origin, name, params, time, app.identity().id));
    }

    public void setUserProperty(long time, Object value, String origin, String name) {
        // A later value for the same name replaces the earlier one.
        userProperties.put(name, value);
    }

    /**
     * One logged event; params holds the caller's Bundle itself.
     */
    public static class Event {

        public final String origin;
        public final String name;
        public final Bundle params;
        public final long time;
        public final String appInstanceId;

        Event(String origin, String name, Bundle params, long time, String appInstanceId) {
            this.origin = origin;
            this.name = name;
            this.params = params;
            this.time = time;
            this.appInstanceId = appInstanceId;
        }
    }
}
