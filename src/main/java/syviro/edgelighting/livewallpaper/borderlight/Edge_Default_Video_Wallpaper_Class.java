/*
 * Lists .mp4 files from a default video folder under external storage and sets the chosen one as a
 * video live wallpaper. onCreate creates the app folder and its video subfolder if needed.
 * LoadVideosTask then scans the subfolder on a background thread into the static arr_lst1 and
 * builds the grid on the UI thread. A grid pick (DVWset_Video) and a gallery pick (request 777)
 * both write the path to Edge_Utill_Class.videopath and to "video_path" in "Edge_Light".
 * DVWsetToWallPaper then opens the system live wallpaper screen for Edge_VideoLiveWallpaper_Class.
 * A banner is shown only when online.
 */
package syviro.edgelighting.livewallpaper.borderlight;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import syviro.edgelighting.livewallpaper.borderlight.adapter.Edge_Default_Video_Adapter;

import org.apache.commons.io.comparator.NameFileComparator;

public class Edge_Default_Video_Wallpaper_Class extends AppCompatActivity {


    int Iscreenheight, Iscreenwidth;

    DisplayMetrics DVW_dm;

    ImageView DVWiv_back, DVWiv_gallery;

    RecyclerView DVWrcy_video;

    /**
     * Eight thumbnails handed to the adapter together with arr_lst1. The two lists are filled
     * independently, so their lengths need not match the number of files found.
     */
    int[] thumb = {R.drawable.edge_thumb_1, R.drawable.edge_thumb_2, R.drawable.edge_thumb_3,
            R.drawable.edge_thumb_4, R.drawable.edge_thumb_5, R.drawable.edge_thumb_6, R.drawable.edge_thumb_7,
            R.drawable.edge_thumb_8};

    /**
     * Static, so it is shared by every instance of this activity. Each scan clears and refills it,
     * and grid positions index into the result of the latest scan.
     */
    public static ArrayList<String> arr_lst1 = new ArrayList<>();

    File[] DVWarr_files;
    File DVWdefault_video, DVWappFolder;

    TextView DVWtv_tb;

    SharedPreferences pref_st, pref;
    SharedPreferences.Editor et_st, et;

    boolean DVWBis_main_on = false;

    int len, Ist_height;

    private AdView DVWadView;

