/*
 * Holds a random UUID instance id, volatile so a reset is seen across threads.
 */
package measurement;

import java.util.UUID;

public class Identity {

    public volatile String id = UUID.randomUUID().toString();

    public void reset() {
        id = UUID.randomUUID().toString();
    }
}
