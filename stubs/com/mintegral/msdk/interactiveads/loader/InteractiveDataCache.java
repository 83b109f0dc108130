// Stand-in for the Mintegral interactive ads' data cache: the shown campaigns handed back on load-more.
package com.mintegral.msdk.interactiveads.loader;

import android.content.Context;

import org.json.JSONArray;

public class InteractiveDataCache {
    private static InteractiveDataCache instance;

    public JSONArray jsonArray;

    public static synchronized InteractiveDataCache getInstance(Context context) {
        if (instance == null) {
            instance = new InteractiveDataCache();
        }
        return instance;
    }

    public void setLoadMore(boolean loadMore) {
    }
}
