// Stand-in for the Sigmob SDK class WindAdOptions: the app id and key a start is made with.
package com.sigmob.windad;

public class WindAdOptions {

    public final String appId;
    public final String appKey;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
