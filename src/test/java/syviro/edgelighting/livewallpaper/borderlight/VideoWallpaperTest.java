/*
 * Robolectric tests for the video wallpaper picker, the clip copy and the video wallpaper engine.
 * Before each test, Edge_Main_Class runs with write permission and async tasks executed inline, so
 * the bundled clips get copied into the Default Video folder. The picker stores the chosen path in
 * video_path and Edge_Utill_Class.videopath, then opens the live wallpaper chooser. The engine
 * reads video_path and drives a MediaPlayer, which the tests catch through ShadowMediaPlayer's
 * create listener and check for state, looping and volume.
 */
package syviro.edgelighting.livewallpaper.borderlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static syviro.edgelighting.livewallpaper.borderlight.EdgeTestHelper.click;
import static syviro.edgelighting.livewallpaper.borderlight.EdgeTestHelper.holder;
import static syviro.edgelighting.livewallpaper.borderlight.EdgeTestHelper.light;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

/** Jobs 15-16: the video wallpaper picker and the video wallpaper engine. */
@RunWith(RobolectricTestRunner.class)
public class VideoWallpaperTest {

    /**
     * The folder the copy writes clips to; the tests build expected paths from it.
     */
    private final File clips = new File(Environment.getExternalStorageDirectory(), "Edge Lighting/Default Video");

    @Before
    public void copyTheClipsAsMainDoes() {
        // Task bodies now run at once on the calling thread; idling the main looper afterwards
        // delivers whatever the tasks post back.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // With the permission already granted, the main screen copies the clips instead of asking
        // for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(Edge_Main_Class.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertChooser(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser asks the system to change the live wallpaper, with this app's video
        // wallpaper preselected as the component.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(activity, Edge_VideoLiveWallpaper_Class.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void gridListsTheClipsAndATapSetsTheWallpaper() {
        Edge_Default_Video_Wallpaper_Class videos = Robolectric.buildActivity(Edge_Default_Video_Wallpaper_Class.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = videos.findViewById(R.id.rcv_video);
        // The grid lists 8 clips; position 2 maps to edge_video_3.mp4.
        assertEquals(8, grid.getAdapter().getItemCount());
        grid.getChildAt(2).performClick();
        String path = new File(clips, "edge_video_3.mp4").getAbsolutePath();
        assertEquals(path, light().getString("video_path", null));
        assertEquals(path, Edge_Utill_Class.videopath);
        assertChooser(videos);

        click(videos, R.id.img_gallery);
        Intent gallery = shadowOf(videos).getNextStartedActivityForResult().intent;
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(videos).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/video/media/7")));
        assertEquals("/sdcard/DCIM/clip7.mp4", light().getString("video_path", null));
        assertChooser(videos);
        // A pick that gives no file path keeps the earlier video and opens no chooser.
        shadowOf(videos).clearNextStartedActivities();
        // No provider serves the cloud.drive authority, so this pick gives no file path.
        shadowOf(videos).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://cloud.drive/video/8")));
        assertEquals("/sdcard/DCIM/clip7.mp4", light().getString("video_path", null));
        assertEquals(null, shadowOf(videos).getNextStartedActivity());
    }

    /** A phone's gallery: a picked video's row has its file path in the _data column. */
    public static class Gallery extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query returns one row with only the _data column, whatever projection or
            // selection is asked for.
            MatrixCursor row = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            // The path comes from the uri's last segment: .../media/7 gives
            // /sdcard/DCIM/clip7.mp4.
            row.addRow(new Object[]{"/sdcard/DCIM/clip" + uri.getLastPathSegment() + ".mp4"});
            return row;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider is read-only: inserts return no uri, and deletes and updates change 0
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void copyKeepsAClipThatIsAlreadyThere() throws Exception {
        File first = new File(clips, "edge_video_1.mp4");
        // A 1-byte file under the first clip's name stands in for a clip that is already present.
        try (FileWriter writer = new FileWriter(first)) {
            writer.write("x");
        }
        new Edge_Copy_Video_Class(RuntimeEnvironment.getApplication()).execute();
        // A second copy leaves the existing file at 1 byte, while the second clip, copied during
        // setup, is a real file larger than that.
        assertEquals(1, first.length());
        assertTrue(new File(clips, "edge_video_2.mp4").length() > 1);
    }

    @Test
    public void enginePlaysTheChosenClipLoopedAndMutedWhileVisible() {
        String path = new File(clips, "edge_video_1.mp4").getAbsolutePath();
        light().edit().putString("video_path", path).commit();
        // Registering media info lets the shadow player accept this path as a 1000 ms clip.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        final MediaPlayer[] player = new MediaPlayer[1];
        // A one-element array holds the created player, because the lambda can only assign through
        // an effectively final reference.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);

        WallpaperService.Engine engine = Robolectric.setupService(Edge_VideoLiveWallpaper_Class.class).onCreateEngine();
        engine.onSurfaceCreated(holder(Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)));
        // Idling runs the posted player callbacks, so playback has begun before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player[0].isPlaying());
        assertTrue(player[0].isLooping());
        // A left volume of 0 shows the video plays muted.
        assertEquals(0f, shadowOf(player[0]).getLeftVolume(), 0);
        assertEquals(DataSource.toDataSource(path), shadowOf(player[0]).getDataSource());

        // Hiding the wallpaper pauses the player, and showing it again resumes playback.
        engine.onVisibilityChanged(false);
        assertFalse(player[0].isPlaying());
        engine.onVisibilityChanged(true);
        assertTrue(player[0].isPlaying());
        // A later call of the system's into the engine needs the service's own set-up.
        engine.addLocalColorsAreas(java.util.Collections.singletonList(new android.graphics.RectF(0, 0, 1, 1)));
    }

    @Test
    public void engineWithoutAClipStaysIdle() {
        final MediaPlayer[] player = new MediaPlayer[1];
        // As a phone's player does, a start without a clip reports an error instead of playing.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> {
            player[0] = created;
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        });
        WallpaperService.Engine engine = Robolectric.setupService(Edge_VideoLiveWallpaper_Class.class).onCreateEngine();
        engine.onSurfaceCreated(holder(Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
        // With no clip path the player is never given a data source, so it stays IDLE even after
        // the wallpaper becomes visible.
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(player[0]).getState());
        engine.onVisibilityChanged(true);
        assertFalse(player[0].isPlaying());
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(player[0]).getState());
    }

    @Test
    public void aPreviewEngineLeavesTheWallpapersVideoPlayingAndReleasesItsOwn() {
        String path = new File(clips, "edge_video_2.mp4").getAbsolutePath();
        light().edit().putString("video_path", path).commit();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Players are recorded in creation order: the wallpaper engine's first, then the
        // preview's.
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((created, shadow) -> players.add(created));

        // One service makes two engines, the first standing for the set wallpaper and the second
        // for a preview.
        Edge_VideoLiveWallpaper_Class service = Robolectric.setupService(Edge_VideoLiveWallpaper_Class.class);
        service.onCreateEngine().onSurfaceCreated(holder(Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)));
        WallpaperService.Engine preview = service.onCreateEngine();
        SurfaceHolder previewSurface = holder(Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
        preview.onSurfaceCreated(previewSurface);
        shadowOf(Looper.getMainLooper()).idle();
        // Destroying the preview's surface releases only the preview's player, which ends in END,
        // while the wallpaper's player keeps playing.
        preview.onSurfaceDestroyed(previewSurface);
        assertTrue(players.get(0).isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
    }
}
