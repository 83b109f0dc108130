/*
 * Picks the banner with the highest configured priority. Priorities are read from Prior-type
 * config items and keyed by the id built from platform, client id and third-party block id.
 */
package com.meizu.comm.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PriorBannerStrategy implements BannerStrategy.Strategy {

    public static final String TAG = LogConstants.LOG_PREFIX + "PriorBannerStrategy";
    public final Map<String, Integer> priorities = new HashMap<>();

    @Override
    public BaseBannerAd selectBanner(Set<BaseBannerAd> ads) {
        BaseBannerAd ad = null;
        int highestPriority = -1;
        for (BaseBannerAd current : ads) {
            Integer priority = priorities.get(current.getId());
            // The comparison is strict and starts from -1, so a banner needs priority 0 or more to
            // be chosen. Ties keep the banner met first, and a set with no known ids yields null.
            // For example, priorities 2 and 5 select the banner with 5.
            if (priority != null && priority > highestPriority) {
                ad = current;
                highestPriority = priority;
            }
        }
        return ad;
    }

    public final String buildKey(String platform, String clientId, String thirdBlockId) {
        return BaseBannerAd.buildId(platform, clientId, thirdBlockId);
    }

    @Override
    public void updateBanners(Set<BannerItem> items) {
        for (BannerItem item : items) {
            if (item.getPriorityType() != LoadPriority.Prior) {
                AdLog.warn(TAG, "Config's type is not Prior");
                continue;
            }
            final String platform = item.getPlatform();
            final String thirdBlockId = item.getThirdBlockId();
            if (item.getPriority() != -1) {
                priorities.put(buildKey(platform, item.getClientId(), thirdBlockId), item.getPriority());
            }
        }
    }

}
