/*
 * Runnable that initializes the Sigmob SDK, builds a splash request for the position id and loads
 * the ad into the owning adapter without showing it. Success and failure are reported to the
 * owner's listener under the owner's platform id.
 */
package com.meizu.comm.core;

import android.app.Activity;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashAdRequest;

public class SigmobSplashLoadTask implements Runnable {
    public final SigmobSplashAdapter owner;
    public final Activity activity;
    public final String appId;
    public final String appKey;
    public final String posId;

    public SigmobSplashLoadTask(SigmobSplashAdapter owner, Activity activity, String appId, String appKey, String posId) {
        this.owner = owner;
        this.activity = activity;
        this.appId = appId;
        this.appKey = appKey;
        this.posId = posId;
    }

    @Override
    public void run() {
        try {
            // A null activity makes this line throw, and the catch below turns that into error
            // 10001.
            SigmobSdkInitializer.getInstance().initialize(activity.getApplication(), appId, appKey);

            // The user id passed to the request is a fixed string, and the third argument is null.
            WindSplashAdRequest splashAdRequest = new WindSplashAdRequest(posId, "User123", null);
            splashAdRequest.setDisableAutoHideAd(true);//自己控制开屏关闭
            splashAdRequest.setFetchDelay(5);
            // Uses the owner's activity, not the activity field.
            owner.windSplashAd = new WindSplashAD(owner.activity.get(), splashAdRequest, owner.new SplashListener());

            owner.windSplashAd.loadAdOnly();

            // Status 3 and onAdShown are reached only if the calls above do not throw.
            owner.status = 3;
            if (owner.listener != null) {
                owner.listener.onAdShown(owner.platformId);
            }
        } catch (Throwable error) {
            // Any Throwable, from the SDK or from this code, ends here and is reported as error
            // 10001 with the error text appended.
            AdLog.error("Fail to load splash ad: " + error);
            if (owner.listener != null) {
                owner.listener.onAdFailedWithMessage(owner.platformId, 10001, "Unknown error: " + error);
            }
        }
    }
}
