// Stand-in for the Sigmob SDK class WindRewardInfo: whether the closed video was watched to the end (the reward).
package com.sigmob.windad.rewardedVideo;

public class WindRewardInfo {

    public final boolean complete;

    public WindRewardInfo(boolean complete) {
        this.complete = complete;
    }

    public boolean isComplete() {
        return complete;
    }

    @Override
    public String toString() {
        return "WindRewardInfo{complete=" + complete + "}";
    }
}
