/*
 * Runnable that sets a view to GONE, so it is hidden and no longer takes layout space.
 */
package com.meizu.comm.core;

import android.view.View;

public class ViewHideTask implements Runnable {
    public final SigmobSplashAdapter owner;
    public final View view;

    public ViewHideTask(SigmobSplashAdapter owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.GONE);
    }
}
