// Stand-in for the ads SDK's settings, which no reachable registry serves.
package com.google.android.gms.internal.ads;

public class h8 {

    public static final D7 j = new D7(true);
}
