// Stand-in for the Sigmob SDK class WindAdOptions: the app id a start is made with.
package com.sigmob.windad;

public class WindAdOptions {

    public final String appId;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
    }
}
