// Stand-in for the EC Union SDK's ad object: it hands each ad type to the ad SDK's own entry
// through an ECAdChannel.
package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

public class ECAd {

    static final String TAG = "ECAd";

    final Activity activity;
    final IECAdListener listener;
    final ECAdType type;
    private final ECAdChannel channel;
    private FrameLayout container;
    private boolean visible = true;

    public ECAd(Activity activity, IECAdListener listener, ECAdType type) {
        this.activity = activity;
        this.listener = listener;
        this.type = type;
        this.channel = channelFor(type);
        Log.d(TAG, type + " created");
    }

    private ECAdChannel channelFor(ECAdType type) {
        switch (type) {
            case INTERSTITIAL:
            case FULLVIDEO:
                return new InterstitialChannel(this);
            case BANNER:
                return new BannerChannel(this);
            case REWARDVIDEO:
                return new RewardVideoChannel(this);
            case FEED:
            case INFEED:
                return new ExpressNativeChannel(this);
            default:
                throw new IllegalArgumentException(String.valueOf(type));
        }
    }

    public void loadAd(String placementId) {
        Log.d(TAG, type + " loadAd " + placementId);
        channel.loadAd(placementId);
    }

    public void showAd(String placementId) {
        Log.d(TAG, type + " showAd " + placementId);
        channel.showAd(placementId);
    }

    public boolean isReady() {
        return channel.isReady();
    }

    public void setVisibility(boolean visible) {
        Log.d(TAG, type + " setVisibility " + visible);
        this.visible = visible;
        if (container != null) {
            container.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The ad's container, laid over the activity's content on first use. */
    FrameLayout container() {
        if (container == null) {
            container = new FrameLayout(activity);
            container.setVisibility(visible ? View.VISIBLE : View.GONE);
            activity.addContentView(container, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return container;
    }

    void fail(int code, String message) {
        listener.onAdFailed(new ECAdError(code, message));
    }

    public void onStart() {
        Log.d(TAG, type + " onStart");
    }

    public void onRestart() {
        Log.d(TAG, type + " onRestart");
    }

    public void onResume() {
        Log.d(TAG, type + " onResume");
    }

    public void onPause() {
        Log.d(TAG, type + " onPause");
    }

    public void onStop() {
        Log.d(TAG, type + " onStop");
    }

    public void onDestroy() {
        Log.d(TAG, type + " onDestroy");
        channel.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, type + " onNewIntent");
    }

    public void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, type + " onSaveInstanceState");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, type + " onConfigurationChanged");
    }

    /** What ECAd hands an ad type's calls to. */
    interface ECAdChannel {
        void loadAd(String placementId);

        void showAd(String placementId);

        boolean isReady();

        default void onDestroy() {
        }
    }
}
