// Stand-in for the Mintegral interactive ads' event reports: each report is logged.
package com.mintegral.msdk.interactiveads.report;

import android.content.Context;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.LogUtil;

public final class InteractiveReport {
    private static final String TAG = "InteractiveReport";

    public static void reportInit(Context context, String unitId) {
        LogUtil.info(TAG, "init unitId=" + unitId);
    }

    public static void reportLoadFail(Context context, String message, String unitId, CampaignEx campaign) {
        LogUtil.info(TAG, "load fail unitId=" + unitId + " msg=" + message
                + " requestId=" + (campaign == null ? null : campaign.getRequestId()));
    }

    public static void reportCampaign(Context context, CampaignEx campaign, int type, int key, String unitId) {
        LogUtil.info(TAG, "campaign unitId=" + unitId + " type=" + type + " key=" + key
                + " requestId=" + campaign.getRequestId());
    }
}
