// Stand-in for the Baidu SDK class AdView: a banner view that loads when built and shows a placeholder.
package com.baidu.mobads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONObject;

import adnetworks.AdNetworks;

public class AdView extends FrameLayout {

    public final String adPlaceId;
    public AdViewListener listener;
    public boolean ready;
    public boolean shown;
    public boolean destroyed;

    /** Starts loading at once; the answer comes on the main looper, so a listener set right after is heard. */
    public AdView(Context context, String adPlaceId) {
        super(context);
        this.adPlaceId = adPlaceId;
        AdNetworks.post(this::answerLoad);
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    private void answerLoad() {
        if (destroyed || listener == null) {
            return;
        }
        if (!AdNetworks.fills(AdNetworks.BAIDU)) {
            listener.onAdFailed("No ad fill for " + adPlaceId);
            return;
        }
        View placeholder = AdNetworks.placeholder(getContext(), AdNetworks.BAIDU);
        placeholder.setOnClickListener(v -> {
            if (!destroyed && listener != null) {
                listener.onAdClick(new JSONObject());
            }
        });
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ready = true;
        listener.onAdReady(this);
        showIfAttached();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showIfAttached();
    }

    private void showIfAttached() {
        if (ready && !shown && !destroyed && isAttachedToWindow()) {
            shown = true;
            AdNetworks.post(() -> {
                if (!destroyed && listener != null) {
                    listener.onAdShow(new JSONObject());
                }
            });
        }
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
