/*
 * Static wrapper around one private SharedPreferences file, created by init. Before init, writes
 * are dropped, getInt returns 0 and getString returns null.
 */
package com.meizu.comm.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

public final class PreferenceStore {
    public static SharedPreferences prefs;

    public static void init(@NonNull Context context) {
        if (prefs == null) {
            synchronized (PreferenceStore.class) {
                if (prefs == null) {
                    // Only the first successful init chooses the context. Later calls keep the
                    // existing preferences.
                    prefs = context.getSharedPreferences("MZYLAds", Context.MODE_PRIVATE);
                }
            }
        }
    }

    public static void remove(String key) {
        if (prefs != null) {
            // commit writes synchronously, so each save or remove blocks until the file is
            // updated. Its result is ignored.
            prefs.edit().remove(key).commit();
        }
    }

    public static void saveInt(String key, int value)
    {
        if (prefs != null) {
            prefs.edit().putInt(key, value).commit();
        }
    }

    public static void saveString(String key, String value)
    {
        if (prefs != null) {
            prefs.edit().putString(key, value).commit();
        }
    }

    public static int getInt(String key)
    {
        if (prefs != null) {
            return prefs.getInt(key, 0);
        }
        return 0;
    }

    public static String getString(String key)
    {
        if (prefs != null) {
            // Missing keys read as an empty string here, unlike the null returned before init.
            return prefs.getString(key, "");
        }
        return null;
    }
}
