// Stand-in for the Mintegral SDK class BannerSize: a banner's size.
package com.mintegral.msdk.out;

public class BannerSize {

    public BannerSize(int type, int width, int height) {
    }
}
