package syviro.edgelighting.livewallpaper.borderlight;

import android.content.Context;

/**
 * Ad unit and placement ids. The id given as key is looked up in the "AdsConstant" preferences,
 * and the value stored under it is the id used.
 */
public class AdsConstant {

    public static String getString(Context context, String key, String fallback) {
        return context.getSharedPreferences("AdsConstant", Context.MODE_PRIVATE).getString(key, fallback);
    }
}
