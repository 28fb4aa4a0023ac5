/*
 * Robolectric tests of SignalWrapper, each wrapping a different target object, often with an
 * integer kind, and checking the methods that target needs: signal collection threading, session
 * starts on time updates, event logging, consent decoding, transport labels, content payloads,
 * JSON body writing, stream forwarding, sqlite results, sync filtering, WebView retries, task
 * listeners and overlay events. Each test gets a fresh app, while FlagStore is process-wide, so
 * resetFlags restores it after every test.
 */
package ads.signal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.Context;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.util.Base64;
import android.util.JsonWriter;
import android.view.ContentInfo;

import channel.MethodResult;
import com.google.android.gms.internal.ads.I7;
import com.google.android.gms.internal.ads.Tt;
import com.google.android.gms.internal.ads.ol;
import config.FlagStore;
import core.Done;
import intrinsics.SuspendState;
import java.io.StringWriter;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import measurement.AnalyticsApp;
import measurement.ConsentState;
import measurement.EventLogger;
import measurement.EventService;
import measurement.SessionManager;
import model.ItemKey;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import overlay.OverlayBridge;
import request.SignalRequest;
import signals.SignalGenerator;
import state.StateStream;
import store.LocalStore;
import store.StoreEntry;
import stream.Stream;
import sync.SyncController;
import tasks.TaskCompletion;

