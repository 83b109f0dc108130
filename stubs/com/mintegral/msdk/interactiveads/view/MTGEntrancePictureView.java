// Stand-in for the Mintegral interactive ads' entrance view: a placeholder ad view with the entrance data.
package com.mintegral.msdk.interactiveads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mintegral.msdk.base.entity.CampaignEx;

import adnetworks.AdNetworks;

public class MTGEntrancePictureView extends FrameLayout {
    public String unitId;
    public String imageUrl;
    public CampaignEx campaign;

    public MTGEntrancePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(AdNetworks.placeholder(context, AdNetworks.MINTEGRAL));
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void refreshUI(Context context, String imageUrl, CampaignEx campaign) {
        this.imageUrl = imageUrl;
        this.campaign = campaign;
    }
}
