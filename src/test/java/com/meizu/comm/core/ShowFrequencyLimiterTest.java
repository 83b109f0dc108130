/*
 * Checks that a placement needs a wait between shows once it has fifteen recorded shows, and that
 * the wait grows with more shows. A last show 20 seconds ago passes after fifteen shows but not
 * after thirty-five. shownSecondsAgo backdates the last show by writing the cache entry under that
 * placement's key, with an 1800 lifetime.
 */
package com.meizu.comm.core;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShowFrequencyLimiterTest {

    @Test
    public void gapGrowsAfterFifteenShows() {
        String placement = "limit-100000678";
        for (int i = 0; i < 15; i++) {
            ShowFrequencyLimiter.recordShow(placement);
        }
        assertFalse(ShowFrequencyLimiter.shouldShow(placement));
        shownSecondsAgo(placement, 20);
        assertTrue(ShowFrequencyLimiter.shouldShow(placement));
        for (int i = 15; i < 35; i++) {
            ShowFrequencyLimiter.recordShow(placement);
        }
        shownSecondsAgo(placement, 20);
        assertFalse(ShowFrequencyLimiter.shouldShow(placement));
    }

    private static void shownSecondsAgo(String placement, int seconds) {
        ConfigCache.getInstance().put("__prefix_INVOKE_last_show_time_" + placement, System.currentTimeMillis() - seconds * 1000L, 1800);
    }
}
