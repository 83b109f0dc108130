/*
 * Sorts PlatformConfig entries by ascending priority. Null or equal configs, and configs with
 * equal priorities, compare as 0.
 */
package com.meizu.comm.core;

import java.util.Comparator;

public class AdSlotComparator implements Comparator<PlatformConfig> {
    @Override
    public int compare(PlatformConfig p1, PlatformConfig p2) {
        if (p1 == null || p2 == null) {
            return 0;
        }
        if (p1.equals(p2)) {
            return 0;
        }
        return p1.getPriority() == p2.getPriority() ? 0 : p1.getPriority() > p2.getPriority() ? 1 : -1;
    }
}
