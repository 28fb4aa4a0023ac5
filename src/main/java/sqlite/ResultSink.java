/*
 * Sink for one database result: an error message with details, or a value.
 */
package sqlite;

import java.io.Serializable;
import java.util.HashMap;

public interface ResultSink {

    void sendError(String message, HashMap details);

    void sendSuccess(Serializable value);
}
