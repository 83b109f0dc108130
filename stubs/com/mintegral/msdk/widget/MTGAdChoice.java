// Stand-in for the Mintegral SDK class MTGAdChoice: the ad-choice icon of a native campaign.
package com.mintegral.msdk.widget;

import android.content.Context;
import android.widget.ImageView;

import com.mintegral.msdk.out.Campaign;

public class MTGAdChoice extends ImageView {

    public MTGAdChoice(Context context) {
        super(context);
    }

    /**
     * This does nothing here, unlike the Mintegral SDK, which shows the campaign's ad-choice icon.
     */
    public void setCampaign(Campaign campaign) {
    }
}
