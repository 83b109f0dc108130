// Stand-in for the Kuaishou SDK class KsVideoPlayConfig: sound and orientation of a video show.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {

    /**
     * These settings are ignored here; the Kuaishou SDK applies them to the show.
     */
    public static class Builder {
        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public Builder showLandscape(boolean landscape) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
