/* Stand-in for the Audience Network SDK, which no registry here serves: there is no network, so nothing ever loads. */
package com.facebook.ads;

public class NativeAdView {
    public enum Type {
        HEIGHT_300,
        HEIGHT_400
    }
}
