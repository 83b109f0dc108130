// Stand-in for the GDT SDK class VideoOption: video settings of a native express ad.
package com.qq.e.ads.cfg;

public class VideoOption {

    /**
     * The setters here drop their values, while the GDT builder keeps them.
     */
    public static class Builder {
        public Builder setNeedCoverImage(boolean need) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setEnableDetailPage(boolean enable) {
            return this;
        }

        public Builder setEnableUserControl(boolean enable) {
            return this;
        }

        public Builder setNeedProgressBar(boolean need) {
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