@RunWith(RobolectricTestRunner.class)
public class SignalWrapperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final AnalyticsApp app = new AnalyticsApp();
    /**
     * Aliases the app's event list, so assertions see events as soon as they are logged.
     */
    private final List<EventLogger.Event> events = app.eventLogger.events;

    @After
    public void resetFlags() {
        // Puts back the I7 defaults (La true, bb false, n9 true), since tests change these entries
        // in the shared static store and later tests would inherit the change.
        FlagStore.instance.values.put(I7.La, true);
        FlagStore.instance.values.put(I7.bb, false);
        FlagStore.instance.values.put(I7.n9, true);
    }

    /**
     * Runs collectSignals, waits for the callback and returns the thread it ran on in a
     * one-element array, which the lambda can write because captured locals must be effectively
     * final; it also checks that the Base64-decoded query contains slot=top.
     */
    private Thread[] collect(SignalRequest request) throws Exception {
        Thread[] thread = new Thread[1];
        String[] query = new String[1];
        CountDownLatch done = new CountDownLatch(1);
        SignalWrapper.collectSignals(context, request, q -> {
            thread[0] = Thread.currentThread();
            query[0] = q;
            done.countDown();
        });
        done.await();
        assertTrue(new String(Base64.decode(query[0], Base64.DEFAULT)).contains("slot=top"));
        return thread;
    }

    @Test
    public void collectSignalsRunsInBackgroundOnlyWithBothFlags() throws Exception {
        Bundle details = new Bundle();
        details.putString("slot", "top");
        // With default flags the callback runs off the test thread; once La is false it runs on
        // the calling thread.
        assertNotEquals(Thread.currentThread(), collect(new SignalRequest(details))[0]);
        FlagStore.instance.values.put(I7.La, false);
        assertEquals(Thread.currentThread(), collect(new SignalRequest(details))[0]);
    }

    @Test
    public void expiredTimeUpdateStartsSessionUnderNewIdentity() {
        app.prefs.referrer.set("utm=x");
        SignalWrapper sessions = new SignalWrapper(new SessionManager(app), 0);
        String oldId = app.identity().id;
        // Fresh prefs hold lastActiveTime 0, so this time is expired: 1700000123456 ms / 1000
        // gives session id 1700000123, stored in prefs, as the _sid user property and in an _s
        // event under a reset identity, then an _ssr event carries the referrer as _ffr.
        sessions.handleTimeUpdate(1700000123456L, true);
        assertEquals(1700000123L, app.prefs.sessionId.get());
        assertEquals(1700000123L, app.eventLogger.userProperties.get("_sid"));
        assertEquals("_s", events.get(0).name);
        assertEquals(1700000123L, events.get(0).params.getLong("_sid"));
        assertNotEquals(oldId, events.get(0).appInstanceId);
        assertEquals("_ssr", events.get(1).name);
        assertEquals("utm=x", events.get(1).params.getString("_ffr"));

        // Twenty-nine minutes later is inside the 30-minute window, so no event is added, yet
        // lastActiveTime still moves to the new time.
        sessions.handleTimeUpdate(1700000123456L + 29 * 60 * 1000, true);
        assertEquals(2, events.size());
        assertEquals(1700000123456L + 29 * 60 * 1000, app.prefs.lastActiveTime.get());
    }

    @Test
    public void disabledAnalyticsWritesNothing() {
        app.enabled = false;
        // Disabled analytics log nothing and leave the session id 0, but startNewSession, false on
        // fresh Preferences, ends true.
        new SignalWrapper(new SessionManager(app), 0).handleTimeUpdate(1700000123456L, true);
        assertTrue(events.isEmpty());
        assertEquals(0, app.prefs.sessionId.get());
        assertTrue(app.prefs.startNewSession.get());
    }

    @Test
    public void checkForegroundStartsExpiredSession() {
        // A fresh app's lastActiveTime is 0, so checkForeground finds the session expired and logs
        // _s.
        new SignalWrapper(new SessionManager(app), 0).checkForeground();
        assertEquals("_s", events.get(0).name);
    }

    @Test
    public void clientSideLogEventAcceptsOnlyEmptyOrigin() {
        SignalWrapper client = new SignalWrapper(app.eventLogger, 3);
        // With kind 3 over the event logger, an empty origin logs an _err event with origin auto
        // instead of the named event, and any other origin throws IllegalStateException.
        client.logEvent("", "ignored", new Bundle());
        assertEquals("auto", events.get(0).origin);
        assertEquals("_err", events.get(0).name);
        assertThrows(IllegalStateException.class, () -> client.logEvent("app", "buy", new Bundle()));
    }

    @Test
    public void serviceLogEventPostsTaskAndDropsEmptyOrigin() {
        SignalWrapper service = new SignalWrapper(new EventService(app), 0);
        service.logEvent("", "dropped", new Bundle());
        service.logEvent("app", "buy", new Bundle());
        // Both calls return before logging; the empty-origin event is dropped and only the app
        // event arrives once the main looper is idled.
        assertTrue(events.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(1, events.size());
        assertEquals("buy", events.get(0).name);
        assertEquals("app", events.get(0).origin);
    }

    @Test
    public void fromSingleCharDecodesOnlyOneCharacter() {
        // Only a one-character string is decoded; empty or longer strings give UNINITIALIZED, even
        // "10" whose first character is valid.
        assertSame(ConsentState.GRANTED, SignalWrapper.fromSingleChar("1").target);
        assertSame(ConsentState.UNINITIALIZED, SignalWrapper.fromSingleChar("").target);
        assertSame(ConsentState.UNINITIALIZED, SignalWrapper.fromSingleChar("10").target);
    }

    private static NetworkCapabilities network(boolean internet, int... transports) {
        // Builds capabilities through Robolectric shadows, with the internet capability if asked
        // and the given transports.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (internet) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        for (int transport : transports) {
            shadowOf(capabilities).addTransportType(transport);
        }
        return capabilities;
    }

    @Test
    public void transportTypes() {
        // WIFI_AWARE is labelled wifi and labels come out as wifi, vpn, mobile, bluetooth;
        // internet with no transport gives other, while no internet or null capabilities give none
        // even with a transport.
        assertEquals(List.of("wifi", "vpn", "mobile", "bluetooth"),
                SignalWrapper.getTransportTypes(network(true, NetworkCapabilities.TRANSPORT_WIFI_AWARE,
                        NetworkCapabilities.TRANSPORT_VPN, NetworkCapabilities.TRANSPORT_CELLULAR,
                        NetworkCapabilities.TRANSPORT_BLUETOOTH)));
        assertEquals(List.of("other"), SignalWrapper.getTransportTypes(network(true)));
        assertEquals(List.of("none"), SignalWrapper.getTransportTypes(network(false, NetworkCapabilities.TRANSPORT_WIFI)));
        assertEquals(List.of("none"), SignalWrapper.getTransportTypes(null));
    }

    @Test
    public void contentInfoPayload() {
        ClipData clip = ClipData.newPlainText("label", "hello");
        ContentInfo info = new ContentInfo.Builder(clip, ContentInfo.SOURCE_INPUT_METHOD)
                .setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT).build();
        // The wrapper exposes the ContentInfo's clip, flags and source and prints as
        // ContentInfoCompat around it; a null ContentInfo throws NullPointerException at
        // construction.
        SignalWrapper payload = new SignalWrapper(info);
        assertSame(clip, payload.getClip2());
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, payload.getFlags2());
        assertEquals(ContentInfo.SOURCE_INPUT_METHOD, payload.getSource());
        assertEquals("ContentInfoCompat{" + info + "}", payload.toString());
        assertThrows(NullPointerException.class, () -> new SignalWrapper((ContentInfo) null));
    }

    private static JSONObject json(byte[] body) throws Exception {
        // Writes the wrapper inside an enclosing object, then returns the nested params object it
        // produced.
        StringWriter out = new StringWriter();
        JsonWriter writer = new JsonWriter(out);
        writer.beginObject();
        new SignalWrapper(body, 0).writeJson(writer);
        writer.endObject().close();
        return new JSONObject(out.toString()).getJSONObject("params");
    }

    @Test
    public void writeJsonInlinesSmallBodyAndDigestsLargeOne() throws Exception {
        // Three bytes go inline as Base64 body, with bodylength 3.
        JSONObject small = json(new byte[] {1, 2, 3});
        assertEquals(Base64.encodeToString(new byte[] {1, 2, 3}, Base64.DEFAULT), small.getString("body"));
        assertEquals(3, small.getInt("bodylength"));

        byte[] large = new byte[10000];
        JSONObject digested = json(large);
        // Ten thousand bytes get no body; bodydigest is the MD5 of their Base64 text as 32
        // lower-case hex digits, zero-padded by %032x, and bodylength still counts the raw bytes.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(Base64.encodeToString(large, Base64.DEFAULT).getBytes());
        assertEquals(String.format("%032x", new BigInteger(1, md5)), digested.getString("bodydigest"));
        assertFalse(digested.has("body"));
        assertEquals(10000, digested.getInt("bodylength"));
    }

    @Test
    public void collectForwardsValuesAndPassesSuspensionUp() {
        List<Object> seen = new ArrayList<>();
        Stream stream = (collector, continuation) -> {
            collector.emit("a", continuation);
            collector.emit("b", continuation);
            return "finished";
        };
        // Both values reach the downstream collector in order, and the stream's own return value
        // finished is replaced by Done.INSTANCE.
        assertSame(Done.INSTANCE, new SignalWrapper(stream, 6).collect((v, c) -> seen.add(v), null));
        assertEquals(List.of("a", "b"), seen);
        StateStream suspended = (collector, continuation) -> SuspendState.COROUTINE_SUSPENDED;
        // A stream returning COROUTINE_SUSPENDED has that marker passed straight up instead of
        // Done.
        assertSame(SuspendState.COROUTINE_SUSPENDED, new SignalWrapper(suspended, 0).collect((v, c) -> null, null));
    }

    @Test
    public void sqliteResultsReachMethodResult() {
        List<Object> calls = new ArrayList<>();
        MethodResult result = new MethodResult() {
            public void success(Object value) {
                calls.add(value);
            }

            public void error(String code, String message, Object details) {
                calls.add(code + ":" + message);
            }
        };
        SignalWrapper sink = new SignalWrapper(result, 0);
        sink.sendSuccess(42);
        sink.sendError("locked", new HashMap());
        // Success values pass through unchanged; errors reach MethodResult.error with code
        // sqlite_error and the message.
        assertEquals(List.of(42, "sqlite_error:locked"), calls);
    }

    @Test
    public void shouldCollectNeedsStoreHoldingTheEntryKey() {
        SyncController controller = new SyncController();
        ItemKey held = new ItemKey();
        ItemKey other = new ItemKey();
        controller.registry.entries.put(held, new StoreEntry("k1"));
        controller.registry.entries.put(other, new StoreEntry("k2"));
        SignalWrapper filter = new SignalWrapper(controller, 0);
        // With no store set, no item is collected.
        assertFalse(filter.shouldCollect(held));
        controller.store = new LocalStore();
        controller.store.keys.add("k1");
        // Once the store holds k1, only the item whose registry entry is k1 is collected.
        assertTrue(filter.shouldCollect(held));
        assertFalse(filter.shouldCollect(other));
    }

    @Test
    public void webViewCallbacksLogAndRetryUpToLimit() {
        ol pinger = new ol();
        SignalGenerator generator = new SignalGenerator(context, pinger);
        // One failure pings sgf with the exception message as sgf_reason and retry number 0, then
        // starts a retry; the second ping has retry number 1 and the generator ends initialized.
        new SignalWrapper(generator, 0).r(new RuntimeException("no webview"));
        assertEquals(Map.of("action", "sgf", "sgf_reason", "no webview", "se", "query_g", "ad_format", "BANNER",
                "rtype", "6", "scar", "true", "sgi_rn", "0"), pinger.pings.get(0));
        // The retry creates a WebView, whose success is logged as sgs.
        assertEquals("sgs", pinger.pings.get(1).get("action"));
        assertEquals("1", pinger.pings.get(1).get("sgi_rn"));
        assertTrue(generator.initialized.get());

        SignalGenerator limited = new SignalGenerator(context, pinger);
        limited.initAttempts.set(3);
        new SignalWrapper(limited, 0).r(new RuntimeException());
        FlagStore.instance.values.put(I7.n9, false);
        SignalGenerator off = new SignalGenerator(context, pinger);
        new SignalWrapper(off, 0).r(new RuntimeException());
        // The two later failures add two pings between them, and with n9 false no attempt is
        // counted.
        assertEquals(4, pinger.pings.size());
        assertEquals(0, off.initAttempts.get());
    }

    @Test
    public void taskListeners() {
        SignalWrapper success = new SignalWrapper(10);
        SignalWrapper failure = new SignalWrapper(10);
        SignalWrapper canceled = new SignalWrapper(10);
        success.onSuccess(null);
        failure.onFailure(new Exception());
        canceled.onCanceled();
        for (SignalWrapper listener : List.of(success, failure, canceled)) {
            // Each listener's target is a CountDownLatch that one success, failure or cancel call
            // brings to zero.
            assertEquals(0, ((CountDownLatch) listener.target).getCount());
        }
        TaskCompletion completion = new TaskCompletion();
        // Kind 9 around a kind-0 wrapper of a TaskCompletion marks the completion's source
        // finished on success.
        new SignalWrapper(new SignalWrapper(completion, 0), 9).onSuccess(null);
        assertTrue(completion.source.finished);
    }

    @Test
    public void overlayEvents() {
        List<String> emitted = new ArrayList<>();
        OverlayBridge bridge = new OverlayBridge((name, params) -> emitted.add(name + params));
        SignalWrapper overlay = new SignalWrapper(bridge, 0);
        overlay.handleOverlayEvent(new Tt(8152, "t1"));
        overlay.handleOverlayEvent(new Tt(8153, null));
        overlay.handleOverlayEvent(new Tt(8155, ""));
        overlay.handleOverlayEvent(new Tt(8161, null));
        // Codes 8152, 8153, 8155 and 8161 emit opened, clicked, close and failed-to-open; only the
        // failure carries its code as error, and the open event stores its token.
        assertEquals(List.of("onLMDOverlayOpened{}", "onLMDOverlayClicked{}", "onLMDOverlayClose{}",
                "onLMDOverlayFailedToOpen{error=8161}"), emitted);
        assertEquals("t1", bridge.sessionToken);

        FlagStore.instance.values.put(I7.bb, true);
        overlay.handleOverlayEvent(new Tt(8152, "t2"));
        // With bb true, an open event leaves the stored token unchanged.
        assertEquals("t1", bridge.sessionToken);

        bridge.pendingRequest = new Object();
        bridge.active = true;
        overlay.handleOverlayEvent(new Tt(8157, null));
        assertNull(bridge.sessionToken);
        assertNull(bridge.pendingRequest);
        assertFalse(bridge.active);
        // Code 8157 clears token, pending request and active flag; the two calls since the first
        // four assertions add one emission between them, five in all.
        assertEquals(5, emitted.size());
    }
}
