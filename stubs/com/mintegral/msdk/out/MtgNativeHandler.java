// Stand-in for the Mintegral SDK class MtgNativeHandler: loads native campaigns for a unit; a registered view reports its impression once on a window and a click on any of its clickable views.
package com.mintegral.msdk.out;

import android.content.Context;
import android.view.View;

import com.mintegral.msdk.MIntegralConstans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import adnetworks.AdNetworks;

public class MtgNativeHandler {

    public final Map<String, Object> properties;
    public NativeListener.NativeAdListener adListener;
    /** The clickable views of each registered view. */
    public final Map<View, List<View>> registered = new HashMap<>();
    /** Registered views whose impression was logged. */
    public final Set<View> impressed = new HashSet<>();

    public MtgNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(MIntegralConstans.PLACEMENT_ID, placementId);
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        adListener = listener;
    }

    /** Answers with "ad_num" campaigns (at least one) in the "layout_type" template. */
    public void load() {
        AdNetworks.post(() -> {
            if (adListener == null) {
                return;
            }
            if (!AdNetworks.fills(AdNetworks.MINTEGRAL)) {
                adListener.onAdLoadError("no ad fill");
                return;
            }
            List<Campaign> campaigns = new ArrayList<>();
            for (int i = 1; i <= Math.max(1, intProperty("ad_num")); i++) {
                campaigns.add(new Campaign("Mintegral AD " + i, "unit " + properties.get("unit_id")));
            }
            adListener.onAdLoaded(campaigns, intProperty("layout_type"));
        });
    }

    private int intProperty(String key) {
        Object value = properties.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public void registerView(View view, List<View> clickableViews, Campaign campaign) {
        unregisterView(view, campaign);
        List<View> clickables = new ArrayList<>(clickableViews);
        for (View clickable : clickables) {
            clickable.setOnClickListener(v -> {
                if (adListener != null) {
                    adListener.onAdClick(campaign);
                }
            });
        }
        registered.put(view, clickables);
        if (view.isAttachedToWindow()) {
            logImpression(view);
        } else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    logImpression(v);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void logImpression(View view) {
        AdNetworks.post(() -> {
            if (registered.containsKey(view) && impressed.add(view) && adListener != null) {
                adListener.onLoggingImpression(0);
            }
        });
    }

    public void unregisterView(View view, Campaign campaign) {
        impressed.remove(view);
        List<View> clickables = registered.remove(view);
        if (clickables != null) {
            for (View clickable : clickables) {
                clickable.setOnClickListener(null);
            }
        }
    }
}
