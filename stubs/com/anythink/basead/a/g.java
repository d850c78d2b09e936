// Stand-in for the ad SDK's internal g (not available here): j only uses g.class as a lock.
package com.anythink.basead.a;

public final class g {
    private g() {
    }
}
