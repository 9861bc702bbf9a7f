/*
 * Runs the edge-lighting wallpaper engine against a bitmap, through EdgeTestHelper.holder, so
 * every frame it draws lands in frame and the tests read its pixels. show() plays the host: it
 * creates the engine, sizes the surface, makes it visible, runs some frames, waits in real time
 * and runs more. Tests then change preferences and call frames() again, which shows whether the
 * engine picks up changes between frames. In portrait (160, 235) is the centre and x = 2 lies in
 * the left border.
 */
package syviro.edgelighting.livewallpaper.borderlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static syviro.edgelighting.livewallpaper.borderlight.EdgeTestHelper.holder;
import static syviro.edgelighting.livewallpaper.borderlight.EdgeTestHelper.light;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Job 7: the edge-lighting wallpaper engine, driven as the wallpaper host drives it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Edge_My_WallService_ClassTest {

    /**
     * The landscape test replaces this bitmap before show(), because holder() draws into whichever
     * bitmap it is given.
     */
    private Bitmap frame = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);

    /**
     * The host's part: engine, surface, visible and the first frames on the unlocked phone; then
     * the stroke's first 1.3 s of growth, past the lock-to-home ramp.
     */
    private WallpaperService.Engine show() throws InterruptedException {
        // setupService creates the service; its engine is then driven by hand, with no wallpaper
        // host involved.
        Edge_My_WallService_Class service = Robolectric.setupService(Edge_My_WallService_Class.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        SurfaceHolder holder = holder(frame);
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, frame.getWidth(), frame.getHeight());
        engine.onVisibilityChanged(true);
        frames();
        // Thread.sleep passes real time, not the paused looper's clock.
        Thread.sleep(1400);
        frames();
        return engine;
    }

    /** The engine re-posts each frame at once, so run a bounded number of them. */
    private void frames() {
        // runOneTask takes one queued task per call, so the loop ends after four frames even
        // though the queue never empties.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    private int alpha(int x, int y) {
        return Color.alpha(frame.getPixel(x, y));
    }

    @Test
    public void drawsTheGradientBorderAndFollowsChanges() throws Exception {
        show();
        // The corner stays black, and the pixel at x = 2 is opaque and coloured; the centre and x
        // = 25 stay clear at the default size.
        assertEquals(Color.BLACK, frame.getPixel(0, 0));
        int edge = frame.getPixel(2, 235);
        assertEquals(255, Color.alpha(edge));
        assertNotEquals(Color.BLACK, edge);
        assertEquals(0, alpha(160, 235));
        assertEquals(0, alpha(25, 235));

        // With all four colours blue and the size raised to 60, x = 25 must fall inside the stroke
        // and the whole stroke must be plain blue.
        light().edit().putInt("color_a", Color.BLUE).putInt("color_b", Color.BLUE)
                .putInt("color_c", Color.BLUE).putInt("color_d", Color.BLUE).putInt("size", 60).commit();
        frames();
        assertEquals(Color.BLUE, frame.getPixel(2, 235));
        assertEquals(Color.BLUE, frame.getPixel(25, 235));
    }

    @Test
    @Config(qualifiers = "+land")
    public void drawsTheRoundedBorderInLandscape() throws Exception {
        // A landscape screen gets a 470x320 bitmap, so (235, 160) is the centre, (2, 160) the left
        // border and (235, 2) the top.
        frame = Bitmap.createBitmap(470, 320, Bitmap.Config.ARGB_8888);
        light().edit().putBoolean("show_notch", true).commit();
        show();
        assertEquals(Color.BLACK, frame.getPixel(0, 0));
        assertEquals(Color.BLACK, frame.getPixel(469, 319));
        assertEquals(255, alpha(2, 160));
        assertNotEquals(Color.BLACK, frame.getPixel(2, 160));
        assertEquals(255, alpha(235, 2));
        assertEquals(0, alpha(235, 160));
    }

    @Test
    public void sweepTurnsAboutTheScreenCentre() throws Exception {
        light().edit().putInt("size", 60).commit();
        show();
        // (260, 2) and (249, 28) lie on one ray from the centre (160, 235), so they share a colour.
        int outer = frame.getPixel(260, 2), inner = frame.getPixel(249, 28);
        // A tolerance of 4 per channel allows for rounding in the drawn colours.
        assertEquals(Color.red(outer), Color.red(inner), 4);
        assertEquals(Color.green(outer), Color.green(inner), 4);
        assertEquals(Color.blue(outer), Color.blue(inner), 4);
    }

    @Test
    public void cutsTheNotchAndDashesTheLine() throws Exception {
        show();
        // By default no notch is cut, and the left border is solid for every row from 100 to 399.
        assertEquals(0, alpha(160, 40));
        for (int y = 100; y < 400; y++) {
            assertEquals(255, alpha(2, y));
        }

        light().edit().putInt("notch_width", 50).putInt("notch_height", 60).putInt("notch_top", 10)
                .putInt("notch_bottom", 10).putBoolean("show_notch", true).putBoolean("is_dash", true).commit();
        frames();
        // With the notch turned on, the notch area near the top centre must be painted black. With
        // dashes on, more than 50 of those 300 border rows must be clear.
        assertEquals(Color.BLACK, frame.getPixel(160, 40));
        int gaps = 0;
        for (int y = 100; y < 400; y++) {
            if (alpha(2, y) == 0) {
                gaps++;
            }
        }
        assertTrue(gaps > 50);
    }

    @Test
    public void drawsTheBackgroundImageUnderTheBorder() throws Exception {
        show();
        Bitmap bg = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        // A plain green image is saved as bg.png, the file the engine is expected to read once
        // show_bg and change_img are set.
        bg.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(new File(EdgeTestHelper.app().getFilesDir(), "bg.png"))) {
            bg.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        light().edit().putBoolean("show_bg", true).putBoolean("change_img", true).commit();
        frames();
        int centre = frame.getPixel(160, 235);
        assertEquals(255, Color.alpha(centre));
        // A green of about 127 with no red means the image is drawn at roughly half strength with
        // the default settings.
        assertTrue(Math.abs(Color.green(centre) - 127) < 10 && Color.red(centre) < 10);

        light().edit().putInt("op_hm", 100).commit();
        frames();
        // op_hm at 100 must bring the green close to full.
        assertTrue(Color.green(frame.getPixel(160, 235)) > 245);

        light().edit().putInt("dk_hm", 100).commit();
        frames();
        centre = frame.getPixel(160, 235);
        // dk_hm at 100 must bring green down to red's level, within 2.
        assertEquals(Color.red(centre), Color.green(centre), 2);
    }

    /** A default background picked on the screens, the way a person picks it. */
    private static Edge_Default_BG_Class backgrounds() {
        Edge_Default_BG_Class grid = Robolectric.buildActivity(Edge_Default_BG_Class.class).setup().get();
        // Idling lets the grid lay out its rows, so getChildAt finds them.
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    @Test
    public void aBackgroundPickedWhileRunningReplacesTheEarlierOne() throws Exception {
        // Row 0 of a first grid is picked before the engine starts, and a second grid is kept open
        // for a later pick.
        light().edit().putBoolean("show_bg", true).commit();
        ((RecyclerView) backgrounds().findViewById(R.id.rcv_bg)).getChildAt(0).performClick();
        RecyclerView second = backgrounds().findViewById(R.id.rcv_bg);
        show();
        int centre = frame.getPixel(160, 235);
        // The first pick must show at the centre as clearly more red than blue.
        assertTrue(Color.red(centre) > Color.blue(centre) + 40);

        // Picking row 5 while the engine runs must replace the image, so after a few frames the
        // centre turns clearly more blue than red.
        second.getChildAt(5).performClick();
        frames();
        centre = frame.getPixel(160, 235);
        assertTrue(Color.blue(centre) > Color.red(centre) + 40);
    }
}
