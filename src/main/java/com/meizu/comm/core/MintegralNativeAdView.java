/*
 * Builds a white RelativeLayout card that shows one Mintegral Campaign: a media view, an ad-choice
 * badge, a description, a title, an ad label and a close icon. The constructor converts its
 * spacing from dp and then builds the children, whose layout rules refer to each other by fixed
 * view IDs. render binds a campaign to those children and reports success or failure to the render
 * listener. Clicks on the close icon go through CloseButtonClickListener to the close listener,
 * and destroy releases the media view.
 */
package com.meizu.comm.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.widget.MTGAdChoice;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MintegralNativeAdView extends RelativeLayout implements NativeAdView<Campaign> {
    public MTGMediaView mediaView;
    public MTGAdChoice adChoiceView;
    public TextView descView;
    public TextView titleView;
    public ImageView iconView;
    public Campaign campaign;
    public List<View> clickableViews;
    public RenderListener renderListener;
    public TextView adLabelView;
    public CloseListener closeListener;
    public int smallPadding;
    public int mediumPadding;
    public int margin;

    public MintegralNativeAdView(Context context) {
        super(context);
        // The paddings are computed before initViews because every init method reads them;
        // computed later, they would still be 0 when the children's margins were set.
        this.smallPadding = this.dp(context, 2.0F);
        this.mediumPadding = this.dp(context, 4.0F);
        this.margin = this.dp(context, 8.0F);
        this.initViews(context);
    }

    public final int dp(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }

    public final void initViews(Context context) {
        this.setFocusableInTouchMode(true);
        this.setPadding(this.mediumPadding, this.mediumPadding, this.mediumPadding, this.mediumPadding);
        this.setBackgroundColor(Color.WHITE);
        this.clickableViews = new ArrayList<>();
        // The card itself is clickable. The description and title join it as their init methods
        // run, while the media view, badge, label and close icon never do.
        this.clickableViews.add(this);
        // Children added later draw on top, so the badge, aligned to the media view's bottom-left
        // corner, appears over the video.
        this.initMediaView(context);
        this.initAdChoice(context);
        this.initDescView(context);
        this.initTitleView(context);
        this.initAdLabel(context);
        this.initCloseButton(context);
    }

    public final void initMediaView(Context context) {
        this.mediaView = new MTGMediaView(context);
        this.mediaView.setAllowLoopPlay(false);
        this.mediaView.setIsAllowFullScreen(true);
        this.mediaView.setVideoSoundOnOff(false);
        this.mediaView.setProgressVisibility(false);
        // Other children refer to this ID to sit beside or over the media view.
        this.mediaView.setId(6226692);
        LayoutParams layoutParams = new LayoutParams(this.dp(context, 108.0F), this.dp(context, 72.0F));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.leftMargin = this.dp(context, 12.0F);
        layoutParams.bottomMargin = layoutParams.topMargin = this.mediumPadding;
        this.addView(this.mediaView, layoutParams);
    }

    public final void initAdChoice(Context context) {
        this.adChoiceView = new MTGAdChoice(context);
        this.adChoiceView.setId(6226693);
        int width = this.getAdChoiceWidth();
        int height = this.getAdChoiceHeight();
        // Both getters return 0, so the badge is always 10 dp square.
        width = width == 0 ? this.dp(context, 10.0F) : width;
        height = height == 0 ? this.dp(context, 10.0F) : height;
        LayoutParams layoutParams = new LayoutParams(width, height);
        // Aligns this view's bottom and left edges with the media view.
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 6226692);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 6226692);
        layoutParams.leftMargin = this.smallPadding;
        layoutParams.bottomMargin = this.smallPadding;
        this.addView(this.adChoiceView, layoutParams);
    }

    public final void initTitleView(Context context) {
        this.titleView = new TextView(context);
        this.titleView.setId(6226690);
        this.titleView.setTextColor(Color.parseColor("#666666"));
        this.titleView.setTextSize(12.0F);
        this.titleView.setLines(1);
        this.titleView.setMaxLines(1);
        // Single line capped at eight ems wide, so long app names are cut.
        this.titleView.setMaxEms(8);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Aligns the baseline with the ad label and places the title to its right.
        layoutParams.addRule(RelativeLayout.ALIGN_BASELINE, 6226695);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, 6226695);
        layoutParams.leftMargin = this.mediumPadding;
        this.addView(this.titleView, layoutParams);
        this.clickableViews.add(this.titleView);
    }

    public final void initDescView(Context context) {
        this.descView = new TextView(context);
        this.descView.setId(6226691);
        this.descView.setTextColor(Color.parseColor("#666666"));
        this.descView.setTextSize(14.0F);
        this.descView.setMaxLines(2);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Places the description to the right of the media view, aligned with its top.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, 6226692);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, 6226692);
        layoutParams.topMargin = this.smallPadding;
        layoutParams.leftMargin = this.mediumPadding;
        this.addView(this.descView, layoutParams);
        this.clickableViews.add(this.descView);
    }

    public final void initAdLabel(Context context) {
        this.adLabelView = new TextView(context);
        this.adLabelView.setId(6226695);
        // Vertical padding is 2 raw pixels, not converted from dp like the horizontal padding.
        this.adLabelView.setPadding(this.smallPadding, 2, this.smallPadding, 2);
        this.adLabelView.setBackgroundColor(Color.parseColor("#90999999"));
        this.adLabelView.setTextColor(Color.parseColor("#FFFFFF"));
        this.adLabelView.setTextSize(10.0F);
        this.adLabelView.setMaxLines(1);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Sits under the description's left edge and on the media view's bottom line; the title
        // then aligns to this label's baseline.
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 6226691);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 6226692);
        layoutParams.bottomMargin = this.smallPadding;
        this.addView(this.adLabelView, layoutParams);
    }

    private int getAdChoiceWidth() {
        return 0;
    }

    private int getAdChoiceHeight() {
        return 0;
    }

    @Override
    public void render(Campaign campaign) {
        // The campaign is stored even when null; a null campaign skips the try body and ends in
        // onRenderFail with the bare "Unknown error: " message.
        this.campaign = campaign;
        String errorMsg = "Unknown error: ";

        try {
            if (this.campaign != null) {
                // Any exception from these setters, or from onRenderSuccess itself, is caught and
                // reported through onRenderFail with its message appended. After destroy, the null
                // badge makes render fail this way.
                this.adChoiceView.setCampaign(this.campaign);
                this.mediaView.setNativeAd(this.campaign);
                this.titleView.setText(this.campaign.getAppName());
                this.descView.setText(this.campaign.getAppDesc());
                this.adLabelView.setText("广告");
                if (this.renderListener != null) {
                    this.renderListener.onRenderSuccess();
                }

                // Returning here keeps the failure callback below from also running.
                return;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            errorMsg = errorMsg + e.getMessage();
        }

        if (this.renderListener != null) {
            // Reached on a null campaign or a caught exception; code -1 is used for both.
            this.renderListener.onRenderFail(-1, errorMsg);
        }

    }

    public void initCloseButton(Context context) {
        this.iconView = new ImageView(context);
        this.iconView.setPadding(0, 0, 0, 0);
        this.iconView.setId(6226694);
        this.iconView.setClickable(true);
        this.iconView.setFocusable(true);
        // FIT_XY stretches the icon to fill the 24 dp square regardless of its aspect ratio.
        this.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        // loadCloseIcon may return null, which leaves the icon blank but still clickable.
        this.iconView.setImageDrawable(this.loadCloseIcon(context));
        LayoutParams layoutParams = new LayoutParams(this.dp(context, 24.0F), this.dp(context, 24.0F));
        // The icon's bottom is aligned with the media view.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 6226692);
        layoutParams.rightMargin = this.margin;
        this.addView(this.iconView, layoutParams);
        // The icon is not in clickableViews and handles its own click through
        // CloseButtonClickListener.
        this.iconView.setOnClickListener(new CloseButtonClickListener(this));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public List<View> getClickableViewList() {
        // Returns the live list, not a copy.
        return this.clickableViews;
    }

    @Override
    public void setOnRenderListener(RenderListener listener) {
        this.renderListener = listener;
    }

    @Override
    public void setOnCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    @Override
    public void destroy() {
        // Only the media view is torn down, through the SDK's destory method; the badge reference
        // is merely cleared, and the other children stay attached.
        if (mediaView != null) {
            mediaView.destory();
            mediaView = null;
        }
        adChoiceView = null;
    }

    /**
     * Decodes the close icon from the app's assets; returns null when the context is null, the
     * asset cannot be opened or the image does not decode.
     */
    public final Drawable loadCloseIcon(Context context) {
        Drawable closeDrawable = null;
        if (context != null) {
            AssetManager am = context.getAssets();

            try {
                InputStream is = am.open("mz_ads_x.png");
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                if (bitmap != null) {
                    closeDrawable = new BitmapDrawable(context.getResources(), bitmap);
                }

                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return closeDrawable;
    }

    /**
     * Static accessor through which CloseButtonClickListener reads the current close listener.
     */
    public static CloseListener getCloseListener(MintegralNativeAdView view) {
        return view.closeListener;
    }
}
