/*
 * Settings screen for a status bar overlay. It loads a row of native ads when a connection is
 * present, reads the saved bar height and transparency from the "Staus_Bar_Edge" preferences into
 * two seek bars, and scales its controls to the screen size. Releasing either seek bar writes the
 * new value back to the same preferences and sends a start request to
 * Edge_StatusBar_Service_Class. The height listener also moves the toolbar down by the new height
 * while "main_status" is on. Back, from the arrow or the system key, opens Edge_Selection_Class
 * and finishes this screen.
 */
package syviro.edgelighting.livewallpaper.borderlight;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;

public class Edge_Setting_Class extends AppCompatActivity {
    private NativeAdsManager setting_manager;
    private NativeAdScrollView setting_nativeAdScrollView;

    ImageView setting_iv_back;
    TextView setting_toolbar;
    RelativeLayout setting_rl_tb;
    SharedPreferences pref;
    DisplayMetrics setting_dm;
    LinearLayout  setting_ll_height, setting_ll_trans;
    int Iscreenheight, Iscreenwidth;

    SeekBar setting_sb_height, setting_sb_tran;@SuppressLint("CommitPrefEdits")
    SharedPreferences.Editor editor;

    /**
     * Copied from "main_status" in onCreate; it decides whether the toolbar gets a top margin
     * equal to st_height.
     */
    boolean setting_Bis_main_on = false;
    int st_height = 0;

    /**
     * Transparency as a fraction, stored under "trans"; the seek bar shows it multiplied by 100.
     */
    float setting_sb_trans = 0;

