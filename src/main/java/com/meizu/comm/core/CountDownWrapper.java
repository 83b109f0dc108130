package com.meizu.comm.core;

import android.os.CountDownTimer;

/**
 * The system countdown behind an AdCountDownTimer; each tick and the finish are posted to the main
 * thread.
 */
public class CountDownWrapper extends CountDownTimer {
    public final AdCountDownTimer timer;

    public CountDownWrapper(AdCountDownTimer timer, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.timer = timer;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Each tick gets its own task with its remaining milliseconds, so a task that runs late
        // still reports the value of its own tick.
        TaskExecutor.execute(new CountDownTickTask(this, millisUntilFinished));
    }

    @Override
    public void onFinish() {
        TaskExecutor.execute(new CountDownFinishTask(this));
    }
}
