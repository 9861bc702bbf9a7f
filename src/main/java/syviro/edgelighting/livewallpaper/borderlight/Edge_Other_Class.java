/*
 * Stores a wallpaper background image as a PNG file at a fixed path in app storage. The image
 * comes either from a content Uri, which is decoded first, or from an existing Bitmap. If the
 * image is larger than the display in either dimension, it is fitted to the display's real size
 * before writing. After a successful write, a "change_img" flag is set in the "Edge_Light"
 * preferences. In both methods the context must be an Activity, because the display size is read
 * through its window manager.
 */
package syviro.edgelighting.livewallpaper.borderlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Final class that holds only static helpers and has no state.
 */
public final class Edge_Other_Class {

    public static void saveScaledBackground(Uri uri, Context context){
        // Every call overwrites the same bg.png in the app's files directory.
        File dstBackground = new File(context.getFilesDir() + File.separator + "bg.png");
        Log.e("BL##", "Decode start: " + System.nanoTime());
        Bitmap bitmap = null;
        // The stream is closed by try-with-resources. A failed open or decode leaves bitmap null.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.e("BL##", "Decode End: " + System.nanoTime());

        // When decoding failed, nothing is written and the flag is left unchanged.
        if (bitmap == null) {
            return;
        }

        Point p = new Point();
        ((Activity)context).getWindowManager().getDefaultDisplay().getRealSize(p);
        int s_Height = p.y;
        int s_Width = p.x;
        Log.e("BL##",String.format("DW: %d, OW: %d, DH: %d, OH: %d", s_Width, bitmap.getWidth(), s_Height, bitmap.getHeight()));
        // If either side is too large, the image is scaled and center-cropped to exactly the
        // screen size. For example, a 4000x3000 image on a 1080x2340 display becomes 1080x2340.
        if(s_Width >= bitmap.getWidth() && s_Height >= bitmap.getHeight()){
            Log.e("BL##", "Image not resized");
        }else {
            Log.e("BL##", "Image resized");
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, s_Width, s_Height);
        }

        try {
            OutputStream bgOutStream = new FileOutputStream(dstBackground);

            boolean isCompressed;
            Log.e("BL##", "Compress start: " + System.nanoTime());
            // PNG is lossless, so the quality value of 100 has no effect.
            isCompressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, bgOutStream);
            Log.e("BL##", isCompressed+"" + "Compress end: " + System.nanoTime());
            // The flag is set only when compression reports success.
            if (isCompressed) {
                context.getSharedPreferences("Edge_Light", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("change_img", true)
                        .apply();
            }

            bgOutStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as the Uri version but without the decode step, so the bitmap passed in must not be
     * null.
     */
    public static void saveScaledBackground(Bitmap bitmap, Context context){
        File dstBackground = new File(context.getFilesDir() + File.separator + "bg.png");
        Log.e("BL##", "Decode start: " + System.nanoTime());

        Log.e("BL##", "Decode End: " + System.nanoTime());

        Point p = new Point();
        ((Activity)context).getWindowManager().getDefaultDisplay().getRealSize(p);
        int s_Height = p.y;
        int s_Width = p.x;
        Log.e("BL##",String.format("DW: %d, OW: %d, DH: %d, OH: %d", s_Width, bitmap.getWidth(), s_Height, bitmap.getHeight()));
        if(s_Width >= bitmap.getWidth() && s_Height >= bitmap.getHeight()){
            Log.e("BL##", "Image not resized");
        }else {
            Log.e("BL##", "Image resized");
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, s_Width, s_Height);
        }

        try {
            OutputStream bgOutStream = new FileOutputStream(dstBackground);

            boolean isCompressed;
            Log.e("BL##", "Compress start: " + System.nanoTime());
            isCompressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, bgOutStream);
            Log.e("BL##", isCompressed+"" + "Compress end: " + System.nanoTime());
            if (isCompressed) {
                context.getSharedPreferences("Edge_Light", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("change_img", true)
                        .apply();
            }

            bgOutStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
