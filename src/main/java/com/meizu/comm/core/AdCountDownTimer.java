/*
 * Runs a restartable countdown by delegating each run to a CountDownWrapper, which is made from
 * this timer, the total duration and the tick interval.
 */
package com.meizu.comm.core;

/**
 * 开屏广告倒计时：按间隔回调剩余时间，结束时回调 onFinish
 */
public class AdCountDownTimer {

    public interface CountDownListener {
        void onFinish();

        void onTick(long millisUntilFinished);
    }

    public final long millisInFuture;
    public final long countDownInterval;
    public final CountDownListener listener;
    public CountDownWrapper wrapper;

    public AdCountDownTimer(long millisInFuture, long countDownInterval, CountDownListener listener) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.listener = listener;
    }

    public static CountDownListener getListener(AdCountDownTimer timer) {
        return timer.listener;
    }

    public void start() {
        // Cancelling first means a second start drops the running wrapper before a new countdown
        // of the full millisInFuture begins.
        cancel();
        wrapper = new CountDownWrapper(this, millisInFuture, countDownInterval);
        wrapper.start();
    }

    public void cancel() {
        if (wrapper != null) {
            wrapper.cancel();
            wrapper = null;
        }
    }
}
