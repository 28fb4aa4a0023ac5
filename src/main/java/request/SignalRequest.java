/*
 * Holds the details Bundle that a signal load is built from.
 */
package request;

import android.os.Bundle;

public class SignalRequest {

    public final Bundle details;

    public SignalRequest(Bundle details) {
        this.details = details;
    }
}
