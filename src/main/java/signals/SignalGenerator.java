/*
 * Holds what WebView setup for signal generation shares: the pinger that outcomes are reported to,
 * an attempt counter and an initialized flag. Each initializeWebView call wraps this generator in
 * a new SignalWrapper and reports through it.
 */
package signals;

import android.content.Context;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.ol;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import ads.signal.SignalWrapper;

public class SignalGenerator {

    public final ol eventLogger;
    public final AtomicInteger initAttempts = new AtomicInteger();
    public final AtomicBoolean initialized = new AtomicBoolean();
    private final Context context;

    public SignalGenerator(Context context, ol eventLogger) {
        this.context = context;
        this.eventLogger = eventLogger;
    }

    // Hands the new WebView to the callback's i(), or the failure to its r().
    public void initializeWebView() {
        SignalWrapper callback = new SignalWrapper(this, 0);
        WebView webView;
        try {
            webView = new WebView(context);
        } catch (RuntimeException e) {
            callback.r(e);
            // Returning keeps i from also running after the failure has gone to r.
            return;
        }
        callback.i(webView);
    }
}
