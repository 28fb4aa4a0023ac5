// Stand-in for the ads SDK's event pinger, which no reachable registry serves: it keeps each ping
// in a list instead of sending it.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ol {

    public final List<Map<String, String>> pings = new ArrayList<>();

    public void ping(Map<String, String> params) {
        pings.add(params);
    }
}
