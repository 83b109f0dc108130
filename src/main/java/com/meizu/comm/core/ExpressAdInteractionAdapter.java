/*
 * Forwards the express ad's interaction callbacks to the owning ToutiaoBannerAd. Click, show and
 * render success each report an event code and then send a click notice or a status, while render
 * failure sends status 12 with a message. The render log lines measure elapsed time from the
 * owner's load start time.
 */
package com.meizu.comm.core;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class ExpressAdInteractionAdapter implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final ToutiaoBannerAd owner;

    public ExpressAdInteractionAdapter(ToutiaoBannerAd toutiaoBannerAd) {
        this.owner = toutiaoBannerAd;
    }

    public void onAdClicked(View view, int type) {
        AdLog.debug(ToutiaoBannerAd.getTag(), "onAdClicked, type is " + type);
        this.owner.reportEvent("06");
        this.owner.notifyClicked();
    }

    public void onAdShow(View view, int type) {
        AdLog.debug(ToutiaoBannerAd.getTag(), "onAdShow, type is " + type);
        this.owner.reportEvent("05");
        this.owner.notifyStatus(13);
    }

    public void onRenderFail(View view, String msg, int code) {
        AdLog.error(ToutiaoBannerAd.getTag(), "render fail:" + (System.currentTimeMillis() - ToutiaoBannerAd.getLoadStartTime(this.owner)));
        this.owner.notifyStatus(12, "Ad loadAd success, but ad render failed.");
    }

    public void onRenderSuccess(View view, float width, float height) {
        AdLog.debug(ToutiaoBannerAd.getTag(), "render suc:" + (System.currentTimeMillis() - ToutiaoBannerAd.getLoadStartTime(this.owner)) + ", width=" + width + ", height=" + height);
        // The rendered view is stored on the owner before event 04 and status 11 go out, so code
        // that handles that status can already reach the view.
        ToutiaoBannerAd.setAdView(this.owner, view);
        this.owner.reportEvent("04");
        this.owner.notifyStatus(11);
    }
}
