/*
 * Shows a list of built-in edge images and saves the picked position, then starts
 * Edge_StatusBar_Service_Class. Both preference reads and writes go to the "Staus_Bar_Edge" file.
 * When the device is online, onCreate also adds a banner and preloads an interstitial. Tapping
 * apply shows that interstitial if it has loaded, and the service starts when the ad is dismissed;
 * if no ad is ready, the service starts at once. Button sizes are scaled from a 1080x1920
 * reference layout.
 */
package syviro.edgelighting.livewallpaper.borderlight;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import syviro.edgelighting.livewallpaper.borderlight.adapter.Edge_Default_image_Adapter;

public class Edge_Deafult_Image_Class extends AppCompatActivity {

    /**
     * Screen size in pixels, read once in onCreate and used only to scale the apply and back
     * buttons against the 1080x1920 reference.
     */
    int Iscreenheight, Iscreenwidth;

    DisplayMetrics DI_dm;

    ImageView DI_iv_back, btn_apply;

    RecyclerView DI_rcy_default;

    /**
     * Eleven plain edge images, used when the "notch" preference is off. setImage stores the
     * tapped position, not the resource id.
     */
    int[] default_arr = {R.drawable.edge_n_bg_2, R.drawable.edge_n_bg_3, R.drawable.edge_n_bg_4, R.drawable.edge_n_bg_5, R.drawable.edge_n_bg_6, R.drawable.edge_n_bg_7,
            R.drawable.edge_n_bg_8, R.drawable.edge_n_bg_9, R.drawable.edge_n_bg_10, R.drawable.edge_n_bg_11, R.drawable.edge_n_bg_12};

    SharedPreferences pref;
    SharedPreferences.Editor et;

    /**
     * Copy of "main_status". When true, the toolbar is pushed down by Ist_height.
     */
    boolean Bis_main_on = false;

    boolean Bis_notch = false;
    RelativeLayout RL_toolbar;

    /**
     * Top margin for the toolbar in pixels. A saved "status_height" takes precedence, and the
     * measured status bar height is only the fallback.
     */
    int Ist_height = 0;
    /**
     * Notch variants, used instead of default_arr when "notch" is true. Both arrays hold eleven
     * entries, so a saved position stays in range whichever list was shown.
     */
    int[] modulenotch_arr = {R.drawable.edge_notch_1, R.drawable.edge_notch_2, R.drawable.edge_notch_3,
            R.drawable.edge_notch_4, R.drawable.edge_notch_5, R.drawable.edge_notch_6, R.drawable.edge_notch_7,
            R.drawable.edge_notch_8, R.drawable.edge_notch_9, R.drawable.edge_notch_10, R.drawable.edge_notch_11};

