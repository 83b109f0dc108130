/*
 * Defines how a banner is picked from a set of loaded banners and how the candidates are updated,
 * with a factory mapping each LoadPriority to an implementation. Any priority other than Normal
 * and Prior gets EmptyStrategy, which logs a warning and selects nothing.
 */
package com.meizu.comm.core;

import android.support.annotation.NonNull;

import java.util.Set;

public class BannerStrategy {

    public static final String TAG = LogConstants.LOG_PREFIX + "BannerChooseStrategy";

    public interface Strategy {

        BaseBannerAd selectBanner(Set<BaseBannerAd> banners);

        void updateBanners(Set<BannerItem> configs);
    }

    private static class EmptyStrategy implements Strategy {

        @Override
        public BaseBannerAd selectBanner(Set<BaseBannerAd> banners) {
            AdLog.warn(getTag(), "Wrong Strategy");
            // Callers must handle null, the only result this strategy gives.
            return null;
        }

        @Override
        public void updateBanners(Set<BannerItem> banners) {
            AdLog.warn(getTag(), "Wrong Strategy");
        }
    }

    static class StrategyFactory {

        public static Strategy create(@NonNull LoadPriority type) {
            switch (type) {
                case Normal:
                    return new NormalBannerStrategy();
                case Prior:
                    return new PriorBannerStrategy();
                default:
                    return new EmptyStrategy();
            }
        }
    }

    public static String getTag() {
        return TAG;
    }
}
