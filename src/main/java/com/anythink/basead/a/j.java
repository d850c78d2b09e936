package com.anythink.basead.a;

import android.content.Context;

import com.anythink.core.common.c.q;

/**
 * A lazily created singleton. It holds a context from q.a().f() and two objects from
 * com.anythink.core.common.s.a, created once with it, and b() and c() return those objects.
 */
public final class j {
    private static volatile j a;
    private Context b = q.a().f();
    private com.anythink.core.common.s.a.c c = new com.anythink.core.common.s.a.c(50);
    private com.anythink.core.common.s.a.f.b d = new com.anythink.core.common.s.a.f.b();

    private j() {
    }

    public static j a() {
        // The volatile field and the second null check inside the lock stop two threads from each
        // creating an instance.
        if (a == null) {
            synchronized (g.class) {
                if (a == null) {
                    a = new j();
                }
            }
        }
        return a;
    }

    public final com.anythink.core.common.s.a.c b() {
        return this.c;
    }

    public final com.anythink.core.common.s.a.f.b c() {
        return this.d;
    }
}
