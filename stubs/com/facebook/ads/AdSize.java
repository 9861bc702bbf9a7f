/* Stand-in for the Audience Network SDK, which no registry here serves: there is no network, so nothing ever loads. */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
