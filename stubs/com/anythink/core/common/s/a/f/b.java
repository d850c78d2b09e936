// Stand-in for the ad SDK's internal s.a.f.b (not available here): a tiny thread-safe key/value holder.
package com.anythink.core.common.s.a.f;

import java.util.HashMap;
import java.util.Map;

public class b {
    private final Map<String, Object> values = new HashMap<>();

    public b() {
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }

    public synchronized Object remove(String key) {
        return values.remove(key);
    }
}
