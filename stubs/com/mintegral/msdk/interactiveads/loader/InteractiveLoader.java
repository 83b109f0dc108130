// Stand-in for the Mintegral interactive ads' loader: answers a load on the main looper with one
// campaign, then its material, or with a failure when the network is set to no fill.
package com.mintegral.msdk.interactiveads.loader;

import android.content.Context;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.interactiveads.listener.InteractiveStatusListener;
import com.mintegral.msdk.interactiveads.listener.LoadMoreCallback;

import java.util.Collections;
import java.util.UUID;

import adnetworks.AdNetworks;

public class InteractiveLoader {
    public final String unitId;
    public InteractiveStatusListener listener;

    public InteractiveLoader(Context context, String unitId, String placementId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setListener(InteractiveStatusListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdNetworks.post(() -> {
            InteractiveStatusListener statusListener = listener;
            if (statusListener == null) {
                return;
            }
            if (!AdNetworks.fills(AdNetworks.MINTEGRAL)) {
                statusListener.onLoadFail("no fill");
                return;
            }
            // The campaign is built locally with fixed URLs, where the SDK would fetch it from the
            // ad server.
            CampaignEx campaign = new CampaignEx();
            campaign.requestId = UUID.randomUUID().toString();
            campaign.keyIaUrl = "mintegral://interactive/" + unitId;
            campaign.keyIaIcon = "mintegral://entrance/" + unitId;
            campaign.keyIaRst = 1;
            statusListener.onCampaignsLoaded(Collections.singletonList(campaign));
            statusListener.onMaterialLoaded(campaign);
        });
    }

    public void loadMore(String reason, LoadMoreCallback callback) {
        load();
    }
}
