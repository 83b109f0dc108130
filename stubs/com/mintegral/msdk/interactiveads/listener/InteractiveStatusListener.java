// Stand-in for the Mintegral interactive ads' internal status listener (loader and show page to controller).
package com.mintegral.msdk.interactiveads.listener;

import com.mintegral.msdk.base.entity.CampaignEx;

import java.util.List;

import org.json.JSONArray;

public interface InteractiveStatusListener {
    void loadMore(int num, JSONArray array, LoadMoreCallback callback);

    void onMaterialLoaded(CampaignEx campaignEx);

    void onCampaignTag(int tag);

    void onCampaignsLoaded(List<CampaignEx> campaigns);

    void onLoadFail(String reason);

    void onShowFail(String reason);

    void onShowSuccess();

    void onClosed();

    void onAdClick();

    void onPlayingComplete(boolean rewardinfo);
}
