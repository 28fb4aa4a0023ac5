// Stand-in for the ads SDK's result callback, which no reachable registry serves.
package com.google.android.gms.internal.ads;

public interface Dw {

    void r(Throwable error);

    void i(Object result);
}
