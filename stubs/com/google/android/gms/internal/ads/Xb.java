// Stand-in for the ads SDK's signal loader, which no reachable registry serves: the query is the
// Base64 text of the request details.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import callback.SignalCallback;

public class Xb {

    private final Bundle details;

    public Xb(Context context, int format, Bundle details) {
        this.details = details;
    }

    public void o(SignalCallback callback) {
        callback.onSuccess(Base64.encodeToString(String.valueOf(details).getBytes(), Base64.NO_WRAP));
    }
}
