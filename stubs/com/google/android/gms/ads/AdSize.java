/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: there is no network, so nothing ever loads. */
package com.google.android.gms.ads;

public enum AdSize {
    BANNER
}
