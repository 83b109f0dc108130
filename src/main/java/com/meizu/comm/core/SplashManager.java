/*
 * Singleton that holds the current splash request and routes it. load records the Activity,
 * container, keys and listener, registers the Activity for lifecycle events and fetches the config
 * with a SplashHost. Processor builds the skip view and asks the dispatcher to show. LoadRequest
 * takes the platform's events, removes the ad views on failure or close, and posts each event to
 * the main thread for the app's listener. A close that arrives while the Activity is paused waits
 * in pendingClose until resume. Destroy cancels the dispatcher's preload and drops every
 * reference.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meizu.ads.splash.SplashAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 开屏广告管理：保存一次开屏请求（Activity、容器、appKey、广告位ID、监听），拉取配置后由
 * {@link SplashAdDispatcher} 选择平台并展示；平台的回调经 {@link LoadRequest} 投递到主线程交给应用的监听。
 * 开屏所在 Activity 的生命周期经 LifecycleManager 传到这里。
 */
public class SplashManager {
    public static final String TAG = LogConstants.LOG_PREFIX + "SplashManager";

    /** 开屏广告的广告类型 */
    public static final int AD_TYPE = 1;

    /** 平台不区分关闭原因（倒计时结束或跳过），统一为 0 */
    public static final int CLOSE_REASON = 0;

    /**
     * Volatile so that double-checked getInstance sees a fully built manager.
     */
    public static volatile SplashManager instance;

    /**
     * Each load overwrites the request fields, so only the latest request's Activity, container
     * and keys are kept, while listeners holds one entry per block ID.
     */
    public Activity activity;
    public ViewGroup container;
    public String appKey;
    public String blockId;
    public AdConfig config;
    public SplashAdDispatcher dispatcher;
    public final Processor processor = new Processor();
    public View skipView;

    /** 广告位ID——应用的监听 */
    public final Map<String, SplashAdListener> listeners = new HashMap<>();

    /** Activity 暂停时（如点击广告离开）关闭先不交给应用，恢复后再交 */
    public boolean paused;
    /**
     * At most one close waits here; a second close while paused replaces the first.
     */
    public LoadRequest pendingClose;

    public static SplashManager getInstance() {
        if (instance == null) {
            synchronized (SplashManager.class) {
                if (instance == null) {
                    instance = new SplashManager();
                }
            }
        }
        return instance;
    }

    /**
     * 在 container 上展示广告位 blockId 的开屏广告，结果回调 listener。在主线程调用。
     */
    public void load(Activity activity, ViewGroup container, String appKey, String blockId, SplashAdListener listener) {
        AdLog.info(TAG, "Load splash AD, block id " + blockId);
        this.activity = activity;
        this.container = container;
        this.appKey = appKey;
        this.blockId = blockId;
        // A new request clears any pause and pending close left by the previous splash.
        this.paused = false;
        this.pendingClose = null;
        // A repeated load for the same block ID replaces that block's listener.
        listeners.put(blockId, listener);
        LifecycleManager.getInstance().registerSplashActivity(activity);
        AdNetworkClient.getInstance().fetchConfig(AD_TYPE, blockId, false, new SplashHost(this));
    }

    public static Map<String, SplashAdListener> getListeners(SplashManager manager) {
        return manager.listeners;
    }

    public static void setDispatcher(SplashManager manager, SplashAdDispatcher dispatcher) {
        manager.dispatcher = dispatcher;
    }

    public static SplashAdDispatcher getDispatcher(SplashManager manager) {
        return manager.dispatcher;
    }

    public static AdConfig getConfig(SplashManager manager) {
        return manager.config;
    }

    public static Processor getProcessor(SplashManager manager) {
        return manager.processor;
    }

    public static Activity getActivity(SplashManager manager) {
        return manager.activity;
    }

    public static ViewGroup getContainer(SplashManager manager) {
        return manager.container;
    }

    public static String getAppKey(SplashManager manager) {
        return manager.appKey;
    }

    public static String getBlockId(SplashManager manager) {
        return manager.blockId;
    }

    /**
     * 移除广告的容器和跳过按钮
     */
    public void removeViews() {
        // Each view is detached from whatever parent holds it, and each step is skipped when the
        // view or its parent is missing, so a second call does nothing.
        if (dispatcher != null && dispatcher.container != null && dispatcher.container.getParent() instanceof ViewGroup) {
            ((ViewGroup) dispatcher.container.getParent()).removeView(dispatcher.container);
        }
        if (skipView != null && skipView.getParent() instanceof ViewGroup) {
            ((ViewGroup) skipView.getParent()).removeView(skipView);
        }
    }

