// Stand-in for the ads SDK's flag table, which no reachable registry serves: the flags keep their defaults.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class I7 {

    public static final D7 La = new D7(true);
    public static final D7 bb = new D7(false);
    public static final D7 n9 = new D7(true);
    public static final D7 o9 = new D7(3);

    public static void a(Context context) {
    }
}
