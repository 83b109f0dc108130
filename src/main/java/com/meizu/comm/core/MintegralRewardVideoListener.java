/*
 * Turns Mintegral reward video callbacks into adapter state changes, status reports and calls on
 * the adapter's AdListener. Most handlers log, may set adapter.loadState (3 after a video load, 4
 * once shown, 5 after a load or show failure), may report a status code, and then call the
 * listener, always with the adapter's own block id. Listener calls are skipped when getListener
 * returns null, but the state and status changes before them still happen.
 */
package com.meizu.comm.core;

import com.mintegral.msdk.out.RewardVideoListener;

/**
 * Mintegral reward video callbacks for MintegralRewardVideoAdapter: load, show, click and close
 * go to the adapter's AdListener under the adapter's block id.
 */
public class MintegralRewardVideoListener implements RewardVideoListener {
    /**
     * The adapter whose loadState this listener writes and whose listener and block id it reads
     * through static accessors.
     */
    public final MintegralRewardVideoAdapter adapter;

    public MintegralRewardVideoListener(MintegralRewardVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadSuccess(String placementId, String unitId) {
    }

    @Override
    public void onVideoLoadSuccess(String placementId, String unitId) {
        AdLog.warn(MintegralRewardVideoAdapter.getTag(), "#onVideoLoadSuccess [placementId=" + placementId + ", unitId=" + unitId + "]");
        // State 3 is what show checks before showing.
        adapter.loadState = 3;
        MintegralRewardVideoAdapter.reportAdapterStatus(adapter, "04");
        if (MintegralRewardVideoAdapter.getListener(adapter) != null) {
            MintegralRewardVideoAdapter.getListener(adapter).onAdLoaded(MintegralRewardVideoAdapter.getOurBlockId(adapter));
        }
    }

    @Override
    public void onVideoLoadFail(String msg) {
        AdLog.warn(MintegralRewardVideoAdapter.getTag(), "onVideoLoadFail [msg=" + msg + "]");
        // State 5 is the same failure value onShowFail sets; code 100102 goes to the listener with
        // the SDK's message.
        adapter.loadState = 5;
        if (MintegralRewardVideoAdapter.getListener(adapter) != null) {
            MintegralRewardVideoAdapter.getListener(adapter).onAdLoadFailed(MintegralRewardVideoAdapter.getOurBlockId(adapter), 100102, msg);
        }
    }

    @Override
    public void onAdShow() {
        AdLog.info(MintegralRewardVideoAdapter.getTag(), "onAdShow()");
        // Setting 4 here means the state is no longer 3 after a show. Status "05" marks the show,
        // "06" a click and "07" a close.
        adapter.loadState = 4;
        MintegralRewardVideoAdapter.reportAdapterStatus(adapter, "05");
        if (MintegralRewardVideoAdapter.getListener(adapter) != null) {
            MintegralRewardVideoAdapter.getListener(adapter).onVideoStarted(MintegralRewardVideoAdapter.getOurBlockId(adapter), "Mintegral");
        }
    }

    @Override
    public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
        AdLog.info(MintegralRewardVideoAdapter.getTag(), "onAdClose [isCompleteView=" + isCompleteView + ", reward=" + rewardName + " " + rewardAmount + "]");
        // The reward event 08 is sent only for a video watched to the end.
        MintegralRewardVideoAdapter.reportAdapterStatus(adapter, "07");
        if (isCompleteView) {
            MintegralRewardVideoAdapter.reportAdapterStatus(adapter, "08");
        }
        if (MintegralRewardVideoAdapter.getListener(adapter) != null) {
            // The same isCompleteView that gates the "08" report is forwarded, so a video closed
            // early gives only "07" and onVideoFinished(blockId, false).
            MintegralRewardVideoAdapter.getListener(adapter).onVideoFinished(MintegralRewardVideoAdapter.getOurBlockId(adapter), isCompleteView);
            // A close ends with onAdTypeChanged(1), while a failed show ends with
            // onAdTypeChanged(2).
            MintegralRewardVideoAdapter.getListener(adapter).onAdTypeChanged(1);
        }
    }

    @Override
    public void onShowFail(String msg) {
        AdLog.warn(MintegralRewardVideoAdapter.getTag(), "onShowFail [msg=" + msg + "]");
        // Unlike show, click and close, a failed show reports no status code.
        adapter.loadState = 5;
        if (MintegralRewardVideoAdapter.getListener(adapter) != null) {
            MintegralRewardVideoAdapter.getListener(adapter).onPlayFailed(MintegralRewardVideoAdapter.getOurBlockId(adapter));
            MintegralRewardVideoAdapter.getListener(adapter).onAdTypeChanged(2);
        }
    }

    @Override
    public void onVideoAdClicked(String placementId, String unitId) {
        AdLog.debug(MintegralRewardVideoAdapter.getTag(), "#onVideoAdClicked: " + placementId + ", " + unitId);
        MintegralRewardVideoAdapter.reportAdapterStatus(adapter, "06");
        if (MintegralRewardVideoAdapter.getListener(adapter) != null) {
            MintegralRewardVideoAdapter.getListener(adapter).onVideoClicked(MintegralRewardVideoAdapter.getOurBlockId(adapter));
        }
    }

    @Override
    public void onVideoComplete(String placementId, String unitId) {
        AdLog.debug(MintegralRewardVideoAdapter.getTag(), "#onVideoComplete: " + placementId + ", " + unitId);
    }

    @Override
    public void onEndcardShow(String placementId, String unitId) {
        AdLog.debug(MintegralRewardVideoAdapter.getTag(), "#onEndcardShow: " + placementId + ", " + unitId);
    }
}
