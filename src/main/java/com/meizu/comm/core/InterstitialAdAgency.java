/*
 * Loads and shows interstitial ads for one position by spreading each ad block over several
 * third-party ad platforms. prepareBlocks turns a config into a map from block id to platform
 * names, and builds one wrapper per platform name in either the priority map or the generic map.
 * preloadBlock asks the platforms of every block to load. Each wrapper reports back through
 * onError with an event code, and onError answers the caller's pending BlockLoadRequest from
 * cacheRequests under lock. show picks a cached platform: the priority one with the lowest sort
 * order, otherwise a weighted random generic one. show and isReady only succeed after the
 * initialized flag, reachable through getInitializedFlag, is set.
 */
package com.meizu.comm.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.meizu.ads.interstitial.InterstitialAdListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class InterstitialAdAgency implements AdErrorCallback {
    public static final String TAG = LogConstants.LOG_PREFIX + "InsertAdAgency";
    /**
     * Created lazily by schedulePreload with the first block id it is given, then reused for every
     * later block.
     */
    public Preloader preloader;
    public final String posId;
    /**
     * Maps a block id to the platform names that serve it. prepareBlocks replaces the whole map,
     * and the preload, readiness and selection code all read it.
     */
    public Map<String, Set<String>> blockPlatforms;
    /**
     * Priority wrappers keyed by platform name, so each name has at most one priority wrapper.
     */
    public Map<String, PlatformWrapper> priorPlatforms;
    /**
     * Generic wrappers keyed by platform name, with the same one-per-name rule as the priority
     * map.
     */
    public Map<String, PlatformWrapper> genericPlatforms;
    public PlatformPriorityComparator priorityComparator;
    public AtomicBoolean initialized;
    /**
     * Last isReady result for each block. show reads it and sets it back to false once it consumes
     * a ready ad.
     */
    public HashMap<String, Boolean> readyState;
    /**
     * Held weakly so the agency does not keep a finished activity reachable. preloadPlatform fails
     * the load with 4004 when the activity has already been collected.
     */
    public WeakReference<Activity> activityRef;
    /**
     * The constructor puts the listener under posId only. show and onError look listeners up by
     * block id, so they find it only when the block id equals posId.
     */
    public volatile Map<String, InterstitialAdListener> listeners;
    /**
     * Start time of each block's current load. isRequestInFlight treats an entry younger than
     * 180000 ms as a running load. It is cleared on load success and on a complete failure.
     */
    public volatile ConcurrentHashMap<String, Long> requestTimes;
    /**
     * Time each block's load was answered as successful. show accepts a block that has an entry
     * here even when isReady is false, then removes the entry, so one successful load allows one
     * show.
     */
    public volatile ConcurrentHashMap<String, Long> cacheTimes;
    /**
     * Loads a caller is waiting on, keyed by block id, each with its listener and timeoutTask. The
     * load-success, failure, timeout and preload paths all check and remove an entry under lock,
     * so whichever path removes it first is the one that answers the caller.
     */
    public volatile Map<String, BlockLoadRequest<InterstitialAdListener>> cacheRequests;
    /**
     * Placeholder requests that have no listener. preloadBlock creates them when a block loads
     * without a caller request, so platform failures can still be counted.
     */
    public volatile Map<String, BlockLoadRequest<InterstitialAdListener>> pendingRequests;
    /**
     * Guards the check-then-remove steps on cacheRequests across the preload, callback and timeout
     * paths.
     */
    public final Object lock;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public AdConfig adConfig;

    /**
     * Only sets up empty state. The block and platform maps stay empty until prepareBlocks runs,
     * so the preload and readiness code finds no blocks before that.
     */
    public InterstitialAdAgency(@NonNull Activity context, @NonNull String posId, @NonNull InterstitialAdListener listener) {
        this.priorityComparator = new PlatformPriorityComparator();
        this.initialized = new AtomicBoolean();
        this.readyState = new HashMap();
        this.listeners = new HashMap();
        this.requestTimes = new ConcurrentHashMap();
        this.cacheTimes = new ConcurrentHashMap();
        this.cacheRequests = new ConcurrentHashMap();
        this.pendingRequests = new ConcurrentHashMap();
        this.lock = new Object();
        AdLog.info(TAG, "Version:" + SdkInfo.getVersion() + ", productName:InterstitialAd");
        AdLog.info(TAG, "---------------InterstitialAd init(" + posId + ")---------------");
        this.setActivity(context);
        this.posId = posId;
        this.blockPlatforms = new LinkedHashMap();
        this.priorPlatforms = new LinkedHashMap();
        this.genericPlatforms = new LinkedHashMap();
        this.listeners.put(posId, listener);
    }

    /**
     * Returns the same config it stores, so the caller can use the assignment as a value.
     */
    public static AdConfig setAdConfig(InterstitialAdAgency agency, AdConfig config) {
        agency.adConfig = config;
        return config;
    }

    public static String getTag() {
        return TAG;
    }

    public static String getPlatformKey(String platformId, boolean isPriority) {
        return buildPlatformKey(platformId, isPriority);
    }

    public static AtomicBoolean getInitializedFlag(InterstitialAdAgency agency) {
        return agency.initialized;
    }

    public static void callFailPendingRequests(InterstitialAdAgency agency, int errorCode, String errorMsg) {
        agency.failPendingRequests(errorCode, errorMsg);
    }

    public static void callSchedulePreload(InterstitialAdAgency agency, String blockId) {
        agency.schedulePreload(blockId);
    }

    public static AdConfig getAdConfig(InterstitialAdAgency agency) {
        return agency.adConfig;
    }

    /**
     * Builds the key that impression counts are stored under. The "priority" suffix gives a
     * platform's priority and generic wrappers separate counts: "abc" as priority is built from
     * "abcpriority", and as generic from "abc".
     */
    public static String buildPlatformKey(String platformId, boolean isPriority) {
        return CacheKeyBuilder.build(isPriority ? platformId + "priority" : platformId);
    }

    public static void callPreloadBlock(InterstitialAdAgency agency, String blockId) {
        agency.preloadBlock(blockId);
    }

    public static boolean callPrepareBlocks(InterstitialAdAgency agency, AdConfig config) {
        return agency.prepareBlocks(config);
    }

    public static Map<String, InterstitialAdListener> getListeners(InterstitialAdAgency agency) {
        return agency.listeners;
    }

    public static Handler getMainHandler(InterstitialAdAgency agency) {
        return agency.mainHandler;
    }

    public static Object getLock(InterstitialAdAgency agency) {
        return agency.lock;
    }

    public static Map<String, BlockLoadRequest<InterstitialAdListener>> getCacheRequests(InterstitialAdAgency agency) {
        return agency.cacheRequests;
    }

    public static Map<String, BlockLoadRequest<InterstitialAdListener>> getPendingRequests(InterstitialAdAgency agency) {
        return agency.pendingRequests;
    }

    public final void postEvent(String blockId, String eventType) {
        EventReporter.EventBuilder builder = new EventReporter.EventBuilder().setBlockId(blockId).setEventType(eventType);
        EventReporter.getInstance().report(builder);
    }

    /**
     * Returns true only when the block has a start time above zero that is less than 180000 ms
     * old. A load started at t still counts at t+100000 but no longer counts at t+180000, so a
     * load that never reports back blocks new loads for at most three minutes.
     */
    public final boolean isRequestInFlight(String blockId) {
        Long requestTime = this.requestTimes.get(blockId);
        long now = System.currentTimeMillis();
        if (requestTime != null && requestTime > 0L && now - requestTime < 180000L) {
            AdLog.debug(TAG, String.format("广告位(%s)上一次加载尚未结束，本次忽略...", blockId));
            return true;
        } else {
            return false;
        }
    }

    @SuppressLint({"DefaultLocale"})
    public final void preloadBlock(String blockId) {
        AdLog.debug("Start block preload ads : " + blockId);
        if (!StringUtils.isEmpty(blockId)) {
            if (this.isRequestInFlight(blockId)) {
                AdLog.debug(TAG, String.format("广告位(%s)上一次加载尚未结束，本次忽略...", blockId));
                return;
            }

            // A ready block with a waiting caller request is answered as loaded right away,
            // without asking the platforms again.
            if (this.isBlockReady(blockId)) {
                synchronized (this.lock) {
                    BlockLoadRequest request = this.cacheRequests.get(blockId);
                    if (request != null) {
                        AdLog.warn(TAG, String.format("保存广告位（%s），需要调用展示逻辑", blockId));
                        // Cancels the pending timeout, or it would later report a timeout for a
                        // request that has already been answered.
                        this.mainHandler.removeCallbacks(request.timeoutTask);
                        this.cacheRequests.remove(blockId);
                        this.cacheTimes.put(blockId, System.currentTimeMillis());
                        // Already served from cache, so no load event is reported for this block
                        blockId = "";
                        TaskExecutor.execute(new InterstitialLoadedTask(this, request));
                    }
                }
            }
        }

        // Event type "15" is reported only for a block id the caller gave that was not just
        // answered from cache.
        if (!StringUtils.isEmpty(blockId)) {
            this.postEvent(blockId, "15");
        }

        ArrayList<PlatformWrapper> overLimitPlatforms = new ArrayList<>(1);
        List<PlatformWrapper> candidatePlatforms = new ArrayList<>(1);

        // Blocks whose last load is younger than 180000 ms are skipped, so a repeated call does
        // not restart their platforms.
        for (String currentBlockId : this.blockPlatforms.keySet()) {
            AdLog.info(TAG, "---> Start preload the ad block " + currentBlockId);
            if (this.isRequestInFlight(currentBlockId)) {
                AdLog.debug(TAG, String.format("广告位(%s)上一次加载尚未结束，本次忽略...", currentBlockId));
                continue;
            }

            Set<String> platformIds = this.blockPlatforms.get(currentBlockId);
            // The platform count tells the request how many platform answers it waits on.
            // onError's failure branch relies on it through isComplete.
            if (platformIds != null && platformIds.size() > 0) {
                BlockLoadRequest<InterstitialAdListener> request = this.cacheRequests.get(currentBlockId);
                // Only a caller request marks the block in flight in requestTimes; the placeholder
                // branch below leaves requestTimes alone.
                if (request != null) {
                    AdLog.debug(TAG, String.format("发起广告请求（%s），广告商个数为 %d", currentBlockId, platformIds.size()));
                    this.requestTimes.put(currentBlockId, System.currentTimeMillis());
                    request.setPlatformCount(platformIds.size());
                } else {
                    AdLog.error(TAG, "没有发起广告请求，无法将平台请求总数设置在广告请求实体中...");
                    // A placeholder with no listener, so failures for a block nobody asked to load
                    // are still counted without calling anyone back.
                    BlockLoadRequest<InterstitialAdListener> pendingRequest = new BlockLoadRequest<>(currentBlockId, null);
                    pendingRequest.setPlatformCount(platformIds.size());
                    this.pendingRequests.put(currentBlockId, pendingRequest);
                }

                for (String platformId : platformIds) {
                    List<PlatformWrapper> platforms = this.findPlatforms(platformId);
                    // A platform name with no wrapper is reported as a load failure (code 12) for
                    // this block, so the request's failure count still advances.
                    if (platforms.isEmpty()) {
                        AdLog.error(TAG, "[PRELOAD] Can not find the third-party platform which id is " + platformId);
                        this.onError(new AdErrorInfo(currentBlockId, 12, platformId, 200110, "No platform wrapper instance."));
                        continue;
                    }

                    // The two lists are reused for every platform name, so they must be emptied
                    // first.
                    overLimitPlatforms.clear();
                    candidatePlatforms.clear();
                    candidatePlatforms.addAll(platforms);

                    // Wrappers that have reached their impression limit are moved out of the
                    // candidates.
                    for (PlatformWrapper platformWrapper : platforms) {
                        if (platformWrapper != null) {
                            if (this.isOverLimit(platformWrapper)) {
                                overLimitPlatforms.add(platformWrapper);
                                candidatePlatforms.remove(platformWrapper);
                            }
                        } else {
                            AdLog.error(TAG, "[PRELOAD] platformWrapper from findPlatformById() is null");
                        }
                    }

                    // At most one wrapper is loaded per platform name: the first priority
                    // candidate if there is one, otherwise the first generic one.
                    if (candidatePlatforms.size() > 0) {
                        AdLog.debug(TAG, "超过限制的广告平台为: " + overLimitPlatforms.toString());
                        boolean priorityPreloaded = false;
                        for (PlatformWrapper candidate : candidatePlatforms) {
                            if (PlatformWrapper.isPriority(candidate)) {
                                AdLog.debug(TAG, "Do preload priority platform " + platformId);
                                this.preloadPlatform(currentBlockId, candidate);
                                priorityPreloaded = true;
                                break;
                            }
                        }

                        if (!priorityPreloaded) {
                            for (PlatformWrapper candidate : candidatePlatforms) {
                                if (!PlatformWrapper.isPriority(candidate)) {
                                    AdLog.debug(TAG, "Do preload generic platform " + platformId);
                                    this.preloadPlatform(currentBlockId, candidate);
                                    break;
                                }
                            }
                        }
                    } else {
                        // When every wrapper is over its limit, the failure goes through the first
                        // wrapper's onAdFailed. findPlatforms lists the priority wrapper first,
                        // and the 5003 error becomes a code 12 load failure in onError.
                        AdLog.debug(TAG, "The platform " + platformId + " is out of display limit.");
                        platforms.get(0).onAdFailed(currentBlockId, 5003, "Impression is out of limits.");
                    }
                }
            } else {
                // A block with no platform names cannot load, so its caller request is removed and
                // answered with no ad. A request without a listener is simply dropped.
                AdLog.error(TAG, "No ads platform are available, please make sure all of SDK resource was included correctly.");
                synchronized (this.lock) {
                    BlockLoadRequest request = this.cacheRequests.get(currentBlockId);
                    if (request != null) {
                        this.cacheRequests.remove(currentBlockId);
                        if (request.listener != null) {
                            TaskExecutor.execute(new InterstitialNoAdTask(this, request));
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates a fresh adapter for the wrapper's config and makes it the wrapper's instance before
     * loading. An adapter that already reports status 3, the status isCacheValid counts as cached,
     * is reported ready without loading again. Otherwise display starts the load, which needs a
     * live activity. Each failure here goes through onAdFailed and becomes a code 12 load failure.
     */
    public final void preloadPlatform(String blockId, @NonNull PlatformWrapper platformWrapper) {
        AdBaseAdapter adBaseAdapter = (AdBaseAdapter) PlatformFactory.getFactory(2).create(PlatformWrapper.getPlatformConfig(platformWrapper));
        if (adBaseAdapter == null) {
            AdLog.error(TAG, "[PRELOAD] Can not find the third-party InterstitialAd platform " + PlatformWrapper.getPlatformName(platformWrapper));
            platformWrapper.onAdFailed(blockId, 4002, "No platform be found.");
        } else {
            platformWrapper.setPlatformInstance(adBaseAdapter);
            if (adBaseAdapter.getStatus() == 3) {
                AdLog.info(TAG, String.format("插屏广告(%s)加载过程中，发现广告源(%s)加载成功，返回成功回调", blockId, PlatformWrapper.getPlatformId(platformWrapper)));
                platformWrapper.onAdReady(blockId);
            } else {
                WeakReference<Activity> activityRef = this.activityRef;
                if (activityRef != null && activityRef.get() != null) {
                    platformWrapper.display(this.activityRef.get(), blockId, PlatformWrapper.getAppSecret(platformWrapper));
                } else {
                    AdLog.error(TAG, "[PRELOAD] Activity is destroyed, the platform " + PlatformWrapper.getPlatformName(platformWrapper) + " preload process interrupt.");
                    Log.e("mz_mob_tag", "Current activity is destroyed.");
                    platformWrapper.onAdFailed(blockId, 4004, "Activity is destroyed.");
                }
            }
        }
    }

    /**
     * A limit of zero or less means no limit, and a count of zero is never over. With limit 3, a
     * count of 3 is over the limit and a count of 2 is not. With no stored record the wrapper is
     * treated as under its limit.
     */
    public final boolean isOverLimit(@NonNull PlatformWrapper platformWrapper) {
        boolean overLimit = false;
        if (PlatformWrapper.getLimit(platformWrapper) > 0) {
            ImpressionRecord record = ImpressionStore.getRecord(buildPlatformKey(PlatformWrapper.getPlatformId(platformWrapper), PlatformWrapper.isPriority(platformWrapper)));
            if (record != null) {
                int count = record.getCount();
                overLimit = count != 0 && count >= PlatformWrapper.getLimit(platformWrapper);
            }
        }

        return overLimit;
    }

    /**
     * Returns false and keeps the previous block map when the config yields no adapters. The
     * priority and generic maps are only added to and never cleared, so wrappers for names missing
     * from a newer config stay in them.
     */
    public final boolean prepareBlocks(AdConfig config) {
        AdGroupMap blockMap = new AdGroupMap<>(config);
        List platforms = blockMap.getItems();
        if (platforms.isEmpty()) {
            return false;
        } else {
            this.blockPlatforms = blockMap.getGroups();
            StringBuilder builder = new StringBuilder();
            builder.append("The all insert ads block size is : ").append(this.blockPlatforms.size()).append('\n');

            for (String blockId : this.blockPlatforms.keySet()) {
                // Wrappers are rebuilt for every block, but they are keyed by platform name only
                // (the names the block sets hold), so the wrapper from the last block overwrites
                // earlier ones; one wrapper per platform name and priority kind is shared by all
                // blocks.
                for (AdBaseAdapter adBaseAdapter : (List<AdBaseAdapter>) platforms) {
                    PlatformConfig platformConfig = adBaseAdapter.getConfig();
                    // The agency is the wrapper's owner, so every adapter callback ends up in
                    // onError.
                    PlatformWrapper wrapper = new PlatformWrapper(platformConfig, this);
                    wrapper.setPlatformInstance(adBaseAdapter);
                    AdLog.debug(TAG, String.format("Platform id %s, platform isPrior %s, wrapper is prior %s", platformConfig.getPlatformId(), adBaseAdapter.isPriority(), PlatformWrapper.isPriority(wrapper)));
                    if (adBaseAdapter.isPriority()) {
                        this.priorPlatforms.put(platformConfig.getName(), wrapper);
                    } else {
                        this.genericPlatforms.put(platformConfig.getName(), wrapper);
                    }

                    AdLog.debug(TAG, "Prior platform : " + this.priorPlatforms.toString());
                    AdLog.debug(TAG, "Generic Platform : " + this.genericPlatforms.toString());
                }

                // A block configured without platforms can never load, so a caller already waiting
                // on it is answered through ClearBlockTask and its request is removed.
                Set<String> platformIds = this.blockPlatforms.get(blockId);
                builder.append("The block(").append(blockId).append(") platform config size is : ").append(platformIds == null ? "0" : platformIds.size()).append('\n');
                if (platformIds == null || platformIds.isEmpty()) {
                    synchronized (this.lock) {
                        BlockLoadRequest request = this.cacheRequests.get(blockId);
                        if (request != null) {
                            this.cacheRequests.remove(blockId);
                            TaskExecutor.execute(new ClearBlockTask(this, request));
                        }
                    }
                }
            }

            AdLog.debug(TAG, builder.toString());
            return true;
        }
    }

    /**
     * Returns zero to two wrappers for the name, the priority one first. preloadBlock relies on
     * this order when it reports an over-limit failure through the first entry.
     */
    public final List<PlatformWrapper> findPlatforms(String platformId) {
        ArrayList<PlatformWrapper> platforms = new ArrayList();
        PlatformWrapper priorityPlatform = this.priorPlatforms.get(platformId);
        if (priorityPlatform != null) {
            platforms.add(priorityPlatform);
        }

        PlatformWrapper genericPlatform = this.genericPlatforms.get(platformId);
        if (genericPlatform != null) {
            platforms.add(genericPlatform);
        }

        return platforms;
    }

    /**
     * Passes three gates in turn: the agency must be initialized, the block must have been loaded
     * or be ready now, and a platform must be cached and under its limits. Each failure is
     * reported to the listener through a task or an error code.
     */
    public void show(Activity activity, String blockId) {
        AdLog.info(TAG, "---------------InterstitialAd show---------------");
        AdLog.debug(TAG, "[BLOCK_ID]=" + blockId);
        InterstitialAdListener listener;
        if (!this.initialized.get()) {
            Log.e("mz_mob_tag", "InterstitialAd was not initialized or failed to initialize.");
            TaskExecutor.execute(new InterstitialNotInitializedTask(this, blockId));
        } else if (!this.cacheTimes.containsKey(blockId) && !this.isReady(blockId)) {
            Log.e("mz_mob_tag", "Please call the #loadAd method first!");
            TaskExecutor.execute(new InterstitialNotLoadedTask(this, blockId));
        } else {
            this.setActivity(activity);
            // Removing the entry consumes the successful load, so the next show needs another load
            // or a live cached ad.
            this.cacheTimes.remove(blockId);
            Boolean ready = this.readyState.get(blockId);
            // Accepts either an earlier isReady result of true or a fresh check. The fresh check
            // may schedule a preload as a side effect.
            if ((ready == null || !ready) && !this.isReady(blockId)) {
                Log.e("mz_mob_tag", "No ad cached or ad is expired.");
                listener = this.listeners.get(blockId);
                if (listener != null) {
                    listener.onAdError(600101, "No ad cached or ad is expired.");
                }
            } else {
                // Marks the ready state as consumed before showing, so a second show without a new
                // check has to pass isReady again.
                this.readyState.put(blockId, false);
                PlatformWrapper platformWrapper = this.selectPlatform(blockId);
                if (platformWrapper != null) {
                    // Even with a cached ad, ShowFrequencyLimiter can refuse the show. The refusal
                    // is reported through InterstitialTooFrequentTask and the ad stays in the
                    // adapter.
                    if (ShowFrequencyLimiter.shouldShow(blockId)) {
                        platformWrapper.show(activity, blockId);
                    } else {
                        TaskExecutor.execute(new InterstitialTooFrequentTask(this, blockId));
                    }
                } else {
                    Log.e("mz_mob_tag", "Unknown error: No ads to show.");
                    TaskExecutor.execute(new InterstitialCacheExpiredTask(this, blockId));
                }

            }
        }
    }

    /**
     * True as soon as any platform name of the block has a wrapper, checked priority first and
     * then generic, that is under its impression limit and holds a cached ad. An unknown block or
     * one without platforms gives false.
     */
    public final boolean isBlockReady(String blockId) {
        Set<String> platformIds = this.blockPlatforms.get(blockId);
        if (platformIds != null && platformIds.size() > 0) {
            for (String platformId : platformIds) {
                PlatformWrapper platformWrapper = this.priorPlatforms.get(platformId);
                if (platformWrapper != null && !this.isOverLimit(platformWrapper) && platformWrapper.isCacheValid()) {
                    return true;
                }

                platformWrapper = this.genericPlatforms.get(platformId);
                if (platformWrapper != null && !this.isOverLimit(platformWrapper) && platformWrapper.isCacheValid()) {
                    return true;
                }
            }

            return false;
        } else {
            Log.e("mz_mob_tag", "Block id does not exist or error.");
            return false;
        }
    }

    /**
     * Stores every result in readyState, including false when the agency is not initialized. When
     * initialized but not ready, it schedules a preload so that a later call can succeed.
     */
    public boolean isReady(@NonNull String blockId) {
        AdLog.info(TAG, "---------------isReady getCacheReady---------------");
        AdLog.debug(TAG, "[BLOCK_ID]=" + blockId);
        boolean ready = false;
        if (this.initialized.get()) {
            ready = this.isBlockReady(blockId);
            if (!ready) {
                this.schedulePreload(blockId);
            }
        } else {
            Log.w("mz_mob_tag", "InterstitialAd was not initialized or failed to initialize.");
        }

        this.readyState.put(blockId, ready);
        AdLog.debug(TAG, "[IS_READY] Is the block(" + blockId + ") ready? " + ready);
        return ready;
    }

    /**
     * Returns at once: the load runs as LoadAdTask on the background executor, and its outcome
     * reaches the listener later.
     */
    public void loadAd(@NonNull String blockId) {
        AdLog.info(TAG, "------------ loadAd ----------");
        AdLog.info(TAG, "PosId >>> " + blockId);
        BackgroundExecutor.getInstance().execute(new LoadAdTask(this, blockId));
    }

    /**
     * The Preloader is built only once, with the first block id. Later block ids reach it only
     * through the PreloadTimeoutTask they schedule.
     */
    public final void schedulePreload(String blockId) {
        if (this.preloader == null) {
            this.preloader = new Preloader(blockId);
        }

        this.preloader.schedule(new PreloadTimeoutTask(this, blockId));
    }

    /**
     * Fails and removes every waiting request under lock, first cancelling each one's timeout so
     * it cannot fire afterwards. Entries without a listener are removed without a callback.
     */
    public final void failPendingRequests(int errorCode, String errorMsg) {
        synchronized (this.lock) {
            Iterator<Map.Entry<String, BlockLoadRequest<InterstitialAdListener>>> iterator = this.cacheRequests.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, BlockLoadRequest<InterstitialAdListener>> entry = iterator.next();
                if (entry != null && entry.getValue() != null && entry.getValue().listener != null) {
                    if (entry.getValue().timeoutTask != null) {
                        this.mainHandler.removeCallbacks(entry.getValue().timeoutTask);
                    }

                    TaskExecutor.execute(new FailRequestTask(this, entry, errorCode, errorMsg));
                }

                iterator.remove();
            }
        }
    }

    /**
     * Wraps the activity weakly, replacing the previous reference. show calls this with the
     * activity it is given, so later preloads use the most recent one.
     */
    public final void setActivity(Activity activity) {
        this.activityRef = new WeakReference(activity);
    }

    /**
     * Keeps the generic wrappers that hold a cached ad and are under their impression limit. With
     * limit 2, counts 0 and 1 pass and a count of 2 is dropped. A limit of 0 or no record always
     * passes. An empty or null set gives an immutable empty list.
     */
    public final List<PlatformWrapper> filterGenericPlatforms(Set<String> readyPlatforms) {
        if (readyPlatforms != null && readyPlatforms.size() > 0) {
            ArrayList<PlatformWrapper> platformList = new ArrayList();

            for (String platformId : readyPlatforms) {
                PlatformWrapper platformWrapper = this.genericPlatforms.get(platformId);
                if (platformWrapper != null && platformWrapper.isCacheValid()) {
                    ImpressionRecord record = ImpressionStore.getRecord(buildPlatformKey(platformId, false));
                    AdLog.debug(TAG, "Generic platform impression : " + record);
                    if (PlatformWrapper.getLimit(platformWrapper) == 0 || record == null || record.getCount() == 0 || record.getCount() < PlatformWrapper.getLimit(platformWrapper)) {
                        platformList.add(platformWrapper);
                    }
                }
            }

            return platformList;
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Applies the same cache and limit rules to the priority wrappers, also requiring the
     * wrapper's own priority flag. It then sorts by ascending sort order, so the first element is
     * the one to show.
     */
    public final List<PlatformWrapper> filterPriorityPlatforms(Set<String> readyPlatforms) {
        if (readyPlatforms != null && readyPlatforms.size() > 0) {
            ArrayList<PlatformWrapper> platformList = new ArrayList();

            for (String platformId : readyPlatforms) {
                PlatformWrapper platformWrapper = this.priorPlatforms.get(platformId);
                if (platformWrapper != null && PlatformWrapper.isPriority(platformWrapper) && platformWrapper.isCacheValid()) {
                    ImpressionRecord record = ImpressionStore.getRecord(buildPlatformKey(platformId, true));
                    AdLog.debug(TAG, "Priority platform impression : " + record);
                    if (PlatformWrapper.getLimit(platformWrapper) == 0 || record == null || record.getCount() == 0 || record.getCount() < PlatformWrapper.getLimit(platformWrapper)) {
                        platformList.add(platformWrapper);
                    }
                }
            }

            Collections.sort(platformList, this.priorityComparator);
            return platformList;
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * A usable priority platform always wins. Only when none remains do the generic platforms
     * compete by weight. The result is null when nothing is cached and under its limit.
     */
    public final PlatformWrapper selectPlatform(String blockId) {
        Set<String> platformIds = this.blockPlatforms.get(blockId);
        List<PlatformWrapper> priorityList = this.filterPriorityPlatforms(platformIds);
        if (priorityList.isEmpty()) {
            List<PlatformWrapper> genericList = this.filterGenericPlatforms(platformIds);
            AdLog.debug(TAG, "Generic platform list : " + genericList);
            return this.pickWeighted(blockId, genericList);
        } else {
            PlatformWrapper priorityPlatform = priorityList.get(0);
            if (priorityPlatform != null) {
                AdLog.debug(TAG, "InterstitialAd choose prior platform _> " + PlatformWrapper.getPlatformName(priorityPlatform));
            }

            return priorityPlatform;
        }
    }

    @SuppressLint({"DefaultLocale"})
    public final PlatformWrapper pickWeighted(String blockId, List<PlatformWrapper> readyPlatforms) {
        if (!TextUtils.isEmpty(blockId) && readyPlatforms != null && !readyPlatforms.isEmpty()) {
            if (readyPlatforms.size() == 1) {
                return readyPlatforms.get(0);
            } else {
                try {
                    int total = 0;
                    int size = readyPlatforms.size();
                    int[] bounds = new int[size];

                    // bounds holds running totals: weights 2, 3 and 5 give 2, 5 and 10. A draw
                    // from nextInt(10) of 0 to 1 picks the first, 2 to 4 the second and 5 to 9 the
                    // third. A zero-weight platform gets no range while the total is above zero.
                    for (int index = 0; index < size; ++index) {
                        PlatformWrapper platformWrapper = readyPlatforms.get(index);
                        total += platformWrapper.getWeight();
                        bounds[index] = total;
                        AdLog.info(TAG, String.format("Weight= %d; RateCount=%d", PlatformWrapper.weightOf(platformWrapper), total));
                    }

                    AdLog.debug(TAG, "The random seed：" + total);
                    // When all weights are 0, each platform gets an equal chance.
                    if (total <= 0) {
                        return readyPlatforms.get(new Random().nextInt(size));
                    }
                    int randomValue = (new Random()).nextInt(total);
                    AdLog.debug(TAG, "The random value：" + randomValue);

                    for (int index = 0; index < size; ++index) {
                        if (randomValue < bounds[index]) {
                            return readyPlatforms.get(index);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }
        } else {
            AdLog.debug(TAG, "Block id is empty or ready platform set is empty.");
            return null;
        }
    }

    /**
     * One platform's load result affects every block that lists its name. This returns all of
     * those blocks, in no particular order.
     */
    public final Set<String> findBlocksForPlatform(String platformId) {
        Set<String> blockIds = new HashSet<>();
        for (Map.Entry<String, Set<String>> entry : this.blockPlatforms.entrySet()) {
            if (entry.getValue().contains(platformId)) {
                blockIds.add(entry.getKey());
            }
        }

        return blockIds;
    }

    @Override
    public synchronized void onError(AdErrorInfo adErrorInfo) {
        String blockId = adErrorInfo.getBlockId();
        InterstitialAdListener listener = this.listeners.get(blockId);
        int type = adErrorInfo.getCode();
        if (type == 30) {
            AdLog.info(TAG, String.format("插屏广告(%s)点击成功：%s", blockId, adErrorInfo.getMessage()));
            TaskExecutor.execute(new InterstitialClickTask(this, listener));
            return;
        }

        switch (type) {
            case 10:
                break;
            case 11:
                // For codes 11 and 12, the message carries the platform name that the wrapper
                // passed in, and it is used to find the affected blocks.
                AdLog.info(TAG, String.format("插屏广告(%s)加载成功：%s", blockId, adErrorInfo.getMessage()));
                synchronized (this.lock) {
                    for (String loadedBlockId : this.findBlocksForPlatform(adErrorInfo.getMessage())) {
                        BlockLoadRequest request = this.cacheRequests.get(loadedBlockId);
                        // A platform that loads for a block nobody is waiting on leaves its ad
                        // cached in the adapter, where isBlockReady and show can still find it.
                        if (request == null) {
                            AdLog.error(TAG, String.format("加载成功：开发者没有调用广告位%s的加载方法...", loadedBlockId));
                            continue;
                        }

                        this.mainHandler.removeCallbacks(request.timeoutTask);
                        this.cacheRequests.remove(loadedBlockId);
                        // Event type "16" is reported only while the block still has a start time,
                        // and removing that time stops a second report for the same load.
                        if (this.requestTimes.containsKey(loadedBlockId)) {
                            this.postEvent(loadedBlockId, "16");
                            this.requestTimes.remove(loadedBlockId);
                        }

                        AdLog.warn(TAG, String.format("保存广告位（%s），需要调用展示逻辑", loadedBlockId));
                        // Marks the block as loaded so show accepts it even without a passing
                        // isReady.
                        this.cacheTimes.put(loadedBlockId, System.currentTimeMillis());
                        if (request.listener != null) {
                            TaskExecutor.execute(new InterstitialLoadedTask(this, request));
                        }
                    }
                }
                break;
            case 12:
                AdLog.info(TAG, String.format("插屏广告(%s)加载失败：%s", blockId, adErrorInfo.getMessage()));
                synchronized (this.lock) {
                    String platformId = adErrorInfo.getMessage();
                    for (String failedBlockId : this.findBlocksForPlatform(platformId)) {
                        BlockLoadRequest request = this.cacheRequests.get(failedBlockId);
                        // The failure is recorded against the caller's request. The caller is
                        // answered with no ad only when isComplete reports that the request is
                        // done; until then the other platforms are still awaited.
                        if (request != null) {
                            request.recordError(platformId, adErrorInfo.getExtra());
                            if (request.isComplete()) {
                                Log.e("mz_mob_tag", request.getErrorMessage());
                                this.mainHandler.removeCallbacks(request.timeoutTask);
                                this.cacheRequests.remove(failedBlockId);
                                this.requestTimes.remove(failedBlockId);
                                if (request.listener != null) {
                                    TaskExecutor.execute(new InterstitialNoAdTask(this, request));
                                }
                            }
                            continue;
                        }

                        // Without a caller request, the failure is only counted on the
                        // placeholder, and a complete placeholder is just logged.
                        BlockLoadRequest<InterstitialAdListener> pendingRequest = this.pendingRequests.get(failedBlockId);
                        if (pendingRequest != null) {
                            pendingRequest.recordError(platformId, adErrorInfo.getExtra());
                            if (pendingRequest.isComplete()) {
                                AdLog.error(TAG, String.format("加载失败：开发者没有调用广告位%s的加载方法...", failedBlockId));
                            }
                        } else {
                            AdLog.error(TAG, String.format("加载失败：广告位%s没有任何错误记录,,,", failedBlockId));
                        }
                    }
                }
                break;
            default:
                switch (type) {
                    case 20:
                        AdLog.info(TAG, String.format("插屏广告(%s)展示成功：%s", blockId, adErrorInfo.getMessage()));
                        TaskExecutor.execute(new ShowSuccessTask(this, listener));
                        break;
                    case 21:
                        AdLog.info(TAG, String.format("插屏广告(%s)展示失败：%s", blockId, adErrorInfo.getMessage()));
                        // A failed show schedules a new preload so the block can get another ad.
                        this.schedulePreload(blockId);
                        TaskExecutor.execute(new ShowFailTask(this, listener, adErrorInfo));
                        break;
                    case 22:
                    // Codes 22 and 23 are both treated as a close, which also schedules a preload
                    // for the next show.
                    case 23:
                        AdLog.info(TAG, String.format("插屏广告(%s)被关闭：%s", blockId, adErrorInfo.getMessage()));
                        this.schedulePreload(blockId);
                        TaskExecutor.execute(new InterstitialCloseTask(this, listener));
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    static class PlatformPriorityComparator implements Comparator<PlatformWrapper> {
        public PlatformPriorityComparator() {
        }

        @Override
        public int compare(PlatformWrapper first, PlatformWrapper second) {
            return first != null && second != null && !first.equals(second) && PlatformWrapper.getSortOrder(first) != PlatformWrapper.getSortOrder(second) ? (PlatformWrapper.getSortOrder(first) > PlatformWrapper.getSortOrder(second) ? 1 : -1) : 0;
        }
    }

    /**
     * Binds one platform config to its current adapter and turns the adapter's callbacks into
     * AdErrorInfo events for the owner. It also passes on the impression, limit and weight values
     * that the agency uses when choosing a platform.
     */
    static class PlatformWrapper implements InterstitialPlatformListener {
        /**
         * Set just before each preload call so that isLoadExpired measures from the latest
         * attempt.
         */
        public long lastLoadTime;
        public AdBaseAdapter platformInstance;
        /**
         * Only set through setRequestId, and passed to ShowFrequencyLimiter.recordShow when an ad
         * is shown.
         */
        public String requestId;
        public PlatformConfig platformConfig;
        public AdErrorCallback owner;
        public String appKey;
        public String appSecret;
        public String platformName;
        public String slotId;
        /**
         * Lower values are shown first among the priority platforms.
         */
        public int sortOrder;
        /**
         * Impression cap. Zero means unlimited, both in isOverLimit and in the filters.
         */
        public int limit;
        /**
         * Relative chance used by pickWeighted among the generic platforms.
         */
        public int weight;
        public String platformId;
        public boolean prior;

        public PlatformWrapper(PlatformConfig platformConfig, AdErrorCallback owner) {
            this.platformConfig = platformConfig;
            this.owner = owner;
            // Passed to the adapter's preload as its app key and its extra (secret) argument.
            this.appKey = platformConfig.getAppKey();
            this.appSecret = platformConfig.getAppSecret();
            this.platformName = platformConfig.getPlatformName();
            this.slotId = platformConfig.getSlotId();
            this.sortOrder = platformConfig.getSortOrder();
            this.limit = platformConfig.getLimit();
            this.weight = platformConfig.getWeight();
            // The platform's name: block sets and wrapper maps are keyed by it.
            this.platformId = platformConfig.getName();
            this.prior = platformConfig.isPrior();
        }

        public static PlatformConfig getPlatformConfig(PlatformWrapper platformWrapper) {
            return platformWrapper.platformConfig;
        }

        public static String setRequestId(PlatformWrapper platformWrapper, String requestId) {
            platformWrapper.requestId = requestId;
            return requestId;
        }

        public static String getPlatformName(PlatformWrapper platformWrapper) {
            return platformWrapper.platformName;
        }

        public static String getPlatformId(PlatformWrapper platformWrapper) {
            return platformWrapper.platformId;
        }

        public static String getAppSecret(PlatformWrapper platformWrapper) {
            return platformWrapper.appSecret;
        }

        public static int getLimit(PlatformWrapper platformWrapper) {
            return platformWrapper.limit;
        }

        public static int weightOf(PlatformWrapper platformWrapper) {
            return platformWrapper.weight;
        }

        public static String getSlotId(PlatformWrapper platformWrapper) {
            return platformWrapper.slotId;
        }

        public static AdBaseAdapter getPlatformInstance(PlatformWrapper platformWrapper) {
            return platformWrapper.platformInstance;
        }

        public static int getSortOrder(PlatformWrapper platformWrapper) {
            return platformWrapper.sortOrder;
        }

        public static boolean isPriority(PlatformWrapper platformWrapper) {
            return platformWrapper.prior;
        }

        public int getWeight() {
            return this.weight;
        }

        /**
         * Showing runs as ExpressAdShowTask. A missing adapter fails with 1002, which onAdFailed
         * routes as a show failure (code 21) rather than a load failure.
         */
        public void show(Activity context, String blockId) {
            if (this.platformInstance != null) {
                TaskExecutor.execute(new ExpressAdShowTask(this, blockId, context));
            } else {
                this.onAdFailed(blockId, 1002, "Platform instance is null.");
            }

        }

        /**
         * A load still running (status 1) that is less than 180000 ms old is left alone, so
         * nothing is reported and no new call is made. A cached ad (status 3) is reported ready at
         * once. Anything else, including a status 1 load that is 200 s old, starts a new preload
         * with this wrapper as its listener.
         */
        public void display(Activity activity, String blockId, String appSecret) {
            AdBaseAdapter platformInstance = this.platformInstance;
            if (platformInstance != null) {
                int status = platformInstance.getStatus();
                if (status == 1 && !this.isLoadExpired()) {
                    AdLog.debug(InterstitialAdAgency.getTag(), String.format("广告源(%s)上一次加载尚未结束，继续等待...", this.platformId));
                } else if (status == 3) {
                    this.onAdReady(blockId);
                } else {
                    this.lastLoadTime = System.currentTimeMillis();
                    this.platformInstance.preload(activity, this.appKey, this.slotId, appSecret, blockId, this);
                }
            } else {
                String message = String.format("AD platform %s's instance is null.", this.platformName);
                AdLog.warn(InterstitialAdAgency.getTag(), message);
                this.onAdFailed(blockId, 4002, message);
            }

        }

        public void setPlatformInstance(AdBaseAdapter adInstance) {
            this.platformInstance = adInstance;
        }

        @Override
        public void onAdClick(String blockId) {
            AdLog.debug(InterstitialAdAgency.getTag(), "onAdClick:" + blockId);
            AdErrorCallback owner = this.owner;
            if (owner != null) {
                owner.onError(new AdErrorInfo(blockId, 30, this.platformId));
            }

        }

        @Override
        public void onAdFailed(String blockId, int errorCode, String errorMsg) {
            AdLog.error(InterstitialAdAgency.getTag(), "onAdFailed:" + blockId + "   " + errorCode + "   " + errorMsg);
            if (errorCode == 1002) {
                AdLog.warn("mz_mob_tag", "Show error: p=" + this.platformName + ", reason:" + errorMsg);
                AdErrorCallback owner = this.owner;
                if (owner != null) {
                    owner.onError(new AdErrorInfo(blockId, 21, this.platformId, 1002, errorMsg));
                }
            } else {
                AdErrorCallback owner = this.owner;
                if (owner != null) {
                    owner.onError(new AdErrorInfo(blockId, 12, this.platformId, errorCode, errorMsg));
                }
            }

        }

        @Override
        public void onAdShow(String blockId, String platformName) {
            AdLog.debug(InterstitialAdAgency.getTag(), "onAdShow:" + blockId + ", PlatformId : " + this.platformId);
            ShowFrequencyLimiter.recordShow(this.requestId);
            ImpressionStore.recordImpression(blockId);
            ImpressionStore.recordImpression(InterstitialAdAgency.getPlatformKey(this.platformId, this.prior));
            AdErrorCallback owner = this.owner;
            if (owner != null) {
                owner.onError(new AdErrorInfo(blockId, 20, this.platformId));
            }

        }

        @Override
        public void onAdReady(String blockId) {
            AdLog.debug(InterstitialAdAgency.getTag(), "onCacheReady:" + blockId);
            AdErrorCallback owner = this.owner;
            if (owner != null) {
                owner.onError(new AdErrorInfo(blockId, 11, this.platformId));
            }

        }

        /**
         * Only status 3 counts as a cached ad; a null adapter never does.
         */
        public boolean isCacheValid() {
            AdBaseAdapter platformInstance = this.platformInstance;
            return platformInstance != null && platformInstance.getStatus() == 3;
        }

        /**
         * True once 180000 ms have passed since the last preload call. A wrapper that has never
         * loaded has a time of 0, so it is always expired.
         */
        public boolean isLoadExpired() {
            return System.currentTimeMillis() - this.lastLoadTime >= 180000L;
        }

        @Override
        public void onAdClose(String blockId) {
            AdLog.debug(InterstitialAdAgency.getTag(), "onAdClosed:" + blockId);
            AdErrorCallback owner = this.owner;
            if (owner != null) {
                owner.onError(new AdErrorInfo(blockId, 22, this.platformId));
            }

        }
    }

    /**
     * Answers a waiting caller with a timeout if no platform result came first. Load success and a
     * complete failure both cancel this task through mainHandler.removeCallbacks.
     */
    class TimeoutTask implements Runnable {
        public String blockId;

        public TimeoutTask(String blockId) {
            this.blockId = blockId;
        }

        @Override
        public void run() {
            synchronized (InterstitialAdAgency.this.lock) {
                BlockLoadRequest request = InterstitialAdAgency.this.cacheRequests.get(this.blockId);
                if (request != null) {
                    AdLog.debug(TAG, "请求超时，回调超时失败回调...");
                    // The request is removed, but requestTimes is left as is, so the block still
                    // counts as in flight until its 180000 ms window ends.
                    InterstitialAdAgency.this.cacheRequests.remove(this.blockId);
                    if (request.listener != null) {
                        TaskExecutor.execute(new InterstitialTimeoutTask(this, request));
                    }
                } else {
                    AdLog.debug(TAG, "请求超时，但是已返回请求结果，忽略");
                }

            }
        }
    }
}
