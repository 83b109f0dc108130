// Stand-in for the Mintegral SDK's campaign download manager (material downloads).
package com.mintegral.msdk.videocommon.download;

import com.mintegral.msdk.base.utils.LogUtil;

public class CampaignDownloadManager {
    private static final CampaignDownloadManager INSTANCE = new CampaignDownloadManager();

    public static CampaignDownloadManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        LogUtil.debug("CampaignDownloadManager", "init");
    }
}