    public void onActivityPaused() {
        AdLog.debug(TAG, "Splash activity paused.");
        paused = true;
    }

    public void onActivityResumed() {
        AdLog.debug(TAG, "Splash activity resumed.");
        paused = false;
        // The field is cleared and paused is already false before the close is replayed, so the
        // replayed onAdClosed passes its pause check and posts the close instead of storing itself
        // again.
        if (pendingClose != null) {
            LoadRequest request = pendingClose;
            pendingClose = null;
            request.onAdClosed(request.blockId);
        }
    }

    public void onActivityStopped() {
        AdLog.debug(TAG, "Splash activity stopped.");
    }

    /**
     * 结束尚未完成的选择与展示，移除广告视图，释放 Activity 和监听
     */
    public void onActivityDestroyed() {
        AdLog.debug(TAG, "Splash activity destroyed, release the splash.");
        // This runs while dispatcher is still set, before the views are removed and the field is
        // nulled.
        if (dispatcher != null) {
            SplashAdDispatcher.cancelPreloadTask(dispatcher);
            SplashAdDispatcher.isPreloadFinished(dispatcher).set(true);
        }
        removeViews();
        // Clears the listeners of every block ID, not only the current one.
        listeners.clear();
        activity = null;
        container = null;
        skipView = null;
        dispatcher = null;
        pendingClose = null;
        paused = false;
    }

    /**
     * 建立跳过按钮，交给 dispatcher 选择平台并在容器上展示
     */
    public class Processor {
        public void load(Activity activity, ViewGroup container, String appKey, String blockId, SplashAdDispatcher dispatcher) {
            // A new skip view is built for each request and kept in skipView so removeViews can
            // detach it later.
            TextView skip = new TextView(activity);
            skip.setText("跳过");
            skip.setTextColor(Color.WHITE);
            // Semi-transparent black, in ARGB.
            skip.setBackgroundColor(0x66000000);
            skip.setPadding(24, 12, 24, 12);
            // 平台需要时才显示
            skip.setVisibility(View.GONE);
            skipView = skip;
            // The dispatcher receives the skip view before it is attached; it is added to the
            // container right after, in the same call.
            dispatcher.showSplash(activity, container, skip, blockId, new LoadRequest(SplashManager.this, blockId));
            // 加在广告容器之后，位于广告之上
            container.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
    }

    /**
     * 一次开屏请求的回调：把平台的事件投递到主线程，交给该广告位的监听
     */
    public static class LoadRequest implements AdEventListener {
        /**
         * Each request keeps its block ID, so every event it posts is tied to the block that was
         * loaded.
         */
        public final SplashManager manager;
        public final String blockId;

        public LoadRequest(SplashManager manager, String blockId) {
            this.manager = manager;
            this.blockId = blockId;
        }

        public static String getListenerKey(LoadRequest request) {
            return request.blockId;
        }

        @Override
        public void onAdLoaded(String adId) {
            TaskExecutor.execute(new SplashAdLoadedNotifier(this));
        }

        @Override
        public void onAdFailed(String adId, int errorCode) {
            // A failure without a message is passed on with an empty message.
            onAdFailedWithMessage(adId, errorCode, "");
        }

        @Override
        public void onAdFailedWithMessage(String adId, int errorCode, String message) {
            // The views are removed at once on the calling thread, and only the error callback is
            // posted.
            manager.removeViews();
            TaskExecutor.execute(new SplashErrorTask(this, errorCode, message));
        }

        @Override
        public void onAdClicked(String adId) {
            TaskExecutor.execute(new SplashClickTask(this));
        }

        @Override
        public void onAdClosed(String adId) {
            // While paused, the views stay in place and nothing is posted; onActivityResumed
            // replays this close.
            if (manager.paused) {
                AdLog.debug(TAG, "Splash closed while the activity is paused, wait for its resume.");
                manager.pendingClose = this;
                return;
            }
            manager.removeViews();
            TaskExecutor.execute(new SplashCloseTask(this, CLOSE_REASON));
        }

        /**
         * The dispatcher keeps "ready to show" for itself; it never forwards it.
         */
        @Override
        public void onAdShown(String adId) {
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each countdown tick is posted with the milliseconds left, for the app's listener.
            TaskExecutor.execute(new SplashTickTask(this, millisUntilFinished));
        }
    }
}
