// Stand-in for the Mintegral SDK's per-unit settings.
package com.mintegral.msdk.setting;

public class UnitSetting {
    public static UnitSetting getDefault(String unitId) {
        return new UnitSetting();
    }
}
