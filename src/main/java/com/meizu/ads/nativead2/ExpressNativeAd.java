/*
 * Declares one template feed ad and the listener it reports to. The listener has to be set before
 * render, because render's outcome arrives only as onRenderSuccess or onRenderFail.
 */
package com.meizu.ads.nativead2;

import android.view.View;

/**
 * 一条模板信息流广告：先设置交互监听，再 render()，渲染成功后把 getExpressAdView() 加到界面上。
 */
public interface ExpressNativeAd {

    void setInteractionListener(NativeAdInteractionListener listener);

    void render();

    View getExpressAdView();

    void destroy();

    /**
     * 广告的渲染、展示、点击和关闭回调
     */
    interface NativeAdInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdClosed();

        void onRenderFail(int code, String msg);

        void onRenderSuccess();
    }
}