    @SuppressLint("CommitPrefEdits")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edge_settings_ui);

        // Ads are requested only when Edge_Full_Ads reports a connection; otherwise the scroll
        // container stays empty.
        if (Edge_Full_Ads.isInternetOn(Edge_Setting_Class.this)) {
            String nativeHeight = AdsConstant.getString(this, "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID", "");
            // The placement id comes from AdsConstant with an empty default, and the manager is
            // asked for up to 5 ads.
            setting_manager = new NativeAdsManager(this, nativeHeight, 5);

            setting_manager.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdsLoaded() {
                    // The scroll view is built only after loading succeeds, because it draws from
                    // the manager's loaded ads; a load error is ignored and leaves no ad view.
                    setting_nativeAdScrollView = new NativeAdScrollView(Edge_Setting_Class.this, setting_manager, NativeAdView.Type.HEIGHT_300);
                    LinearLayout adContainer = findViewById(R.id.hscrollContainer);
                    adContainer.addView(setting_nativeAdScrollView);
                }

                @Override
                public void onAdError(AdError adError) {

                }

            });

            setting_manager.loadAds(
                    NativeAdBase.MediaCacheFlag.ALL);
        }

        setting_dm = getResources().getDisplayMetrics();
        Iscreenheight = setting_dm.heightPixels;
        Iscreenwidth = setting_dm.widthPixels;

        setting_rl_tb = findViewById(R.id.relative_toolbar);

        setting_toolbar = findViewById(R.id.tv_toolbar);
        setting_toolbar.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font.otf"));


        // The same preference file and keys are read here and written by both seek bar listeners,
        // so a renamed key must change in all three places.
        pref = getSharedPreferences("Staus_Bar_Edge", MODE_PRIVATE);
        editor = pref.edit();

        setting_sb_trans = pref.getFloat("trans", 100);

        setting_Bis_main_on = pref.getBoolean("main_status", false);
        // Without a saved height, Edge_Utill_Class supplies the default.
        st_height = pref.getInt("status_height", Edge_Utill_Class.getStausBarHeight(Edge_Setting_Class.this));

        // With the overlay on, the toolbar's top margin equals the bar height so the toolbar sits
        // below the bar; otherwise the existing margins are kept.
        if (setting_Bis_main_on) {
            RelativeLayout.LayoutParams st_param = (RelativeLayout.LayoutParams) setting_rl_tb.getLayoutParams();
            st_param.width = ViewGroup.LayoutParams.MATCH_PARENT;
            st_param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            st_param.setMargins(0, st_height, 0, 0);
            setting_rl_tb.setLayoutParams(st_param);
        } else {
            RelativeLayout.LayoutParams st_param = (RelativeLayout.LayoutParams) setting_rl_tb.getLayoutParams();
            st_param.width = ViewGroup.LayoutParams.MATCH_PARENT;
            st_param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setting_rl_tb.setLayoutParams(st_param);
        }

        setting_iv_back = findViewById(R.id.img_back);

        setting_sb_height = findViewById(R.id.seek_height);
        setting_sb_tran = findViewById(R.id.seek_tran);

        setting_ll_height = findViewById(R.id.relative_height);
        setting_ll_trans = findViewById(R.id.layout_trans);

        // The range is at least 200 px, or twice the system status bar height when that is larger:
        // a 63 px bar gives a max of 200, and a 120 px bar gives 240.
        setting_sb_height.setMax(Math.max(200, setting_getStausBarHeight() * 2));

        setting_sb_tran.setMax(100);

        // Progress is set before the listeners are attached, so these calls save nothing and start
        // no service.
        setting_sb_height.setProgress(st_height);
        // A stored 0.5 becomes progress 50; SeekBar clamps values outside 0..100, so the default
        // of 100f (10000) shows as 100.
        setting_sb_tran.setProgress((int) (setting_sb_trans * 100));

        LinearLayout.LayoutParams lparam = (LinearLayout.LayoutParams) setting_iv_back.getLayoutParams();
        // Sizes scale from a 1080x1920 reference with integer division: on a 720x1280 screen the
        // back icon becomes 90*720/1080 = 60 by 90*1280/1920 = 60 px.
        lparam.width = Iscreenwidth * 90 / 1080;
        lparam.height = Iscreenheight * 90 / 1920;
        lparam.gravity = Gravity.CENTER;
        setting_iv_back.setLayoutParams(lparam);

        // The height and transparency rows each take 900/1080 of the width and 200/1920 of the
        // height; only the height row gets top and bottom margins.
        RelativeLayout.LayoutParams rlparam = (RelativeLayout.LayoutParams) setting_ll_height.getLayoutParams();
        rlparam.width = Iscreenwidth * 900 / 1080;
        rlparam.height = Iscreenheight * 200 / 1920;
        rlparam.setMargins(0, Iscreenheight * 100 / 1920, 0, Iscreenheight * 20 / 1920);
        setting_ll_height.setLayoutParams(rlparam);

        RelativeLayout.LayoutParams tlparam = (RelativeLayout.LayoutParams) setting_ll_trans.getLayoutParams();
        tlparam.width = Iscreenwidth * 900 / 1080;
        tlparam.height = Iscreenheight * 200 / 1920;
        setting_ll_trans.setLayoutParams(tlparam);

        Log.e("tran", "" + setting_sb_trans);

        // Leaves by starting Edge_Selection_Class and finishing, the same steps as onBackPressed.
        setting_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.gc();
                Intent it=new Intent(Edge_Setting_Class.this,Edge_Selection_Class.class);
                startActivity(it);
                finish();
            }
        });

        setting_sb_tran.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Seeded with the current progress, so releasing the bar without moving it saves the
            // value shown instead of 0.
            int r_trans_progress = setting_sb_tran.getProgress();

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                r_trans_progress = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Progress 0..100 is saved as a fraction; for example, 40 becomes 0.4f.
                editor.putFloat("trans", (float) r_trans_progress / 100);

                // apply queues the write and commit writes it synchronously, so the value is
                // stored before the service is started.
                editor.apply();
                editor.commit();

                // A start request is sent after each release; on Android O and later it has to go
                // through startForegroundService.
                Intent intent = new Intent(Edge_Setting_Class.this, Edge_StatusBar_Service_Class.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }

            }
        });

        setting_sb_height.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Seeded from the progress that onCreate set from st_height.
            int height = setting_sb_height.getProgress();

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                height = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                editor.putInt("status_height", height);
                editor.apply();
                editor.commit();

                // Re-reads the value just saved, so st_height equals height here.
                st_height = pref.getInt("status_height", Edge_Utill_Class.getStausBarHeight(Edge_Setting_Class.this));

                // The same layout step as in onCreate, run with the new height so the toolbar
                // follows the bar as it is resized.
                if (setting_Bis_main_on) {
                    RelativeLayout.LayoutParams st_param = (RelativeLayout.LayoutParams) setting_rl_tb.getLayoutParams();
                    st_param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    st_param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    st_param.setMargins(0, st_height, 0, 0);
                    setting_rl_tb.setLayoutParams(st_param);
                } else {
                    RelativeLayout.LayoutParams st_param = (RelativeLayout.LayoutParams) setting_rl_tb.getLayoutParams();
                    st_param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    st_param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    setting_rl_tb.setLayoutParams(st_param);
                }

                final Intent intent = new Intent(Edge_Setting_Class.this, Edge_StatusBar_Service_Class.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }

            }
        });

    }

    /**
     * Returns the system status bar height in pixels from the platform "status_bar_height" dimen.
     * If that resource is not found, 24 dp (API 23 and later) or 25 dp is multiplied by the
     * display density and rounded up; for example, 24 * 2.75 = 66 px.
     */
    private int setting_getStausBarHeight() {
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        } else {
            return (int) Math.ceil((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 24 : 25) * resources.getDisplayMetrics().density);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and the selection screen is then started
        // explicitly.
        super.onBackPressed();

        System.gc();
        Intent it=new Intent(Edge_Setting_Class.this,Edge_Selection_Class.class);
        startActivity(it);
        finish();

    }
}
