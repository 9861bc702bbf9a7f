package syviro.edgelighting.livewallpaper.borderlight;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

public class Edge_VideoLiveWallpaper_Class extends WallpaperService {
    Context vid_ctx;
    SharedPreferences pref;
    SharedPreferences.Editor et;
    String path;

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new VideoEngine();
    }

    /**
     * The video path is read when the service is created and again in each engine, so a new engine
     * picks up the latest saved path.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        pref = getSharedPreferences("Edge_Light", MODE_PRIVATE);
        et = pref.edit();
        path = pref.getString("video_path", null);
    }

    /**
     * Each engine has its own MediaPlayer on its own surface, so a preview engine leaves the active
     * wallpaper's player playing. The player is released with its surface.
     */
    class VideoEngine extends WallpaperService.Engine implements MediaPlayer.OnPreparedListener {
        private MediaPlayer vid_mMediaPlayer;
        boolean Bis_prepare = false;

        public VideoEngine() {
            super();
            pref = getSharedPreferences("Edge_Light", MODE_PRIVATE);
            et = pref.edit();
            path = pref.getString("video_path", null);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Pauses while the wallpaper is hidden and resumes when it is visible again. Does
            // nothing until the player has prepared a video.
            if (visible) {
                if (vid_mMediaPlayer != null && Bis_prepare && !vid_mMediaPlayer.isPlaying()) {
                    Log.e("isprepare1", "" + Bis_prepare);
                    vid_mMediaPlayer.start();
                }
            } else {
                if (vid_mMediaPlayer != null && vid_mMediaPlayer.isPlaying()) {
                    vid_mMediaPlayer.pause();
                }
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // A new surface makes a new player in onSurfaceCreated.
            release_player();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            release_player();
            // Without a saved path, the player gets a surface but no data and stays idle. An
            // IOException from setDataSource is printed, leaving no video.
            vid_mMediaPlayer = new MediaPlayer();
            vid_mMediaPlayer.setSurface(holder.getSurface());
            try {
                Log.e("video_path", "" + path);
                if (path != null) {
                    Log.e("isprepare", "" + Bis_prepare);
                    vid_mMediaPlayer.setDataSource(path);
                    vid_mMediaPlayer.setLooping(true);
                    // Looping and muted. Playback starts in onPrepared once asynchronous
                    // preparation finishes.
                    vid_mMediaPlayer.setVolume(0.0f, 0.0f);
                    vid_mMediaPlayer.setOnPreparedListener(this);
                    vid_mMediaPlayer.prepareAsync();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        void release_player() {
            // reset before release returns the player to idle before its resources are freed.
            if (vid_mMediaPlayer != null) {
                vid_mMediaPlayer.reset();
                vid_mMediaPlayer.release();
                vid_mMediaPlayer = null;
            }
            Bis_prepare = false;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            Bis_prepare = true;
            if (mp != null && Bis_prepare) {
                mp.start();
            }
        }
    }
}
