/*
 * Runnable carrying one tick's remaining time. When run, it looks up the wrapped timer's listener
 * through AdCountDownTimer and passes the stored millisUntilFinished to onTick, doing nothing if
 * no listener is set.
 */
package com.meizu.comm.core;

/**
 * Callback when each interval.
 */
public class CountDownTickTask implements Runnable {
    public final long millisUntilFinished;
    public final CountDownWrapper timer;

    public CountDownTickTask(CountDownWrapper timer, long millisUntilFinished) {
        this.timer = timer;
        this.millisUntilFinished = millisUntilFinished;
    }

    @Override
    public void run() {
        if (AdCountDownTimer.getListener(timer.timer) != null) {
            AdCountDownTimer.getListener(timer.timer).onTick(this.millisUntilFinished);
        }
    }
}
