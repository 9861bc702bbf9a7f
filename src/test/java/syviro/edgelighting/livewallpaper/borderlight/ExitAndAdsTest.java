/*
 * Checks the privacy, rating and exit screens, then the same screens on a device that looks
 * online, where they take their ad paths. online() feeds fake network state to the
 * ConnectivityManager shadow before screens are opened. The last test calls Edge_Full_Ads directly
 * to count how often its callback runs. Each screen is built fresh with open(), which runs it up
 * to visible.
 */
package syviro.edgelighting.livewallpaper.borderlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static syviro.edgelighting.livewallpaper.borderlight.EdgeTestHelper.app;
import static syviro.edgelighting.livewallpaper.borderlight.EdgeTestHelper.assertServiceStarted;
import static syviro.edgelighting.livewallpaper.borderlight.EdgeTestHelper.assertStarted;
import static syviro.edgelighting.livewallpaper.borderlight.EdgeTestHelper.click;
import static syviro.edgelighting.livewallpaper.borderlight.EdgeTestHelper.status;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;

/** Jobs 17-20: privacy, rating and exit screens, and the ad stand-ins on the online paths. */
@RunWith(RobolectricTestRunner.class)
public class ExitAndAdsTest {

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** A Wi-Fi-only phone on a connected network, so the screens take their ad paths. */
    private static void online() {
        // Mobile data is removed and Wi-Fi is reported connected, so code that checks either
        // network type sees the device as online.
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void privacyShowsTheWebViewUnderTheToolbarAndBackGoesToMain() throws Exception {
        // With main_status on and status_height 33, the toolbar must be pushed down by exactly 33
        // pixels.
        status().edit().putBoolean("main_status", true).putInt("status_height", 33).commit();
        Edge_Privacy_Class privacy = open(Edge_Privacy_Class.class);
        assertEquals(33, ((RelativeLayout.LayoutParams) privacy.findViewById(R.id.relative_toolbar).getLayoutParams()).topMargin);
        WebView page = privacy.findViewById(R.id.webview);
        // The WebView must sit below the toolbar, with JavaScript on, and load privacy.html from
        // the assets.
        assertEquals(R.id.relative_toolbar, ((RelativeLayout.LayoutParams) page.getLayoutParams()).getRule(RelativeLayout.BELOW));
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertEquals("file:///android_asset/privacy.html", shadowOf(page).getLastLoadedUrl());
        // Opening the asset throws if privacy.html is missing from the assets, so the URL above
        // points at a real file.
        privacy.getAssets().open("privacy.html").close();
        privacy.onBackPressed();
        assertStarted(privacy, Edge_Main_Class.class);
    }

    @Test
    public void rateOpensTheStoreThenMainOrGoesToExit() {
        Edge_Rate_Screen_Class rate = open(Edge_Rate_Screen_Class.class);
        // Rate Now must start, for a result, a VIEW intent whose URI is the rate link string
        // followed by the package name.
        click(rate, R.id.img_now);
        Intent store = shadowOf(rate).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(rate.getString(R.string.rate_app_link) + rate.getPackageName()), store.getData());
        // Even a cancelled result from the store must lead back to the main screen.
        shadowOf(rate).receiveResult(store, Activity.RESULT_CANCELED, null);
        assertStarted(rate, Edge_Main_Class.class);

        rate = open(Edge_Rate_Screen_Class.class);
        // Both Later and Back go to the exit screen.
        click(rate, R.id.img_later);
        assertStarted(rate, Edge_Last_Class.class);
        rate = open(Edge_Rate_Screen_Class.class);
        rate.onBackPressed();
        assertStarted(rate, Edge_Last_Class.class);
    }

    @Test
    public void exitYesFinishesAndNoReopensMain() {
        Edge_Last_Class last = open(Edge_Last_Class.class);
        // Yes must finish the screen without starting another one.
        click(last, R.id.img_yes);
        assertTrue(last.isFinishing());
        assertNull(shadowOf(last).getNextStartedActivity());

        last = open(Edge_Last_Class.class);
        click(last, R.id.img_no);
        assertStarted(last, Edge_Main_Class.class);
    }

    @Test
    public void onlineScreensOpenAndTheirAdGatedActionsGoOn() {
        online();
        // Overlay permission is granted, so screens that check it do not leave at once; each of
        // the eight must still be running after setup.
        ShadowSettings.setCanDrawOverlays(true);
        Class<?>[] screens = {Edge_Home_Class.class, Edge_Original_Class.class, Edge_Gradient_Class.class,
                Edge_Picture_Class.class, Edge_Deafult_Image_Class.class, Edge_Default_Video_Wallpaper_Class.class,
                Edge_Setting_Class.class, Edge_Last_Class.class};
        for (Class<?> screen : screens) {
            assertFalse(open(screen.asSubclass(Activity.class)).isFinishing());
        }

        Edge_Selection_Class selection = open(Edge_Selection_Class.class);
        // While online, the selection screen's banner holder must contain exactly one child.
        assertEquals(1, ((RelativeLayout) selection.findViewById(R.id.adViewRel)).getChildCount());
        click(selection, R.id.btn_photo);
        assertStarted(selection, Edge_Picture_Class.class);
        selection = open(Edge_Selection_Class.class);
        click(selection, R.id.btn_original);
        assertStarted(selection, Edge_Original_Class.class);

        Edge_Gradient_Class gradient = open(Edge_Gradient_Class.class);
        // The second apply button on the gradient screen must store 4 under gradient_with and
        // start the status-bar service.
        click(gradient, R.id.btn_apply2);
        assertEquals(4, status().getInt("gradient_with", 0));
        assertServiceStarted(Edge_StatusBar_Service_Class.class);
    }

    @Test
    public void emptyBannersLeaveTheContentOnScreen() {
        // This test never calls online(), so the screens run offline; after idling for layout, the
        // list and the apply button must still have height.
        Edge_Default_Video_Wallpaper_Class videos = open(Edge_Default_Video_Wallpaper_Class.class);
        Edge_Picture_Class picture = open(Edge_Picture_Class.class);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(videos.findViewById(R.id.rcv_video).getHeight() > 0);
        assertTrue(picture.findViewById(R.id.btn_apply).getHeight() > 0);
    }

    @Test
    public void fullAdRunsTheCallbackOnceBeforeAndAfterLoading() {
        // A one-element array lets the lambda count calls, because a captured local variable
        // cannot be changed.
        final int[] calls = new int[1];
        Edge_Full_Ads ads = new Edge_Full_Ads();
        ads.edge_disFull(app(), () -> calls[0]++);
        // Before any ad is loaded, the callback must run once, right away.
        assertEquals(1, calls[0]);

        ads.edge_loadFullads(app());
        assertNotNull(ads.edgefull);
        // After loading, the callback must run exactly once more, and the stored callback must be
        // cleared afterwards.
        ads.edge_disFull(app(), () -> calls[0]++);
        assertEquals(2, calls[0]);
        assertNull(ads.edgemyCallback);
    }
}
