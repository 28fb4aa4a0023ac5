/*
 * A general-purpose wrapper that holds one untyped target object and an integer kind. Each method
 * casts the target to the type it needs, and in logEvent, collect, onSuccess and toString the kind
 * also picks the branch that runs. The constructors set the target: a TextViewHelper for kind 28,
 * a ContentInfo for 16, an AtomicBoolean for 25, and a latch, concurrent map or plain map from the
 * int constructor. Callers must pair a constructor with the methods that expect that target type,
 * or a ClassCastException follows. The session methods feed into startSession, and they share the
 * startNewSession and lastActiveTime preferences, which the session methods read and update.
 */
package ads.signal;

import measurement.AnalyticsApp;
import measurement.ConsentCodes;
import measurement.ConsentState;
import measurement.DeferredTask;
import measurement.EventLogger;
import measurement.EventService;
import measurement.LogEventTask;
import measurement.Logger;
import measurement.Preferences;
import measurement.SessionManager;

import collectors.ForwardingCollector;

import runtime.AdsRuntime;

import config.FlagStore;

import signals.SignalGenerator;

import textview.TextViewHelper;

import state.StateStream;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.Context;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.JsonWriter;
import android.util.Pair;
import android.view.ContentInfo;
import android.widget.TextView;

import com.google.android.gms.internal.ads.Dw;
import com.google.android.gms.internal.ads.I7;
import com.google.android.gms.internal.ads.Tt;
import com.google.android.gms.internal.ads.Xb;
import com.google.android.gms.internal.ads.h8;
import com.google.android.gms.internal.ads.ol;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import channel.MethodResult;

import store.LocalStore;

import stream.Stream;
import stream.StreamCollector;

import tasks.CancelListener;
import tasks.FailureListener;
import tasks.SuccessListener;
import tasks.TaskCompletion;

import util.AdExecutors;
import util.AdLog;
import util.Hashing;
import util.JsonWritable;

import compat.ContentPayload;

import sqlite.ResultSink;

import filter.ItemFilter;

import request.SignalRequest;

import callback.SignalCallback;

import overlay.OverlayBridge;

import report.SignalEvents;

import continuation.ResumeHandle;

import intrinsics.SuspendState;

import core.Done;

import sync.SyncController;

import model.ItemKey;

