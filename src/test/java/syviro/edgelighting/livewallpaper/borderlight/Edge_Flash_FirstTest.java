/*
 * Starts the splash as the launcher would and advances the paused main looper in two steps to
 * bound its delay. It then follows the intent the splash started into Edge_Main_Class and saves a
 * 320x470 PNG of that screen. Native graphics mode is on, so the saved bitmap holds real drawing.
 */
package syviro.edgelighting.livewallpaper.borderlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Job 1, and the app's start: launches the launcher activity as Android does, lets the splash's
 * second pass, then shows and saves the screen that is up (target/start-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Edge_Flash_FirstTest {

    @Test
    public void splashOpensMainAfterOneSecond() throws Exception {
        ActivityController<Edge_Flash_First> splash = Robolectric.buildActivity(Edge_Flash_First.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        assertNotNull(splash.get().findViewById(R.id.img_logo));
        System.out.println("Showing: " + splash.get().getClass().getSimpleName());

        // The splash must still be up at 900 ms and finishing by 1000 ms, so its delay falls in
        // that last 100 ms window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertFalse(splash.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.get().isFinishing());

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(Edge_Main_Class.class.getName(), next.getComponent().getClassName());
        // The intent the splash sent is reused, so the main screen receives exactly what the
        // splash gave it.
        Activity main = Robolectric.buildActivity(Edge_Main_Class.class, next).setup().get();
        System.out.println("Showing: " + main.getClass().getSimpleName());
        save(main, new File("target/start-screen.png"));
    }

    /**
     * The decor view has no size until it is measured and laid out, so both are done by hand at
     * exactly 320x470 before drawing. The path is relative to the working directory, and
     * FileOutputStream throws if target/ does not exist.
     */
    static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 470);
        Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
