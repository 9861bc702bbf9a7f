package syviro.edgelighting.livewallpaper.borderlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the tests do in the phone's place: a finger on the screen, and a wallpaper host's surface.
 */
final class EdgeTestHelper {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences light() {
        return app().getSharedPreferences("Edge_Light", 0);
    }

    static SharedPreferences status() {
        return app().getSharedPreferences("Staus_Bar_Edge", 0);
    }

    static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
    }

    /** Drags a seek bar to progress and lifts the finger. */
    static void drag(Activity activity, int id, int progress) {
        SeekBar seekBar = activity.findViewById(id);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(progress);
        listener.onStopTrackingTouch(seekBar);
    }

    /** Opens the colour picker from the control id, moves the hue bar and presses Ok. */
    static int pick(Activity activity, int id, int hue) {
        click(activity, id);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((SeekBar) picker.findViewById(R.id.seek_hue)).setProgress(hue);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return Color.HSVToColor(new float[]{hue, 1, 1});
    }

    /** Taps row position of the list in the dialog shown last. */
    static void tapInDialog(int listId, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(listId);
        list.getChildAt(position).performClick();
    }

    /** The activity that this one started last, checked by class. */
    static Intent assertStarted(Activity activity, Class<?> expected) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The service start that an app component asked for last, checked by class. */
    static Intent assertServiceStarted(Class<?> expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** A surface that draws into bitmap, as a wallpaper host's would. */
    static SurfaceHolder holder(final Bitmap bitmap) {
        final Surface surface = new Surface() {
            @Override
            public Canvas lockHardwareCanvas() {
                return new Canvas(bitmap);
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
            }
        };
        return new SurfaceHolder() {
            public void addCallback(Callback callback) {
            }

            public void removeCallback(Callback callback) {
            }

            public boolean isCreating() {
                return false;
            }

            public void setType(int type) {
            }

            public void setFixedSize(int width, int height) {
            }

            public void setSizeFromLayout() {
            }

            public void setFormat(int format) {
            }

            public void setKeepScreenOn(boolean screenOn) {
            }

            public Canvas lockCanvas() {
                return new Canvas(bitmap);
            }

            public Canvas lockCanvas(Rect dirty) {
                return new Canvas(bitmap);
            }

            public void unlockCanvasAndPost(Canvas canvas) {
            }

            public Rect getSurfaceFrame() {
                return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            }

            public Surface getSurface() {
                return surface;
            }
        };
    }

    private EdgeTestHelper() {
    }
}
