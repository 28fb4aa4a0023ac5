/*
 * Gives measurement code the app and a Handler on the main looper; each scheduler call builds a
 * new Handler.
 */
package measurement;

import android.os.Handler;
import android.os.Looper;

public class EventService {

    public final AnalyticsApp app;

    public EventService(AnalyticsApp app) {
        this.app = app;
    }

    public Handler scheduler() {
        return new Handler(Looper.getMainLooper());
    }
}