    TextView edge_tv_toolbar;
    private AdView edgeadView;
    private InterstitialAd edgeinterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.edge_image_ui);

        // Ads are created only when online. Offline, edgeinterstitialAd stays null, and the apply
        // handler checks for that before showing anything.
        if (Edge_Full_Ads.isInternetOn(this)) {


            String edge_banner_id = AdsConstant.getString(this, "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID", "");


            RelativeLayout adContainer = findViewById(R.id.adViewContainer);
            edgeadView = new AdView(this, edge_banner_id, AdSize.BANNER_HEIGHT_50);
            adContainer.addView(edgeadView);


            edgeadView.loadAd();

            String edge_inter_id = AdsConstant.getString(this, "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID", "");

            edgeinterstitialAd = new InterstitialAd(this, edge_inter_id);
            // Only dismissal does real work here: closing the ad starts the service, so the apply
            // action still happens after the ad is shown.
            edgeinterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Intent serviceIntent = new Intent(Edge_Deafult_Image_Class.this, Edge_StatusBar_Service_Class.class);
                    // On Android O and later, a service started this way must be started as a
                    // foreground service. Older versions use a plain start.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(serviceIntent);
                    } else {
                        startService(serviceIntent);
                    }

                    // Load a new interstitial ad
                    edgeinterstitialAd.loadAd();
                }


            });
            // Preloading here gives isAdLoaded a chance to be true by the time apply is tapped.
            edgeinterstitialAd.loadAd();


        }

        DI_dm = getResources().getDisplayMetrics();
        Iscreenheight = DI_dm.heightPixels;
        Iscreenwidth = DI_dm.widthPixels;

        edge_tv_toolbar = findViewById(R.id.tv_toolbar);
        edge_tv_toolbar.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font.otf"));

        pref = getSharedPreferences("Staus_Bar_Edge", Context.MODE_PRIVATE);
        et = pref.edit();

        Bis_main_on = pref.getBoolean("main_status", false);
        Ist_height = pref.getInt("status_height", Edge_Utill_Class
                .getStausBarHeight(this));
        RL_toolbar = findViewById(R.id.relative_toolbar);

        Bis_notch = pref.getBoolean("notch", false);

        // Writes 1 under "Func" each time this screen is created. commit writes the value
        // synchronously, and apply then queues the same state again.
        et.putInt("Func", 1);
        et.commit();
        et.apply();

        // Both branches force MATCH_PARENT by WRAP_CONTENT. Only the main-on branch adds the
        // Ist_height top margin.
        if (Bis_main_on) {
            RelativeLayout.LayoutParams RL_params = (RelativeLayout.LayoutParams) RL_toolbar.getLayoutParams();
            RL_params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            RL_params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            RL_params.setMargins(0, Ist_height, 0, 0);
            RL_toolbar.setLayoutParams(RL_params);
        } else {
            RelativeLayout.LayoutParams RL_params = (RelativeLayout.LayoutParams) RL_toolbar.getLayoutParams();
            RL_params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            RL_params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            RL_toolbar.setLayoutParams(RL_params);
        }


        DI_rcy_default = findViewById(R.id.rcv_default);

        btn_apply = findViewById(R.id.btn_apply);
        DI_iv_back = findViewById(R.id.img_back);

        RelativeLayout.LayoutParams rel_apply = (RelativeLayout.LayoutParams) btn_apply.getLayoutParams();
        // Integer division truncates. For example, on a 720x1280 screen the button is 720*271/1080
        // = 180 px wide and 1280*91/1920 = 60 px high.
        rel_apply.width = (Iscreenwidth * 271) / 1080;
        rel_apply.height = (Iscreenheight * 91) / 1920;
        rel_apply.addRule(RelativeLayout.CENTER_IN_PARENT);
        btn_apply.setLayoutParams(rel_apply);

        // The cast requires the back icon's parent to be a LinearLayout. The icon is 90/1080 of
        // the width by 90/1920 of the height, so it is square only on a 9:16 screen.
        LinearLayout.LayoutParams lin_back = (LinearLayout.LayoutParams) DI_iv_back.getLayoutParams();
        lin_back.width = (Iscreenwidth * 90) / 1080;
        lin_back.height = (Iscreenheight * 90) / 1920;
        lin_back.gravity = Gravity.CENTER;
        DI_iv_back.setLayoutParams(lin_back);


        // The array is chosen once, at creation. Changing "notch" while this screen is open has no
        // effect until it is created again.
        if (Bis_notch) {
            DI_rcy_default.setAdapter(new Edge_Default_image_Adapter(Edge_Deafult_Image_Class.this, modulenotch_arr));
            DI_rcy_default.setLayoutManager(new LinearLayoutManager(Edge_Deafult_Image_Class.this));
        } else {
            DI_rcy_default.setAdapter(new Edge_Default_image_Adapter(Edge_Deafult_Image_Class.this, default_arr));
            DI_rcy_default.setLayoutManager(new LinearLayoutManager(Edge_Deafult_Image_Class.this));
        }

        DI_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.gc();
                // Opens Edge_Selection_Class explicitly and finishes this activity, so this screen
                // does not remain on the back stack.
                startActivity(new Intent(Edge_Deafult_Image_Class.this, Edge_Selection_Class.class));
                finish();
            }
        });


        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // With a loaded ad, the service start is deferred to onInterstitialDismissed.
                // Otherwise the service starts directly, so each tap leads to one start either
                // way.
                if (edgeinterstitialAd != null && edgeinterstitialAd.isAdLoaded()) {
                    edgeinterstitialAd.show();
                } else {

                    Intent serviceIntent = new Intent(Edge_Deafult_Image_Class.this, Edge_StatusBar_Service_Class.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(serviceIntent);
                    } else {
                        startService(serviceIntent);
                    }
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.gc();
        // After the default back handling, the selection screen is opened explicitly instead of
        // relying on whatever lies under this activity.
        startActivity(new Intent(Edge_Deafult_Image_Class.this, Edge_Selection_Class.class));
        finish();
    }

    public void setImage(int pos) {

        // Stores pos as given, with no range check against either array. Calling start on a
        // service that is already running delivers another start request to it rather than
        // creating a second instance.
        et.putInt("default_image", pos);
        et.commit();
        et.apply();


        Intent serviceIntent = new Intent(Edge_Deafult_Image_Class.this, Edge_StatusBar_Service_Class.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent);
        } else {
            startService(serviceIntent);
        }
    }

}
