/*
 * Robolectric tests that drive the status-bar edge screens with EdgeTestHelper clicks, colour
 * picks, dialog taps and seek-bar drags. They then check both the preferences the screens write
 * and the overlay that Edge_StatusBar_Service_Class shows. Most screen tests end by starting the
 * service from the intent the app itself last asked for, then read the overlay's view, background,
 * layout params and the window manager's view list. The setup before each test clears the shared
 * static view, allows overlays and turns main_status on. Native graphics mode lets backgrounds be
 * drawn into real bitmaps whose pixels can be sampled.
 */
package syviro.edgelighting.livewallpaper.borderlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static syviro.edgelighting.livewallpaper.borderlight.EdgeTestHelper.assertServiceStarted;
import static syviro.edgelighting.livewallpaper.borderlight.EdgeTestHelper.assertStarted;
import static syviro.edgelighting.livewallpaper.borderlight.EdgeTestHelper.click;
import static syviro.edgelighting.livewallpaper.borderlight.EdgeTestHelper.drag;
import static syviro.edgelighting.livewallpaper.borderlight.EdgeTestHelper.pick;
import static syviro.edgelighting.livewallpaper.borderlight.EdgeTestHelper.status;
import static syviro.edgelighting.livewallpaper.borderlight.EdgeTestHelper.tapInDialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Jobs 8-14: the status-bar edge screens and the overlay service they start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatusBarEdgeTest {

    @Before
    public void overlayAllowedAndOn() {
        // Edge_StatusBarView_Class holds its view statically, so it is cleared here to keep a view
        // left by an earlier test out of this one.
        Edge_StatusBarView_Class.makeViewNull();
        // Without this the selection screen asks for the overlay permission on open instead of
        // toggling, as selectionAsksForTheOverlayPermission shows.
        ShadowSettings.setCanDrawOverlays(true);
        status().edit().putBoolean("main_status", true).commit();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // setup() runs create, start, resume and makes the screen visible, so click handlers and
        // views are ready on return.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Starts the overlay service the way Android does for the start the app asked for last. */
    private static ServiceController<Edge_StatusBar_Service_Class> runService() {
        Intent start = assertServiceStarted(Edge_StatusBar_Service_Class.class);
        // Creating the service from the app's own start intent means any extras it carries reach
        // onStartCommand; flags are 0 and the start id is 1.
        return Robolectric.buildService(Edge_StatusBar_Service_Class.class, start).create().startCommand(0, 1);
    }

    private static Edge_StatusBar_Service_Class applied() {
        return runService().get();
    }

    private static List<View> windows(Edge_StatusBar_Service_Class service) {
        // The shadow window manager lists the views that were added and not yet removed, so
        // membership tells whether the overlay is showing.
        return ((ShadowWindowManagerImpl) Shadow.extract(service.wm_manager)).getViews();
    }

    /** The overlay's background, drawn 200 x 20. */
    private static Bitmap painted(Edge_StatusBar_Service_Class service) {
        // The 200 x 20 size fixes the sample points the tests use: corners at x 0 and 199, the
        // centre at (100, 10) and the row at y 5.
        Bitmap bitmap = Bitmap.createBitmap(200, 20, Bitmap.Config.ARGB_8888);
        Drawable background = service.view.getBackground();
        background.setBounds(0, 0, 200, 20);
        background.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Gradient ends are the given colours up to rounding. */
    private static void assertNear(int expected, int actual) {
        // Each channel may differ by up to 24, since pixel centres at the ends of a drawn gradient
        // are already slightly blended toward the other colour.
        assertEquals(Color.red(expected), Color.red(actual), 24);
        assertEquals(Color.green(expected), Color.green(actual), 24);
        assertEquals(Color.blue(expected), Color.blue(actual), 24);
    }

    private static int art(Activity activity, int id) {
        // getCreatedFromResId gives the drawable resource the image was set from, so the toggle
        // art can be compared with R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int resourcePixel(int drawable) {
        // The resource is decoded at its own size and sampled at (100, 5), the same point the
        // tests read from the painted overlay; the bitmap must be at least 101 x 6.
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable).getPixel(100, 5);
    }

    @Test
    public void selectionTogglesTheServiceAndOpensEachScreen() {
        // Starting with the service off and a height of 30 makes both directions of the toggle
        // visible in the toolbar margin.
        status().edit().putBoolean("main_status", false).putInt("status_height", 30).commit();
        Edge_Selection_Class selection = open(Edge_Selection_Class.class);
        click(selection, R.id.img_on);
        assertTrue(status().getBoolean("main_status", false));
        assertEquals(R.drawable.edge_toggel_on, art(selection, R.id.img_on));
        // While the service is on, the toolbar's top margin equals status_height (30 here); once
        // it is off, the margin goes back to 0.
        assertEquals(30, ((RelativeLayout.LayoutParams) selection.findViewById(R.id.relative_toolbar).getLayoutParams()).topMargin);
        Edge_StatusBar_Service_Class service = applied();
        assertTrue(windows(service).contains(service.view));

        click(selection, R.id.img_on);
        assertFalse(status().getBoolean("main_status", true));
        assertEquals(R.drawable.edge_toggel_off, art(selection, R.id.img_on));
        assertEquals(0, ((RelativeLayout.LayoutParams) selection.findViewById(R.id.relative_toolbar).getLayoutParams()).topMargin);
        // Turning the toggle off must stop the service, not merely change the preference.
        assertEquals(Edge_StatusBar_Service_Class.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());

        // Parallel arrays pair each button with the screen it opens; premium and notch both open
        // the default image screen, and the notch button also sets the notch flag checked after
        // the loop.
        int[] buttons = {R.id.btn_photo, R.id.btn_settings, R.id.btn_original, R.id.btn_gradient, R.id.btn_premium, R.id.btn_notch};
        Class<?>[] screens = {Edge_Picture_Class.class, Edge_Setting_Class.class, Edge_Original_Class.class,
                Edge_Gradient_Class.class, Edge_Deafult_Image_Class.class, Edge_Deafult_Image_Class.class};
        for (int i = 0; i < buttons.length; i++) {
            // A fresh selection screen is opened for each button because every click starts
            // another activity.
            selection = open(Edge_Selection_Class.class);
            click(selection, buttons[i]);
            assertStarted(selection, screens[i]);
        }
        assertTrue(status().getBoolean("notch", false));
    }

    @Test
    public void selectionAsksForTheOverlayPermission() {
        ShadowSettings.setCanDrawOverlays(false);
        Edge_Selection_Class selection = open(Edge_Selection_Class.class);
        // The permission request is made while the screen opens, through startActivityForResult,
        // and it names this package in its data uri.
        Intent ask = shadowOf(selection).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        assertEquals(Uri.parse("package:" + selection.getPackageName()), ask.getData());
    }

    @Test
    public void originalPaintsTheSolidColourOrTheRecolouredFrame() {
        Edge_Original_Class original = open(Edge_Original_Class.class);
        int solid = pick(original, R.id.layout_solid_color, 120);
        click(original, R.id.btn_apply);
        // With no frame chosen, the overlay background is a plain ColorDrawable of the solid
        // colour.
        assertEquals(solid, ((ColorDrawable) applied().view.getBackground()).getColor());

        int frameBg = pick(original, R.id.btn_frame_bg, 240);
        // The frame background colour is saved as soon as it is picked, before any apply.
        assertEquals(frameBg, status().getInt("frame_bg", 0));
        click(original, R.id.btn_frame);
        // Tapping item 1 of the frame dialog stores frameNum 1.
        tapInDialog(R.id.rcv_frame, 1);
        assertEquals(1, status().getInt("frameNum", 0));
        click(original, R.id.btn_apply);
        Bitmap frame = painted(applied());
        // With a frame, the frame's pixels take the solid colour and the area inside it, sampled
        // at the centre, takes the frame background colour.
        assertEquals(solid, frame.getPixel(0, 0));
        assertEquals(frameBg, frame.getPixel(100, 10));
    }

    @Test
    public void gradientPaintsTwoOrFourColoursAFrameOrAPreset() {
        Edge_Gradient_Class gradient = open(Edge_Gradient_Class.class);
        // Opening the gradient screen by itself stores Func 2.
        assertEquals(2, status().getInt("Func", -1));
        int left = pick(gradient, R.id.btn_color1, 0);
        int right = pick(gradient, R.id.btn_color2, 240);
        click(gradient, R.id.btn_apply);
        Bitmap two = painted(applied());
        // A two-colour gradient runs left to right: the first colour is at x 0 and the second at x
        // 199.
        assertNear(left, two.getPixel(0, 10));
        assertNear(right, two.getPixel(199, 10));

        // Top mode with the second apply switches to four colours (gradient_with 4); with the
        // screen's own colours for this mode, red shows at the top edge and blue at the bottom,
        // both sampled at mid-width.
        click(gradient, R.id.layout_top);
        click(gradient, R.id.btn_apply2);
        assertEquals(4, status().getInt("gradient_with", 0));
        Bitmap four = painted(applied());
        assertNear(Color.RED, four.getPixel(100, 0));
        assertNear(Color.BLUE, four.getPixel(100, 19));

        // With a frame, only the frame carries the gradient: the top corners get the left and
        // right colours, and the centre stays fully transparent.
        click(gradient, R.id.btn_frame1);
        tapInDialog(R.id.rcv_frame, 2);
        click(gradient, R.id.layout_left);
        click(gradient, R.id.btn_apply);
        Bitmap frame = painted(applied());
        assertNear(left, frame.getPixel(0, 0));
        assertNear(right, frame.getPixel(199, 0));
        assertEquals(0, Color.alpha(frame.getPixel(100, 10)));

        // Choosing a preset clears gradient_with to 0; dialog item 3, the fourth in the list,
        // paints edge_gr_4.
        click(gradient, R.id.btn_gradient);
        tapInDialog(R.id.rcv_frame, 3);
        assertEquals(0, status().getInt("gradient_with", -1));
        assertEquals(resourcePixel(R.drawable.edge_gr_4), painted(applied()).getPixel(100, 5));
    }

    @Test
    public void defaultImagesFollowTheNotchFlag() {
        Edge_Deafult_Image_Class images = open(Edge_Deafult_Image_Class.class);
        // Idling the main looper lets the RecyclerView lay out its rows, so getChildAt returns
        // views that can be clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView list = images.findViewById(R.id.rcv_default);
        // The list holds 11 images; position 4 is stored as default_image 4 and paints
        // edge_n_bg_6.
        assertEquals(11, list.getAdapter().getItemCount());
        list.getChildAt(4).performClick();
        assertEquals(4, status().getInt("default_image", -1));
        assertEquals(resourcePixel(R.drawable.edge_n_bg_6), painted(applied()).getPixel(100, 5));

        // The screen is opened again after setting notch, because the list it shows depends on the
        // flag; with notch on, position 0 paints edge_notch_1.
        status().edit().putBoolean("notch", true).commit();
        images = open(Edge_Deafult_Image_Class.class);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((RecyclerView) images.findViewById(R.id.rcv_default)).getChildAt(0).performClick();
        assertEquals(resourcePixel(R.drawable.edge_notch_1), painted(applied()).getPixel(100, 5));
    }

    @Test
    public void pictureIsCroppedStoredAndShown() throws Exception {
        Edge_Picture_Class picture = open(Edge_Picture_Class.class);
        // Applying before any crop only shows the crop_first toast and stores no picture.
        click(picture, R.id.btn_apply);
        assertEquals(picture.getString(R.string.crop_first), ShadowToast.getTextOfLatestToast());
        assertFalse(status().contains("my_pic"));

        File file = new File(picture.getCacheDir(), "photo.png");
        // A solid 1400 x 700 orange PNG is written to the cache and returned as the chooser's
        // result, standing in for a picked photo.
        Bitmap photo = Bitmap.createBitmap(1400, 700, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(255, 128, 0));
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(picture, R.id.btn_upload);
        Intent chooser = shadowOf(picture).getNextStartedActivityForResult().intent;
        shadowOf(picture).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Receiving the image shows the crop area.
        assertEquals(View.VISIBLE, picture.findViewById(R.id.relative_crop).getVisibility());

        click(picture, R.id.btn_crop);
        click(picture, R.id.btn_apply);
        assertNotNull(status().getString("my_pic", null));
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) applied().view.getBackground()).getBitmap();
        // The ratio is screen width over status-bar height, so a ratio of 10 would give a 700 x 70
        // crop; the height may be off by 1 from rounding.
        float ratio = (float) picture.getResources().getDisplayMetrics().widthPixels / Edge_Utill_Class.getStausBarHeight(picture);
        // Decoded at half size (700 x 350 still covers the 320 px screen width), then cropped to the ratio.
        assertEquals(700, shown.getWidth());
        assertEquals(700f / ratio, shown.getHeight(), 1);
        // PNG is lossless, so the cropped picture keeps the exact colour.
        assertEquals(Color.rgb(255, 128, 0), shown.getPixel(100, 5));
    }

    @Test
    public void settingsChangeHeightAndTransparency() {
        Edge_Setting_Class settings = open(Edge_Setting_Class.class);
        // Dragging the height bar to 40 saves status_height 40, and the restarted service uses it
        // as the window height.
        drag(settings, R.id.seek_height, 40);
        assertEquals(40, status().getInt("status_height", 0));
        assertEquals(40, applied().param.height);
        // Transparency is saved as progress divided by 100, so 50 gives 0.5, which becomes the
        // overlay view's alpha.
        drag(settings, R.id.seek_tran, 50);
        assertEquals(0.5f, status().getFloat("trans", 0), 0.001);
        assertEquals(0.5f, applied().view.getAlpha(), 0.001);
    }

    @Test
    public void serviceRunsInTheForegroundAndAddsUpdatesAndRemovesTheOverlay() {
        // The service paints from solid_color, so cyan is set before the first start.
        status().edit().putInt("solid_color", Color.CYAN).commit();
        // An explicit start request is made so that runService finds an intent to start from.
        RuntimeEnvironment.getApplication().startService(new Intent(RuntimeEnvironment.getApplication(), Edge_StatusBar_Service_Class.class));
        ServiceController<Edge_StatusBar_Service_Class> controller = runService();
        Edge_StatusBar_Service_Class service = controller.get();
        // The service runs in the foreground under notification id 2, and that notification opens
        // Edge_Main_Class.
        assertEquals(2, shadowOf(service).getLastForegroundNotificationId());
        Intent open = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent();
        assertEquals(Edge_Main_Class.class.getName(), open.getComponent().getClassName());
        assertTrue(windows(service).contains(service.view));
        // Besides the overlay, the service adds the helper view from Edge_StatusBarView_Class as a
        // second window, which watches system UI visibility.
        assertTrue(windows(service).contains(Edge_StatusBarView_Class.getHelper()));

        // A fullscreen report hides the overlay by making its background transparent.
        Edge_StatusBarView_Class.getHelper().onSystemUiVisibilityChange(View.SYSTEM_UI_FLAG_FULLSCREEN);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) service.view.getBackground()).getColor());
        // Robolectric's windows have no status bar, so the watcher's frame always starts at 0 and
        // only reports hiding; the restore it makes on a phone is called here directly.
        service.setStatusBarHidden(false);
        assertEquals(Color.CYAN, ((ColorDrawable) service.view.getBackground()).getColor());

        status().edit().putInt("solid_color", Color.MAGENTA).commit();
        // Each later start command reads the preferences again and repaints the existing overlay,
        // without adding it a second time.
        controller.startCommand(0, 2);
        assertEquals(Color.MAGENTA, ((ColorDrawable) service.view.getBackground()).getColor());
        assertEquals(1, java.util.Collections.frequency(windows(service), service.view));

        status().edit().putBoolean("main_status", false).commit();
        // With main_status off, a start command removes the overlay; turning it back on and
        // starting again adds it again.
        controller.startCommand(0, 3);
        assertFalse(windows(service).contains(service.view));

        status().edit().putBoolean("main_status", true).commit();
        controller.startCommand(0, 4);
        assertTrue(windows(service).contains(service.view));
        // Destroying the service removes every window it added, the helper included.
        controller.destroy();
        assertTrue(windows(service).isEmpty());
    }
}
