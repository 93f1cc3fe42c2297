package com.fenvatia.fastfitness.common;

import android.os.SystemClock;
import android.util.SparseLongArray;

/**
 * Drops repeated clicks: each key may be acquired once per interval.
 */
public class ClickThrottle {

    private static final SparseLongArray lastTimes = new SparseLongArray();

    /**
     * True, and the key's time is reset, when the key was not acquired within the last ms
     * milliseconds. Main thread only.
     */
    public static boolean tryAcquire(int key, long ms) {
        long now = SystemClock.elapsedRealtime();
        int index = lastTimes.indexOfKey(key);
        if (index >= 0 && now - lastTimes.valueAt(index) < ms) {
            return false;
        }
        lastTimes.put(key, now);
        return true;
    }
}
