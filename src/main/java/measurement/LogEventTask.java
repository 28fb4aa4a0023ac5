/*
 * Logs one event when run: it expects wrapper.target to be an EventService, takes its app, and
 * calls logInternal with the stored origin, name and extras, timed by the app clock at run time,
 * not construction.
 */
package measurement;

import android.os.Bundle;

import ads.signal.SignalWrapper;

public class LogEventTask implements Runnable {

    private final SignalWrapper wrapper;
    private final String origin;
    private final String name;
    private final Bundle extras;

    public LogEventTask(SignalWrapper wrapper, String origin, String name, Bundle extras) {
        this.wrapper = wrapper;
        this.origin = origin;
        this.name = name;
        this.extras = extras;
    }

    @Override
    public void run() {
        AnalyticsApp app = ((EventService) wrapper.target).app;
        app.eventLogger.logInternal(origin, name, extras, app.clock.millis());
    }
}
