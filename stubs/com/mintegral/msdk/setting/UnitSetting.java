// Stand-in for the Mintegral SDK's per-unit settings.
package com.mintegral.msdk.setting;

public class UnitSetting {
    public String unitId;

    public static UnitSetting getDefault(String unitId) {
        UnitSetting setting = new UnitSetting();
        setting.unitId = unitId;
        return setting;
    }
}
