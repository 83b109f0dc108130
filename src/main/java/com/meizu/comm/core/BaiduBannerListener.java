/*
 * Bridges the Baidu banner view's callbacks to the owning adapter: each callback logs, and the
 * loaded and clicked ones also report a server event through the owner before it pushes a status
 * to its bound block.
 */
package com.meizu.comm.core;

import android.app.Activity;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import org.json.JSONObject;

/**
 * Passes the Baidu banner view's events on to the owner: 11 loaded, 12 load failed, 15 clicked.
 * The display (13) is reported by BaiduBannerShowTask.
 */
public class BaiduBannerListener implements AdViewListener {
    public final BaiduBannerAdapter owner;
    public final Activity activity;

    public BaiduBannerListener(BaiduBannerAdapter owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onAdReady(AdView adView) {
        AdLog.d(BaiduBannerAdapter.TAG, "onAdReady");
        // The server event "04" is sent before notifyStatus sets the state to 11 and dispatches
        // it.
        owner.reportEvent("04");
        owner.notifyStatus(11);
    }

    @Override
    public void onAdShow(JSONObject info) {
        AdLog.d(BaiduBannerAdapter.TAG, "onAdShow " + info);
    }

    @Override
    public void onAdClick(JSONObject info) {
        AdLog.d(BaiduBannerAdapter.TAG, "onAdClick " + info);
        owner.reportEvent("06");
        owner.notifyClicked();
    }

    @Override
    public void onAdFailed(String reason) {
        AdLog.e(BaiduBannerAdapter.TAG, "onAdFailed " + reason);
        // The failure reason travels with code 12 as the dispatched message; no server event is
        // reported for a failure.
        owner.notifyStatus(12, reason);
    }
}
