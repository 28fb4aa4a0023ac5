/*
 * Session state in atomic fields, readable and writable across threads without locks.
 */
package measurement;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class Preferences {

    public final AtomicBoolean startNewSession = new AtomicBoolean();
    public final AtomicLong lastActiveTime = new AtomicLong();
    public final AtomicLong sessionId = new AtomicLong();
    public final AtomicReference<String> referrer = new AtomicReference<>();

    // A session expires after 30 minutes without activity.
    public boolean isSessionExpired(long time) {
        // Strictly greater: 1800000 ms after lastActiveTime is not yet expired, 1800001 ms is.
        return time - lastActiveTime.get() > 30 * 60 * 1000L;
    }
}
