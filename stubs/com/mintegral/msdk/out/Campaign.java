// Stand-in for the Mintegral SDK class Campaign: one native ad's data.
package com.mintegral.msdk.out;

public class Campaign {

    public final String appName;
    public final String appDesc;

    public Campaign(String appName, String appDesc) {
        this.appName = appName;
        this.appDesc = appDesc;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }
}
