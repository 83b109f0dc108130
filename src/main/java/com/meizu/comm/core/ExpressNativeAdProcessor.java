/*
 * Runs one express native ad block. loadAd checks the block and serves a cached platform if there
 * is one. Otherwise it starts every ready platform that is under its impression limit, all in
 * parallel. PlatformLoadListener counts the replies for the request. The first success picks a
 * platform from the cache (the top-priority bidding one, else a weighted random pick) and sends
 * its ads to the main-looper handler as message 256. Errors go out as message 257. Successes that
 * arrive later stay cached for the next loadAd, and loadingRequest blocks new loads until it is
 * cleared or three minutes pass.
 */
package com.meizu.comm.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.util.Log;

import com.meizu.ads.AdSlot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

public class ExpressNativeAdProcessor {
    /**
     * Compared with System.nanoTime differences: 3*60*1000 = 180000, and multiplying by 1000000L
     * gives 180,000,000,000 ns, which is three minutes. The long factor keeps the product out of
     * int range.
     */
    private static final long REQUEST_EXPIRED_INTERVAL = 3 * 60 * 1000 * 1000000L;
    public final String tag;
    public String blockId;
    public AdConfig adConfig;
    public List<ExpressNativeAdPlatform> platformList;
    public PlatformLoadListener listener;
    /**
     * Platforms that loaded but whose ads have not been handed out yet. Changes go through
     * cacheLock.
     */
    public volatile Set<ExpressNativeAdPlatform> cachedPlatforms;
    public Handler handler;
    public ExpressNativeAdRequest currentRequest;
    /**
     * Non-null only from setLoadingRequest in loadAd until the next setRequest. While it is set
     * and unexpired, loadAd refuses new calls.
     */
    public volatile ExpressNativeAdRequest loadingRequest;
    /**
     * nanoTime of the last loadAd that got past the pending-load check.
     */
    public long lastLoadTime = 0L;

    public final Object cacheLock = new Object();
    /**
     * Registered with the activity's lifecycle on each startPlatform, for the events listed in
     * LIFECYCLE_EVENTS.
     */
    public LifecycleManager.LifecycleCallback lifecycleCallback = new ProcessorLifecycleCallback(this);

    public static Set<LifecycleManager.LifecycleEvent> LIFECYCLE_EVENTS = new HashSet<>();
    static {
        LIFECYCLE_EVENTS.add(LifecycleManager.LifecycleEvent.ON_RESUME);
        LIFECYCLE_EVENTS.add(LifecycleManager.LifecycleEvent.ON_DESTROY);
    }

    public ExpressNativeAdProcessor(@NonNull String blockId, AdConfig adConfig, List<ExpressNativeAdPlatform> platformList) {
        this.tag = LogConstants.LOG_PREFIX + "ExpressNativeAdProcessor#" + blockId;
        this.blockId = blockId;
        this.adConfig = adConfig;
        this.platformList = platformList;
        this.listener = new PlatformLoadListener();
        this.cachedPlatforms = new HashSet<>();
        // Bound to the main looper, so results are delivered on the main thread whichever thread a
        // platform reports from.
        this.handler = new LoadResultHandler(this, Looper.getMainLooper());
    }

    /**
     * Orders by ascending priority and treats nulls and equal configs as ties. After sorting,
     * priorities 3, 1, 2 become 1, 2, 3, so the platform with priority 1 is picked.
     */
    static class PlatformPriorityComparator implements Comparator<ExpressNativeAdPlatform> {
        public PlatformPriorityComparator() {
        }

        @Override
        public int compare(ExpressNativeAdPlatform first, ExpressNativeAdPlatform second) {
            if (first == null || second == null || first.equals(second)) {
                return 0;
            }
            PlatformConfig firstConfig = first.getConfig();
            PlatformConfig secondConfig = second.getConfig();
            if (firstConfig == null || secondConfig == null || firstConfig.equals(secondConfig)) {
                return 0;
            }
            if (firstConfig.getPriority() == secondConfig.getPriority()) {
                return 0;
            } else {
                return firstConfig.getPriority() > secondConfig.getPriority() ? 1 : -1;
            }
        }
    }

