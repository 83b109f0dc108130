// Stand-in for the Toutiao SDK class AdSlot: the request of one load, built by its Builder.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    public String codeId;
    public boolean supportDeepLink;
    public int imgAcceptedWidth;
    public int imgAcceptedHeight;
    /** Express view size in dp. */
    public float expressViewAcceptedWidth;
    public float expressViewAcceptedHeight;
    public int adCount = 1;
    public String userID;
    public int orientation;

    public static class Builder {

        public final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            slot.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imgAcceptedWidth = width;
            slot.imgAcceptedHeight = height;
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
            slot.userID = userID;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
