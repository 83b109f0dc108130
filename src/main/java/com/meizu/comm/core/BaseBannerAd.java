package com.meizu.comm.core;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Base of the banner adapters. A banner is bound to one of our blocks at a time; its status codes
 * (10 load start, 11 loaded, 12 load failed, 13 shown, 14 show failed, 15 clicked, 16 dismissed)
 * go to BannerAdDispatcher for that block.
 */
public abstract class BaseBannerAd implements AdItem {
    public PlatformConfig config;
    public String extra;
    public ViewHolder viewHolder;
    /**
     * Our block id this banner is bound to; null when unbound.
     */
    public volatile String boundBlockId;
    public volatile int state;
    public boolean primary;
    public boolean backup;

    /**
     * Holds the container view the banner is loaded for.
     */
    public static class ViewHolder {
        public final ViewGroup container;

        public ViewHolder(ViewGroup container) {
            this.container = container;
        }

        public ViewGroup getContainer() {
            return container;
        }
    }

    public static String buildId(String platformName, String appKey, String thirdBlockId) {
        return KeyUtil.buildKey(platformName, appKey, thirdBlockId);
    }

    public abstract void loadAd(Activity activity);

    public abstract void showAd(ViewGroup container, Activity activity);

    public abstract String getPlatformName();

    public abstract String getSdkVersion();

    public void applyConfig(PlatformConfig config) {
        this.config = config;
    }

    public PlatformConfig getConfig() {
        return config;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public String getAppKey() {
        return config.getAppKey();
    }

    public String getAppSecret() {
        return config.getAppSecret();
    }

    public String getThirdBlockId() {
        return config.getThirdBlockId();
    }

    /**
     * In ms.
     */
    public int getRefreshInterval() {
        return config.getRefreshInterval();
    }

    /**
     * The carousel interval of the network's own banner view, in ms.
     */
    public int getSlideInterval() {
        return config.getRefreshInterval();
    }

    @Override
    public String getId() {
        return buildId(getPlatformName(), getAppKey(), getThirdBlockId());
    }

    @Override
    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    @Override
    public void setBackup(boolean backup) {
        this.backup = backup;
    }

    public boolean isUnbound() {
        return boundBlockId == null;
    }

    public boolean isBoundTo(String blockId) {
        return blockId != null && blockId.equals(boundBlockId);
    }

    public void bind(String blockId) {
        this.boundBlockId = blockId;
    }

    public void unbind() {
        this.boundBlockId = null;
    }

    public int getState() {
        return state;
    }

    /**
     * Sets the state and tells the bound block's listeners.
     */
    public void notifyStatus(int code) {
        state = code;
        BannerAdDispatcher.getInstance().onBannerEvent(boundBlockId, getId(), code);
    }

    /**
     * Sets the state and tells the bound block's listeners, with the message.
     */
    public void notifyStatus(int code, String message) {
        state = code;
        BannerAdDispatcher.getInstance().dispatchEvent(boundBlockId, getId(), code, message);
    }

    public void notifyClicked() {
        BannerAdDispatcher.getInstance().onBannerEvent(boundBlockId, getId(), 15);
    }

    /**
     * Sends the event ("03" load, "04" loaded, "05" shown, "06" clicked, "07" closed) to the server.
     */
    public void reportEvent(String event) {
        EventReporter.getInstance().report(new EventReporter.EventBuilder()
                .setEventType(event)
                .setBlockId(boundBlockId)
                .setPlatformName(getPlatformName())
                .setThirdBlockId(getThirdBlockId())
                .setConfigId(config.getConfigId())
                .setSdkVersion(getSdkVersion()));
    }

    /**
     * Releases the banner; subclasses that override it call super.
     */
    public void onDestroy() {
    }
}
