/*
 * Turns an EventBuilder into a JSON event tagged with a channel name and hands it to the shared
 * AdNetworkClient's report. Callers fill the builder through chained setters, several of which are
 * aliases writing the same field. They then pass it to one of the report methods, each of which
 * calls send with a fixed channel string. build reads the app key and session id from AdSdk at the
 * moment of sending, so events sent before those are set carry neither.
 */
package com.meizu.comm.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the SDK's events to the server (15 block load asked, 16 block loaded, 03 platform load
 * started, 04 platform loaded, 05 show, 06 click, 07 close, 08 reward); the reply is ignored. The
 * report methods differ only in the channel they name.
 */
public final class EventReporter {
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void report(EventBuilder builder) {
        send("sdk", builder);
    }

    public void reportVideo(EventBuilder builder) {
        send("video", builder);
    }

    public void reportInterstitial(EventBuilder builder) {
        send("interstitial", builder);
    }

    public void reportSigmob(EventBuilder builder) {
        send("sigmob", builder);
    }

    public void reportMintegral(EventBuilder builder) {
        send("mintegral", builder);
    }

    public void track(EventBuilder builder) {
        send("track", builder);
    }

    /**
     * A new JSON object is built on every call, so one builder can be sent on several channels,
     * and later setter calls do not change an event already sent.
     */
    public void send(String channel, EventBuilder builder) {
        AdNetworkClient.getInstance().report(builder.build(channel));
    }

    /**
     * The fields of an event; callers name each field with one of several setters.
     */
    public static class EventBuilder {
        public String event;
        public String blockId;
        public String thirdBlockId;
        public String appId;
        public String platformId;
        public String platformName;
        /**
         * An int field, so an unset config id is 0 and is still sent, unlike the string fields.
         */
        public int configId;
        public String sdkVersion;

        // Event code.
        public EventBuilder setEventType(String event) {
            this.event = event;
            return this;
        }

        /**
         * This setter and setEventCode, setStatus, setEventId and setAcType below all write the
         * event field, so whichever is called last wins.
         */
        public EventBuilder setEvent(String event) {
            return setEventType(event);
        }

        public EventBuilder setEventCode(String event) {
            return setEventType(event);
        }

        public EventBuilder setStatus(String event) {
            return setEventType(event);
        }

        public EventBuilder setEventId(String event) {
            return setEventType(event);
        }

        public EventBuilder setAcType(String event) {
            return setEventType(event);
        }

        // Our block id.
        public EventBuilder setBlockId(String blockId) {
            this.blockId = blockId;
            return this;
        }

        /**
         * setOurBlockId, setPosId and setPlacementId all write blockId.
         */
        public EventBuilder setOurBlockId(String blockId) {
            return setBlockId(blockId);
        }

        public EventBuilder setPosId(String blockId) {
            return setBlockId(blockId);
        }

        public EventBuilder setPlacementId(String blockId) {
            return setBlockId(blockId);
        }

        // The platform's own block id.
        public EventBuilder setThirdBlockId(String thirdBlockId) {
            this.thirdBlockId = thirdBlockId;
            return this;
        }

        /**
         * setAdId, setAdUnitId and setPlatformBlockId all write thirdBlockId.
         */
        public EventBuilder setAdId(String thirdBlockId) {
            return setThirdBlockId(thirdBlockId);
        }

        public EventBuilder setAdUnitId(String thirdBlockId) {
            return setThirdBlockId(thirdBlockId);
        }

        public EventBuilder setPlatformBlockId(String thirdBlockId) {
            return setThirdBlockId(thirdBlockId);
        }

        public EventBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public EventBuilder setPlatformId(String platformId) {
            this.platformId = platformId;
            return this;
        }

        /**
         * Writes the same field as setPlatformId.
         */
        public EventBuilder setPlatformCode(String platformId) {
            return setPlatformId(platformId);
        }

        public EventBuilder setPlatformName(String platformName) {
            this.platformName = platformName;
            return this;
        }

        public EventBuilder setConfigId(int configId) {
            this.configId = configId;
            return this;
        }

        public EventBuilder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        /**
         * Writes the same field as setSdkVersion.
         */
        public EventBuilder setVersion(String sdkVersion) {
            return setSdkVersion(sdkVersion);
        }

        /**
         * The event as sent, with the app key and session; unset fields are left out.
         */
        public JSONObject build(String channel) {
            JSONObject json = new JSONObject();
            try {
                // Each put returns the same object, so the chain fills one JSON. In org.json,
                // putting a null value removes the key, which is how unset string fields drop out.
                json.put("channel", channel).put("appKey", AdSdk.appKey).put("sessionId", AdSdk.sessionId)
                        .put("event", event).put("blockId", blockId).put("thirdBlockId", thirdBlockId)
                        .put("appId", appId).put("platformId", platformId).put("platformName", platformName)
                        .put("configId", configId).put("sdkVersion", sdkVersion);
            } catch (JSONException e) {
                // On a JSONException the error is only logged, and the fields put before the
                // failure are still returned and sent.
                AdLog.e(AdNetworkClient.getTag(), AdLog.describe(e));
            }
            return json;
        }
    }
}
