/* Stand-in for the Audience Network SDK, which no registry here serves: there is no network, so nothing ever loads. */
package com.facebook.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
