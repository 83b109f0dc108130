/*
 * Coordinates loading and showing rewarded video ads for one placement across several ad sources.
 * fetchPlatforms obtains config through RewardVideoProcessor, and initPlatforms turns it into
 * blockPlatforms (block id to source keys) plus one PlatformWrapper per source, kept in
 * priorityPlatforms or genericPlatforms. preloadBlock asks one wrapper per source to load, and
 * wrappers report every load and playback event back through onError as numeric codes. onError
 * settles entries in pendingLoads under lock and dispatches the developer listener callbacks
 * through TaskExecutor. show and isReady pick a ready source: the lowest priority level among
 * priority sources, otherwise a weighted random generic one. initPlatforms must run before
 * preloadBlock, the find methods or hasReadyPlatform, because they read blockPlatforms and only
 * initPlatforms assigns it.
 */
package com.meizu.comm.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.meizu.ads.rewardvideo.RewardVideoAdListener;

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

/**
 * Implements AdErrorCallback so that every PlatformWrapper created here can route its events back
 * into this agency's onError.
 */
public final class RewardVideoAdAgency implements AdErrorCallback {
    public static final String TAG = LogConstants.LOG_PREFIX + "RewardVideoAdAgency";
    /**
     * sdk配置
     */
    public AdConfig sdkConfig;
    /**
     * 广告位标识，调用{@link #isReady(String)}方法后，有结果则存储起来
     */
    public Map<String, Boolean> readyStates;
    /**
     * Always sent to configLoader in fetchPlatforms, whatever block id that call is given, and
     * used as the key for the constructor's listener.
     */
    public final String placementId;
    /**
     * Keyed by block id; only the constructor adds to it, so onError finds a listener only for
     * events whose block id equals placementId.
     */
    public volatile Map<String, RewardVideoAdListener> listeners;
    /**
     * Block id to the set of source keys configured for it; stays null until initPlatforms
     * succeeds with a non-empty config.
     */
    public Map<String, Set<String>> blockPlatforms;
    /**
     * 优先使用的广告平台映射表，key为广告源标识符，value为广告平台包装对象
     */
    public Map<String, PlatformWrapper> priorityPlatforms;
    /**
     * 一般广告平台映射表，key为广告源标识符，value为广告平台包装对象
     */
    public Map<String, PlatformWrapper> genericPlatforms;
    /**
     * Held weakly so the agency does not keep the activity alive; show replaces it, and
     * preloadPlatform fails with 4004 once it has been cleared.
     */
    public WeakReference<Activity> activityRef;
    /**
     * show and isReady do nothing useful until this is true and sdkConfig is non-null.
     */
    public AtomicBoolean initialized;
    /**
     * 广告位请求时间，key为广告位标识符，value为当前时间戳
     */
    public volatile ConcurrentHashMap<String, Long> requestTimes;
    /**
     * 激励视频广告加载成功，但是开发者还没有进行调用，存储起来
     */
    public volatile ConcurrentHashMap<String, Long> loadedTimes;
    /**
     * 开发者发起的广告加载请求，key为广告位标识
     */
    public volatile ConcurrentHashMap<String, BlockLoadRequest<RewardVideoAdListener>> pendingLoads;
    /**
     * Placeholder requests with a null listener, created by preloadBlock when no developer load is
     * pending, so source failures for such blocks can still be counted in onError.
     */
    public volatile ConcurrentHashMap<String, BlockLoadRequest<RewardVideoAdListener>> failedLoads;
    /**
     * Guards the check-then-remove steps on pendingLoads in preloadBlock, TimeoutTask, onError,
     * notifyAllError and initPlatforms, so each pending request is answered by exactly one of
     * them.
     */
    public final Object lock = new Object();
    /**
     * Per block, the time isReady last started a config fetch; it throttles those fetches to one
     * per minute.
     */
    public Map<String, Long> lastReadyCheck;
    public PlatformComparator platformComparator;
    /**
     * Bound to the main looper; a request's timeoutTask is removed from it whenever that request
     * is finished early.
     */
    public Handler mainHandler;
    /**
     * Created lazily on the first fetchPlatforms call and reused afterwards.
     */
    public RewardVideoProcessor configLoader = null;

    /**
     * 构造方法
     *
     * @param activity    展示广告的activity
     * @param placementId 广告位标识
     * @param listener    广告事件监听
     */
    public RewardVideoAdAgency(@NonNull Activity activity, @NonNull String placementId, @NonNull RewardVideoAdListener listener) {
        initialized = new AtomicBoolean();
        readyStates = new HashMap<>();
        lastReadyCheck = new HashMap<>();
        listeners = new HashMap<>();
        requestTimes = new ConcurrentHashMap<>();
        loadedTimes = new ConcurrentHashMap<>();
        pendingLoads = new ConcurrentHashMap<>();
        failedLoads = new ConcurrentHashMap<>();
        platformComparator = new PlatformComparator();
        mainHandler = new Handler(Looper.getMainLooper());

        AdLog.i(TAG, "Version:" + SdkInfo.getVersion() + ", productName:" + "RewardVideoAd");
        AdLog.i(TAG, "----------RewardVideoAd init(" + placementId + ")----------");

        activityRef = new WeakReference<>(activity);
        this.placementId = placementId;

        // Synchronized wrappers make each get and put atomic, and LinkedHashMap keeps insertion
        // order; the capacities only size the initial tables.
        priorityPlatforms = Collections.synchronizedMap(new LinkedHashMap<String, PlatformWrapper>(1));
        genericPlatforms = Collections.synchronizedMap(new LinkedHashMap<String, PlatformWrapper>(4));
        listeners.put(placementId, listener);
    }

    // Accessors used by the load task and the config callback
    public static Object getLock(RewardVideoAdAgency agency) {
        return agency.lock;
    }

    public static Map<String, RewardVideoAdListener> getListeners(RewardVideoAdAgency agency) {
        return agency.listeners;
    }

    public static ConcurrentHashMap<String, BlockLoadRequest<RewardVideoAdListener>> getPendingLoads(RewardVideoAdAgency agency) {
        return agency.pendingLoads;
    }

    public static ConcurrentHashMap<String, BlockLoadRequest<RewardVideoAdListener>> getFailedLoads(RewardVideoAdAgency agency) {
        return agency.failedLoads;
    }

    public static Handler getMainHandler(RewardVideoAdAgency agency) {
        return agency.mainHandler;
    }

    public static AtomicBoolean getInitialized(RewardVideoAdAgency agency) {
        return agency.initialized;
    }

    public static AdConfig getSdkConfig(RewardVideoAdAgency agency) {
        return agency.sdkConfig;
    }

