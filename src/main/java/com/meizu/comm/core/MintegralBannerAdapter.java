/*
 * Banner adapter that drives a Mintegral MTGBannerView. loadAd checks the app key and block id,
 * reports the load start, registers an ActivityDestroyCallback with the application and runs a
 * task that sizes the container and creates or reloads the view. Load, impression and close
 * callbacks arrive through MintegralBannerListener, which shares the impressionLogged and
 * loadResultReported flags with this adapter so that each load's result is reported once. showAd
 * attaches the loaded view to a container, and onDestroy or a banner close releases it through
 * destroyBanner.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.mintegral.msdk.out.BannerSize;
import com.mintegral.msdk.out.MTGBannerView;

import java.util.concurrent.TimeUnit;

public class MintegralBannerAdapter extends BaseBannerAd {
    public static final String TAG = LogConstants.LOG_PREFIX + "MintegralBannerAdapter";

    public MTGBannerView bannerView;

    /**
     * Container width in pixels as set by measureContainer, defaulting to 320 and capped at the
     * screen width.
     */
    public int adWidth;

    /**
     * Container height in pixels as set by measureContainer, defaulting to 50 when the container
     * has no height.
     */
    public int adHeight;

    /**
     * Set once the ad has logged an impression.
     */
    public boolean impressionLogged = false;

    /**
     * Set by the listener on the first load success or failure of a load; further load results are
     * then ignored until loadAd resets it.
     */
    public boolean loadResultReported = false;

    /**
     * Cleared when an activity is destroyed.
     */
    public boolean activityAlive = true;

    @Override
    public void loadAd(@NonNull Activity activity) {
        // Missing credentials fail the load with status 12 before any callback is registered or
        // view created.
        if (TextUtils.isEmpty(getAppKey())
                || TextUtils.isEmpty(getThirdBlockId())) {
            String msg = "NullParams : [appKey=" + getAppKey() + "thirdBlockId=" + getThirdBlockId() + "]";
            AdLog.error(msg);
            notifyStatus(12, msg);
            return;
        }

        AdLog.debug(TAG, String.format("[Mintegral] Load banner ad tpAppKey=%s, appSecret=%s, tpBlockId=%s",
                getAppKey(), TextUtils.isEmpty(getAppSecret()) ? getAppSecret() : "***", getThirdBlockId()));
        // Status 10 and event 03 mark the start of a load. impressionLogged and loadResultReported
        // are reset so this load's callbacks are not ignored.
        notifyStatus(10);
        reportEvent("03");
        impressionLogged = false;
        loadResultReported = false;
        activity.getApplication().registerActivityLifecycleCallbacks(new ActivityDestroyCallback(this));
        ViewGroup rootView = getViewHolder().getContainer();
        TaskExecutor.execute(new BannerLoadTask(this, rootView, activity));
    }

    /**
     * The view is created and configured only once, with a fixed 320 by 50 size; later calls reuse
     * it and only call load() again.
     */
    public final void loadBanner(@NonNull Activity activity) {
        if (bannerView == null) {
            bannerView = new MTGBannerView(activity);
            bannerView.init(new BannerSize(3, 320, 50), "", getThirdBlockId());
            bannerView.setAllowShowCloseBtn(true);
            bannerView.setRefreshTime(getRefreshInterval());
            bannerView.setBannerAdListener(new MintegralBannerListener(this));
        }

        bannerView.load();
    }

    public final void measureContainer(ViewGroup parent) {
        adWidth = parent.getWidth();
        adHeight = parent.getHeight();

        // Example: width 0 gives 320; width 1200 on a screen 1080 pixels wide gives 1080; width
        // 600 stays 600.
        if (adWidth <= 0) {
            adWidth = 320;
        } else {
            int screenWidth = CacheKeyBuilder.getScreenWidth(parent.getContext());
            if (adWidth > screenWidth) {
                adWidth = screenWidth;
            }
        }

        if (adHeight <= 0) {
            adHeight = 50;
        }
    }

    @Override
    public void showAd(@NonNull ViewGroup container, @NonNull Activity activity) {
        // Showing needs state 11 and a created view; otherwise status 14 is reported and nothing
        // is attached.
        if (getState() != 11 || bannerView == null) {
            String msg = "AD is no ready, but call show";
            AdLog.error(TAG, msg);
            notifyStatus(14, msg);
            return;
        }

        // The container is emptied first so the banner is its only child, and it is made visible
        // in case it was hidden.
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
        bannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(bannerView);
    }

    @Override
    public boolean isAvailable() {
        return MintegralSdkInitializer.isAvailable();
    }

    @Override
    public String getPlatformName() {
        return "Mintegral";
    }

    @Override
    public String getSdkVersion() {
        return "10.9.02";
    }

    @Override
    public int getRefreshInterval() {
        // The base interval is in milliseconds but the SDK is given seconds, truncated: 30000
        // becomes 30 and 1500 becomes 1.
        return (int) TimeUnit.MILLISECONDS.toSeconds(super.getRefreshInterval());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        impressionLogged = false;
        destroyBanner();
    }

    public final void destroyBanner() {
        // The null check means repeat calls, such as a close callback followed by onDestroy,
        // report event 07 and status 16 only once.
        if (bannerView != null) {
            // Detached from its parent before release so the container no longer holds the view.
            if (bannerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            bannerView.release();
            bannerView = null;
            reportEvent("07");
            notifyStatus(16);
        }
    }

    public static void setActivityAlive(MintegralBannerAdapter owner, boolean alive) {
        owner.activityAlive = alive;
    }

    public static void handleActivityDestroyed(MintegralBannerAdapter owner) {
        owner.onDestroy();
    }

    /**
     * Measures the container and loads the banner, on the UI thread.
     */
    static class BannerLoadTask implements Runnable {
        public final MintegralBannerAdapter owner;
        public final ViewGroup root;
        public final Activity activity;

        BannerLoadTask(MintegralBannerAdapter owner, ViewGroup root, Activity activity) {
            this.owner = owner;
            this.root = root;
            this.activity = activity;
        }

        @Override
        public void run() {
            owner.measureContainer(root);
            owner.loadBanner(activity);
        }
    }

    /**
     * Lifecycle callbacks with empty bodies; subclasses supply onActivityDestroyed.
     */
    abstract static class EmptyLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
