// Stand-in for the Toutiao SDK class AdSlot: the request of one load, built by its Builder.
package com.bytedance.sdk.openadsdk;

/**
 * The builder keeps only the express size and ad count; setCodeId and the other setters ignore
 * their arguments, which the real builder stores.
 */
public class AdSlot {

    /** Express view size in dp. */
    public float expressViewAcceptedWidth;
    public float expressViewAcceptedHeight;
    public int adCount = 1;

    public static class Builder {

        public final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressViewAcceptedWidth = width;
            slot.expressViewAcceptedHeight = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setUserID(String userID) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
