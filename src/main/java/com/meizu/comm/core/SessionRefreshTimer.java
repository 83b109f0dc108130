/*
 * Countdown timer owned by a SessionController. Each tick only writes a debug log. When the
 * countdown ends, it refreshes the owner's session, marks the app as in the foreground in
 * LifecycleManager, and logs that the UI needs refreshing.
 */
package com.meizu.comm.core;

import android.os.CountDownTimer;

public class SessionRefreshTimer extends CountDownTimer {
    public final SessionController owner;

    public SessionRefreshTimer(SessionController owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        // The session is refreshed before the foreground flag is set, so code that reacts to the
        // flag already sees the new session.
        SessionController.refreshSession(this.owner);
        LifecycleManager.getInstance().setForeground(true);
        AdLog.info(SessionController.getTag(), "End of countdown, you need to refresh UI.");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        AdLog.debug(SessionController.getTag(), "SessionRefreshTimer#onTicker");
    }
}
