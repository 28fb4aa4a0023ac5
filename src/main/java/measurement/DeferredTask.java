/*
 * Holds a context, a signal request and a callback; run builds a loader with format 0 from the
 * request's details bundle and passes it the callback, which then receives the query through
 * onSuccess.
 */
package measurement;

import android.content.Context;

import com.google.android.gms.internal.ads.Xb;

import callback.SignalCallback;
import request.SignalRequest;

// Runs the signal load of SignalWrapper.collectSignals off the calling thread.
public class DeferredTask implements Runnable {

    private final Context context;
    private final SignalRequest request;
    private final SignalCallback callback;

    public DeferredTask(Context context, SignalRequest request, SignalCallback callback, int kind) {
        this.context = context;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        new Xb(context, 0, request.details).o(callback);
    }
}
