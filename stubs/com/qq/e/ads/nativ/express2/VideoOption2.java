// Stand-in for the GDT SDK class VideoOption2: video settings of an express interstitial.
package com.qq.e.ads.nativ.express2;

public class VideoOption2 {

    public boolean autoPlayMuted;
    public boolean detailPageMuted;
    public int minVideoDuration;
    public int maxVideoDuration;

    public static class Builder {
        private final VideoOption2 option = new VideoOption2();

        public Builder setAutoPlayMuted(boolean muted) {
            option.autoPlayMuted = muted;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            option.detailPageMuted = muted;
            return this;
        }

        public Builder setMinVideoDuration(int seconds) {
            option.minVideoDuration = seconds;
            return this;
        }

        public Builder setMaxVideoDuration(int seconds) {
            option.maxVideoDuration = seconds;
            return this;
        }

        public VideoOption2 build() {
            return option;
        }
    }
}