public final class SignalWrapper
        implements Stream,
                   SuccessListener,
                   FailureListener,
                   CancelListener,
                   JsonWritable,
                   ContentPayload,
                   Dw,
                   ResultSink,
                   ItemFilter {

    /**
     * Shared static slot for a wrapper; nothing in this class assigns it.
     */
    public static volatile SignalWrapper instance = null;
    public Object target;
    /**
     * Fixed at construction; the switch statements in this class compare against it, and any kind
     * they do not list falls to their default paths.
     */
    public final int kind;

    public SignalWrapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public SignalWrapper(TextView textView) {
        this.kind = 28;
        this.target = new TextViewHelper(textView);
    }

    public SignalWrapper(ContentInfo contentInfo) {
        this.kind = 16;
        // Calling getClass() throws NullPointerException on a null argument before it is stored,
        // so getClip2, getFlags2 and getSource never see a null target from this path.
        contentInfo.getClass();
        this.target = contentInfo;
    }

    public SignalWrapper(boolean initialValue) {
        this.kind = 25;
        this.target = new AtomicBoolean(initialValue);
    }

    /**
     * Kind 7 leaves target null. Kind 10 uses a latch of count one, so a single onSuccess,
     * onFailure or onCanceled releases every waiter. Kind 13 gets a concurrent map, and every
     * other kind gets a plain HashMap.
     */
    public SignalWrapper(int kind) {
        this.kind = kind;

        switch (kind) {
            case 7: {
                break;
            }

            case 10: {
                this.target = new CountDownLatch(1);
                break;
            }

            case 13: {
                this.target = new ConcurrentHashMap();
                break;
            }
            default: {
                this.target = new HashMap();
                break;
            }
        }
    }

    // Runs the signal load on the background executor when both flags allow it, otherwise directly.
    public static void collectSignals(Context context, SignalRequest request, SignalCallback callback) {
        I7.a(context);
        if (((Boolean) h8.j.o()).booleanValue()
                && ((Boolean) FlagStore.instance.values.get(I7.La)).booleanValue()) {
            // The deferred task receives the same context, request and callback plus the kind 18,
            // so the flag check above decides only where the load runs.
            AdExecutors.background.execute(new DeferredTask(context, request, callback, 18));
            return;
        }
        // Fallback path: the request details and callback go straight to a new Xb, and the call is
        // made here, before this method returns.
        new Xb(context, 0, request.details).o(callback);
    }

    /**
     * Compares the stored session against the wall clock. On expiry it always sets
     * startNewSession, but it starts a session right away only if the process reports foreground
     * importance. Otherwise the flag stays set, and the next handleTimeUpdate starts the session.
     */
    public void checkForeground() {
        SessionManager manager = (SessionManager) this.target;
        manager.checkThread();
        AnalyticsApp app = manager.app;
        AnalyticsApp.checkStore(app.prefs);
        app.clock.getClass();

        if (app.prefs.isSessionExpired(System.currentTimeMillis())) {
            AnalyticsApp.checkStore(app.prefs);
            app.prefs.startNewSession.set(true);
            ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
            // Fills the supplied info object with the calling process's state, including the
            // importance value read below.
            ActivityManager.getMyMemoryState(processInfo);
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                AnalyticsApp.checkLogger(app.logger);
                app.logger.verbose.log("Detected application was in foreground");
                app.clock.getClass();
                startSession(System.currentTimeMillis());
            }
        }
    }

    /**
     * Maps overlay event codes to channel emits; codes not listed here emit nothing and change
     * nothing beyond the token update.
     */
    public void handleOverlayEvent(Tt event) {
        OverlayBridge channel = (OverlayBridge) this.target;
        channel.getClass();
        String token = event.b;
        if (!TextUtils.isEmpty(token)) {
            // While this flag is true, incoming tokens are ignored, and the stored token changes
            // only through code 8157.
            if (!((Boolean) FlagStore.instance.values.get(I7.bb)).booleanValue()) {
                channel.sessionToken = token;
            }
        }
        switch (event.a) {
            case 8152: {
                channel.emit("onLMDOverlayOpened", new HashMap());
                break;
            }
            case 8153: {
                channel.emit("onLMDOverlayClicked", new HashMap());
                break;
            }
            case 8155: {
                channel.emit("onLMDOverlayClose", new HashMap());
                break;
            }
            case 8157: {
                // Code 8157 clears the token, the pending request and the active state without
                // emitting anything to the channel.
                channel.sessionToken = null;
                channel.pendingRequest = null;
                channel.active = false;
                break;
            }
            case 8160:
            case 8161:
            case 8162: {
                // The three failure codes share one event and pass the numeric code as a string,
                // e.g. code 8161 emits {"error": "8161"}.
                HashMap params = new HashMap();
                params.put("error", String.valueOf(event.a));
                channel.emit("onLMDOverlayFailedToOpen", params);
                break;
            }
        }
    }

    /**
     * Uses the supplied timestamp rather than the clock for the expiry check. An expired session
     * also resets the app identity. lastActiveTime is written on every call, and a session starts
     * whenever startNewSession is set, including a flag left set earlier by checkForeground.
     */
    public void handleTimeUpdate(long timestamp, boolean isActive) {
        SessionManager manager = (SessionManager) this.target;
        manager.checkThread();
        manager.checkInitialized();
        AnalyticsApp app = manager.app;
        AnalyticsApp.checkStore(app.prefs);
        boolean expired = app.prefs.isSessionExpired(timestamp);
        Preferences prefs = app.prefs;
        if (expired) {
            AnalyticsApp.checkStore(prefs);
            prefs.startNewSession.set(true);
            app.identity().reset();
        }

        AnalyticsApp.checkStore(prefs);
        prefs.lastActiveTime.set(timestamp);
        if (prefs.startNewSession.get()) {
            startSession(timestamp);
        }
    }

    /**
     * Kind 3 treats the target as an EventLogger and accepts only an empty origin. It logs the
     * extras as an "_err" event under "auto" at the current time, and any non-empty origin throws.
     * Other kinds treat the target as an EventService: an empty origin logs an error and drops the
     * event, and otherwise a LogEventTask carrying this wrapper is posted to its scheduler.
     */
    public void logEvent(String origin, String name, Bundle extras) {
        switch (this.kind) {
            case 3: {
                boolean noOrigin = TextUtils.isEmpty(origin);
                EventLogger client = (EventLogger) this.target;

                if (!noOrigin) {
                    client.getClass();
                    throw new IllegalStateException("Unexpected call on client side");
                }

                client.app.clock.getClass();
                client.logEvent("auto", "_err", extras, true, true, System.currentTimeMillis());
                return;
            }
            default: {
                boolean noOrigin = TextUtils.isEmpty(origin);
                EventService analytics = (EventService) this.target;

                if (noOrigin) {
                    AnalyticsApp app = analytics.app;
                    if (app != null) {
                        AnalyticsApp.checkLogger(app.logger);
                        app.logger.error.logValue(name, "AppId not known when logging event");
                    }
                } else {
                    analytics.scheduler().post(new LogEventTask(this, origin, name, extras));
                }
                return;
            }
        }
    }

    /**
     * A null or empty string, or one longer than one character, yields UNINITIALIZED. A single
     * character is mapped through ConsentCodes, and the state is wrapped with kind 1.
     */
    public static SignalWrapper fromSingleChar(String value) {
        ConsentState result = ConsentState.UNINITIALIZED;

        if (!TextUtils.isEmpty(value) && value.length() <= 1) {
            result = ConsentCodes.fromChar(value.charAt(0));
        }

        return new SignalWrapper(result, 1);
    }

    /**
     * Returns ["none"] for null capabilities or when the internet capability is absent. Otherwise
     * each matching transport adds a label in the order checked here, with Wi-Fi Aware reported as
     * "wifi". For example, cellular plus VPN gives ["vpn", "mobile"], and internet with none of
     * these transports gives ["other"].
     */
    public static ArrayList getTransportTypes(NetworkCapabilities networkCapabilities) {
        ArrayList types = new ArrayList();

        boolean nonNull = networkCapabilities != null;
        boolean noInternet = nonNull
                && !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        if (nonNull && !noInternet) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
                types.add("wifi");
            }
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                types.add("ethernet");
            }
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                types.add("vpn");
            }
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                types.add("mobile");
            }
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                types.add("bluetooth");
            }

            boolean empty = types.isEmpty();
            boolean stillNoInternet =
                    !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            if (empty && !stillNoInternet) {
                types.add("other");
            }
            if (types.isEmpty()) {
                types.add("none");
            }
        } else {
            types.add("none");
        }

        return types;
    }

    @Override
    public ClipData getClip2() {
        return ((ContentInfo) this.target).getClip();
    }

    @Override
    public void writeJson(JsonWriter writer) throws IOException {
        writer.name("params").beginObject();
        byte[] body = (byte[]) this.target;
        int length = body.length;
        String encoded = Base64.encodeToString(body, Base64.DEFAULT);
        // Small bodies are written inline, larger ones only as a digest
        if (length < 10000) {
            writer.name("body").value(encoded);
        } else {
            String digest = Hashing.digest(encoded, "MD5");
            if (digest != null) {
                writer.name("bodydigest").value(digest);
            }
        }
        writer.name("bodylength").value(length);
        writer.endObject();
    }

    @Override
    public Object collect(StreamCollector collector, ResumeHandle continuation) {
        switch (this.kind) {
            case 6: {
                ForwardingCollector forwarding = new ForwardingCollector(collector, 0);
                Object result = ((Stream) this.target).collect(forwarding, continuation);
                return result == SuspendState.COROUTINE_SUSPENDED ? result : Done.INSTANCE;
            }
        }
        ForwardingCollector forwarding = new ForwardingCollector(collector, 1);
        Object result = ((StateStream) this.target).collect(forwarding, continuation);
        return result == SuspendState.COROUTINE_SUSPENDED ? result : Done.INSTANCE;
    }

    /**
     * Every error is reported with the fixed code "sqlite_error", together with the caller's
     * message and details map.
     */
    @Override
    public void sendError(String message, HashMap details) {
        ((MethodResult) this.target).error("sqlite_error", message, details);
    }

    @Override
    public void sendSuccess(Serializable serializable) {
        ((MethodResult) this.target).success(serializable);
    }

    @Override
    public int getFlags2() {
        return ((ContentInfo) this.target).getFlags();
    }

    @Override
    public boolean shouldCollect(ItemKey key) {
        SyncController controller = (SyncController) this.target;
        LocalStore store = controller.store;
        if (store == null) {
            return false;
        }
        return store.keys.contains(controller.registry.entries.get(key).key);
    }

    public ContentInfo getContentInfo() {
        return (ContentInfo) this.target;
    }

    public int getSource() {
        return ((ContentInfo) this.target).getSource();
    }

    /**
     * Only kind 16, a ContentInfo target, gets the compat-style text; other kinds use Object's
     * default form.
     */
    public String toString() {
        switch (this.kind) {
            case 16: {
                return "ContentInfoCompat{" + this.target + "}";
            }
            default:
                break;
        }
        return super.toString();
    }

    @Override // Dw
    public final void r(Throwable error) {
        AdsRuntime.instance.errorReporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", error);
        SignalGenerator generator = (SignalGenerator) this.target;
        ol logger = generator.eventLogger;
        String reason = error.getMessage();
        String rn = Integer.toString(generator.initAttempts.get());
        Pair[] pairs = new Pair[6];
        pairs[0] = new Pair("sgf_reason", reason);
        pairs[1] = new Pair("se", "query_g");
        pairs[2] = new Pair("ad_format", "BANNER");
        pairs[3] = new Pair("rtype", Integer.toString(6));
        pairs[4] = new Pair("scar", "true");
        pairs[5] = new Pair("sgi_rn", rn);
        SignalEvents.log(logger, "sgf", pairs);
        AdLog.warn("Failed to initialize webview for loading SDKCore. ", error);
        boolean retryEnabled = ((Boolean) FlagStore.instance.values.get(I7.n9)).booleanValue();
        if (retryEnabled && !generator.initialized.get()) {
            // Retry while the attempt count stays below the configured limit
            if (generator.initAttempts.getAndIncrement() < ((Integer) FlagStore.instance.values.get(I7.o9)).intValue()) {
                generator.initializeWebView();
            }
        }
    }

    @Override // Dw
    public final void i(Object obj) {
        AdLog.info("Initialized webview successfully for SDKCore.");
        if (((Boolean) FlagStore.instance.values.get(I7.n9)).booleanValue()) {
            SignalGenerator generator = (SignalGenerator) this.target;
            ol logger = generator.eventLogger;
            String rn = Integer.toString(generator.initAttempts.get());
            Pair[] pairs = new Pair[5];
            pairs[0] = new Pair("se", "query_g");
            pairs[1] = new Pair("ad_format", "BANNER");
            pairs[2] = new Pair("rtype", Integer.toString(6));
            pairs[3] = new Pair("scar", "true");
            pairs[4] = new Pair("sgi_rn", rn);
            SignalEvents.log(logger, "sgs", pairs);
            generator.initialized.set(true);
        }
    }

    @Override
    public void onSuccess(Object result) {
        switch (this.kind) {
            case 9: {
                TaskCompletion completion = (TaskCompletion) ((SignalWrapper) this.target).target;
                completion.source.finish();
                return;
            }
            default:
                ((CountDownLatch) this.target).countDown();
        }
    }

    @Override
    public void onFailure(Exception exception) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public void onCanceled() {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * Does nothing while the app is disabled. The session id is the time in whole seconds, e.g.
     * 5250 ms gives 5. It is set as the "_sid" user property and stored, then startNewSession is
     * cleared so handleTimeUpdate does not start another session, and "_s" is logged with that id.
     * Elapsed realtime is used only for the verbose log.
     */
    public void startSession(long time) {
        SessionManager manager = (SessionManager) this.target;
        manager.checkThread();
        AnalyticsApp app = manager.app;
        if (app.isEnabled()) {
            Preferences settings = app.prefs;
            AnalyticsApp.checkStore(settings);
            settings.lastActiveTime.set(time);
            app.clock.getClass();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            Logger logger = app.logger;
            AnalyticsApp.checkLogger(logger);
            logger.verbose.logValue(elapsedRealtime, "Session started, time");
            Long id = time / 1000;
            EventLogger client = app.eventLogger;
            AnalyticsApp.checkComponent(client);
            client.setUserProperty(time, id, "auto", "_sid");
            AnalyticsApp.checkStore(settings);
            settings.sessionId.set(id);
            settings.startNewSession.set(false);
            Bundle bundle = new Bundle();
            bundle.putLong("_sid", id);
            AnalyticsApp.checkComponent(client);
            client.logInternal("auto", "_s", bundle, time);
            String referrer = settings.referrer.get();
            // The "_ssr" event is logged only when a stored referrer exists, and it carries the
            // referrer under "_ffr".
            if (!TextUtils.isEmpty(referrer)) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("_ffr", referrer);
                AnalyticsApp.checkComponent(client);
                client.logInternal("auto", "_ssr", bundle2, time);
            }
        }
    }
}