    public static void setSdkConfig(RewardVideoAdAgency agency, AdConfig config) {
        agency.sdkConfig = config;
    }

    public static void preloadBlockFor(RewardVideoAdAgency agency, String blockId) {
        // Delegates to preloadBlock so code outside this class can start a preload for one block.
        agency.preloadBlock(blockId);
    }

    public static void requestConfig(RewardVideoAdAgency agency, String blockId) {
        // The block id reaches only the AdConfigCallback; the config request itself is always made
        // for placementId.
        agency.fetchPlatforms(blockId);
    }

    public static boolean initPlatforms(RewardVideoAdAgency agency, AdConfig config) {
        return agency.initPlatforms(config);
    }

    public static void notifyError(RewardVideoAdAgency agency, int errCode, String errMsg) {
        agency.notifyAllError(errCode, errMsg);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * 构建广告源缓存key
     *
     * @param platformId 广告源标识
     * @param priority   是否优先
     * @return 广告源缓存key
     */
    public static String buildCacheKey(String platformId, boolean priority) {
        // A priority source gets the suffix "priority" before building the key, so the same id
        // "abc" has separate impression records for priority ("abcpriority") and generic ("abc")
        // use.
        return CacheKeyBuilder.build(priority ? platformId + "priority" : platformId);
    }

    /**
     * 根据配置初始化广告位与广告源平台集合
     *
     * @param config sdk配置
     * @return 配置中有广告源时返回true
     */
    public final boolean initPlatforms(AdConfig config) {
        // AdGroupMap gives both the flat list of all sources and the grouping of source keys per
        // block.
        AdGroupMap<AdPlatform> adGroupMap = new AdGroupMap<>(config);
        List<AdPlatform> allAds = adGroupMap.getItems();
        // With no sources, nothing is changed: blockPlatforms and both wrapper maps keep their
        // previous contents.
        if (allAds.isEmpty()) {
            return false;
        }
        blockPlatforms = adGroupMap.getGroups();
        StringBuilder builder = new StringBuilder();
        builder.append("The all reward video ads block size is : ").append(blockPlatforms.size()).append('\n');
        for (String blockName : blockPlatforms.keySet()) {
            for (AdPlatform ad : allAds) {
                PlatformConfig platformConfig = ad.getConfig();
                PlatformWrapper wrapper = new PlatformWrapper(platformConfig, this);
                wrapper.setPlatform(ad);
                // Each source lands in exactly one map according to its priority flag, keyed by
                // source key; a later put with the same key replaces the earlier wrapper, and
                // neither map is cleared first.
                if (ad.isPriority()) {
                    priorityPlatforms.put(platformConfig.getSourceKey(), wrapper);
                } else {
                    genericPlatforms.put(platformConfig.getSourceKey(), wrapper);
                }
            }
            Set<String> platforms = blockPlatforms.get(blockName);
            builder.append("The block(").append(blockName).append(") platform config size is : ")
                    .append(platforms == null ? "0" : platforms.size()).append('\n');
            // 广告位没有配置任何广告源时，结束等待中的请求
            if (platforms == null || platforms.isEmpty()) {
                // A block with no sources can never load, so its pending request is removed now
                // and RewardErrorNotifier is run instead of leaving the caller to wait.
                synchronized (lock) {
                    BlockLoadRequest<RewardVideoAdListener> request = pendingLoads.get(blockName);
                    if (request != null) {
                        pendingLoads.remove(blockName);
                        TaskExecutor.execute(new RewardErrorNotifier(this, request));
                    }
                }
                continue;
            }
        }
        AdLog.d(TAG, builder.toString());
        return true;
    }

    /**
     * 判断当前广告源的展示次数是否已达到限制
     *
     * @param platform 广告平台
     * @return true表示已达到展示限制，否则为false
     */
    public final boolean isOverLimit(@NonNull PlatformWrapper platform) {
        // A limit of 0 or less means unlimited. Example: limit 3 with a stored count of 3 returns
        // true, while a count of 2 returns false.
        if (PlatformWrapper.getImpressionLimit(platform) > 0) {
            // The key uses the same priority suffix as recordImpression, so it reads the record
            // that showing this wrapper increments.
            String key = buildCacheKey(PlatformWrapper.getCacheKey(platform),
                    PlatformWrapper.isPriority(platform));
            ImpressionRecord record = ImpressionStore.get(key);
            return record != null && record.getCount() >= PlatformWrapper.getImpressionLimit(platform);
        }
        return false;
    }

    /**
     * 检查广告位是否在一分钟内发起过请求且尚未结束
     *
     * @param blockId 广告位标识
     * @return 表示当前是否正在进行请求
     */
    public final boolean isRecentlyRequested(String blockId) {
        Long requestTime = requestTimes.get(blockId);
        long now = System.currentTimeMillis();
        // Example: a request stamped at t = 0 counts as in progress at t = 59999 but not at t =
        // 60000. onError removes the stamp when a load succeeds or fails completely, which ends
        // the window early.
        return requestTime != null && requestTime > 0L && now - requestTime < 60000L;
    }

    /**
     * 选择最适合的适配器，需要综合考虑可用性等因素
     *
     * @param blockId 广告位ID
     * @return 最合适的广告平台包装类对象
     */
    public final PlatformWrapper chooseBestPlatform(String blockId) {
        // 优先渠道按优先级排序后取第一个
        // 如果没有可用优先渠道，在一般渠道中按权重随机选择
        PlatformWrapper platform = null;
        // The priority list arrives sorted ascending by priority level, so index 0 is the lowest
        // level.
        List<PlatformWrapper> readyPlatforms = findPriorityPlatforms(blockId);
        // 如果没有可用优先平台，以一般平台决胜负
        if (readyPlatforms.isEmpty()) {
            // Generic sources are only considered when no priority source is ready; the result is
            // null when neither list has a ready wrapper.
            readyPlatforms = findGenericPlatforms(blockId);
            logPlatforms(readyPlatforms, false);
            // 从一般平台中随机选择一个平台
            platform = pickPlatform(blockId, readyPlatforms);

            if (platform != null) {
                AdLog.d(TAG, "RewardVideoAd choose generic platform _> " + PlatformWrapper.getName(platform));
            }
        } else {
            logPlatforms(readyPlatforms, true);
            platform = readyPlatforms.get(0);
            if (platform != null) {
                AdLog.d(TAG, "RewardVideoAd choose prior platform _> " + PlatformWrapper.getName(platform));
            }
        }
        return platform;
    }

    /**
     * 根据配置信息和选定的广告位，进行随机选取
     *
     * @param blockId        广告位号
     * @param readyPlatforms 已经就绪的广告源集合
     * @return 选中的广告平台包装类实例对象
     */
    @SuppressLint("DefaultLocale")
    public final PlatformWrapper pickPlatform(String blockId, List<PlatformWrapper> readyPlatforms) {
        // Returns null for an empty block id or an empty list, so chooseBestPlatform then reports
        // no platform.
        if (TextUtils.isEmpty(blockId) || readyPlatforms == null || readyPlatforms.isEmpty()) {
            AdLog.d(TAG, "Block id is empty or ready platform set is empty.");
            return null;
        }
        final int size = readyPlatforms.size();
        // A single candidate is returned without reading weights or drawing a random number.
        if (size == 1) {
            AdLog.d(TAG, "The ready generic platform size is 1, return.");
            return readyPlatforms.get(0);
        }
        try {
            // 第一步：读取各个平台的权重
            final int[] bounds = new int[size];
            // 第二步：将前面的值进行累计
            int total = 0;
            // Builds cumulative weight bounds. Example: weights 2, 3 and 5 give bounds = [2, 5, 10]
            // and total = 10.
            for (int i = 0; i < size; i++) {
                total += PlatformWrapper.getWeight(readyPlatforms.get(i));
                bounds[i] = total;
                AdLog.i(TAG, String.format("Weight= %d; RateCount=%d", PlatformWrapper.getWeight(readyPlatforms.get(i)), total));
            }
            AdLog.d(TAG, "The random seed：" + total);
            // 第三步：生成一个随机数，落在哪个累计区间就选择哪个平台
            Random random = new Random();
            // 权重全为0时，各平台机会均等
            if (total <= 0) {
                // Example: weights 0, 0 and 0 give total 0, so each of the three is chosen with
                // equal chance.
                return readyPlatforms.get(random.nextInt(size));
            }
            // nextInt(total) is in 0..total-1, and adding 1 gives 1..total. With the example, values
            // 1-2 pick the first platform, 3-5 the second and 6-10 the third, which is proportional
            // to weight.
            int randomValue = random.nextInt(total);
            randomValue += 1;
            AdLog.d(TAG, "The random value：" + randomValue);
            for (int i = 0; i < size; i++) {
                // The first cumulative bound that is at least the drawn value wins, so each
                // platform covers a range as wide as its weight.
                if (randomValue <= bounds[i]) {
                    return readyPlatforms.get(i);
                }
            }
        } catch (Exception e) {
            // Any exception is printed and the method falls through to return null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 请求超时检查，超时后移除请求并回调失败
     */
    class TimeoutTask implements Runnable {
        /**
         * The block whose pending request this task expires.
         */
        public String blockId;

        public TimeoutTask(String blockId) {
            this.blockId = blockId;
        }

        @Override
        public void run() {
            // Holding lock means that either this timeout or a load result removes the request,
            // never both; whichever runs second finds null.
            synchronized (lock) {
                BlockLoadRequest<RewardVideoAdListener> request = pendingLoads.get(blockId);
                if (request != null) {
                    AdLog.d(TAG, "请求超时，回调超时失败回调...");
                    pendingLoads.remove(blockId);
                    if (request.listener != null) {
                        // The request is removed whether or not it has a listener; a timeout
                        // callback is only scheduled when there is one.
                        TaskExecutor.execute(new TimeoutCallbackTask(this, request));
                    }
                } else {
                    AdLog.d(TAG, "请求超时，但是已返回请求结果，忽略");
                }
            }
        }
    }

    /**
     * Returns at once; AdSlotLoadTask does the work on BackgroundExecutor and the outcome arrives
     * through the listener.
     */
    public void loadAd(String placementId) {
        AdLog.i(TAG, "------------ loadAd ----------");
        AdLog.i(TAG, "placementId >>> " + placementId);
        // 广告请求在后台线程中进行
        BackgroundExecutor.getInstance().submit(new AdSlotLoadTask(this, placementId));
    }

    /**
     * 预加载广告位
     *
     * @param blockId 广告位号
     */
    @SuppressLint("DefaultLocale")
    public final void preloadBlock(String blockId) {
        // With an empty block id the cache check and the event report are skipped, but the preload
        // loop below still runs for every block.
        if (!StringUtils.isEmpty(blockId)) {
            // A block requested within the last minute makes the whole call return, so no block is
            // preloaded this time.
            if (isRecentlyRequested(blockId)) {
                AdLog.d(TAG, String.format(
                        "广告位(%s)上一次加载尚未结束，本次忽略...", blockId));
                return;
            }
            // When a source for this block is already ready and the developer has a load pending,
            // the request is answered from that cached ad right away.
            if (hasReadyPlatform(blockId)) {
                synchronized (lock) {
                    BlockLoadRequest<RewardVideoAdListener> request = pendingLoads.get(blockId);
                    if (request != null) {
                        AdLog.w(TAG, String.format("发现缓存，保存广告位（%s），需要调用展示逻辑", blockId));
                        // 移除定时器
                        mainHandler.removeCallbacks(request.timeoutTask);
                        // 移除加载
                        pendingLoads.remove(blockId);
                        // 记录加载成功时间
                        loadedTimes.put(blockId, System.currentTimeMillis());
                        // 置空后不再上报请求事件
                        blockId = "";
                        // blockId was cleared just before this, so the report below is skipped,
                        // while the loop still preloads every block, including this one.
                        TaskExecutor.execute(new RewardVideoLoadedTask(this, request));
                    }
                }
            }
        }
        if (!StringUtils.isEmpty(blockId)) {
            // The event id is passed through to EventReporter unchanged.
            reportEvent(blockId, "15");
        }
        // Reused for every source in the loop below and cleared at the start of each iteration.
        List<PlatformWrapper> overLimitPlatforms = new ArrayList<>(1);
        List<PlatformWrapper> candidatePlatforms = new ArrayList<>(1);
        // 遍历所有可用的广告位，也就是需要加载的广告
        for (String bid : blockPlatforms.keySet()) {
            AdLog.i(TAG, "---> Start preload the ad block " + bid);
            if (isRecentlyRequested(bid)) {
                AdLog.d(TAG, String.format("广告位(%s)上一次加载尚未结束，本次忽略...", bid));
                continue;
            }
            Set<String> platformSet = blockPlatforms.get(bid);
            if (platformSet != null && platformSet.size() > 0) {
                BlockLoadRequest<RewardVideoAdListener> request = pendingLoads.get(bid);
                if (request != null) {
                    AdLog.d(TAG, String.format("发起广告请求（%s），广告商个数为 %d", bid, platformSet.size()));
                    // requestTimes is only stamped when the developer has a load pending, so only
                    // such blocks are held back by isRecentlyRequested.
                    requestTimes.put(bid, System.currentTimeMillis());
                    // 设置请求广告个数
                    request.setPlatformCount(platformSet.size());
                } else {
                    AdLog.e(TAG, "没有发起广告请求，无法将平台请求总数设置在广告请求实体中...");
                    // No developer request exists, so a placeholder with a null listener is stored
                    // in failedLoads, letting failures for this block still be counted in onError.
                    request = new BlockLoadRequest<>(bid, null);
                    request.setPlatformCount(platformSet.size());
                    failedLoads.put(bid, request);
                }
                // 遍历当前广告位下的所有广告平台，准备发起加载请求
                for (String platformId : platformSet) {
                    // Up to two wrappers may share a source key: at most one from the priority map
                    // and one from the generic map.
                    List<PlatformWrapper> platforms = findPlatforms(platformId);
                    if (platforms.isEmpty()) {
                        AdLog.e(TAG, "[PRELOAD] Can not find the third-party platform which id is " + platformId);
                        synchronized (lock) {
                            // The missing wrapper is recorded as an error on the pending request
                            // of every block that lists this source, and a load-failure event
                            // (code 12) is raised for the current block as well.
                            for (String blockName : findBlocksContaining(platformId)) {
                                request = pendingLoads.get(blockName);
                                if (request != null) {
                                    request.recordError(platformId, "No platform wrapper instance.");
                                }
                            }
                        }
                        onError(new AdErrorInfo(bid, 12, platformId,
                                200110,
                                "No platform wrapper instance."));
                        continue;
                    }
                    // The lists are reused for each source. candidatePlatforms ends up holding the
                    // wrappers for which isOverLimit returned false.
                    overLimitPlatforms.clear();
                    candidatePlatforms.clear();
                    candidatePlatforms.addAll(platforms);
                    for (PlatformWrapper platformWrapper : platforms) {
                        if (platformWrapper != null) {
                            if (isOverLimit(platformWrapper)) {
                                overLimitPlatforms.add(platformWrapper);
                                candidatePlatforms.remove(platformWrapper);
                            }
                        } else {
                            AdLog.e(TAG, "[PRELOAD] platformWrapper from findPlatformById() is null");
                        }
                    }
                    // At most one wrapper per source is loaded per call: a priority wrapper that
                    // is under its limit if there is one, otherwise the first generic one.
                    if (candidatePlatforms.size() > 0) {
                        AdLog.d(TAG, "超过限制的广告平台为: " + overLimitPlatforms.toString());
                        // 找到优先的广告平台就对其进行加载,优先广告平台优先加载
                        boolean isPriorityExist = false;
                        for (PlatformWrapper candidate : candidatePlatforms) {
                            if (PlatformWrapper.isPriority(candidate)) {
                                AdLog.d(TAG, "Do preload priority platform " + platformId);
                                isPriorityExist = true;
                                preloadPlatform(bid, candidate);
                                break;
                            }
                        }
                        if (!isPriorityExist) {
                            // 没有优先平台时加载第一个一般平台
                            for (PlatformWrapper candidate : candidatePlatforms) {
                                if (!PlatformWrapper.isPriority(candidate)) {
                                    AdLog.d(TAG, "Do preload generic platform " + platformId);
                                    preloadPlatform(bid, candidate);
                                    break;
                                }
                            }
                        }
                    } else { // 广告超过配置限制
                        AdLog.d(TAG, "The platform " + platformId + " is out of display limit.");
                        // The failure goes through the first wrapper, so it also increases that
                        // wrapper's failure count toward its lock and reaches onError as code 12.
                        platforms.get(0).onAdLoadFailed(bid, 5003, "Impression is out of limits.");
                    }
                }
            } else { // 平台集合为空
                AdLog.e(TAG, "No ads platform are available, please make sure all of SDK resource was included correctly.");
                // A block with an empty source set cannot load; its pending request is dropped
                // and, when it has a listener, RewardVideoNoAdTask is scheduled.
                synchronized (lock) {
                    BlockLoadRequest<RewardVideoAdListener> request = pendingLoads.get(bid);
                    if (request != null) {
                        pendingLoads.remove(bid);
                        if (request.listener != null) {
                            TaskExecutor.execute(new RewardVideoNoAdTask(this, request));
                        }
                    }
                }
            }
        }
    }

    /**
     * 预加载某个广告平台
     *
     * @param blockId  广告位号
     * @param platform 广告平台包装类实例对象
     */
    public final void preloadPlatform(String blockId, @NonNull PlatformWrapper platform) {
        PlatformConfig config;
        AdPlatform ad = null;
        // The do-while(false) acts as a breakable block: an existing platform instance is kept,
        // otherwise one is created from the wrapper's config through the factory.
        do {
            ad = PlatformWrapper.getPlatform(platform);
            if (ad != null) {
                break;
            }
            config = PlatformWrapper.getConfig(platform);
            ad = (AdPlatform) PlatformFactory.getFactory(3)
                    .create(config);
        } while (false);
        if (ad != null) {
            // Storing the instance lets later calls and isReady reuse it instead of creating
            // another.
            platform.setPlatform(ad);
            // State 3 is what PlatformWrapper.isReady treats as ready, so a cached ad is reported
            // as loaded without loading again.
            if (ad.getState() == 3) {
                AdLog.i(TAG, String.format("激励视频广告(%s)加载过程中，发现广告源(%s)加载成功，返回成功回调", blockId, PlatformWrapper.getCacheKey(platform)));
                platform.onAdLoaded(blockId);
            } else if (activityRef == null || activityRef.get() == null) {
                AdLog.e(TAG, "[PRELOAD] Current activity is destroyed, the platform " +
                        PlatformWrapper.getName(platform) + " preload interrupt.");
                Log.e("mz_mob_tag", "Current activity is destroyed.");
                platform.onAdLoadFailed(blockId, 4004, "Current activity is destroyed.");
            } else {
                // PlatformWrapper.load applies its own failure lock, in-progress and expiry checks
                // before asking the platform to preload.
                platform.load(activityRef.get(), PlatformWrapper.getAppSecret(platform));
            }
        } else {
            AdLog.e(TAG, "[PRELOAD] Can not find the third-party RewardVideoAd platform " +
                    PlatformWrapper.getName(platform));
            platform.onAdLoadFailed(blockId, 5001, "No platform " +
                    PlatformWrapper.getName(platform));
        }
    }

    /**
     * 上报事件
     *
     * @param blockId 广告位标识
     * @param eventId 事件标识
     */
    public final void reportEvent(String blockId, String eventId) {
        // Builds an event carrying only the block id and event id and hands it to the shared
        // EventReporter.
        EventReporter.EventBuilder builder = new EventReporter.EventBuilder()
                .setBlockId(blockId)
                .setEventId(eventId);
        EventReporter.getInstance()
                .report(builder);
    }

    /**
     * 显示激励视频广告内容，并根据已有准备的情况进行调度
     *
     * @param activity    展示该广告视频的activity容器
     * @param placementId 广告位标识
     */
    public void show(Activity activity, @NonNull final String placementId) {
        AdLog.i(TAG, "---------------RewardVideoAd show---------------");
        AdLog.d(TAG, "[BLOCK_ID] => " + placementId);
        // Without config and initialization, the caller is told through NotInitializedTask and
        // nothing is shown.
        if (sdkConfig == null || !initialized.get()) { // SDK初始化还没有完成，无法继续
            TaskExecutor.execute(new NotInitializedTask(this, placementId));
            return;
        }
        // A show needs either a recorded load success for this block or a source that isReady
        // reports ready; isReady may also start a config fetch.
        if (!loadedTimes.containsKey(placementId) && !isReady(placementId)) {// 未请求广告缓存数据
            TaskExecutor.execute(new ShowNotLoadedRunnable(this, placementId));
            return;
        }
        // The load-success mark is consumed here, so a second show needs a new load or a currently
        // ready source.
        loadedTimes.remove(placementId);
        // Later preloads use the activity given to show.
        activityRef = new WeakReference<>(activity);
        LifecycleManager.getInstance().registerVideoActivity(activity);
        Boolean isBlockReady = readyStates.get(placementId);
        // Parsed as (cached ready state is true) || isReady(placementId): a true state stored by
        // an earlier isReady call skips the second check.
        if (isBlockReady != null && isBlockReady || isReady(placementId)) {
            PlatformWrapper bestPlatform = chooseBestPlatform(placementId);
            if (bestPlatform != null) {
                // ShowFrequencyLimiter can still refuse a ready ad, in which case
                // FrequencyCappedTask reports it instead of showing.
                if (ShowFrequencyLimiter.shouldShow(placementId)) {
                    bestPlatform.show(activity, placementId);
                } else {
                    TaskExecutor.execute(new FrequencyCappedTask(this, placementId));
                }
            } else {
                TaskExecutor.execute(new NoPlatformTask(this, placementId));
            }
            // The cached ready state is cleared after any show attempt so that the next show
            // checks readiness again.
            readyStates.put(placementId, false);
            return;
        }
        // Reached when a load success was recorded but no source is ready now and no true ready
        // state was cached.
        TaskExecutor.execute(new NotReadyTask(this, placementId));
    }

    /**
     * 获取广告位是否准备好，未就绪时会拉取配置，一分钟内不重复拉取
     *
     * @param blockId 广告位号
     * @return 当前是否已有平台准备就绪
     */
    public boolean isReady(String blockId) {
        boolean ready = false;

        AdLog.i(TAG, "---------------RewardVideoAd isReady---------------");
        AdLog.d(TAG, "[BLOCK_ID] => " + blockId);
        // The do-while(false) lets the initialization check break out with ready still false,
        // while still recording the result below.
        do {
            if (sdkConfig == null || !initialized.get()) {
                Log.w("mz_mob_tag", "The initialization of video ads module has not be completed!");
                break;
            }

            ready = hasReadyPlatform(blockId);
            if (!ready) {
                // 一分钟之内，同一广告位只拉取一次配置
                Long lastTime = lastReadyCheck.get(blockId);
                // Example: a fetch started at t = 0 makes a call at t = 60000 skip fetching,
                // because the check uses <=, while a call at t = 60001 fetches again.
                if (lastTime != null && System.currentTimeMillis() - lastTime <= 60000L) {
                    AdLog.d(TAG, "#isReady ==> false, 调用频繁，跳过发起广告请求任务");
                } else {
                    lastReadyCheck.put(blockId, System.currentTimeMillis());
                    // The fetch is for the whole placement; the empty block id is only handed to
                    // the config callback.
                    fetchPlatforms("");
                }
            }
        } while (false);

        // The result is cached per block and read by show to avoid a second check.
        readyStates.put(blockId, ready);
        AdLog.d(TAG, "[IS_READY] Is the block(" + blockId + ") ready? " + ready);
        return ready;
    }

    /**
     * 输出可用的平台
     *
     * @param platforms 广告平台集合的列表
     * @param priority  表示其中的广告平台集合是否为优先
     */
    @SuppressLint("DefaultLocale")
    public final void logPlatforms(List<PlatformWrapper> platforms, boolean priority) {
        // Logging only; any exception is caught here, so a logging problem cannot stop platform
        // selection.
        try {
            AdLog.d(TAG, String.format("执行%s广告策略, 就绪平台数量：%d", priority ? "优先" : "一般", platforms.size()));
            for (PlatformWrapper platform : platforms) {
                if (platform != null) {
                    AdLog.d(TAG, "    " + PlatformWrapper.getName(platform));
                }
            }
        } catch (Exception e) {
            AdLog.w(TAG, "Unknown Error: " + e.getMessage());
        }
    }

    /**
     * 根据指定的广告位标识（广告位号）寻找出所有就绪的优先广告平台
     *
     * @param blockId 广告位标识
     * @return 所有准备就绪的广告平台 集合
     */
    public final List<PlatformWrapper> findPriorityPlatforms(String blockId) {
        Set<String> platforms = blockPlatforms.get(blockId);
        List<PlatformWrapper> readyPlatforms = null;
        // An unknown block, a block without sources or an empty priority map yields an empty list
        // instead of null.
        if (platforms == null || platforms.size() <= 0 || priorityPlatforms.size() <= 0) {
            return Collections.emptyList();
        }
        readyPlatforms = new ArrayList<>(); // 当前准备就绪的广告平台
        PlatformWrapper platform;
        ImpressionRecord record;
        String key;
        for (String sourceKey : platforms) {
            platform = priorityPlatforms.get(sourceKey);
            if (platform != null) {
                // Suffix true matches the key that recordImpression uses for priority wrappers.
                key = buildCacheKey(PlatformWrapper.getCacheKey(platform), true);
                // 读取展示记录
                record = ImpressionStore.get(key);
                // 展示次数未超过限制
                if (record == null || PlatformWrapper.getImpressionLimit(platform) == 0 ||
                        (PlatformWrapper.getImpressionLimit(platform) > 0
                                && record.getCount() < PlatformWrapper.getImpressionLimit(platform))) {
                    // Only wrappers whose platform is in the ready state are returned.
                    if (PlatformWrapper.isPriority(platform) && platform.isReady()) {
                        readyPlatforms.add(platform);
                    }
                }
            }
        }
        // 按优先级排序
        Collections.sort(readyPlatforms, platformComparator);
        return readyPlatforms;
    }

    /**
     * 根据指定的广告位标识（广告位号）寻找出所有就绪的一般广告平台
     *
     * @param blockId 广告位标识
     * @return 所有准备就绪的广告平台 集合
     */
    public final List<PlatformWrapper> findGenericPlatforms(String blockId) {
        Set<String> platforms = blockPlatforms.get(blockId);
        List<PlatformWrapper> readyPlatforms = null;
        if (platforms == null || platforms.size() <= 0 || genericPlatforms.size() <= 0) {
            return Collections.emptyList();
        }
        readyPlatforms = new ArrayList<>(); // 当前准备就绪的广告平台
        PlatformWrapper platform;
        ImpressionRecord record;
        String key;
        for (String sourceKey : platforms) {
            platform = genericPlatforms.get(sourceKey);
            if (platform != null) {
                // Suffix false matches the key that recordImpression uses for generic wrappers.
                key = buildCacheKey(PlatformWrapper.getCacheKey(platform), false);
                // 读取展示记录
                record = ImpressionStore.get(key);
                // 展示次数未超过限制
                if (record == null || PlatformWrapper.getImpressionLimit(platform) == 0 ||
                        (PlatformWrapper.getImpressionLimit(platform) > 0
                                && record.getCount() < PlatformWrapper.getImpressionLimit(platform))) {
                    // Besides passing the impression check, a wrapper must be non-priority and
                    // ready.
                    if (!PlatformWrapper.isPriority(platform) && platform.isReady()) {
                        readyPlatforms.add(platform);
                    }
                }
            }
        }
        // 一般平台使用随机策略,不需要排序
        return readyPlatforms;
    }

    /**
     * 根据广告源标识查询相关的广告平台
     *
     * @param sourceKey 广告源标识
     * @return 对应的广告平台集合
     */
    public final List<PlatformWrapper> findPlatforms(String sourceKey) {
        // The priority wrapper, if any, comes first, so the list has zero, one or two entries.
        List<PlatformWrapper> list = new ArrayList<>();
        PlatformWrapper platform;
        platform = priorityPlatforms.get(sourceKey);
        if (platform != null) {
            list.add(platform);
        }
        platform = genericPlatforms.get(sourceKey);
        if (platform != null) {
            list.add(platform);
        }
        return list;
    }

    /**
     * 根据广告源标识符查询出所有包含该广告源的广告位列表
     *
     * @param sourceKey 广告源标识符
     * @return 包含广告源标识符的广告位集合
     */
    public final Set<String> findBlocksContaining(String sourceKey) {
        // Scans every block, so a source shared by several blocks returns all of them; the result
        // is a new set, empty when no block lists the source.
        Iterator<Map.Entry<String, Set<String>>> iter = blockPlatforms.entrySet().iterator();
        Set<String> blockIds = new HashSet<>();
        while (iter.hasNext()) {
            Map.Entry<String, Set<String>> entry = iter.next();
            if (entry.getValue().contains(sourceKey)) {
                blockIds.add(entry.getKey());
            }
        }
        return blockIds;
    }

    /**
     * 检查当前广告位是否有就绪的广告平台
     *
     * @param blockId 广告位标识
     * @return 如果有的话返回true，否则false
     */
    public final boolean hasReadyPlatform(String blockId) {
        // Returns true at the first ready wrapper, priority or generic, without checking
        // impression limits or show frequency.
        Set<String> platforms = blockPlatforms.get(blockId);
        if (platforms != null && platforms.size() > 0) {
            for (String sourceKey : platforms) {
                for (PlatformWrapper platform : findPlatforms(sourceKey)) {
                    if (platform.isReady()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final void notifyAllError(int errCode, String errMsg) {
        // Each pending request has its timeout removed and its listener called directly on the
        // current thread, not through TaskExecutor; every entry is removed, so pendingLoads is
        // empty afterwards.
        synchronized (lock) {
            Iterator<Map.Entry<String, BlockLoadRequest<RewardVideoAdListener>>> iter = pendingLoads.entrySet()
                    .iterator();
            Map.Entry<String, BlockLoadRequest<RewardVideoAdListener>> next;
            while (iter.hasNext()) {
                next = iter.next();
                if (next != null) {
                    if (next.getValue() != null) {
                        if (next.getValue().timeoutTask != null) {
                            mainHandler.removeCallbacks(next.getValue().timeoutTask);
                        }
                        if (next.getValue().listener != null) {
                            next.getValue().listener.onAdError(errCode, errMsg);
                        }
                    }
                }
                // Entries are removed even when they are null or have a null value.
                iter.remove();
            }
        }
    }

    /**
     * Synchronized on the agency, so events from different wrappers are handled one at a time;
     * codes 11 and 12 also take lock because they change pendingLoads.
     */
    @Override
    public synchronized void onError(final AdErrorInfo error) {

        AdLog.d(TAG, "New callback: EventId=" + error.getCode());

        // May be null when the block id is not placementId; the scheduled tasks receive it as it
        // is.
        RewardVideoAdListener listener = listeners.get(error.getBlockId());
        switch (error.getCode()) {
            case 20: // 视频广告开始播放
                AdLog.w("视频广告开始播放：" + error.getMessage());
                TaskExecutor.execute(new VideoStartTask(this, listener));
                break;
            case 30: // 点击视频成功
                AdLog.w("点击视频成功：" + error.getMessage());
                TaskExecutor.execute(new VideoClickTask(this, listener));
                break;
            // 以下加载回调中，error.getMessage()返回的是广告源标识
            case 11: // 视频广告加载成功
                AdLog.i("视频广告加载成功：" + error.getMessage());
                synchronized (lock) {
                    // The message is a source key here, so one successful source completes the
                    // pending request of every block that lists it.
                    Set<String> ids = findBlocksContaining(error.getMessage());
                    BlockLoadRequest<RewardVideoAdListener> request;
                    for (String bid : ids) {
                        request = pendingLoads.get(bid);
                        if (request != null) {
                            // 移除定时器
                            mainHandler.removeCallbacks(request.timeoutTask);
                            // 移除加载
                            pendingLoads.remove(bid);
                            // The event is only reported when preloadBlock stamped a request time
                            // for the block, and the stamp is cleared so the block can be
                            // preloaded again at once.
                            if (requestTimes.containsKey(bid)) {
                                reportEvent(bid, "16");
                                requestTimes.remove(bid);
                            }
                            // 记录加载成功时间
                            AdLog.w(TAG, String.format("保存广告位（%s），需要调用展示逻辑", bid));
                            // show reads this mark to accept a show without checking readiness
                            // again.
                            loadedTimes.put(bid, System.currentTimeMillis());
                            if (request.listener != null) {
                                TaskExecutor.execute(new RewardVideoLoadedTask(this, request));
                            }
                        } else {
                            AdLog.e(TAG, String.format("加载成功：开发者没有调用广告位%s的加载方法...", bid));
                        }
                    }
                }
                break;
            case 12: // 视频广告加载失败
                AdLog.e("视频广告加载失败：" + error.getMessage());
                synchronized (lock) {
                    String sourceKey = error.getMessage();
                    Set<String> ids = findBlocksContaining(sourceKey);
                    BlockLoadRequest<RewardVideoAdListener> request;
                    BlockLoadRequest<RewardVideoAdListener> failedRequest;
                    for (String bid : ids) {
                        request = pendingLoads.get(bid);
                        if (request != null) {
                            // One source failing does not fail the block; the request is only
                            // completed once request.isComplete() reports true after the recorded
                            // errors.
                            request.recordError(sourceKey, error.getExtra());
                            if (request.isComplete()) {
                                Log.e("mz_mob_tag", request.getErrorMessage());
                                mainHandler.removeCallbacks(request.timeoutTask);
                                pendingLoads.remove(bid);
                                // Clearing the request time lets preloadBlock retry this block
                                // immediately instead of waiting out the one-minute window.
                                requestTimes.remove(bid);
                                if (request.listener != null) {
                                    TaskExecutor.execute(new LoadFailureCallback(this, request));
                                }
                            }
                        } else {
                            // For placeholder requests from preloadBlock, errors are recorded and
                            // completion is only logged, since there is no listener to call.
                            failedRequest = failedLoads.get(bid);
                            if (failedRequest != null) {
                                failedRequest.recordError(sourceKey, error.getExtra());
                                if (failedRequest.isComplete()) {
                                    AdLog.e(TAG, String.format("加载失败：开发者没有调用广告位%s的加载方法...", bid));
                                }
                            } else {
                                AdLog.e(TAG, String.format("加载失败：广告位%s没有任何错误记录,,,", bid));
                            }
                        }
                    }
                }
                break;
            case 22: // 正常关闭，发放奖励
                AdLog.w("视频广告正常关闭，发放奖励：" + error.getMessage());
                TaskExecutor.execute(new RewardVideoClosedTask(this, listener));
                break;
            case 23: // 提前关闭，无奖励
                AdLog.w("视频广告提前关闭，无奖励：" + error.getMessage());
                TaskExecutor.execute(new RewardVideoSkippedTask(this, listener));
                break;
            case 21: // 视频广告播放失败
                AdLog.w("视频广告播放失败：" + error.getMessage());
                TaskExecutor.execute(new VideoPlayErrorTask(this, listener, error));
                break;
            case 40: // 视频正在播放或播放结束，开始下一次预加载
                // Per the code's comment, code 40 means a video is playing or has ended, so config
                // is fetched again to start the next preload round.
                fetchPlatforms("");
                break;
            default:
                break;
        }
    }

    /**
     * 拉取配置信息
     *
     * @param adId 广告位标识
     */
    public final void fetchPlatforms(String blockId) {
        // Created lazily and reused by every later fetch.
        if (configLoader == null) {
            configLoader = new RewardVideoProcessor();
        }
        configLoader.loadAd(placementId, new AdConfigCallback(this, blockId));
    }

    /**
     * 比较接口实现，按优先级升序排序
     */
    static class PlatformComparator implements Comparator<PlatformWrapper> {
        @Override
        public int compare(PlatformWrapper lhs, PlatformWrapper rhs) {
            // Example: levels 1 and 2 compare as -1, so level 1 sorts first; null arguments, equal
            // objects or equal levels compare as 0.
            if (lhs != null && rhs != null && !lhs.equals(rhs) && PlatformWrapper.getPriorityLevel(lhs) != PlatformWrapper.getPriorityLevel(rhs)) {
                return PlatformWrapper.getPriorityLevel(lhs) > PlatformWrapper.getPriorityLevel(rhs) ? 1 : -1;
            }
            return 0;
        }
    }

    /**
     * 广告平台包装类，内部包含对于平台广告实体的引用，以及广告事件监听的处理等
     */
    static class PlatformWrapper implements AdListener {
        /**
         * Settings below are read from the PlatformConfig once, in the constructor.
         */
        public String appKey;
        public String appSecret;
        public String thirdBlockId;
        // 广告源名称
        public String platformName;
        public String blockId;
        // 优先级，用于优先平台排序
        public int priorityLevel;
        //是否优先选中
        public boolean priority;
        // 权重, 多个一般平台就绪时按权重随机选择
        public int weight;
        // 展现量限制, 展现超过该值时，不再进行调度
        public int impressionLimit;
        // 广告源缓存标识
        public final String cacheKey;
        /**
         * Null until setPlatform; preloadPlatform creates and stores it on first use.
         */
        public AdPlatform platform;
        public PlatformConfig config;
        /**
         * The agency that created this wrapper; every event is turned into an AdErrorInfo and
         * passed to its onError.
         */
        public AdErrorCallback listener;
        /**
         * Counts failures since the last successful load; onAdLoaded resets it to 0.
         */
        public int failCount = 0;
        /**
         * Set only when failCount reaches exactly 3; isLocked measures its five-minute lock from
         * this time.
         */
        public long failWindowStart = 0L;
        /**
         * Stamped just before each preload call and read by isExpired; stays 0 until the first
         * preload.
         */
        public long requestTime = 0L;

        public PlatformWrapper(PlatformConfig configInfo, @NonNull AdErrorCallback adListener) {
            config = configInfo;
            listener = adListener;
            appKey = configInfo.getAppKey();
            appSecret = configInfo.getAppSecret();
            platformName = configInfo.getPlatformName();
            thirdBlockId = configInfo.getThirdBlockId();
            priorityLevel = configInfo.getPriorityLevel();
            weight = configInfo.getWeight();
            impressionLimit = configInfo.getImpressionLimit();
            // The cache key combines name, app key and third-party block id. It identifies this
            // source in impression records and callbacks.
            cacheKey = KeyUtil.buildKey(platformName, appKey, thirdBlockId);
            priority = configInfo.isPriority();
        }

        // 展示后，更新广告位与广告源的展示记录
        public final void recordImpression(String blockId) {
            // Adds one impression to the records of both the block and this source's key, using
            // the same priority suffix that the lookups use.
            ImpressionStore.increase(blockId);
            ImpressionStore.increase(buildCacheKey(cacheKey, priority));
        }

        public void load(Activity activity, final String appSecret) {
            // A locked wrapper fails at once with 400201; recordFailure then raises failCount
            // above 3 without restarting the lock window.
            if (isLocked()) {
                String errMsg = String.format("Too many failures in platform %s, please try again later.", platformName);
                AdLog.e(TAG, errMsg);
                onAdLoadFailed(thirdBlockId, 400201, errMsg);
                return;
            }

            if (platform != null) {
                int status = platform.getState();
                // State 1 with a request younger than three minutes is left alone; once isExpired
                // holds, a new preload is started even though the old one never reported back.
                if (status == 1 && !isExpired()) {
                    AdLog.d(TAG, String.format("广告源(%s)上一次加载尚未结束，继续等待...", cacheKey));
                } else {
                    if (status == 3) {
                        // An already loaded ad is reported straight away with an empty placement
                        // name instead of loading again.
                        onAdLoaded("");
                    } else {
                        requestTime = System.currentTimeMillis();
                        platform.preload(activity, appKey, thirdBlockId, appSecret, this);
                    }
                }
            } else {
                String errMsg = String.format("AD platform %s's instance is null.", platformName);
                AdLog.e(TAG, errMsg);
                // A missing instance is reported as a load failure with code -1, which also counts
                // toward the failure lock.
                onAdLoadFailed(thirdBlockId, -1, errMsg);
            }

        }

        public void show(Activity activity, final String blockId) {
            // Stored so that the video events that follow carry this block id.
            this.blockId = blockId;
            if (platform != null) {
                // PlatformShowTask is run through TaskExecutor.executeOnMain; with no instance the
                // show is reported as a play failure (code 21).
                TaskExecutor.executeOnMain(new PlatformShowTask(this, activity, blockId));
            } else {
                onPlayFailed(blockId);
            }
        }

        /**
         * 连续失败次数过多时锁定平台
         *
         * @return true表示需要锁定
         */
        public final boolean isLocked() {
            // The lock lasts 300000 ms (five minutes) from the third failure. It applies while
            // failCount is 3 or more.
            return failCount >= 3 && System.currentTimeMillis() - failWindowStart < 300000L;
        }

        /**
         * 防止平台两个事件间隔回调时间太长导致无法继续往下走程序
         *
         * @return true表示时限已到
         */
        public boolean isExpired() {
            // Example: requestTime 0, meaning no preload has been made yet, is always expired;
            // otherwise expiry comes 180000 ms (three minutes) after the last preload.
            return System.currentTimeMillis() - requestTime >= 180000L;
        }

        /**
         * 判断广告源是否准备好
         *
         * @return 是否准备好
         */
        public boolean isReady() {
            // Ready means an instance exists and its state is 3.
            return platform != null && platform.getState() == 3;
        }

        /**
         * 记录错误信息
         */
        public final void recordFailure() {
            // After an unlock, later failures keep raising failCount, but the window is only
            // restarted at exactly 3, so a wrapper locks once until a successful load resets it.
            ++failCount;
            if (failCount == 3) {
                failWindowStart = System.currentTimeMillis();
            }
        }

        public void setPlatform(AdPlatform instance) {
            this.platform = instance;
        }

        @Override
        public void onAdLoaded(String placementName) {
            // A successful load clears the failure count and window, removing any lock.
            failCount = 0;
            failWindowStart = 0L;
            if (listener != null) {
                // This event has no block id. onError resolves blocks from the source key instead.
                listener.onError(new AdErrorInfo(11, config.getSourceKey()));
            }
        }

        @Override
        public void onAdLoadFailed(String placementName, int errorCode, String errorMessage) {
            // The failure is counted before it is reported, so a third failure locks the wrapper
            // even before onError runs. blockId is set only by show and may still be null here.
            recordFailure();
            if (listener != null) {
                listener.onError(new AdErrorInfo(blockId, 12, config.getSourceKey(), errorCode, errorMessage));
            }
        }

        /**
         * The show is recorded for frequency limiting and impressions before code 20 is forwarded.
         */
        @Override
        public void onVideoStarted(String placementName, String adId) {
            // 记录广告位的展示
            ShowFrequencyLimiter.recordShow(blockId);
            // 更新展示记录
            recordImpression(blockId);
            if (listener != null) {
                listener.onError(new AdErrorInfo(blockId, 20, cacheKey));
            }
        }

        @Override
        public void onVideoFinished(String placementName, boolean isCompleted) {
            if (listener != null) {
                // A completed video maps to code 22, which grants the reward in onError; an early
                // close maps to 23, with no reward.
                listener.onError(new AdErrorInfo(blockId, isCompleted ? 22 : 23, cacheKey));
            }
        }

        @Override
        public void onVideoClicked(String placementName) {
            if (listener != null) {
                // Forwarded as code 30, which onError turns into a click callback.
                listener.onError(new AdErrorInfo(blockId, 30, cacheKey));
            }
        }

        @Override
        public void onAdTypeChanged(int adType) {
            //视频正在播放或者播放结束,解锁平台和开始下一次广告源加载
            AdLog.d(TAG, "The ad platform is playing or play completed, unlock platform and start next preload.");
            if (listener != null) {
                // Code 40 makes the agency fetch config again and start the next preload round.
                listener.onError(new AdErrorInfo(blockId, 40, cacheKey));
            }
        }

        @Override
        public void onPlayFailed(String placementName) {
            if (listener != null) {
                // Code 21 is turned into a play-error callback in onError.
                listener.onError(new AdErrorInfo(blockId, 21, cacheKey));
            }
        }

        // getter methods
        public static boolean isPriority(PlatformWrapper wrapper) {
            // Static getters used by the agency to read wrapper fields.
            return wrapper.priority;
        }

        public static AdPlatform getPlatform(PlatformWrapper wrapper) {
            return wrapper.platform;
        }

        public static PlatformConfig getConfig(PlatformWrapper wrapper) {
            return wrapper.config;
        }

        public static String getName(PlatformWrapper wrapper) {
            return wrapper.platformName;
        }

        public static String getCacheKey(PlatformWrapper wrapper) {
            return wrapper.cacheKey;
        }

        public static String getThirdBlockId(PlatformWrapper wrapper) {
            return wrapper.thirdBlockId;
        }

        public static String getAppSecret(PlatformWrapper wrapper) {
            return wrapper.appSecret;
        }

        public static int getImpressionLimit(PlatformWrapper wrapper) {
            return wrapper.impressionLimit;
        }

        public static int getWeight(PlatformWrapper wrapper) {
            return wrapper.weight;
        }

        public static int getPriorityLevel(PlatformWrapper wrapper) {
            return wrapper.priorityLevel;
        }
    }
}
