// Stand-in for the Mintegral interactive ads' show page: shows a placeholder ad and reports show, click and close.
package com.mintegral.msdk.interactiveads.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.mintegral.msdk.interactiveads.common.InteractiveState;
import com.mintegral.msdk.interactiveads.listener.InteractiveStatusListener;

import adnetworks.AdNetworks;

public class InteractiveShowActivity extends Activity {
    public static InteractiveStatusListener interactiveStatusListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getSerializableExtra("campaign") == null) {
            if (interactiveStatusListener != null) {
                interactiveStatusListener.onShowFail("campaign is null");
            }
            finish();
            return;
        }
        InteractiveState.isShowing = true;
        View ad = AdNetworks.placeholder(this, AdNetworks.MINTEGRAL);
        ad.setOnClickListener(v -> {
            if (interactiveStatusListener != null) {
                interactiveStatusListener.onAdClick();
            }
        });
        setContentView(ad);
        if (interactiveStatusListener != null) {
            interactiveStatusListener.onShowSuccess();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (InteractiveState.isShowing) {
            InteractiveState.isShowing = false;
            if (interactiveStatusListener != null) {
                interactiveStatusListener.onClosed();
            }
        }
    }
}