    private class PlatformLoadListener implements LoadEventListener {
        public volatile ExpressNativeAdRequest request;
        /**
         * Platforms of the current request that have not failed yet. When it reaches 0, every one
         * of them has failed.
         */
        public volatile int remaining;
        /**
         * Set by the first success so that later successes in the same request are only cached.
         */
        public volatile boolean completed;
        /**
         * Errors collected for the all-failed log line and cleared on each new request.
         */
        public List<AdErrorInfo> failures = new ArrayList<>(0);

        public PlatformLoadListener() {
        }

        /**
         * The remaining count comes from request.getPlatformCount(), which loadAd sets to the
         * number of platforms started. A null request clears the processor's current and loading
         * requests.
         */
        public void startRequest(ExpressNativeAdRequest request) {
            if (request != null) {
                remaining = request.getPlatformCount();
                this.request = request;
                this.completed = false;
                this.failures.clear();
                AdLog.d(tag, "设置广告商请求监听，本次请求，广告商数量为: " + remaining);
            } else {
                // Makes this listener's last request the processor's current one and clears
                // loadingRequest, which lets the next loadAd through.
                setRequest(this.request);
                AdLog.d(tag, "重置广告请求，等待下次请求到来！");
            }
        }

        /**
         * Synchronized so that failures from several threads decrement remaining one at a time.
         * With 3 platforms started, the third failure brings it to 0 and posts error 200201 once.
         */
        public final synchronized void onPlatformFailed(Object[] args) {
            remaining--;
            failures.add((AdErrorInfo) args[0]);
            if (remaining <= 0) {
                Log.e("mz_mob_tag", "All platforms loadAd failed: " + failures.toString());
                startRequest(null);
                postResult(new AdErrorInfo(200201,
                        "All platforms loadAd failed."));
            }
        }

        @Override
        public void onEvent(LoadEvent event) {
            Object[] args = event.getArgs();
            switch (event.getType()) {
                case 1:
                    AdLog.i(tag, "AD platform loadAd success callback, " + event);
                    // A success must carry the platform itself. Anything else counts as one
                    // failure after the loading request is cleared.
                    if (args[0] != null && (args[0] instanceof ExpressNativeAdPlatform)) {
                        AdLog.i(tag,"11111111111111111111111");
                        synchronized (cacheLock) {
                            cachedPlatforms.add((ExpressNativeAdPlatform) args[0]); // add to cache
                        }
                        // Only the first success in a request is delivered. Later successes stay
                        // in the cache for the next loadAd. The flag is checked and set under this
                        // listener's lock, as platforms may succeed on different threads.
                        boolean first;
                        synchronized (this) {
                            first = !completed;
                            completed = true;
                        }
                        if (first) {
                            startRequest(null);
                            // Selection runs over the whole cache, so the platform delivered may
                            // be one cached earlier rather than the one that just reported, for
                            // example a cached bidding platform.
                            ExpressNativeAdPlatform targetPlatform = selectPlatform(cachedPlatforms);
                            if (targetPlatform != null) {
                                reportEvent("16", request.getAdSlot().getBlockId());
                                Message message = handler.obtainMessage(256);
                                message.obj = targetPlatform.getLoadedAds();
                                message.sendToTarget();
                            }
                            synchronized (cacheLock) {
                                // Removing the handed-out platform keeps its ads from being served
                                // twice. When nothing was selected, the null removal leaves the
                                // set unchanged.
                                cachedPlatforms.remove(targetPlatform); // Loading complete and callback.
                            }
                        }
                    } else {
                        startRequest(null);
                        onPlatformFailed(new Object[]{new AdErrorInfo(-1, "Unknown error!")});
                    }
                    break;
                // args[0] must be an AdErrorInfo, because onPlatformFailed casts it.
                case 2:
                    AdLog.i(tag, "AD platform loadAd failed callback, " + event);
                    onPlatformFailed(args);
                    break;
                case 4:
                    if (args[0] != null && (args[0] instanceof ExpressNativeAdPlatform)) {
                        ExpressNativeAdPlatform targetPlatform = (ExpressNativeAdPlatform) args[0];
                        // Bumps a block-wide count and a per-platform count. The per-platform key
                        // comes from getCacheKey, the builder isLimitReached uses too.
                        ImpressionStore.increase(blockId);
                        ImpressionStore.increase(getCacheKey(blockId, targetPlatform.getId(), targetPlatform.isBidding()));
                    } else {
                        AdLog.d(tag, "Display success, but no record.");
                    }
                    break;
                case 6:
                    // A closed ad is no load result, so it leaves the request alone.
                    break;
                // Any other event type, including the -1 that the GDT adapter sends for invalid
                // arguments, counts as one failure.
                default:
                    startRequest(null);
                    onPlatformFailed(new Object[]{new AdErrorInfo(-1, "Unknown error!")});
            }
        }
    }

