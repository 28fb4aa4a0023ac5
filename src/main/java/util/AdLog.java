/*
 * Writes info and warning messages to android's log under the fixed tag Ads.
 */
package util;

import android.util.Log;

public class AdLog {

    public static void info(String message) {
        Log.i("Ads", message);
    }

    public static void warn(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
