/*
 * Receives the full-screen video load result and updates the owning ToutiaoFullScreenVideoAd. On
 * error it sets status 5 and reports failure 100102 "Load Failed" to the owner's callback. On load
 * it stores the ad, sets status 3, reports event 04 and calls onAdReady with the owner's block ID.
 * The callback is null-checked both times, so a missing one just skips the notice.
 */
package com.meizu.comm.core;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class FullScreenVideoLoadAdapter implements TTAdNative.FullScreenVideoAdListener {
    public final ToutiaoFullScreenVideoAd owner;

    public FullScreenVideoLoadAdapter(ToutiaoFullScreenVideoAd toutiaoFullScreenVideoAd) {
        this.owner = toutiaoFullScreenVideoAd;
    }

    public void onError(int code, String message) {
        AdLog.error(ToutiaoFullScreenVideoAd.getTag(), "onError : code=" + code + ", msg=" + message);
        // Code 40018 also gets a separate log line under the tag mz_mob_tag about mismatched
        // package names, in addition to the general error log.
        if (code == 40018) {
            Log.e("mz_mob_tag", "Toutiao: The package names do not match." + message);
        }
        this.owner.status = 5;
        if (ToutiaoFullScreenVideoAd.getCallback(this.owner) != null) {
            ToutiaoFullScreenVideoAd.getCallback(this.owner).onAdFailed(ToutiaoFullScreenVideoAd.getOurBlockId(this.owner), 100102, "Load Failed");
        }
    }

    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullVideoAd) {
        AdLog.info(ToutiaoFullScreenVideoAd.getTag(), "onFullScreenVideoAdLoad");
        // The ad and status 3 are set before onAdReady, so the callback finds the owner ready to
        // use.
        ToutiaoFullScreenVideoAd.setVideoAd(this.owner, ttFullVideoAd);
        this.owner.status = 3;
        ToutiaoFullScreenVideoAd.reportEvent(this.owner, "04");
        if (ToutiaoFullScreenVideoAd.getCallback(this.owner) != null) {
            ToutiaoFullScreenVideoAd.getCallback(this.owner).onAdReady(ToutiaoFullScreenVideoAd.getOurBlockId(this.owner));
        }
    }

    public void onFullScreenVideoCached() {
        AdLog.debug(ToutiaoFullScreenVideoAd.getTag(), "onFullScreenVideoCached");
    }
}
