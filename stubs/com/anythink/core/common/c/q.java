// Stand-in for the ad SDK's internal q (not available here): singleton holding the context ATSDK.init was given.
package com.anythink.core.common.c;

import android.content.Context;

public final class q {
    private static volatile q instance;
    private volatile Context context;

    private q() {
    }

    public static q a() {
        if (instance == null) {
            synchronized (q.class) {
                if (instance == null) {
                    instance = new q();
                }
            }
        }
        return instance;
    }

    public void a(Context context) {
        this.context = context;
    }

    public Context f() {
        return context;
    }
}
