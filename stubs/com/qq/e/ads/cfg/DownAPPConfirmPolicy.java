// Stand-in for the GDT SDK enum DownAPPConfirmPolicy: when an app download is confirmed.
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default
}
