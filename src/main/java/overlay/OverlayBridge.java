/*
 * Holds overlay session state (token, pending request, active flag) and passes each emitted event
 * name and parameter map to the listener given at construction.
 */
package overlay;

import java.util.Map;
import java.util.function.BiConsumer;

public class OverlayBridge {

    public String sessionToken;
    public Object pendingRequest;
    public boolean active;
    private final BiConsumer<String, Map> listener;

    public OverlayBridge(BiConsumer<String, Map> listener) {
        this.listener = listener;
    }

    public void emit(String name, Map params) {
        listener.accept(name, params);
    }
}
