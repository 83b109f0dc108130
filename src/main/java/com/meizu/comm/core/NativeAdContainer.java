/*
 * RelativeLayout that renders a Mintegral campaign as a native ad. A media view sits across the
 * top, a small ad label is pinned to its bottom-left corner, and an AdChoice icon sits to the
 * right of the label. The constructor works out the 2, 4 and 8 dp paddings before building the
 * children, because the builders read them. The label's layout rules point to the media view's id
 * and the icon's rules to the label's id. render binds the campaign and reports the outcome to the
 * render listener; destroy releases the media view.
 */
package com.meizu.comm.core;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.widget.MTGAdChoice;

import java.util.ArrayList;
import java.util.List;

public class NativeAdContainer extends RelativeLayout implements NativeAdView<Campaign> {
    /**
     * Holds only this container, added in initViews. It is handed out as is by
     * getClickableViewList.
     */
    public List<View> clickableViews;
    public CloseListener closeListener;
    public RenderListener renderListener;
    public MTGMediaView mediaView;
    public TextView adLabel;
    public MTGAdChoice adChoice;
    public Campaign campaign;

    /**
     * Pixel values for 2, 4 and 8 dp, set before initViews runs so the child builders can use
     * them.
     */
    public int paddingSmall, paddingMedium, paddingLarge;

    public NativeAdContainer(Context context) {
        super(context);
        // These must be assigned before initViews is called; otherwise the children would be laid
        // out with zero padding and margins.
        paddingSmall = dpToPx(context, 2);
        paddingMedium = dpToPx(context, 4);
        paddingLarge = dpToPx(context, 8);
        initViews(context);
    }

    /**
     * Both size getters return 0, so addAdChoice always falls back to its 10 dp default.
     */
    private int getAdChoiceHeight() {
        return 0;
    }

    private int getAdChoiceWidth() {
        return 0;
    }

    public final int dpToPx(Context context, float dpValue) {
        return DensityUtil.dpToPx(context, dpValue);
    }

    /**
     * add广告描述
     */
    public final void addAdChoice(Context context) {
        adChoice = new MTGAdChoice(context);
        // The other children refer to one another by id: the label uses 0x5f0707 and the media
        // view 0x5f0704.
        adChoice.setId(0x5f0705);
        LayoutParams params;
        int contentWidth = getAdChoiceWidth();
        int contentHeight = getAdChoiceHeight();
        // A size of 0 from the getters means the default is used. Both sides then become 10 dp,
        // giving a 10 by 10 dp icon.
        if (contentWidth == 0) {
            contentWidth = dpToPx(context, 10);
        }
        if (contentHeight == 0) {
            contentHeight = dpToPx(context, 10);
        }
        params = new RelativeLayout.LayoutParams(contentWidth, contentHeight);
        // The icon sits right of the label with their bottoms aligned, 2 dp above that line and 2
        // dp from the label.
        params.addRule(RelativeLayout.RIGHT_OF, 0x5f0707);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, 0x5f0707);
        params.bottomMargin = paddingSmall;
        params.leftMargin = paddingSmall;
        addView(adChoice, params);
    }

    @Override
    public void render(Campaign campaign) {
        String error = "Unknown error: ";
        this.campaign = campaign;
        try {
            // A null campaign skips the binding and goes on to onRenderFail with just the "Unknown
            // error: " prefix.
            if (this.campaign != null) {
                adChoice.setCampaign(this.campaign);
                mediaView.setNativeAd(campaign);
                adLabel.setText("广告");
                if (renderListener != null) {
                    renderListener.onRenderSuccess();
                }
                return;
            }
        } catch (Throwable cause) {
            cause.printStackTrace();
            error += cause.getMessage();
        }
        // Both failure paths report code -1; only the message tells them apart.
        if (renderListener != null) {
            renderListener.onRenderFail(-1, error);
        }
    }

    public final void addTitle(Context context) {
        adLabel = new TextView(context);
        adLabel.setId(0x5f0707);
        // The horizontal padding is 2 dp converted to pixels, while the vertical padding is 2 raw
        // pixels.
        adLabel.setPadding(paddingSmall, 2, paddingSmall, 2);
        // Parsed as ARGB, so the background is a see-through gray behind white 10 sp text.
        adLabel.setBackgroundColor(Color.parseColor("#90999999"));
        adLabel.setTextColor(Color.parseColor("#FFFFFF"));
        adLabel.setTextSize(10);
        adLabel.setMaxLines(1);
        LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Pins the label to the media view's bottom-left corner, 2 dp in from the left edge.
        params.addRule(RelativeLayout.ALIGN_BOTTOM, 0x5f0704);
        params.addRule(RelativeLayout.ALIGN_LEFT, 0x5f0704);
        params.leftMargin = paddingSmall;
        addView(adLabel, params);
    }

    public final void addMediaView(Context context) {
        mediaView = new MTGMediaView(context);
        mediaView.setAllowLoopPlay(false);
        mediaView.setIsAllowFullScreen(true);
        mediaView.setVideoSoundOnOff(false);//默认开启静音
        mediaView.setProgressVisibility(false);
        mediaView.setId(0x5f0704);
        // The media view is at least 100 dp tall, even before any content loads.
        mediaView.setMinimumHeight(dpToPx(context, 100));
        LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Anchored to the top of the container, with 4 dp margins above and below.
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = paddingMedium;
        params.bottomMargin = paddingMedium;
        addView(mediaView, params);
    }

    public final void initViews(Context context) {
        setFocusableInTouchMode(true);
        setPadding(paddingMedium, paddingMedium, paddingMedium, paddingMedium);
        setBackgroundColor(Color.WHITE);
        clickableViews = new ArrayList<>();
        // The container itself is the only registered clickable view, so a click anywhere on it
        // counts.
        clickableViews.add(this);
        // The children are added in this order: media view, label, icon.
        addMediaView(context);
        addTitle(context);
        addAdChoice(context);
    }

    @Override
    public void destroy() {
        if (mediaView != null) {
            mediaView.destory();
            // Setting the field to null makes a second destroy skip the media view. A later render
            // then fails through the catch.
            mediaView = null;
        }
        adChoice = null;
    }

    @Override
    public List<View> getClickableViewList() {
        return clickableViews;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setOnCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void setOnRenderListener(RenderListener listener) {
        renderListener = listener;
    }
}
