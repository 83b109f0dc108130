package com.meizu.comm.core;

import com.meizu.ads.AdSlot;

import java.util.UUID;

/**
 * Holds one ad request and its callback; requestId is a fresh random UUID for each instance.
 */
public class ExpressNativeAdRequest {

    //广告类型
    public int type;
    //请求参数
    public Object payload;
    //广告位
    public AdSlot adSlot;
    /**
     * Starts at 0 until setState is called.
     */
    public int state;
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

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }
}
