/*
 * Sends one ping whose map holds an action plus string pairs.
 */
package report;

import android.util.Pair;

import com.google.android.gms.internal.ads.ol;

import java.util.HashMap;
import java.util.Map;

public class SignalEvents {

    // One ping: the action and every pair.
    public static void log(ol pinger, String action, Pair<String, String>... pairs) {
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        for (Pair<String, String> pair : pairs) {
            // A pair keyed action overrides the action, and later duplicate keys replace earlier
            // ones.
            params.put(pair.first, pair.second);
        }
        pinger.ping(params);
    }
}
