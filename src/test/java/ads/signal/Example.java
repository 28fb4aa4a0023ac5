/*
 * Runs four SignalWrapper paths in one Robolectric test: background signal collection awaited
 * through a latch, a session start from a time update, an event posted to the main looper, and
 * transport labels read from shadowed network capabilities.
 */
package ads.signal;

import android.content.Context;
import android.net.NetworkCapabilities;
import android.os.Bundle;

import measurement.AnalyticsApp;
import measurement.EventLogger;
import measurement.EventService;
import measurement.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.concurrent.CountDownLatch;

import request.SignalRequest;

import static org.robolectric.Shadows.shadowOf;

// Prints what a few jobs give for made-up input: mvn -B test -Dtest=Example
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bundle details = new Bundle();
        details.putString("placement", "home_banner");
        CountDownLatch collected = new CountDownLatch(1);
        SignalWrapper.collectSignals(context, new SignalRequest(details), query -> {
            System.out.println("Signals collected: " + query);
            collected.countDown();
        });
        // Blocks until the callback counts down, since the query can arrive on another thread.
        collected.await();

        AnalyticsApp app = new AnalyticsApp();
        app.prefs.referrer.set("campaign=spring");
        // A fresh app has lastActiveTime 0, so this time is expired and starts a session whose id
        // is the time in seconds, 1700000123.
        new SignalWrapper(new SessionManager(app), 0).handleTimeUpdate(1700000123456L, true);
        System.out.println("Session started: id " + app.prefs.sessionId.get()
                + ", user properties " + app.eventLogger.userProperties);

        Bundle extras = new Bundle();
        extras.putString("item", "shoes");
        new SignalWrapper(new EventService(app), 0).logEvent("app", "purchase", extras);
        // logEvent only posts a task to the main looper; idling the looper runs it, so the event
        // is in the list before printing.
        ShadowLooper.idleMainLooper();
        for (EventLogger.Event event : app.eventLogger.events) {
            System.out.println("Event logged: " + event.origin + " " + event.name + " " + event.params);
        }

        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        // With internet present, the VPN and cellular transports should print vpn then mobile, the
        // order SignalWrapperTest expects.
        System.out.println("Transport labels: " + SignalWrapper.getTransportTypes(capabilities));
    }
}
