/*
 * Drives the edge-light settings screens in Robolectric the way a finger would, then checks the
 * results in the "Edge_Light" preferences that EdgeTestHelper.light() returns, in the images the
 * screens show and in the intents they start. Each test opens a fresh activity with open(), acts
 * through the helper's click and drag, and reads the stored values back. The seek-bar checks share
 * assertBarsStore. The colour-picker, image-pick and default-background tests idle the main
 * looper, so work the screens post has run before anything is read.
 */
package syviro.edgelighting.livewallpaper.borderlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static syviro.edgelighting.livewallpaper.borderlight.EdgeTestHelper.assertStarted;
import static syviro.edgelighting.livewallpaper.borderlight.EdgeTestHelper.click;
import static syviro.edgelighting.livewallpaper.borderlight.EdgeTestHelper.drag;
import static syviro.edgelighting.livewallpaper.borderlight.EdgeTestHelper.light;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Jobs 3-6: the edge-light settings, notch, background image and default background screens. */
@RunWith(RobolectricTestRunner.class)
public class EdgeLightSettingsTest {

    /**
     * setup() takes the activity through create, start, resume and visible, so its views and
     * listeners exist before a test touches them.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Each bar, dragged to its own value and released, stores that value under its key. */
    private static void assertBarsStore(Activity activity, int[] bars, String[] keys, int first) {
        // Bar i gets the value first + i, so every bar stores a different number; two keys swapped
        // in the screen would make the read-back fail.
        for (int i = 0; i < bars.length; i++) {
            drag(activity, bars[i], first + i);
            // The default of -1 lies outside the values written, so a key that was never stored
            // fails here instead of matching by chance.
            assertEquals(first + i, light().getInt(keys[i], -1));
        }
    }

