/* Stand-in for the Audience Network SDK, which no registry here serves: there is no network, so nothing ever loads. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty banner container: with no ad loaded it holds nothing and measures 0 x 0. */
public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
