// Stand-in for the Mintegral SDK's settings request: with no settings server, the unit asked for
// gets its default settings in the store.
package com.mintegral.msdk.setting;

import android.content.Context;

import com.mintegral.msdk.base.utils.LogUtil;

public class SettingRequester {
    public void request(Context context, String appId, String appKey, String unitId) {
        LogUtil.info("SettingRequester", "request appId=" + appId + " unitId=" + unitId);
        if (unitId != null) {
            SettingManager.getInstance().unitSettings.put(appId + "_" + unitId, UnitSetting.getDefault(unitId));
        }
    }
}
