// Stand-in for the GDT SDK class VideoOption2: video settings of an express interstitial.
package com.qq.e.ads.nativ.express2;

public class VideoOption2 {

    /**
     * Every setter is ignored here; in the GDT SDK they set how the video plays.
     */
    public static class Builder {
        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public Builder setMinVideoDuration(int seconds) {
            return this;
        }

        public Builder setMaxVideoDuration(int seconds) {
            return this;
        }

        public VideoOption2 build() {
            return new VideoOption2();
        }
    }
}
