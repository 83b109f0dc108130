package com.meizu.comm.core;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Serves one banner block into a container: loads the block's config, keeps its platforms, picks
 * one (prior by priority, then normal by weight), binds and loads it, shows it once loaded and
 * counts the show. A platform that fails (12, 14) is left out and the next is tried; when none is
 * left, the block gets 12 with no ad id. All events go through BannerAdDispatcher.
 */
public class BannerAdController implements BannerAdDispatcher.BannerListener, BannerConfigProcessor.BannerLoadListener {
    public static final String TAG = LogConstants.LOG_PREFIX + "BannerAdController";
    /**
     * Shared by all blocks, so a platform is bound to one block at a time.
     */
    public static final BannerPlatformContainer platformContainer = new BannerPlatformContainer();

    public final BannerConfigProcessor configProcessor = new BannerConfigProcessor();
    public final Map<LoadPriority, BannerStrategy.Strategy> strategies = new EnumMap<>(LoadPriority.class);
    /**
     * Ids of the platforms tried since the last request.
     */
    public final Set<String> triedIds = new HashSet<>();
    public final Activity activity;
    public final String blockId;
    public final ViewGroup container;
    /**
     * The platform bound to this block and loading or shown; null when none.
     */
    public BaseBannerAd current;

    public BannerAdController(Activity activity, String blockId, ViewGroup container) {
        this.activity = activity;
        this.blockId = blockId;
        this.container = container;
        BannerAdDispatcher.getInstance().addListener(this);
    }

    /**
     * Asks for a new banner: the config is loaded again, then a platform is picked.
     */
    public void request() {
        AdLog.d(TAG, "Request banner " + blockId);
        LifecycleManager.getInstance().registerBannerActivity(activity, blockId);
        release();
        configProcessor.loadBanner(blockId, this);
    }

    @Override
    public void onLoaded() {
        TaskExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Set<BannerItem> items = new HashSet<>();
                for (LoadPriority priority : LoadPriority.values()) {
                    Set<BannerItem> banners = configProcessor.getBanners(blockId, priority);
                    BannerStrategy.Strategy strategy = BannerStrategy.StrategyFactory.create(priority);
                    strategy.updateBanners(banners);
                    strategies.put(priority, strategy);
                    items.addAll(banners);
                }
                platformContainer.updatePlatforms(blockId, items);
                triedIds.clear();
                loadNext();
            }
        });
    }

    @Override
    public void onError(final int errorCode, final String message) {
        TaskExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                fail("Banner config failed: " + errorCode + ", " + message);
            }
        });
    }

    /**
     * Binds and loads the best platform not tried yet, prior ones first.
     */
    public final void loadNext() {
        release();
        Set<BaseBannerAd> available = platformContainer.getAvailablePlatforms(blockId);
        for (Iterator<BaseBannerAd> iterator = available.iterator(); iterator.hasNext(); ) {
            BaseBannerAd ad = iterator.next();
            if (triedIds.contains(ad.getId()) || !ad.isAvailable()) {
                iterator.remove();
            }
        }
        BaseBannerAd ad = null;
        for (LoadPriority priority : LoadPriority.values()) {
            if (ad == null && strategies.get(priority) != null) {
                ad = strategies.get(priority).selectBanner(available);
            }
        }
        if (ad == null) {
            fail("No banner platform left");
            return;
        }
        AdLog.d(TAG, "Load " + ad.getId() + " for " + blockId);
        triedIds.add(ad.getId());
        platformContainer.bindPlatform(blockId, ad.getId());
        current = ad;
        ad.setViewHolder(new BaseBannerAd.ViewHolder(container));
        ad.loadAd(activity);
    }

    /**
     * Unbinds the current platform, which stays loaded or shown.
     */
    public final void release() {
        if (current != null) {
            platformContainer.unbindPlatform(current.getId());
            current = null;
        }
    }

    public final void fail(String message) {
        AdLog.e(TAG, blockId + ": " + message);
        BannerAdDispatcher.getInstance().dispatchEvent(blockId, null, 12, message);
    }

    @Override
    public void onBannerLoad(BannerAdDispatcher.BannerEvent event) {
        onBannerShow(event);
    }

    /**
     * Reacts on the main thread, after every listener has had the event.
     */
    @Override
    public void onBannerShow(final BannerAdDispatcher.BannerEvent event) {
        TaskExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BaseBannerAd ad = current;
                if (!holds(ad) || !blockId.equals(event.getPlacementId()) || !ad.getId().equals(event.getAdId())) {
                    return;
                }
                switch (event.getEventCode()) {
                    case 11:
                        ad.showAd(container, activity);
                        break;
                    case 13:
                        platformContainer.increaseShowCount(ad.getId());
                        break;
                    case 12:
                    case 14:
                        loadNext();
                        break;
                    case 16:
                        release();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Whether the ad still loads for this container: a later request of the same block from
     * another container takes the platform over.
     */
    public final boolean holds(BaseBannerAd ad) {
        return ad != null && ad.getViewHolder() != null && ad.getViewHolder().getContainer() == container;
    }

    /**
     * Stops listening and destroys the current platform.
     */
    public void destroy() {
        BannerAdDispatcher.getInstance().removeListener(this);
        if (holds(current)) {
            current.onDestroy();
            release();
        }
    }
}
