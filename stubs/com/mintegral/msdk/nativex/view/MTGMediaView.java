// Stand-in for the Mintegral SDK class MTGMediaView: shows a native campaign's media as a placeholder.
package com.mintegral.msdk.nativex.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.mintegral.msdk.out.Campaign;

import adnetworks.AdNetworks;

public class MTGMediaView extends FrameLayout {

    public MTGMediaView(Context context) {
        super(context);
    }

    /**
     * These settings are ignored in this stub; the Mintegral SDK applies them to playback.
     */
    public void setAllowLoopPlay(boolean allow) {
    }

    public void setIsAllowFullScreen(boolean allow) {
    }

    public void setVideoSoundOnOff(boolean on) {
    }

    public void setProgressVisibility(boolean visible) {
    }

    public void setNativeAd(Campaign campaign) {
        removeAllViews();
        addView(AdNetworks.placeholder(getContext(), AdNetworks.MINTEGRAL), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Spelled as the SDK spells it. */
    public void destory() {
        removeAllViews();
    }
}
