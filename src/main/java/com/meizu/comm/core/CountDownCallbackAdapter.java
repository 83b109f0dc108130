package com.meizu.comm.core;

/**
 * 开屏广告倒计时的回调监听
 */
public class CountDownCallbackAdapter implements AdCountDownTimer.CountDownListener {

    public final SplashAdController owner;

    public CountDownCallbackAdapter(SplashAdController owner) {
        this.owner = owner;
    }

    /**
     * The end of the countdown dismisses the splash. onTick only forwards when the controller has
     * a listener.
     */
    @Override
    public void onFinish() {
        if (owner.outerListener != null) {
            owner.outerListener.onAdDismissed();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (owner.listener != null) {
            owner.listener.onTick(millisUntilFinished);
        }
    }
}