    /**
     * For example, block "b1" and key "p1" give "b1p1", or "b1p1priority" for a bidding platform,
     * before CacheKeyBuilder.build is applied.
     */
    public static String buildCacheKey(String blockId, String platformKey, boolean isBidding) {
        String key = blockId + platformKey;
        if (isBidding) {
            key += "priority";
        }
        return CacheKeyBuilder.build(key);
    }

    /**
     * Copies count, accepted size and interval from the caller's slot but puts in the processor's
     * block id.
     */
    public static AdSlot buildAdSlot(String blockId, AdSlot adSlot) {
        return new AdSlot.Builder()
                .setBlockId(blockId)
                .setAdCount(adSlot.getAdCount())
                .setExpressViewAcceptedSize(adSlot.getExpressViewAcceptedWidth(), adSlot.getExpressViewAcceptedHeight())
                .setInterval(adSlot.getInterval())
                .build();
    }

    /**
     * With one cached platform it returns that platform whether or not it bids. With more, the
     * top-priority bidding platform wins, and failing that a weighted random pick among the rest.
     * An empty set gives null.
     */
    public final synchronized ExpressNativeAdPlatform selectPlatform(Set<ExpressNativeAdPlatform> cachedPlatforms) {
        ExpressNativeAdPlatform result = null;
        int size = cachedPlatforms.size();
        if (size > 0) {
            if (size == 1) {
                result = (ExpressNativeAdPlatform) Objects.requireNonNull(cachedPlatforms.toArray())[0];
            } else {
                List<ExpressNativeAdPlatform> biddingPlatforms = new ArrayList<>();
                List<ExpressNativeAdPlatform> nonBiddingPlatforms = new ArrayList<>();
                for (ExpressNativeAdPlatform platform : cachedPlatforms) {
                    if (platform.isBidding()) {
                        biddingPlatforms.add(platform);
                    } else {
                        nonBiddingPlatforms.add(platform);
                    }
                }
                ExpressNativeAdPlatform topBiddingPlatform = pickTopPlatform(biddingPlatforms);
                result = topBiddingPlatform != null ? topBiddingPlatform : pickPlatform(nonBiddingPlatforms);
            }

        }
        return result;
    }

    /**
     * Sorts the given list in place.
     */
    public final ExpressNativeAdPlatform pickTopPlatform(List<ExpressNativeAdPlatform> biddingPlatforms) {
        ExpressNativeAdPlatform topPlatform = null;
        if (biddingPlatforms.size() > 0) {
            Collections.sort(biddingPlatforms, new PlatformPriorityComparator());
            topPlatform = biddingPlatforms.get(0);
        }
        return topPlatform;
    }

    public final ExpressNativeAdPlatform pickPlatform(List<ExpressNativeAdPlatform> platformList) {
        ExpressNativeAdPlatform targetPlatform = null;
        int size = platformList.size();
        if (size > 0) {
            targetPlatform = pickWeightedPlatform(platformList);
        }
        return targetPlatform;
    }

    /**
     * Load AD data by using specific platform.
     */
    @MainThread
    public final void startPlatform(Activity activity, ExpressNativeAdRequest request, ExpressNativeAdPlatform platform) {
        // The listener is set before loadAd so that even a synchronous platform callback reaches
        // this processor.
        LifecycleManager.getInstance().registerLifecycleListener(activity, LIFECYCLE_EVENTS, lifecycleCallback);
        platform.setLoadListener(listener);
        platform.loadAd(activity, buildAdSlot(blockId, request.getAdSlot()));
    }

