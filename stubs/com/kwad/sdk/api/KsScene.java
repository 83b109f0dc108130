// Stand-in for the Kuaishou SDK class KsScene: the ad count of a load.
package com.kwad.sdk.api;

public class KsScene {

    public final int adNum;

    public KsScene(int adNum) {
        this.adNum = adNum;
    }

    public static class Builder {
        public int adNum = 1;

        /**
         * The position id is ignored here; the Kuaishou SDK loads ads for it.
         */
        public Builder(long posId) {
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public KsScene build() {
            return new KsScene(adNum);
        }
    }
}
