package syviro.edgelighting.livewallpaper.borderlight;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

/**
 * Shared helpers for the screens: the status bar height and the video path last chosen for the
 * video wallpaper.
 */
public class Edge_Utill_Class {

    /**
     * Written by the video screen when a clip is chosen.
     */
    public static String videopath;

    /**
     * Takes the status bar height from the system dimen resource. If that is missing, it uses 24
     * dp (API 23+) or 25 dp, rounded up.
     */
    public static int getStausBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return (int) Math.ceil((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 24 : 25) * resources.getDisplayMetrics().density);
    }
}
