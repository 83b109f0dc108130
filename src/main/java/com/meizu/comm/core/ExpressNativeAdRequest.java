/*
 * Holds one express native ad load: the ad type, request payload, ad slot and the
 * LoadEventListener to call back. A requestId is drawn from a random UUID when the object is
 * created, so each instance carries its own ID for this load.
 */
package com.meizu.comm.core;

import com.meizu.ads.AdSlot;

import java.util.UUID;

public class ExpressNativeAdRequest {

    //广告类型
    public int type;
    //请求参数
    public Object payload;
    //广告位
    public AdSlot adSlot;
    /**
     * The number of platforms the load started; 0 until setPlatformCount is called.
     */
    public int platformCount;
    public LoadEventListener callback;
    public String requestId = UUID.randomUUID().toString();

    public ExpressNativeAdRequest(Object payload, int type, AdSlot adSlot, LoadEventListener callback) {
        super();
        this.type = type;
        this.payload = payload;
        this.adSlot = adSlot;
        this.callback = callback;
    }

    public LoadEventListener getCallback() {
        return callback;
    }

    public void setPlatformCount(int platformCount) {
        this.platformCount = platformCount;
    }

    public int getPlatformCount() {
        return platformCount;
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }
}