    /**
     * Asks the Robolectric shadow which drawable resource the ImageView's image was created from,
     * so the radio and toggle art is compared by resource id instead of by pixels.
     */
    private static int art(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeStoresEachSettingAndStartsTheChooser() {
        Edge_Home_Class home = open(Edge_Home_Class.class);
        // Bars and keys are paired by index, so keys[i] must be the preference that bars[i]
        // writes; with first = 11 the home bars store 11 to 15.
        int[] bars = {R.id.seek_speed, R.id.seek_size, R.id.seek_ls_size, R.id.seek_top, R.id.seek_bottom};
        String[] keys = {"speed", "size", "size_ls", "top", "bottom"};
        assertBarsStore(home, bars, keys, 11);

        // Dash and line act as a radio pair: choosing one sets is_dash and swaps which of the two
        // images shows the on art.
        click(home, R.id.layout_dash);
        assertTrue(light().getBoolean("is_dash", false));
        assertEquals(R.drawable.edge_radio_on, art(home, R.id.img_dash));
        assertEquals(R.drawable.edge_radio_off, art(home, R.id.img_line));
        click(home, R.id.layout_line);
        // The default here is true, so only a stored false passes, not a missing key.
        assertFalse(light().getBoolean("is_dash", true));
        assertEquals(R.drawable.edge_radio_on, art(home, R.id.img_line));

        // Each toggle flips its own flag; the background toggle is tapped twice, so it must end
        // false with the off art, proving a second tap turns it back off.
        click(home, R.id.btn_enable_notch);
        click(home, R.id.btn_enable_bg);
        assertTrue(light().getBoolean("show_notch", false) && light().getBoolean("show_bg", false));
        assertEquals(R.drawable.edge_toggel_on, art(home, R.id.btn_enable_notch));
        click(home, R.id.btn_enable_bg);
        assertFalse(light().getBoolean("show_bg", true));
        assertEquals(R.drawable.edge_toggel_off, art(home, R.id.btn_enable_bg));

        // The start button is expected to open the system live-wallpaper chooser with this app's
        // wallpaper service already named in the extra.
        click(home, R.id.img_start);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(home, Edge_My_WallService_Class.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        click(home, R.id.layout_notch_settings);
        assertStarted(home, Edge_Notch_Settings_Class.class);
        // Home is opened again before the next tap, so the second started intent is read from an
        // activity that has not started anything yet.
        home = open(Edge_Home_Class.class);
        click(home, R.id.layout_bg_settings);
        assertStarted(home, Edge_BG_Image_Settings_Class.class);
    }

    @Test
    public void homeStartsFromTheStoredValues() {
        // commit() writes synchronously, so the values are stored before the activity reads them
        // while it is created.
        light().edit().putInt("speed", 7).putBoolean("is_dash", true).putBoolean("show_notch", true).commit();
        Edge_Home_Class home = open(Edge_Home_Class.class);
        assertEquals(7, ((SeekBar) home.findViewById(R.id.seek_speed)).getProgress());
        assertEquals(R.drawable.edge_radio_on, art(home, R.id.img_dash));
        assertEquals(R.drawable.edge_toggel_on, art(home, R.id.btn_enable_notch));
        // No color_b is stored, so the second colour button must show its default, yellow.
        assertEquals(Color.YELLOW, ((ColorDrawable) home.findViewById(R.id.btn_color2).getBackground()).getColor());
    }

    @Test
    public void pickedColourIsStoredAndCancelStoresNothing() {
        Edge_Home_Class home = open(Edge_Home_Class.class);
        click(home, R.id.btn_color1);
        // getLatestAlertDialog returns the picker that the tap on btn_color1 has just shown.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((SeekBar) picker.findViewById(R.id.seek_hue)).setProgress(240);
        ((SeekBar) picker.findViewById(R.id.seek_brightness)).setProgress(50);
        ((SeekBar) picker.findViewById(R.id.seek_alpha)).setProgress(128);
        // Hue 240 and full saturation with the brightness bar at 50 read as 0.5 and the alpha bar
        // at 128; the picker must build its colour with HSVToColor the same way. With alpha 128
        // the tv_value text begins "#80", followed by six more upper-case hex digits.
        int expected = Color.HSVToColor(128, new float[]{240, 1, 0.5f});
        assertEquals(expected, ((ColorDrawable) picker.findViewById(R.id.view_indicator).getBackground()).getColor());
        assertEquals(String.format("#%08X", expected), ((android.widget.TextView) picker.findViewById(R.id.tv_value)).getText().toString());
        // An AlertDialog hands button clicks to its listener through a Handler message, so the
        // main looper is idled before the stored colour is read.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(expected, light().getInt("color_a", 0));
        assertEquals(expected, ((ColorDrawable) home.findViewById(R.id.btn_color1).getBackground()).getColor());

        click(home, R.id.btn_color2);
        picker = ShadowAlertDialog.getLatestAlertDialog();
        ((SeekBar) picker.findViewById(R.id.seek_hue)).setProgress(120);
        // Cancel must close the picker and write nothing: contains() is false even for a default
        // value.
        picker.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(picker.isShowing());
        assertFalse(light().contains("color_b"));
    }

    @Test
    public void notchBarsStoreTheirKeys() {
        Edge_Notch_Settings_Class notch = open(Edge_Notch_Settings_Class.class);
        int[] bars = {R.id.seek_width, R.id.seek_height, R.id.seek_top, R.id.seek_bottom, R.id.seek_shape};
        String[] keys = {"notch_width", "notch_height", "notch_top", "notch_bottom", "notch_shape"};
        // With first = 61 the notch bars store 61 to 65.
        assertBarsStore(notch, bars, keys, 61);
        click(notch, R.id.img_back);
        // The back arrow returns to the home screen.
        assertStarted(notch, Edge_Home_Class.class);
    }

    @Test
    public void aTouchThatDoesNotMoveABarKeepsTheStoredValue() {
        // SeekBar does not report a change when it is set to the value it already has, so this
        // drag fires only the start and stop callbacks; the stored 90 must survive them.
        light().edit().putInt("notch_shape", 90).commit();
        Edge_Notch_Settings_Class notch = open(Edge_Notch_Settings_Class.class);
        drag(notch, R.id.seek_shape, 90);
        assertEquals(90, light().getInt("notch_shape", -1));
    }

    @Test
    public void backgroundSettingsStoreBarsAndAPickedImage() throws Exception {
        Edge_BG_Image_Settings_Class settings = open(Edge_BG_Image_Settings_Class.class);
        int[] bars = {R.id.seek_blur, R.id.seek_op_ls, R.id.seek_op_hm, R.id.seek_dk_ls, R.id.seek_dk_hm};
        String[] keys = {"blur", "op_ls", "op_hm", "dk_ls", "dk_hm"};
        // The background bars store 5 to 9.
        assertBarsStore(settings, bars, keys, 5);

        File picked = new File(settings.getCacheDir(), "picked.png");
        // The picked image is 1000x1200, which differs from the screen, so a saved copy with the
        // screen's size shows that the screen rescales what was picked.
        Bitmap big = Bitmap.createBitmap(1000, 1200, Bitmap.Config.ARGB_8888);
        big.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            big.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(settings, R.id.btn_gallery);
        Intent gallery = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        // Hands RESULT_OK with a file URI to the activity's result handler, as a gallery app
        // returning a picked image would.
        shadowOf(settings).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The result is expected as bg.png in the app's files folder, scaled exactly to the
        // display's real size, with change_img set.
        Bitmap bg = BitmapFactory.decodeFile(new File(settings.getFilesDir(), "bg.png").getPath());
        android.graphics.Point screen = new android.graphics.Point();
        settings.getWindowManager().getDefaultDisplay().getRealSize(screen);
        assertEquals(screen.x, bg.getWidth());
        assertEquals(screen.y, bg.getHeight());
        assertTrue(light().getBoolean("change_img", false));

        click(settings, R.id.btn_default);
        assertStarted(settings, Edge_Default_BG_Class.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void defaultBackgroundTapWritesTheFullImage() {
        Edge_Default_BG_Class grid = open(Edge_Default_BG_Class.class);
        // Idling lets the RecyclerView lay out its rows; at least three children must exist before
        // child 2 can be tapped.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = grid.findViewById(R.id.rcv_bg);
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(list.getChildCount() > 2);
        // With the list at its start, child 2 is the third row, which must write edge_bg_03; the
        // top-left pixel is compared with the full resource, and the size with the screen.
        list.getChildAt(2).performClick();

        Bitmap bg = BitmapFactory.decodeFile(new File(grid.getFilesDir(), "bg.png").getPath());
        Bitmap full = BitmapFactory.decodeResource(grid.getResources(), R.drawable.edge_bg_03);
        assertEquals(full.getPixel(0, 0), bg.getPixel(0, 0));
        android.graphics.Point screen = new android.graphics.Point();
        grid.getWindowManager().getDefaultDisplay().getRealSize(screen);
        assertEquals(screen.x, bg.getWidth());
        assertEquals(screen.y, bg.getHeight());
        // Once the image is written the grid is expected to return to the background settings
        // screen.
        assertStarted(grid, Edge_BG_Image_Settings_Class.class);
    }
}
