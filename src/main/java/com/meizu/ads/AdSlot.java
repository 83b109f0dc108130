/*
 * Holds the request parameters of one ad block, built through a Builder whose setters write
 * straight into a single AdSlot and return the builder for chaining.
 */
package com.meizu.ads;

/**
 * 广告位请求参数：广告位id、请求个数、模板广告的期望宽高（dp）和刷新间隔。用 {@link Builder} 创建。
 */
public class AdSlot {
    /**
     * Fields left unset keep Java defaults: a null block id, and zero for the count, both sizes
     * and the interval.
     */
    public String blockId;
    public int adCount;
    public float expressViewAcceptedWidth;
    public float expressViewAcceptedHeight;
    public int interval;

    public String getBlockId() {
        return blockId;
    }

    public int getAdCount() {
        return adCount;
    }

    public float getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    public int getInterval() {
        return interval;
    }

    public static class Builder {
        /**
         * Each builder owns exactly one slot, and build returns that same object, so setters
         * called after build still change the slot already handed out.
         */
        public final AdSlot slot = new AdSlot();

        public Builder setBlockId(String blockId) {
            slot.blockId = blockId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressViewAcceptedWidth = width;
            slot.expressViewAcceptedHeight = height;
            return this;
        }

        public Builder setInterval(int interval) {
            slot.interval = interval;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
