// Stand-in for the Mintegral SDK's campaign (one ad's data), as the interactive ads read it.
package com.mintegral.msdk.base.entity;

import java.io.Serializable;

public class CampaignEx implements Serializable {
    public String requestId;
    public String keyIaUrl;   // 互动页面地址
    public String keyIaIcon;  // 入口图片地址
    public int keyIaRst;

    public String getRequestId() {
        return requestId;
    }

    public String getKeyIaUrl() {
        return keyIaUrl;
    }

    public String getKeyIaIcon() {
        return keyIaIcon;
    }

    public int getKeyIaRst() {
        return keyIaRst;
    }
}
