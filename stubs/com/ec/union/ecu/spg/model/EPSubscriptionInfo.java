// Stand-in for the EC Union SDK's subscription record.
package com.ec.union.ecu.spg.model;

public class EPSubscriptionInfo {
    public String payCode;
    public boolean subsValid;
    public long purchaseTime;
    public long expirationDate;

    public String getPayCode() {
        return payCode;
    }

    public boolean isSubsValid() {
        return subsValid;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public long getExpirationDate() {
        return expirationDate;
    }
}
