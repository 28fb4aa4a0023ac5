/*
 * Pushes its values into a collector, returning a result or a suspension marker.
 */
package stream;

import continuation.ResumeHandle;

public interface Stream {

    Object collect(StreamCollector collector, ResumeHandle continuation);
}
