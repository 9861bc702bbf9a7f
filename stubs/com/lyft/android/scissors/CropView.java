/* Working replacement for the scissors crop view, which no registry here serves: it shows the
   bitmap and crops the largest centred frame of the viewport ratio out of it. */
package com.lyft.android.scissors;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropView extends ImageView {
    private Bitmap bitmap;
    private float viewportRatio = 1f;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    /** Width / height of the crop frame. */
    public void setViewportRatio(float ratio) {
        viewportRatio = ratio;
    }

    /** The part of the bitmap inside the largest centred frame of the viewport ratio, or null with no bitmap. */
    public Bitmap crop() {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int cropW = w, cropH = h;
        if ((float) w / h > viewportRatio) {
            cropW = Math.max(1, Math.round(h * viewportRatio));
        } else {
            cropH = Math.max(1, Math.round(w / viewportRatio));
        }
        return Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
    }
}
