// Stand-in for the Mintegral SDK's settings store: unit settings by app id and unit id.
package com.mintegral.msdk.setting;

import java.util.HashMap;
import java.util.Map;

public class SettingManager {
    private static final SettingManager INSTANCE = new SettingManager();

    public final Map<String, UnitSetting> unitSettings = new HashMap<>();

    public static SettingManager getInstance() {
        return INSTANCE;
    }

    public UnitSetting getUnitSetting(String appId, String unitId) {
        return unitSettings.get(appId + "_" + unitId);
    }
}