    RelativeLayout DVWrl_tb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edge_default_video_ui);

        // The banner is added only when online; offline, DVWadView stays null.
        if (Edge_Full_Ads.isInternetOn(this)) {

            String edge_banner_id = AdsConstant.getString(this, "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID", "");

            RelativeLayout adContainer = findViewById(R.id.adViewContainer);
            DVWadView = new AdView(this, edge_banner_id, AdSize.BANNER_HEIGHT_50);
            adContainer.addView(DVWadView);

            // Request an ad
            DVWadView.loadAd();


        }

        DVW_dm = getResources().getDisplayMetrics();
        Iscreenheight = DVW_dm.heightPixels;
        Iscreenwidth = DVW_dm.widthPixels;

        pref = getSharedPreferences("Edge_Light", Context.MODE_PRIVATE);
        et = pref.edit();

        pref_st = getSharedPreferences("Staus_Bar_Edge", Context.MODE_PRIVATE);
        et_st = pref_st.edit();

        DVWiv_back = findViewById(R.id.img_back);
        DVWiv_gallery = findViewById(R.id.img_gallery);
        DVWrcy_video = findViewById(R.id.rcv_video);

        DVWtv_tb = findViewById(R.id.tv_toolbar);
        DVWtv_tb.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font.otf"));

        DVWBis_main_on = pref_st.getBoolean("main_status", false);
        Ist_height = pref_st.getInt("status_height", Edge_Utill_Class
                .getStausBarHeight(Edge_Default_Video_Wallpaper_Class.this));

        DVWrl_tb = findViewById(R.id.relative_toolbar);


        LinearLayout.LayoutParams llpm = (LinearLayout.LayoutParams) DVWiv_back.getLayoutParams();
        llpm.width = (Iscreenwidth * 90) / 1080;
        llpm.height = (Iscreenheight * 90) / 1920;
        llpm.gravity = Gravity.CENTER;
        DVWiv_back.setLayoutParams(llpm);

        LinearLayout.LayoutParams llpm1 = (LinearLayout.LayoutParams) DVWiv_gallery.getLayoutParams();
        // On a 1080x1920 screen, the gallery icon is exactly 182 by 90 px and the back icon is 90
        // by 90 px; other sizes scale proportionally and are truncated.
        llpm1.width = (Iscreenwidth * 182) / 1080;
        llpm1.height = (Iscreenheight * 90) / 1920;
        llpm1.gravity = Gravity.CENTER;
        DVWiv_gallery.setLayoutParams(llpm1);

        if (DVWBis_main_on) {
            RelativeLayout.LayoutParams RL_params = (RelativeLayout.LayoutParams) DVWrl_tb.getLayoutParams();
            RL_params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            RL_params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            RL_params.setMargins(0, Ist_height, 0, 0);
            DVWrl_tb.setLayoutParams(RL_params);
        } else {
            RelativeLayout.LayoutParams RL_params = (RelativeLayout.LayoutParams) DVWrl_tb.getLayoutParams();
            RL_params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            RL_params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            DVWrl_tb.setLayoutParams(RL_params);
        }


        // Getting AppFolder path in sd card
        String appfolder_path = String.valueOf(Environment.getExternalStorageDirectory());
        // The path is the external storage root plus the app_folder string. mkdir creates a single
        // level, so the app folder is handled before its video subfolder.
        appfolder_path = appfolder_path + "/" + getResources().getString(R.string.app_folder);
        DVWappFolder = new File(appfolder_path);
        if (!DVWappFolder.exists()) {
            // Creates App Folder in Sd card
            DVWappFolder.mkdir();
        }

        // Getting default video folder path of App in sd card
        DVWdefault_video = new File(DVWappFolder, getResources().getString(R.string.default_Video));
        // The subfolder named by default_Video is the one that DVWgetVideosFromSd scans.
        if (!DVWdefault_video.exists()) {
            // Creates default video folder in Sd card
            DVWdefault_video.mkdir();
        }

        // Call the AsyncTask Class to load the videos
        new LoadVideosTask().execute();

        DVWiv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 777 must match the check in onActivityResult. The chooser lets the
                // user pick any app that can return a video.
                startActivityForResult(Intent.createChooser(intent, "Select Video"), 777);

            }
        });

        DVWiv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.gc();
                // Back navigation targets Edge_Main_Class, not the previous screen, and finishes
                // this activity.
                startActivity(new Intent(Edge_Default_Video_Wallpaper_Class.this, Edge_Main_Class.class));
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // super is not called here, so back handling consists only of opening Edge_Main_Class and
        // finishing.
        System.gc();
        startActivity(new Intent(Edge_Default_Video_Wallpaper_Class.this, Edge_Main_Class.class));
        finish();
    }

    // function to set wallpaper
    public void DVWset_Video(int pos) {
        // pos indexes arr_lst1 as filled by the last scan; out-of-range values throw. Both the
        // static field and the preference are written before the wallpaper screen opens.
        Edge_Utill_Class.videopath = arr_lst1.get(pos);
        Log.e("v_path", "" + arr_lst1.get(pos));
        et.putString("video_path", arr_lst1.get(pos));
        et.commit();
        et.apply();

        DVWsetToWallPaper(Edge_Default_Video_Wallpaper_Class.this);
    }

    // Method to get MP4 videos from the SD card
    private void DVWgetVideosFromSd() {

        // Path for default video folder
        File sourceLocation = new File(new File(Environment.getExternalStorageDirectory().toString(), getResources().getString(R.string.app_folder)),
                getResources().getString(R.string.default_Video));
        // Rebuilds the path independently of DVWdefault_video, using the same folder and subfolder
        // strings.
        Log.e("file", "" + sourceLocation.getAbsolutePath());
        // Clearing first keeps a rescan from duplicating entries. This runs on the background
        // thread, before the adapter exists.
        arr_lst1.clear();
        if (sourceLocation.exists() && sourceLocation.isDirectory()) {

            // Sorting the files in the folder according to their names.
            DVWarr_files = sourceLocation.listFiles();
            // listFiles gives null when the folder cannot be read; the list then stays empty.
            if (DVWarr_files == null) DVWarr_files = new File[0];
            // NAME_COMPARATOR compares names case-sensitively, so "B.mp4" sorts before "a.mp4".
            Arrays.sort(DVWarr_files, NameFileComparator.NAME_COMPARATOR);

            Log.e("len", "" + DVWarr_files.length);

            // Filtering all the ".mp4" videos in the folder

            for (int i = 0; i < DVWarr_files.length; i++) {
                String file_name = DVWarr_files[i].getName();
                // The name is lower-cased before the check, so "CLIP.MP4" is accepted, but
                // "clip.mov" is not.
                if (file_name.toLowerCase().endsWith(".mp4")) {
                    arr_lst1.add(DVWarr_files[i].getAbsolutePath());
                }

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request 777 is handled. A cancelled pick leaves the stored
        // path unchanged.
        if (requestCode == 777 && resultCode == Activity.RESULT_OK) {
            String filePath = null;
            try {
                // If path resolution throws or finds no file, filePath stays null and the pick is
                // ignored, keeping the previous path.
                filePath = Edge_RealPathUtil_Class.getRealPath(this, data.getData());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            if (filePath == null) {
                return;
            }

            Edge_Utill_Class.videopath = filePath;
            Log.e("v_path1", "" + filePath);
            et.putString("video_path", filePath);
            et.commit();
            et.apply();

            DVWsetToWallPaper(Edge_Default_Video_Wallpaper_Class.this);
        }
    }

    /**
     * Resets the static wallpaper first; an IOException from that is printed, and the method
     * continues. The intent extra names Edge_VideoLiveWallpaper_Class, so the system opens that
     * wallpaper's preview directly instead of a general list.
     */
    public void DVWsetToWallPaper(Context context) {
        try {
            context.clearWallpaper();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Intent WallpaperIntent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        WallpaperIntent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(context, Edge_VideoLiveWallpaper_Class.class));
        context.startActivity(WallpaperIntent);
    }


    // AsyncTask class to load the videos in background
    public class LoadVideosTask extends AsyncTask<Void, Void, Void> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute, both on the UI thread.
         */
        ProgressDialog pd;

        @Override
        protected Void doInBackground(Void... params) {


            // Get video files from sdCard
            DVWgetVideosFromSd();
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Non-cancelable, so the user cannot dismiss it while the folder scan is running.
            pd = new ProgressDialog(Edge_Default_Video_Wallpaper_Class.this);
            pd.setMessage("Loading Video");
            pd.setCancelable(false);

            pd.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);


            // arr_lst1 is complete only once doInBackground returns, so the adapter is built here
            // rather than in onCreate.
            if (pd != null) {
                pd.dismiss();
            }

            // Show the videos in a two-column grid

            DVWrcy_video.setAdapter(new Edge_Default_Video_Adapter(Edge_Default_Video_Wallpaper_Class.this, thumb, arr_lst1));
            // Two columns, matching the thumbnail grid on the background screen.
            DVWrcy_video.setLayoutManager(new GridLayoutManager(Edge_Default_Video_Wallpaper_Class.this, 2));


        }
    }
}
