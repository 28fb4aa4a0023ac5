// Stand-in for the ads SDK's flag type, which no reachable registry serves: the value lives in FlagStore.
package com.google.android.gms.internal.ads;

import config.FlagStore;

public class D7 {

    public D7(Object defaultValue) {
        FlagStore.instance.values.put(this, defaultValue);
    }

    public Object o() {
        return FlagStore.instance.values.get(this);
    }
}
