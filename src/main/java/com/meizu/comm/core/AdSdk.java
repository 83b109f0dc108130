/*
 * Holds SDK state in static fields: the application context, the app key, and the current session
 * id with its start time. init must run before the session methods, because updateSessionId reads
 * appContext. startSession stamps the time first and then derives the id from the device UUID
 * joined with that time.
 */
package com.meizu.comm.core;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdSdk {
    /**
     * An app key is exactly 20 letters or digits.
     */
    public static final Pattern ID_PATTERN = Pattern.compile("^[A-Za-z0-9]{20}$");
    public static Context appContext;
    public static String appKey;
    public static String sessionId = "";
    public static long sessionStartTime = 0;

    /**
     * Sets both fields back to the same values they start with: time 0 and an empty id.
     */
    public static void resetSession() {
        sessionStartTime = 0;
        sessionId = "";
    }

    /**
     * 初始化SDK
     */
    public static void init(Context context, String appKey) {
        AdSdk.appKey = appKey;
        // Only the application context is kept in the static field. The context as passed in is
        // still handed to AppInitializer.
        appContext = context.getApplicationContext();
        PreferenceStore.init(appContext);
        AppInitializer.initialize(context);
        startSession();
    }

    public static boolean isValidKey(String key) {
        // Keys longer than 20 characters are refused before the regex runs. With the anchored
        // pattern, find succeeds only for exactly 20 letters or digits, so "abc" fails. A null key
        // throws.
        if (key.length() <= 20) {
            Matcher matcher = ID_PATTERN.matcher(key);
            return matcher.find();
        }
        return false;
    }

    public static void startSession() {
        // The order matters: the id is built from sessionStartTime, so the time must be updated
        // first.
        updateStartTime();
        updateSessionId();
    }

    public static void updateStartTime() {
        sessionStartTime = System.currentTimeMillis();
    }

    public static void updateSessionId() {
        sessionId = CacheKeyBuilder.build(DeviceIdentifier.getInstance().getUuid(appContext) + sessionStartTime);
    }
}
