/*
 * Chooses one third-party splash platform for a block ID and loads its ad into a full-size
 * container laid over the caller's parent view. showSplash must run first, because it stores the
 * activity, listener, skip view, block ID and container that selection and loading read. Selection
 * tries prior platforms in AdSlotComparator order, then a weighted random draw among general
 * platforms, skipping any whose show count has reached a positive limit. A 14800 ms timeout on the
 * main handler races with the platform's callbacks, and the preloadFinished and preloadTimedOut
 * flags decide which later callbacks still reach the caller's listener.
 */
package com.meizu.comm.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SplashAdDispatcher {
    public static final String TAG = LogConstants.LOG_PREFIX + "SplashAdDispatcher";
    /**
     * The caller's listener; PlatformAdListener and the timeout task null-check it before each
     * forward.
     */
    public AdEventListener listener;
    public Activity activity;
    /**
     * Adapter most recently handed to startPlatform. reselectPlatformOnFailure excludes platforms
     * with its platform ID, and showSplash clears it.
     */
    public SplashAdPlatform selectedPlatform;
    public View skipView;
    public ViewGroup container;
    public AdConfig adConfig;

    public String blockId;
    public String selectedPlatformName;
    /**
     * The pending timeout Runnable, or null when none is scheduled; it is kept so
     * cancelPreloadCountdown can remove it from mainHandler.
     */
    public PreloadTimeoutTask preloadTask;

    //标识加载超时
    public AtomicBoolean preloadTimedOut = new AtomicBoolean();

    //标识加载完成
    public AtomicBoolean preloadFinished = new AtomicBoolean();
    /**
     * Reasons platforms were passed over in the current selection; cleared when selectAndShow
     * starts and logged when every platform fails.
     */
    public List<AdErrorInfo> errorMessages = new ArrayList<>();
    /**
     * Bound to the main looper, so the timeout task and PreloadFinishedTask run on the main
     * thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set when the dispatcher is built; the log lines measure elapsed time from it.
     */
    public long startTime;
    /**
     * How many more failures PlatformAdListener may hand to a RefreshTask before giving up;
     * startPlatform refills it to 2 for a fresh selection.
     */
    public AtomicInteger retryCount = new AtomicInteger(2);

    /**
     * Pairs a loaded adapter with the config it was created from, so startPlatform gets the
     * adapter and its credentials together.
     */
    private static class PlatformChoice {

        public SplashAdPlatform platform;
        public PlatformConfig platformConfig;

        public PlatformChoice(SplashAdPlatform platform, PlatformConfig platformConfig) {
            super();
            this.platform = platform;
            this.platformConfig = platformConfig;
        }
    }

    //内部广告监听，代理开发者监听接口添加自己的逻辑代码
    class PlatformAdListener implements AdEventListener {

        /**
         * Config and block ID of the platform this listener was created for; onAdLoaded uses the
         * config to raise that platform's show count.
         */
        public PlatformConfig platformConfig;
        public String blockId;
        public SplashAdDispatcher dispatcher = SplashAdDispatcher.this;

        public PlatformAdListener(PlatformConfig platformConfig, String blockId) {
            super();
            this.platformConfig = platformConfig;
            this.blockId = blockId;
        }

        public static PlatformConfig getPlatformConfig(PlatformAdListener adListener) {
            return adListener.platformConfig;
        }

        public static String getBlockId(PlatformAdListener adListener) {
            return adListener.blockId;
        }

        @Override
        public void onAdClicked(String adId) {
            AdLog.debug(SplashAdDispatcher.TAG, "#onAdsClicked : " + adId);
            // Forwards with the block ID instead of the platform's adId. onAdClosed, onAdFailed
            // and onTick forward the same way and do not touch the preload flags.
            if (SplashAdDispatcher.this.listener != null) {
                SplashAdDispatcher.this.listener.onAdClicked(this.blockId);
            }
        }

        @Override
        public void onAdClosed(String adId) {
            AdLog.error(SplashAdDispatcher.TAG, "#onAdsDismissed : " + adId);
            if (SplashAdDispatcher.this.listener != null) {
                SplashAdDispatcher.this.listener.onAdClosed(this.blockId);
            }
        }

        @Override
        public void onAdFailed(String adId, int errorCode) {
            AdLog.error(SplashAdDispatcher.TAG, "#onAdsDismissed : " + errorCode);
            if (SplashAdDispatcher.this.listener != null) {
                SplashAdDispatcher.this.listener.onAdFailed(this.blockId, errorCode);
            }
        }

        @Override
        public void onAdFailedWithMessage(String adId, int errorCode, String message) {
            AdLog.error(SplashAdDispatcher.TAG, "#onAdsFailure : " + errorCode + " " + message);
            // While the preload is unfinished, each failure decrements the counter and retries as
            // long as the result is at or above zero. Starting from 2, the decrements give 1 and
            // 0, which retry, then -1, which does not. Once the preload is finished the decrement
            // is skipped entirely.
            if (!SplashAdDispatcher.this.preloadFinished.get() && SplashAdDispatcher.this.retryCount.decrementAndGet() >= 0) {
                TaskExecutor.execute(new RefreshTask(this));
                return;
            }
            // Past the retries, or once the preload is finished, the failure is final. The
            // countdown is cancelled, preloadFinished is set and the listener gets 2004 with the
            // platform's message, whether or not the preload had already finished.
            SplashAdDispatcher.this.cancelPreloadCountdown();
            if (!SplashAdDispatcher.this.preloadFinished.get()) {
                SplashAdDispatcher.this.preloadFinished.set(true);
            }
            if (SplashAdDispatcher.this.listener != null) {
                SplashAdDispatcher.this.listener.onAdFailedWithMessage(this.blockId, 2004, message);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (SplashAdDispatcher.this.listener != null) {
                SplashAdDispatcher.this.listener.onTick(millisUntilFinished);
            }
        }

        @Override
        public void onAdLoaded(String adId) {
            AdLog.error(SplashAdDispatcher.TAG, "#onAdsPresent : " + adId + ", is preload finished?" + SplashAdDispatcher.this.preloadFinished);
            // The countdown is cancelled before the flag check, so even a late load stops any
            // pending timeout.
            SplashAdDispatcher.this.cancelPreloadCountdown();
            // Only the first present ends the preload and reaches the listener; a later one, or
            // one after the timeout, is dropped.
            if (SplashAdDispatcher.this.preloadFinished.get()) {
                return;
            }
            // Marking the preload finished first makes a later timeout, load or onAdShown for this
            // dispatcher return without calling the listener.
            SplashAdDispatcher.this.preloadFinished.set(true);
            SplashAdDispatcher.this.reportEventById("16");
            // Adds one impression to this platform's prior or general tally, the one the find
            // methods compare with getShowLimit. With a limit of 3, a count of 2 becomes 3, and
            // the platform is then skipped in later selections.
            ConfigCache.getInstance().setShowCount(this.platformConfig.getPlatformId(), this.platformConfig.isPrior(), ConfigCache.getInstance().getShowCount(this.platformConfig.getPlatformId(), this.platformConfig.isPrior()) + 1);
            if (SplashAdDispatcher.this.listener != null) {
                SplashAdDispatcher.this.listener.onAdLoaded(this.blockId);
            }
        }

        @Override
        public void onAdShown(String adId) {
            AdLog.debug(SplashAdDispatcher.TAG, "Time choose platform 0.0 : " + (System.currentTimeMillis() - SplashAdDispatcher.this.startTime) + "ms");
            // Once the timeout has fired or the preload has finished, a show notice is ignored;
            // otherwise PreloadFinishedTask is posted to run on the main thread.
            if (SplashAdDispatcher.this.preloadTimedOut.get() || SplashAdDispatcher.this.preloadFinished.get()) {
                return;
            }
            SplashAdDispatcher.this.mainHandler.post(new PreloadFinishedTask(this));
        }
    }

    /**
     * Runs 14800 ms after startPreloadCountdown unless it is removed first; its own startTime
     * gives the duration written to the log.
     */
    private class PreloadTimeoutTask implements Runnable {
        public String blockId;
        public long startTime;

        public PreloadTimeoutTask(String blockId) {
            super();
            this.blockId = blockId;
            this.startTime = System.currentTimeMillis();
        }

        @Override
        @SuppressLint("DefaultLocale")
        public void run() {
            AdLog.verbose(SplashAdDispatcher.TAG, String.format("Third-party ads preload duration time is %d, finish state is %s.", System.currentTimeMillis() - this.startTime, SplashAdDispatcher.this.preloadFinished.get()));
            // timedOut is set before the finished check, so onAdShown is ignored from now on even
            // when the preload had already finished.
            SplashAdDispatcher.this.preloadTimedOut.set(true);
            // If a load or a final failure already finished the preload, the timeout reports
            // nothing; otherwise it finishes the preload and reports 2003.
            if (SplashAdDispatcher.this.preloadFinished.get()) {
                return;
            }
            SplashAdDispatcher.this.preloadFinished.set(true);
            if (SplashAdDispatcher.this.listener != null) {
                SplashAdDispatcher.this.listener.onAdFailedWithMessage(this.blockId, 2003, "Request timeout!");
            }
        }
    }

    //找到可用的先验平台配置
    public final PlatformChoice findPriorPlatform(BlockConfig blockConfig) {
        AdLog.debug(SplashAdDispatcher.TAG, "Call find prior platform method.");
        List<PlatformConfig> platformConfigs = blockConfig.getPriorPlatforms();
        if (platformConfigs != null && !platformConfigs.isEmpty()) {
            // Sorts the list getPriorPlatforms returns with AdSlotComparator and returns the first
            // entry that passes the checks and whose adapter loads.
            Collections.sort(platformConfigs, new AdSlotComparator());
            for (PlatformConfig platformConfig : platformConfigs) {
                if (platformConfig == null || TextUtils.isEmpty(platformConfig.getPlatformName())) {
                    AdLog.error(SplashAdDispatcher.TAG, "There is a prior config error occurred, our block ID is " + blockConfig.getBlockId() + ".");
                } else {
                    // A limit of zero or less means no limit. With a limit of 3 and a prior-tally
                    // count of 3, the platform is skipped and the reason is added to
                    // errorMessages.
                    if (platformConfig.getShowLimit() > 0) {
                        if (ConfigCache.getInstance().getShowCount(platformConfig.getPlatformId(), true) >= platformConfig.getShowLimit()) {
                            this.errorMessages.add(new AdErrorInfo(-1, String.format("%s::%s", platformConfig.getPlatformName(), "Ad platform show over the limit.")));
                            AdLog.error(SplashAdDispatcher.TAG, "The impressions of platform " + platformConfig.getPlatformName() + " is out of limits.");
                            continue;
                        }
                    }
                    // A negative limit is only logged; the platform is still tried.
                    if (platformConfig.getShowLimit() < 0) {
                        AdLog.error(SplashAdDispatcher.TAG, "Config error, the platform show number limit is null.");
                    }
                    SplashAdPlatform platform = AdAdapterManager.getInstance().loadAdapter(platformConfig);
                    if (platform != null) {
                        return new PlatformChoice(platform, platformConfig);
                    }
                    // A failed adapter load is recorded and the next sorted entry is tried.
                    this.errorMessages.add(new AdErrorInfo(-1, String.format("%s::%s", platformConfig.getPlatformName(), "Ad platform create instance failed.")));
                }
            }
        }
        // Null when the list is null or empty or has no loadable entry; selectAndShow then falls
        // back to the general platforms.
        return null;
    }

    //非先验平台使用骰子算法选择可用的平台
    public final PlatformChoice findGeneralPlatform(BlockConfig blockConfig) {
        SplashAdPlatform adPlatform;
        AdLog.debug(SplashAdDispatcher.TAG, "Call find general platform method.");
        List<PlatformConfig> platformConfigs = blockConfig.getGeneralPlatforms();
        if (platformConfigs != null && !platformConfigs.isEmpty()) {
            List<PlatformConfig> candidates = new ArrayList<>();
            for (PlatformConfig platformConfig : platformConfigs) {
                if (platformConfig == null || TextUtils.isEmpty(platformConfig.getPlatformName())) {
                    AdLog.debug(SplashAdDispatcher.TAG, String.format("%s --> %s", platformConfig, platformConfig == null ? "-" : platformConfig.getPlatformName()));
                    AdLog.error(SplashAdDispatcher.TAG, "There is a general config error occurred, our block ID is " + blockConfig.getBlockId() + ".");
                } else {
                    // Same show-limit rule as for prior platforms, but checked against the general
                    // tally, where isPrior is false.
                    if (platformConfig.getShowLimit() > 0) {
                        if (ConfigCache.getInstance().getShowCount(platformConfig.getPlatformId(), false) >= platformConfig.getShowLimit()) {
                            this.errorMessages.add(new AdErrorInfo(-1, String.format("%s::%s", platformConfig.getPlatformName(), "Ad platform show over the limit.")));
                            AdLog.error(SplashAdDispatcher.TAG, "The impressions of platform " + platformConfig.getPlatformName() + " is out of limits.");
                            continue;
                        }
                    }
                    if (platformConfig.getShowLimit() < 0) {
                        AdLog.error(SplashAdDispatcher.TAG, "Config error, showNumber is null.");
                    }
                    candidates.add(platformConfig);
                }
            }
            // Reached when a non-empty list has no usable entry. The listener gets 200109 here,
            // and because null is returned, selectAndShow then goes on to its own 200102 failure.
            if (candidates.isEmpty()) {
                AdLog.warn(SplashAdDispatcher.TAG, "The third-party platform list is empty(prior list and general list).");
                this.errorMessages.add(new AdErrorInfo(-1, String.format("%s", "All of ads platform show over the limit.")));
                if (this.listener != null) {
                    this.listener.onAdFailedWithMessage(this.blockId, 200109, "Impressions is out of limit.");
                }
                return null;
            }
            int[] cumulativeWeights;
            int i;
            int num = candidates.size();
            int randomPoint = 0;
            int total = 0;
            // A single candidate skips the draw and is loaded directly; if its adapter fails, null
            // is returned with no second attempt.
            if (num != 1) {
                cumulativeWeights = new int[num];
                // Builds running totals: weights 3, 1, 0 give bounds 3, 4, 4 with total 4.
                for (int index = 0; index < num; index++) {
                    total += candidates.get(index).getWeight();
                    cumulativeWeights[index] = total;
                }
                // When every weight is zero, each platform gets an equal chance.
                if (total <= 0) {
                    for (int index = 0; index < num; index++) {
                        // For example, three zero-weight candidates get bounds 1, 2, 3 with total
                        // 3, and nextInt keeps a positive bound.
                        cumulativeWeights[index] = index + 1;
                    }
                    total = num;
                }
                Random random = new Random();
                // At most ten draws. When a hit's adapter fails to load, the inner loop breaks and
                // a new draw is made, so the same platform can be hit again. After ten failed
                // draws, null is returned.
                for (i = 10; i > 0; i--) {
                    AdLog.debug(SplashAdDispatcher.TAG, "Dice >> " + (11 - i));
                    randomPoint = random.nextInt(total);
                    for (int j = 0; j < cumulativeWeights.length; j++) {
                        int bound = cumulativeWeights[j];
                        // The first bound above the point wins. With bounds 3, 4, 4 and total 4,
                        // points 0 to 2 pick the first platform, 3 picks the second, and the
                        // zero-weight third is never hit.
                        if (randomPoint < bound) {
                            SplashAdPlatform hitPlatform;
                            PlatformConfig hitConfig = candidates.get(j);
                            AdLog.debug(SplashAdDispatcher.TAG, String.format(Locale.getDefault(), "Platform %s's rate number is %d, random num is %d, hit.", hitConfig.getPlatformName(), bound, randomPoint));
                            hitPlatform = AdAdapterManager.getInstance().loadAdapter(hitConfig);
                            if (hitPlatform != null) {
                                return new PlatformChoice(hitPlatform, hitConfig);
                            }
                            break;
                        }
                    }
                }
            } else {
                PlatformConfig onlyConfig = candidates.get(0);
                adPlatform = AdAdapterManager.getInstance().loadAdapter(onlyConfig);
                if (adPlatform != null) {
                    return new PlatformChoice(adPlatform, onlyConfig);
                }
                return null;
            }
        }
        return null;
    }

    /**
     * The static accessors down to the constructor expose the dispatcher's fields and helpers to
     * code that holds a dispatcher reference; reselectPlatform, reportEvent and cancelPreloadTask
     * delegate to the instance methods.
     */
    public static String getTag() {
        return TAG;
    }

    public static AtomicBoolean isPreloadFinished(SplashAdDispatcher dispatcher) {
        return dispatcher.preloadFinished;
    }

    public static void reportEvent(SplashAdDispatcher dispatcher, String event) {
        dispatcher.reportEventById(event);
    }

    public static void cancelPreloadTask(SplashAdDispatcher dispatcher) {
        dispatcher.cancelPreloadCountdown();
    }

    public static AtomicInteger getRetryCount(SplashAdDispatcher dispatcher) {
        return dispatcher.retryCount;
    }

    public static void reselectPlatform(SplashAdDispatcher dispatcher) {
        dispatcher.reselectPlatformOnFailure();
    }

    public static AtomicBoolean isPreloadTimedOut(SplashAdDispatcher dispatcher) {
        return dispatcher.preloadTimedOut;
    }

    public static AdEventListener getListener(SplashAdDispatcher dispatcher) {
        return dispatcher.listener;
    }

    public static long getStartTime(SplashAdDispatcher dispatcher) {
        return dispatcher.startTime;
    }

    public static ViewGroup getContainer(SplashAdDispatcher dispatcher) {
        return dispatcher.container;
    }

    public static SplashAdPlatform getSelectedPlatform(SplashAdDispatcher dispatcher) {
        return dispatcher.selectedPlatform;
    }

    public static Handler getMainHandler(SplashAdDispatcher dispatcher) {
        return dispatcher.mainHandler;
    }

    /**
     * Only stores the config and start time; showSplash supplies everything selection needs.
     */
    public SplashAdDispatcher(AdConfig adConfig) {
        this.adConfig = adConfig;
        this.startTime = System.currentTimeMillis();
    }

    // 构建第三方平台进行开屏广告交互
    public void showSplash(Activity activity, ViewGroup parent, View skipView, String blockId, AdEventListener listener) {
        AdLog.debug(TAG, "Choose AD platform and show.");
        this.activity = activity;
        this.skipView = skipView;
        this.blockId = blockId;
        this.listener = listener;
        this.selectedPlatform = null;
        this.selectedPlatformName = "";
        // A new RelativeLayout sized to match the parent is added and brought to the front, so the
        // platform draws its ad above the parent's other children.
        this.container = new RelativeLayout(activity);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parent.addView(this.container, lp);
        this.container.bringToFront();
        // The countdown is started before selectAndShow so that selection's failure paths have a
        // pending timeout to cancel.
        reportEventById("15");
        startPreloadCountdown(blockId);
        selectAndShow();
    }

    public SplashAdPlatform getSelectedPlatform() {
        return this.selectedPlatform;
    }

    /**
     * Tags the event with the dispatcher's blockId, which stays null until showSplash stores it.
     */
    public final void reportEventById(String eventType) {
        EventReporter.getInstance().report(new EventReporter.EventBuilder().setEventType(eventType).setBlockId(this.blockId));
    }

    public final void startPlatform(BlockConfig blockInfo, PlatformChoice platformChoice, boolean callbackOnFailed) {
        SplashAdPlatform platform = platformChoice.platform;
        PlatformConfig config = platformChoice.platformConfig;
        this.selectedPlatform = platform;
        this.selectedPlatformName = config.getPlatformName();
        AdLog.debug(TAG, "The selected platform of the splash AD is " + this.selectedPlatformName);
        AdLog.info(TAG, "Splash ad choose platform " + this.selectedPlatformName + ", total time : " + (System.currentTimeMillis() - this.startTime) + "ms");
        // Only a fresh selection, where selectAndShow passes true, refills the retries to 2; a
        // reselection keeps the remaining count.
        if (callbackOnFailed) {
            this.retryCount.set(2);
        }
        // The skip view and container are handed over before loadAd is called.
        platform.setSkipView(this.skipView);
        platform.setContainer(this.container);
        // A new PlatformAdListener for each start binds the callbacks to this config and block ID.
        platform.loadAd(activity, config.getAppId(), config.getAppKey(), config.getPlacementId(), blockInfo.getBlockId(), new PlatformAdListener(config, blockInfo.getBlockId()));
    }

    public final void reselectPlatformOnFailure() {
        AdLog.info(TAG, "开屏展示失败，重新选择...");
        PlatformChoice platformChoice = null;
        // Without a previous platform or its config there is nothing to exclude, so a full
        // selection runs instead.
        if (this.selectedPlatform == null || this.selectedPlatform.getConfig() == null) {
            AdLog.debug("Last selected platform is null or blockInfo is null _>: " + this.selectedPlatform);
            selectAndShow();
            return;
        }
        AdLog.debug(TAG, "Current selected supplier name : " + this.selectedPlatform.getConfig().getPlatformName());
        BlockConfig blockInfo = this.adConfig.getBlockConfig(this.blockId);
        AdLog.debug("Selected app block config : " + blockInfo);
        List<PlatformConfig> priorConfigs = blockInfo.getPriorPlatforms();
        if (priorConfigs != null) {
            if (priorConfigs.size() > 0) {
                SplashAdPlatform platform;
                // A single prior config is loaded as it is, with no show-limit check and without
                // excluding the platform that just failed.
                if (priorConfigs.size() == 1) {
                    PlatformConfig config = priorConfigs.get(0);
                    platform = AdAdapterManager.getInstance().loadAdapter(config);
                    if (platform != null) {
                        platformChoice = new PlatformChoice(platform, config);
                    }
                } else {
                    Collections.sort(priorConfigs, new AdSlotComparator());
                    for (PlatformConfig priorConfig : priorConfigs) {
                        if (priorConfig != null && !TextUtils.isEmpty(priorConfig.getPlatformName())) {
                            AdLog.debug(TAG, "Config prior supplier name : " + priorConfig.getPlatformName());
                            // Skips entries with no platform ID or with the same ID as the
                            // platform that just failed, then applies the prior show limit.
                            if (!(TextUtils.isEmpty(priorConfig.getPlatformId()) || priorConfig.getPlatformId().equals(this.selectedPlatform.getConfig().getPlatformId()))) {
                                if (priorConfig.getShowLimit() > 0 && ConfigCache.getInstance().getShowCount(priorConfig.getPlatformId(), true) >= priorConfig.getShowLimit()) {
                                    continue;
                                }
                                platform = AdAdapterManager.getInstance().loadAdapter(priorConfig);
                                if (platform != null) {
                                    platformChoice = new PlatformChoice(platform, priorConfig);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (platformChoice == null) {
            List<PlatformConfig> platformList = blockInfo.getGeneralPlatforms();
            if (platformList != null) {
                if (platformList.size() > 0) {
                    SplashAdPlatform generalPlatform;
                    PlatformConfig platformConfig;
                    // As with prior configs, a lone general config is loaded directly; when there
                    // are several, they are tried in list order rather than by weighted draw.
                    if (platformList.size() == 1) {
                        platformConfig = platformList.get(0);
                        generalPlatform = AdAdapterManager.getInstance().loadAdapter(platformConfig);
                        if (generalPlatform != null) {
                            platformChoice = new PlatformChoice(generalPlatform, platformConfig);
                        }
                    } else {
                        for (PlatformConfig generalConfig : platformList) {
                            if (generalConfig != null) {
                                if (!TextUtils.isEmpty(generalConfig.getPlatformName())) {
                                    AdLog.debug(TAG, "Config generic supplier name : " + generalConfig.getPlatformName());
                                    if (!(TextUtils.isEmpty(generalConfig.getPlatformId()) || generalConfig.getPlatformId().equals(this.selectedPlatform.getConfig().getPlatformId()))) {
                                        if (generalConfig.getShowLimit() > 0 && ConfigCache.getInstance().getShowCount(generalConfig.getPlatformId(), false) >= generalConfig.getShowLimit()) {
                                            continue;
                                        }
                                        generalPlatform = AdAdapterManager.getInstance().loadAdapter(generalConfig);
                                        if (generalPlatform != null) {
                                            platformChoice = new PlatformChoice(generalPlatform, generalConfig);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // If nothing qualifies, the method returns without starting a platform or calling the
        // listener.
        if (platformChoice != null) {
            startPlatform(blockInfo, platformChoice, false);
        }
    }

    // 选择第三方平台开屏广告
    public final void selectAndShow() {
        this.errorMessages.clear();
        BlockConfig blockInfo = this.adConfig.getBlockConfig(this.blockId);
        AdLog.debug("Selected app block config : " + blockInfo);
        // An unknown block ID ends the preload at once: the countdown is cancelled, the finished
        // flag is set and 200108 is reported.
        if (blockInfo == null) {
            AdLog.warn(TAG, String.format("未查到广告位ID为%s的配置信息", this.blockId));
            cancelPreloadCountdown();
            this.preloadFinished.set(true);
            this.listener.onAdFailedWithMessage(this.blockId, 200108, "Placement id error.");
            return;
        }
        // Prior platforms are tried first, and the weighted general draw is used only when no
        // prior platform is available.
        PlatformChoice bestChoice = findPriorPlatform(blockInfo);
        if (bestChoice == null) {
            bestChoice = findGeneralPlatform(blockInfo);
        }
        if (bestChoice != null) {
            // Passing true refills the retry counter, since this is a fresh selection.
            startPlatform(blockInfo, bestChoice, true);
            return;
        }
        AdLog.warn(TAG, "Error message list -> " + this.errorMessages.toString());
        AdLog.warn(TAG, "All platform failed.");
        // With no platform at all, the preload is ended here so the timeout cannot report a second
        // failure later.
        cancelPreloadCountdown();
        this.preloadFinished.set(true);
        if (this.listener != null) {
            this.listener.onAdFailedWithMessage(this.blockId, 200102, "No available platform.");
        }
    }

    public final void startPreloadCountdown(String blockId) {
        AdLog.verbose(TAG, "Start preloading countdown ...");
        // Any pending timeout is removed first, so at most one is scheduled at a time.
        cancelPreloadCountdown();
        this.mainHandler.postDelayed(this.preloadTask = new PreloadTimeoutTask(blockId), 14800);
    }

    public final void cancelPreloadCountdown() {
        // Nulling the field makes a repeated cancel do nothing.
        if (this.preloadTask != null) {
            this.mainHandler.removeCallbacks(this.preloadTask);
            this.preloadTask = null;
        }
    }
}
