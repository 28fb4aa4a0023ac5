/*
 * Two channels writing to android's Log under the tag Measurement at verbose or error priority;
 * logValue appends the value after a colon, so logValue(5, "count") prints "count: 5".
 */
package measurement;

import android.util.Log;

public class Logger {

    public final Channel verbose = new Channel(Log.VERBOSE);
    public final Channel error = new Channel(Log.ERROR);

    public static class Channel {

        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "Measurement", message);
        }

        public void logValue(Object value, String message) {
            log(message + ": " + value);
        }
    }
}
