/*
 * Sits between an AdPlatform and an optional AdListener, passing on each callback when the
 * listener is non-null. Most callbacks are logged under a tag made from the platform's runtime
 * class name. The two failure callbacks also set the platform's loadState to 5 before forwarding.
 */
package com.meizu.comm.core;

/**
 *  转发 AdListener的消息，打印日志
 * */
public class ForwardingAdListener implements AdListener {

    public AdPlatform video;
    public String tag;
    public AdListener listener;

    /**
     * video must be non-null, since its class name is read here; listener may be null, in which
     * case callbacks only log and update state.
     */
    public ForwardingAdListener(AdPlatform video, AdListener listener) {
        this.video = video;
        this.listener = listener;
        this.tag = LogConstants.LOG_PREFIX + video.getClass().getSimpleName();
    }

    /**
     * This is the one callback forwarded without a log line.
     */
    @Override
    public void onAdTypeChanged(int adType) {
        if (listener != null) {
            listener.onAdTypeChanged(adType);
        }
    }

    @Override
    public void onVideoClicked(String blockId) {
        AdLog.info(tag, "onVideoClicked->"+blockId);
        if (listener != null) {
            listener.onVideoClicked(blockId);
        }
    }

    @Override
    public void onVideoStarted(String blockId, String adName) {
        AdLog.info(tag, "onVideoStarted->"+adName);
        if (listener != null) {
            listener.onVideoStarted(blockId, adName);
        }
    }

    @Override
    public void onVideoFinished(String blockId, boolean reward) {
        AdLog.info(tag, "onVideoFinished,reward:"+reward);
        if (listener != null) {
            listener.onVideoFinished(blockId, reward);
        }
    }

    @Override
    public void onPlayFailed(String blockId) {
        AdLog.error(tag, "onPlayFailed->" + blockId);
        // State changes before the listener runs, so a listener that reads loadState already sees
        // 5.
        video.loadState = 5;
        if (listener != null) {
            listener.onPlayFailed(blockId);
        }
    }

    @Override
    public void onAdLoadFailed(String blockId, int errorCode, String errorMessage) {
        AdLog.error(tag, "onNoAd->" + errorCode+" "+errorMessage);
        video.loadState = 5;
        if (listener != null) {
            listener.onAdLoadFailed(blockId, errorCode,errorMessage);
        }
    }

    @Override
    public void onAdLoaded(String blockId) {
        AdLog.info(tag, "onAdLoaded");
        if (listener != null) {
            listener.onAdLoaded(blockId);
        }
    }
}
