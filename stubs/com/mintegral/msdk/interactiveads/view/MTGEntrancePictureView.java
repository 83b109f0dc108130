// Stand-in for the Mintegral interactive ads' entrance view: a placeholder ad view.
package com.mintegral.msdk.interactiveads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mintegral.msdk.base.entity.CampaignEx;

import adnetworks.AdNetworks;

public class MTGEntrancePictureView extends FrameLayout {
    public MTGEntrancePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(AdNetworks.placeholder(context, AdNetworks.MINTEGRAL));
    }

    public void setUnitId(String unitId) {
    }

    public void refreshUI(Context context, String imageUrl, CampaignEx campaign) {
    }
}
