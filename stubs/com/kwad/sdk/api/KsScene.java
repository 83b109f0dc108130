// Stand-in for the Kuaishou SDK class KsScene: the position id and ad count of a load.
package com.kwad.sdk.api;

public class KsScene {

    public final long posId;
    public final int adNum;

    public KsScene(long posId, int adNum) {
        this.posId = posId;
        this.adNum = adNum;
    }

    public static class Builder {
        public final long posId;
        public int adNum = 1;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public KsScene build() {
            return new KsScene(posId, adNum);
        }
    }
}
