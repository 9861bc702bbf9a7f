/* Stand-in for the Audience Network SDK, which no registry here serves: there is no network, so nothing ever loads. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
