// Stand-in for the ad SDK's internal s.a.c (not available here): a small LRU map bounded by the given capacity.
package com.anythink.core.common.s.a;

import java.util.LinkedHashMap;
import java.util.Map;

public class c extends LinkedHashMap<String, Object> {
    private final int capacity;

    public c(int capacity) {
        super(16, 0.75f, true);
        this.capacity = capacity;
    }

    public int getCapacity() {
        return capacity;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
        return size() > capacity;
    }
}
