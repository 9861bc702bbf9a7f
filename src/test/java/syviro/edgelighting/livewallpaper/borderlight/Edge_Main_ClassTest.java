/*
 * Checks the main screen's buttons and back press, its request for storage permission, and its
 * copy of the default clips into external storage. Before each test, AsyncTask work is set to run
 * inline, so a copy started during setup has finished before the asserts run.
 */
package syviro.edgelighting.livewallpaper.borderlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static syviro.edgelighting.livewallpaper.borderlight.EdgeTestHelper.assertStarted;
import static syviro.edgelighting.livewallpaper.borderlight.EdgeTestHelper.click;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

/** Job 2: the main screen. */
@RunWith(RobolectricTestRunner.class)
public class Edge_Main_ClassTest {

    @Before
    public void runBackgroundWorkAtOnce() {
        // Runnable::run executes each task on the calling thread at once, instead of queueing it
        // on a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private Activity main() {
        return Robolectric.buildActivity(Edge_Main_Class.class).setup().get();
    }

    @Test
    public void leadsToEveryScreenAndBackToRating() {
        int[] buttons = {R.id.btn_edge_light, R.id.btn_status_edge, R.id.btn_video_wallpaper, R.id.btn_privacy};
        Class<?>[] screens = {Edge_Home_Class.class, Edge_Selection_Class.class,
                Edge_Default_Video_Wallpaper_Class.class, Edge_Privacy_Class.class};
        // A new main screen is built for each button, because each tap is expected to finish the
        // activity it came from.
        for (int i = 0; i < buttons.length; i++) {
            Activity main = main();
            click(main, buttons[i]);
            assertStarted(main, screens[i]);
            assertTrue(main.isFinishing());
        }
        Activity main = main();
        // Back on the main screen is expected to open the rating screen.
        main.onBackPressed();
        assertStarted(main, Edge_Rate_Screen_Class.class);
    }

    @Test
    public void copiesTheDefaultClipsAndLoadsTheFullAd() {
        // The permission is granted before the screen is created, so it can copy at once without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main();
        // Idling runs whatever the copy posts back to the main thread before the folder is read.
        shadowOf(Looper.getMainLooper()).idle();
        File clips = new File(Environment.getExternalStorageDirectory(), "Edge Lighting/Default Video");
        // Eight clips are expected, and the first must have content, not just exist; the
        // full-screen ad must also be loaded on the shared instance.
        assertEquals(8, clips.list().length);
        assertTrue(new File(clips, "edge_video_1.mp4").length() > 0);
        assertNotNull(Edge_Full_Ads.getInstance().edgefull);
    }

    @Test
    public void asksForStorageBeforeCopying() {
        Activity main = main();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Without the grant, nothing may be written before the user answers.
        File app = new File(Environment.getExternalStorageDirectory(), "Edge Lighting");
        assertFalse(app.exists());

        ((Edge_Main_Class) main).onRequestPermissionsResult(1,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Passing request code 1 with a grant must trigger the same copy, so the code has to match
        // the one the screen checks.
        assertEquals(8, new File(app, "Default Video").list().length);
    }
}
