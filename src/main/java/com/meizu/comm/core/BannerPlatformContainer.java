/*
 * Keeps banner platform instances per block and decides which of them a block may use.
 * updatePlatforms creates or reuses a BaseBannerAd for each configured item, stores it under the
 * block in the BlockPlatformCache, records its show limit, and drops platforms the new
 * configuration no longer lists. A platform is bound to at most one block at a time: bindPlatform
 * and unbindPlatform switch it, and getAvailablePlatforms and getBiddingPlatforms filter by that
 * binding and by the platform's show count. The show count lives in ImpressionStore under the key
 * from showCountKey.
 */
package com.meizu.comm.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BannerPlatformContainer {
    public static final String TAG = LogConstants.LOG_PREFIX + "BannerPlatformContainer";

    /*
        Data structure:
             blockId1 -> p1,p2,p3
             blockId2 -> p2,p3
             blockId3 -> p3,p4
             blockId4 -> (empty)
     */
    public BlockPlatformCache<BaseBannerAd> platforms = new BlockPlatformCache<>();

    /**
     * Show limit per platform id, refreshed by updatePlatforms. A limit of 0 means unlimited. An
     * id with no entry fails passesShowLimit.
     */
    public Map<String, Integer> showLimits = new HashMap<>();

    /**
     * Null parts become empty strings, so the key is always built. For example, (null, "c", "t")
     * gives the same key as ("", "c", "t").
     */
    public final String buildPlatformKey(String platformName, String clientId, String thirdBlockId) {
        if (platformName == null) {
            platformName = "";
        }
        if (clientId == null) {
            clientId = "";
        }
        if (thirdBlockId == null) {
            thirdBlockId = "";
        }
        return BaseBannerAd.buildId(platformName, clientId, thirdBlockId);
    }

    /**
     * Binds only when the platform exists, is not bound to any block, and is listed under this
     * block. In every other case the call only logs.
     */
    public void bindPlatform(String blockId, String platformId) {
        BaseBannerAd platform = platforms.getPlatform(platformId);
        if (platform != null && platform.isUnbound() && platforms.getPlatformIds(blockId).contains(platformId))  {
            platform.bind(blockId);
        } else {
            AdLog.e(TAG, "Can't bind " + platformId);
        }
    }

    public void updatePlatforms(String blockId, Set<BannerItem> platformConfigs) {
        if (TextUtils.isEmpty(blockId) || platformConfigs == null) {
            return;
        }
        if (platformConfigs.isEmpty()) {
            AdLog.i(TAG, "There is no configuration information that can be used to create platforms");
            return;
        }
        // Starts as the ids currently under the block. Each id that the new configuration still
        // produces is taken out in the loop, and the ids left afterwards are removed from the
        // block.
        Set<String> shouldBeRemovedPlatformIds = platforms.getPlatformIds(blockId);

        for (BannerItem config : platformConfigs) {
            String bannerName = config.getName();
            String clientId = config.getClientId();
            String thirdBlockId = config.getThirdBlockId();

            // An existing instance is reused with its current state, and only a newly created one
            // gets applyConfig.
            BaseBannerAd ad = platforms.getPlatform(buildPlatformKey(config.getName(), clientId, thirdBlockId));
            if (ad == null) {
                ad = BannerAdFactory.getInstance().createBannerAd(config.getType());
                if (ad == null) {
                    AdLog.e(TAG, "Can't create platform " + bannerName);
                    continue;
                }
                ad.applyConfig(config.getPlatformConfig());
            }
            shouldBeRemovedPlatformIds.remove(ad.getId());
            // The limit is updated for reused platforms as well as new ones.
            showLimits.put(ad.getId(), config.getShowLimit());
            platforms.put(blockId, ad);
            // Uses the same "<id>ShowCount" key that increaseShowCount and passesShowLimit read.
            ImpressionStore.prepare(showCountKey(ad.getId()));
        }
        for (String removedPlatformId : shouldBeRemovedPlatformIds) {
            platforms.removeId(blockId, removedPlatformId);
        }
    }

    public boolean isBound(String blockId) {
        return platforms.hasBlock(blockId);
    }

    /**
     * For example, id "p1" gives "p1ShowCount".
     */
    public final String showCountKey(String id) {
        return id + "ShowCount";
    }

    public Set<BaseBannerAd> getBoundPlatforms(String blockId) {
        return platforms.getPlatforms(blockId);
    }

    public Set<BaseBannerAd> getAvailablePlatforms(String blockId) {
        Set<BaseBannerAd> availablePlatforms = new HashSet<>();
        Set<BaseBannerAd> boundPlatforms = getBoundPlatforms(blockId);
        for (BaseBannerAd ad : boundPlatforms) {
            // A platform is skipped when it is bound to another block or is over its show limit.
            // Unbound platforms and platforms bound to this block pass.
            if ((!ad.isUnbound() && !ad.isBoundTo(blockId)) || !passesShowLimit(ad.getId())) {
                AdLog.d(TAG, ad.getId() + " had already been bind");
                continue;
            }
            availablePlatforms.add(ad);
        }
        return availablePlatforms;
    }

    public Set<BaseBannerAd> getBiddingPlatforms(String blockId) {
        Set<BaseBannerAd> biddingPlatforms = new HashSet<>();
        Set<BaseBannerAd> boundPlatforms = getBoundPlatforms(blockId);
        for (BaseBannerAd ad : boundPlatforms) {
            // Only platforms bound to this very block, in state 11, and still under their show
            // limit take part.
            if (ad.isBoundTo(blockId) && ad.getState() == 11
                    && passesShowLimit(ad.getId())) {
                biddingPlatforms.add(ad);
            }
        }
        return biddingPlatforms;
    }

    /**
     * Impressions are counted only for limited platforms, which matches passesShowLimit ignoring
     * the count when the limit is 0.
     */
    public void increaseShowCount(String id) {
        Integer showLimit = showLimits.get(id);
        if (showLimit == null || showLimit == 0) {
            return;
        } else {
            ImpressionStore.increase(showCountKey(id));
        }
    }

    public final boolean passesShowLimit(String id) {
        Integer showLimit = showLimits.get(id);
        if (showLimit == null) {
            AdLog.w(TAG, "No showLimit config [id=" + id + "]");
            return false;
        }
        if (showLimit == 0) {
            return true;
        }
        ImpressionRecord impressions = ImpressionStore.get(showCountKey(id));
        // With a limit of 3, counts 0, 1 and 2 pass and 3 fails. A platform with no stored record
        // yet passes.
        boolean passesShowLimit = impressions == null || impressions.getCount() < showLimit;
        if (!passesShowLimit) {
            AdLog.i(TAG, "Platform showLimit no pass [id=" + id + "]");
        }
        return passesShowLimit;
    }

    /**
     * An unknown id only logs and leaves every binding as it was.
     */
    public void unbindPlatform(String platformId) {
        BaseBannerAd ad = platforms.getPlatform(platformId);
        if (ad != null) {
            ad.unbind();
        } else {
            AdLog.e(TAG, "unbind failed: platform is null");
        }
    }
}
