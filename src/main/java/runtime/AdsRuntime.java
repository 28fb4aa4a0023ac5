/*
 * Process-wide singleton whose error reporter writes each reported throwable to android's error
 * log, tagged AdsRuntime.
 */
package runtime;

import android.util.Log;

public class AdsRuntime {

    public static final AdsRuntime instance = new AdsRuntime();
    public final ErrorReporter errorReporter = new ErrorReporter();

    public static class ErrorReporter {

        public void report(String where, Throwable error) {
            Log.e("AdsRuntime", where, error);
        }
    }
}