    /**
     * Shares the processor's monitor with loadAd and setLoadingRequest.
     */
    public final synchronized void setRequest(ExpressNativeAdRequest request) {
        currentRequest = request;
        loadingRequest = null;
    }

    /**
     * Message 257 carries the result object, and every call shown passes an AdErrorInfo.
     */
    public final void postResult(Object result) {
        Message message = handler.obtainMessage(257);
        message.obj = result;
        message.sendToTarget();
    }

    public final void reportEvent(String eventType, String blockId) {
        EventReporter.getInstance().report(
                new EventReporter.EventBuilder()
                        .setEventType(eventType)
                        .setBlockId(blockId));
    }

    /**
     * Check whether the current request has expired since the last request yet.
     * @return true : Request is expired
     *          false : still active
     */
    public final boolean isRequestExpired() {
        // If nanoTime is 200 s past lastLoadTime, 200 s ≥ 180 s, so the request counts as expired.
        return System.nanoTime() - lastLoadTime >= REQUEST_EXPIRED_INTERVAL;
    }

    public static ExpressNativeAdRequest getCurrentRequest(ExpressNativeAdProcessor owner) {
        return owner.currentRequest;
    }

    public static String getTag(ExpressNativeAdProcessor owner) {
        return owner.tag;
    }

    public static String getCacheKey(String blockId, String platformKey, boolean isBiddingPlatform) {
        return buildCacheKey(blockId, platformKey, isBiddingPlatform);
    }

    /**
     * States 0, 4 and 5 count as ready, and other states only when canReload is true. The GDT
     * adapter ends a success in 4 and a failure in 5.
     */
    public static boolean isPlatformReady(ExpressNativeAdPlatform platform) {
        int state = platform.getState();
        return state == 0 || state == 4 || state == 5 || platform.canReload();
    }

    /**
     * A limit of 0 or less disables the check, and a missing record is not at the limit. With a
     * limit of 5, a count of 5 is reached.
     */
    public static boolean isLimitReached(String blockId, PlatformConfig config) {
        boolean result = false;
        int impressionLimit = config.getImpressionLimit();
        if (impressionLimit > 0) {
            String cacheKey = getCacheKey(blockId, config.getPlatformKey(), config.isBidding());
            ImpressionRecord record = ImpressionStore.get(cacheKey);
            if (record != null) {
                result = record.getCount() >= impressionLimit;
            }
        }
        return result;
    }

