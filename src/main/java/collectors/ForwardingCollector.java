/*
 * Forwards each emitted value and its continuation unchanged to the wrapped collector and returns
 * that collector's result, so suspension markers pass straight back up.
 */
package collectors;

import continuation.ResumeHandle;
import stream.StreamCollector;

// Passes each value on to another collector.
public class ForwardingCollector implements StreamCollector {

    private final StreamCollector collector;

    public ForwardingCollector(StreamCollector collector, int kind) {
        this.collector = collector;
    }

    @Override
    public Object emit(Object value, ResumeHandle continuation) {
        return collector.emit(value, continuation);
    }
}
