// Stand-in for the Mintegral SDK's preference store: string values kept for the process.
package com.mintegral.msdk.base.storage.preference;

import java.util.HashMap;
import java.util.Map;

public class PreferenceHelper {
    private static final PreferenceHelper INSTANCE = new PreferenceHelper();

    public final Map<String, String> values = new HashMap<>();

    public static PreferenceHelper getInstance() {
        return INSTANCE;
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return values.get(key);
    }
}