    public synchronized void loadAd(Activity activity, ExpressNativeAdRequest request) {
        // A pending load blocks new calls until three minutes after lastLoadTime. After that a new
        // call proceeds anyway.
        if (loadingRequest != null && !isRequestExpired()) {
            Log.e("mz_mob_tag", "The last loadAd request was not completed, please try again later.");
            return;
        }

        lastLoadTime = System.nanoTime();

        // Clears loadingRequest, so none of the early returns below leave a load pending.
        setRequest(request);

        String adSlotBlockId = request.getAdSlot().getBlockId();
        boolean hasAdSlotId = !StringUtils.isEmpty(adSlotBlockId);
        // An empty slot block id is accepted here, and the block is then looked up by the
        // processor's own id.
        if (hasAdSlotId && !adSlotBlockId.equals(blockId)) {
            Log.w("mz_mob_tag", "The block ID(" + adSlotBlockId + ") does not be match or not exist.");
            setRequest(request);
            postResult(new AdErrorInfo(2005, "Block id error(No found or mismatch)."));
            return;
        }

        BlockConfig targetBlock = adConfig.getBlock(blockId);
        // No block or no platforms.
        if ((targetBlock) == null || (platformList.size() == 0)) {
            AdLog.e(tag, "appBlock=" + targetBlock + ", PlatformList=" + platformList);
            Log.w("mz_mob_tag", "The block ID(" + adSlotBlockId + ") does not be match or not exist .");
            setRequest(request);
            postResult(new AdErrorInfo(2005, "Block id error(No found or mismatch)."));
            return;
        }

        // Check cache
        if (cachedPlatforms.size() > 0) {
            // The cache is used before the network check, so cached ads are delivered even with no
            // connection.
            ExpressNativeAdPlatform platform = selectPlatform(cachedPlatforms);

            if (platform != null) {
                AdLog.d(tag, "存在缓存，使用本地缓存...");
                setRequest(request);
                Message message = handler.obtainMessage(256);
                message.obj = platform.getLoadedAds();
                message.sendToTarget();
                synchronized (cacheLock) {
                    cachedPlatforms.remove(platform);
                }
                return;
            }
        }

        if (!NetworkConnectivity.isConnected(activity)) {
            Log.w("mz_mob_tag", "No network connection!");
            setRequest(request);
            postResult(new AdErrorInfo(3002, "Network disconnect"));
            return;
        }

        // Filter for platform
        reportEvent("15", blockId);
        List<ExpressNativeAdPlatform> valid = new ArrayList<>();
        for (final ExpressNativeAdPlatform platform : platformList) {
            // The impression limit is checked before readiness, so a platform over its limit is
            // skipped even if ready.
            if (isLimitReached(blockId, platform.getConfig())) {
                AdLog.d(tag, "The impressions of platform " + platform.getDescription() + " is upper than limit.");
                continue;
            }
            if (isPlatformReady(platform)) {
                valid.add(platform);
            } else {
                AdLog.d(tag, "The platform " + platform.getName()  + "[id=" + platform.getId() + "] is loading or loaded.");
            }
        }

        if (valid.size() > 0) {
            // The request holds the count of platforms started, and the listener uses it to tell
            // when every platform has failed.
            request.setPlatformCount(valid.size());
            // Set before any platform starts, so a concurrent loadAd is refused.
            setLoadingRequest(request);
            // The listener is reset before any platform can reply, so remaining starts at
            // valid.size().
            listener.startRequest(request);

            for (final ExpressNativeAdPlatform platform : valid) {
                // startPlatform must run on the main thread. It is called directly there, and from
                // other threads it is posted to the main-looper handler.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    startPlatform(activity, request, platform);
                } else {
                    // Support other thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                             startPlatform(activity, request, platform);
                        }
                    });
                }
            }
        } else {
            // No result is posted here, and loadingRequest stays null from the earlier setRequest.
            AdLog.d(tag, "All AD platforms are loading or have loaded successfully.");
        }

    }

    public final synchronized void setLoadingRequest(ExpressNativeAdRequest adRequest) {
        loadingRequest = adRequest;
    }

    /**
     * Picks a platform at random, weighted by each platform's configured weight (100 when not positive).
     */
    @SuppressLint("DefaultLocale")
    public final ExpressNativeAdPlatform pickWeightedPlatform(List<ExpressNativeAdPlatform> platformList) {
        ExpressNativeAdPlatform targetPlatform = null;
        if (platformList == null || platformList.isEmpty()) {
            return targetPlatform;
        }
        if (platformList.size() == 1) {
            return platformList.get(0);
        }
        try {
            int weightSize = platformList.size();
            // weightArray[i] holds the running total of weights up to index i.
            int[] weightArray = new int[weightSize]; // Accumulative
            int randomSeed = 0;

            for (int i = 0; i < weightSize; i++) {
                // A platform with a null config keeps weightArray[i] at 0. Because randomValue is
                // at least 0, it can never be picked.
                if (platformList.get(i).getConfig() == null) continue;
                if (platformList.get(i).getConfig().getWeight() <= 0) {
                    randomSeed += 100;
                } else {
                    randomSeed += platformList.get(i).getConfig().getWeight();
                }
                weightArray[i] = randomSeed;
                AdLog.i(tag, String.format("Weight= %d; RateCount=%d", platformList.get(i).getConfig().getWeight(), randomSeed));
            }

            AdLog.d(tag, "The random seed："+randomSeed);

            Random random = new Random();
            // nextInt throws IllegalArgumentException when randomSeed is 0, which happens when
            // every config is null. The catch below then returns null.
            int randomValue = random.nextInt(randomSeed);

            AdLog.d(tag, "The random value："+randomValue);

            // Weights 0, 50 and 200 give running totals 100, 150 and 350. A random value of 120 is
            // not below 100 but is below 150, so index 1 is picked.
            for (int i = 0; i < weightSize; i++) {
                if (randomValue < weightArray[i]) {
                    return platformList.get(i);
                }
            }

        } catch (Exception e) { // Avoid crash
            e.printStackTrace();
        }
        return targetPlatform;
    }
}
