/*
 * Throttles ad shows per placement. recordShow counts shows and stamps the latest show time in
 * ConfigCache. shouldShow blocks a show when a placement with at least 15 shows was last shown
 * within an interval that grows with the count.
 */
package com.meizu.comm.core;

public class ShowFrequencyLimiter {
    public static final long[] INTERVALS = new long[]{15000L, 30000L, 60000L, 120000L, 300000L, 600000L};
    public static final int INTERVAL_COUNT;

    public ShowFrequencyLimiter() {
    }

    public static int computeLevel(String placementId,int showNum) {
        // 1 to 34 shows give level 0, 35 gives 1 and 120 gives 5; a count of zero or less gives
        // -1.
        int level = Math.max(showNum - 15, 0) / 20;

        if (showNum <= 0) {
            level = -1;
        }
        AdLog.debug( "#showAd method for placement ID " + placementId + " called num " + showNum + ", level " + level);
        return level;
    }

    public static void recordShow(String placementId) {
        String keyForShowNum = "__prefix_INVOKE_show_num_" + placementId;
        String keyForLastShowTime = "__prefix_INVOKE_last_show_time_" + placementId;
        int showNum = ConfigCache.getInstance().getInt(keyForShowNum);
        ConfigCache.getInstance().put(keyForLastShowTime, System.currentTimeMillis(), 1800);
        ConfigCache.getInstance().put(keyForShowNum, showNum + 1, 18000);
    }

    public static boolean shouldShow(String placementId) {
        String keyForShowNum = "__prefix_INVOKE_show_num_" + placementId;
        String keyForLastShowTime = "__prefix_INVOKE_last_show_time_" + placementId;
        int showNum = ConfigCache.getInstance().getInt(keyForShowNum);
        if (showNum >= 15) {
            long lastShowTime = ConfigCache.getInstance().getLong(keyForLastShowTime);
            long offSet = System.currentTimeMillis() - lastShowTime;
            int level = computeLevel(placementId, showNum);
            // Levels above 5 reuse the longest interval: 200 shows gives level 9, which is capped
            // to 5, or 600000 ms.
            if(level >= INTERVAL_COUNT){
                level = INTERVAL_COUNT - 1;
            }
            if (level >= 0 && offSet <= INTERVALS[level % INTERVAL_COUNT]) {
                return false;
            }
        }

        return true;
    }

    static {
        INTERVAL_COUNT = INTERVALS.length;
    }
}
