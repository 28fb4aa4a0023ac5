/*
 * Gives session code the app plus two guards that throw IllegalStateException: checkThread off the
 * main looper's thread, checkInitialized when app is null.
 */
package measurement;

import android.os.Looper;

public class SessionManager {

    public final AnalyticsApp app;

    public SessionManager(AnalyticsApp app) {
        this.app = app;
    }

    public void checkThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not on the main thread");
        }
    }

    public void checkInitialized() {
        if (app == null) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
