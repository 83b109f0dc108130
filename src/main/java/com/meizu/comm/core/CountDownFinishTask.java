/*
 * Runnable that, when run, looks up the listener for the wrapped timer through AdCountDownTimer
 * and calls its onFinish, doing nothing if no listener is registered.
 */
package com.meizu.comm.core;

/**
 * Callback when time is up.
 */
public class CountDownFinishTask  implements Runnable {

    public final CountDownWrapper timer;

    public CountDownFinishTask(CountDownWrapper timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        if (AdCountDownTimer.getListener(timer.timer) != null) {
            AdCountDownTimer.getListener(timer.timer).onFinish();
        }
    }
}
