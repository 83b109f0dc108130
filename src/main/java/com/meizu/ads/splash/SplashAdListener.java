package com.meizu.ads.splash;

/**
 * 开屏广告的回调接口
 */
public interface SplashAdListener {

    /**
     * 广告已展示
     */
    void onAdLoaded();

    /**
     * 广告被点击
     */
    void onAdClicked();

    /**
     * 广告关闭
     * @param reason 关闭原因
     */
    void onAdClosed(int reason);

    /**
     * 广告加载或展示失败
     * @param code 错误码
     * @param message 错误信息
     */
    void onAdError(int code, String message);

    /**
     * 倒计时
     * @param millisUntilFinished 剩余毫秒数
     */
    void onTick(long millisUntilFinished);
}
