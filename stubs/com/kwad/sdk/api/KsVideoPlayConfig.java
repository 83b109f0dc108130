// Stand-in for the Kuaishou SDK class KsVideoPlayConfig: sound and orientation of a video show.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {

    public final boolean videoSoundEnable;
    public final boolean showLandscape;

    public KsVideoPlayConfig(boolean videoSoundEnable, boolean showLandscape) {
        this.videoSoundEnable = videoSoundEnable;
        this.showLandscape = showLandscape;
    }

    public static class Builder {
        public boolean videoSoundEnable;
        public boolean showLandscape;

        public Builder videoSoundEnable(boolean enable) {
            videoSoundEnable = enable;
            return this;
        }

        public Builder showLandscape(boolean landscape) {
            showLandscape = landscape;
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig(videoSoundEnable, showLandscape);
        }
    }
}
