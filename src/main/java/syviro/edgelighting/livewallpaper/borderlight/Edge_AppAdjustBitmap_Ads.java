package syviro.edgelighting.livewallpaper.borderlight;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Decodes an image file scaled down by a power of two, so it stays about width x height.
 */
public class Edge_AppAdjustBitmap_Ads {

    /**
     * Returns null when the file is not an image.
     */
    public static Bitmap decodeFile(File file, int width, int height) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        // The sample size doubles while the halved image still covers width x height.
        int scale = 1;
        while (bounds.outWidth / (scale * 2) >= width && bounds.outHeight / (scale * 2) >= height) {
            scale *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }
}
