// Stand-in for the ads SDK's overlay event, which no reachable registry serves: a code and a token.
package com.google.android.gms.internal.ads;

public class Tt {

    public final int a;
    public final String b;

    public Tt(int code, String token) {
        this.a = code;
        this.b = token;
    }
}
