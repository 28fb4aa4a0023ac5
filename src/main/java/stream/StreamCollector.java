/*
 * Receives each emitted value with its continuation, returning a result or suspension marker.
 */
package stream;

import continuation.ResumeHandle;

public interface StreamCollector {

    Object emit(Object value, ResumeHandle continuation);
}
