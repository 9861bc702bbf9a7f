/*
 * Runs the selection screen of the edge-lighting app. It sizes its buttons to the screen, loads
 * two banners and an interstitial when online, and sends each button to another activity,
 * finishing this one. A toggle flips main_status in the Staus_Bar_Edge preferences, starts or
 * stops Edge_StatusBar_Service_Class, and calls selection_check_StatuHeight to push the toolbar
 * down by the stored status bar height while the flag is on. The fbads field carries the chosen
 * destination from the original and gradient clicks into the interstitial's dismissal callback, so
 * it must be set before show() is called.
 */
package syviro.edgelighting.livewallpaper.borderlight;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class Edge_Selection_Class extends AppCompatActivity {

    int Iscreenheight;
    int Iscreenwidth;
    RelativeLayout relative;
    LinearLayout layout;
    /**
     * In-memory copy of the main_status preference; the toggle handler flips it and writes it
     * back, so the two must stay in step.
     */
    boolean selection_Bis_main_on = false;
    RelativeLayout selection_iv_rl_tb;
    TextView selection_tv_tb;
    DisplayMetrics selection_dm;
    ImageView selection_iv_back, selection_iv_on;
    ImageView selection_iv_premium, selection_iv_photo, selection_iv_gradient, selection_iv_settings,
            selection_iv_original, selection_iv_notch;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Top margin in pixels given to the toolbar while main_status is on; stays 0 until onCreate
     * reads the stored or measured status bar height.
     */
    int Ist_height = 0;
    /**
     * Destination code for the interstitial's dismissal: 1 opens Edge_Original_Class, 2 opens
     * Edge_Gradient_Class, and the initial 0 makes dismissal do nothing.
     */
    int fbads;
    private AdView selection_adView;
    private InterstitialAd selection_fullAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edge_selection_ui);


        // When offline no ad object is built, so selection_adView and selection_fullAd stay null;
        // the original and gradient handlers check for that null before showing.
        if (Edge_Full_Ads.isInternetOn(Edge_Selection_Class.this)) {

            String banner_id = AdsConstant.getString(this, "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID", "");
            RelativeLayout adContainer = findViewById(R.id.adViewContainer);
            // A com.facebook.ads banner 50 dp high, placed in adViewContainer, separate from the
            // Google Mobile Ads banner loaded just below into adViewRel.
            selection_adView = new AdView(Edge_Selection_Class.this, banner_id, AdSize.BANNER_HEIGHT_50);
            adContainer.addView(selection_adView);
            selection_adView.loadAd();

            selection_ban_load_Ad();

            String interstial_id = AdsConstant.getString(this, "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID", "");
            selection_fullAd = new InterstitialAd(Edge_Selection_Class.this, interstial_id);
            InterstitialAdListener selection_fullListner = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    //empty
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Navigation waits until the user closes the interstitial; the branch taken
                    // depends on which button last set fbads.
                    if (fbads == 1) {
                        startActivity(new Intent(Edge_Selection_Class.this, Edge_Original_Class.class));
                        finish();
                        selection_fullAd.loadAd();
                    }
                    if (fbads == 2) {
                        startActivity(new Intent(Edge_Selection_Class.this, Edge_Gradient_Class.class));
                        finish();
                        selection_fullAd.loadAd();
                    }


                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    //empty


                }

                @Override
                public void onAdLoaded(Ad ad) {
                    //empty


                }

                @Override
                public void onAdClicked(Ad ad) {
                    //empty

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    //empty


                }

            };
            selection_fullAd.setAdListener(selection_fullListner);
            // Loads in the background; isAdLoaded() in the click handlers is false until this
            // finishes, and those handlers then navigate at once.
            selection_fullAd.loadAd();
        }


        // Raw pixel sizes, which every scaled size below is computed from.
        selection_dm = getResources().getDisplayMetrics();
        Iscreenheight = selection_dm.heightPixels;
        Iscreenwidth = selection_dm.widthPixels;
        // This file holds main_status, status_height and notch, which are
        // also read in selection_check_StatuHeight.
        pref = getSharedPreferences("Staus_Bar_Edge", MODE_PRIVATE);
        editor = pref.edit();

        selection_permissionToDrawOverlays();
        selection_iv_rl_tb = findViewById(R.id.relative_toolbar);
        selection_tv_tb = findViewById(R.id.tv_toolbar);

        final Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/font.otf");
        selection_tv_tb.setTypeface(typeface);

        selection_iv_back = findViewById(R.id.img_back);
        selection_iv_on = findViewById(R.id.img_on);

        layout = findViewById(R.id.layout);
        relative = findViewById(R.id.relative);

        selection_iv_photo = findViewById(R.id.btn_photo);
        selection_iv_original = findViewById(R.id.btn_original);
        selection_iv_gradient = findViewById(R.id.btn_gradient);
        selection_iv_premium = findViewById(R.id.btn_premium);
        selection_iv_notch = findViewById(R.id.btn_notch);
        selection_iv_settings = findViewById(R.id.btn_settings);

        // Sizes are scaled from a 1080x1920 reference screen
        LinearLayout.LayoutParams param_iv_back = (LinearLayout.LayoutParams) selection_iv_back.getLayoutParams();
        // Integer math truncates; on a 720x1280 screen the back icon becomes 90*720/1080 = 60 by
        // 90*1280/1920 = 60 pixels.
        param_iv_back.width = (90 * Iscreenwidth) / 1080;
        param_iv_back.height = (90 * Iscreenheight) / 1920;
        param_iv_back.gravity = Gravity.CENTER;
        selection_iv_back.setLayoutParams(param_iv_back);

        LinearLayout.LayoutParams param_iv_on = (LinearLayout.LayoutParams) selection_iv_on.getLayoutParams();
        param_iv_on.width = (154 * Iscreenwidth) / 1080;
        param_iv_on.height = (63 * Iscreenheight) / 1920;
        param_iv_on.gravity = Gravity.CENTER;
        selection_iv_on.setLayoutParams(param_iv_on);


        LinearLayout.LayoutParams iv_origial = (LinearLayout.LayoutParams) selection_iv_original.getLayoutParams();
        // On a 720x1280 screen this gives 601*720/1080 = 400 wide and 131*1280/1920 = 87 high
        // after truncation.
        iv_origial.width = (601 * Iscreenwidth) / 1080;
        iv_origial.height = (131 * Iscreenheight) / 1920;
        iv_origial.gravity = Gravity.CENTER;
        selection_iv_original.setLayoutParams(iv_origial);

        // The same LayoutParams object is handed to all six option buttons, so they share one size
        // and a later change to any one's params changes all six.
        selection_iv_gradient.setLayoutParams(iv_origial);

        selection_iv_notch.setLayoutParams(iv_origial);

        selection_iv_premium.setLayoutParams(iv_origial);

        selection_iv_settings.setLayoutParams(iv_origial);

        selection_iv_photo.setLayoutParams(iv_origial);


        RelativeLayout.LayoutParams param_layout = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        param_layout.width = (1080 * Iscreenwidth) / 1080;
        // Full screen width and 1000/1920 of the height, for example 666 pixels on a
        // 1280-pixel-high screen.
        param_layout.height = (1000 * Iscreenheight) / 1920;
        layout.setLayoutParams(param_layout);


        RelativeLayout.LayoutParams param_relative = (RelativeLayout.LayoutParams) relative.getLayoutParams();
        param_relative.width = (1080 * Iscreenwidth) / 1080;
        param_relative.height = (1500 * Iscreenheight) / 1920;
        // Top margin of 100/1920 of the height, about 66 pixels on a 1280-pixel-high screen.
        param_relative.setMargins(0, (100 * Iscreenheight) / 1920, 0, 0);

        relative.setLayoutParams(param_relative);


        // The toolbar back icon leaves the same way as the system back key, by opening
        // Edge_Main_Class and finishing.
        selection_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Edge_Selection_Class.this, Edge_Main_Class.class));
                finish();
            }
        });

        // Missing key reads as false, so on first run the toggle starts off and the service is not
        // started here.
        selection_Bis_main_on = pref.getBoolean("main_status", false);


        // A stored status_height wins; only when none is saved is the height measured by
        // Edge_Utill_Class.getStausBarHeight.
        Ist_height = pref.getInt("status_height", Edge_Utill_Class.getStausBarHeight(this));

        // With the feature on, the toolbar is pushed down by the status bar height; the off branch
        // leaves whatever margins the layout file set.
        if (selection_Bis_main_on) {
            RelativeLayout.LayoutParams layoutParams_rl_tb = (RelativeLayout.LayoutParams) selection_iv_rl_tb.getLayoutParams();
            layoutParams_rl_tb.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams_rl_tb.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams_rl_tb.setMargins(0, Ist_height, 0, 0);
            selection_iv_rl_tb.setLayoutParams(layoutParams_rl_tb);

        } else {
            RelativeLayout.LayoutParams layoutParams_rl_tb = (RelativeLayout.LayoutParams) selection_iv_rl_tb.getLayoutParams();
            layoutParams_rl_tb.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams_rl_tb.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            selection_iv_rl_tb.setLayoutParams(layoutParams_rl_tb);
        }


        if (selection_Bis_main_on) {
            selection_iv_on.setImageResource(R.drawable.edge_toggel_on);
        } else {
            selection_iv_on.setImageResource(R.drawable.edge_toggel_off);
        }

        selection_iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Offline the picture screen opens at once; online the move happens only inside
                // the callback passed to edge_disFull.
                if (!Edge_Full_Ads.getInstance().isInternetOn(Edge_Selection_Class.this)) {
                    startActivity(new Intent(Edge_Selection_Class.this, Edge_Picture_Class.class));
                    finish();
                } else {
                    Edge_Full_Ads.getInstance().edge_disFull(Edge_Selection_Class.this, new Edge_Full_Ads.MyCallback() {
                        @Override
                        public void callbackCall() {
                            startActivity(new Intent(Edge_Selection_Class.this, Edge_Picture_Class.class));
                            finish();
                        }
                    });
                }

            }
        });


        // Same offline-direct, online-through-callback pattern as the photo button, leading to the
        // settings screen.
        selection_iv_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!Edge_Full_Ads.getInstance().isInternetOn(Edge_Selection_Class.this)) {
                    startActivity(new Intent(Edge_Selection_Class.this, Edge_Setting_Class.class));
                    finish();
                } else {
                    Edge_Full_Ads.getInstance().edge_disFull(Edge_Selection_Class.this, new Edge_Full_Ads.MyCallback() {
                        @Override
                        public void callbackCall() {
                            startActivity(new Intent(Edge_Selection_Class.this, Edge_Setting_Class.class));
                            finish();
                        }
                    });
                }
            }
        });

        selection_iv_original.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Set before show() so the dismissal listener knows to open Edge_Original_Class;
                // with no ad object or no loaded ad the screen opens directly.
                fbads = 1;
                if (selection_fullAd != null && selection_fullAd.isAdLoaded() == true) {
                    selection_fullAd.show();
                } else {
                    startActivity(new Intent(Edge_Selection_Class.this, Edge_Original_Class.class));
                    finish();
                }

            }
        });

        selection_iv_gradient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Code 2 routes the dismissal listener to Edge_Gradient_Class; otherwise the same
                // fallback as the original button applies.
                fbads = 2;
                if (selection_fullAd != null && selection_fullAd.isAdLoaded() == true) {
                    selection_fullAd.show();
                } else {
                    startActivity(new Intent(Edge_Selection_Class.this, Edge_Gradient_Class.class));
                    finish();
                }

            }
        });

        selection_iv_premium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The premium and notch buttons open the same Edge_Deafult_Image_Class and differ
                // only in the notch flag saved here, which that screen can read from the shared
                // preferences.
                editor.putBoolean("notch", false);
                editor.commit();
                editor.apply();
                startActivity(new Intent(Edge_Selection_Class.this, Edge_Deafult_Image_Class.class));
                finish();

            }
        });

        selection_iv_notch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editor.putBoolean("notch", true);
                editor.commit();
                editor.apply();
                startActivity(new Intent(Edge_Selection_Class.this, Edge_Deafult_Image_Class.class));
                finish();

            }
        });

        selection_iv_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission check runs on every tap, but startActivityForResult does not
                // block, so the toggle below proceeds whether or not overlays are allowed yet.
                selection_permissionToDrawOverlays();
                if (selection_Bis_main_on) {
                    selection_Bis_main_on = false;
                    selection_iv_on.setImageResource(R.drawable.edge_toggel_off);
                    editor.putBoolean("main_status", false);
                    editor.commit();
                    editor.apply();


                    // Called after the write so it re-reads main_status as false and clears the
                    // toolbar's top margin before the service is stopped.
                    selection_check_StatuHeight();
                    stopService(new Intent(Edge_Selection_Class.this, Edge_StatusBar_Service_Class.class));
                } else {
                    selection_Bis_main_on = true;
                    selection_iv_on.setImageResource(R.drawable.edge_toggel_on);
                    editor.putBoolean("main_status", true);
                    editor.commit();
                    editor.apply();

                    // Re-reads main_status as true and applies the status bar margin before the
                    // service starts.
                    selection_check_StatuHeight();
                    Intent serviceIntent = new Intent(Edge_Selection_Class.this, Edge_StatusBar_Service_Class.class);
                    // From API 26 a service started while the app may not be in the foreground has
                    // to use startForegroundService; older versions use startService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(serviceIntent);
                    } else {
                        startService(serviceIntent);
                    }
                }
            }
        });
    }

    /**
     * Builds a Google Mobile Ads banner into adViewRel; the container is hidden when loading fails
     * and shown when an ad arrives.
     */
    private void selection_ban_load_Ad() {
        String AdId = "ca-app-pub-3940256099942544/6300978111";
        // The hard-coded string is passed as the lookup key to AdsConstant.getString with an empty
        // default, and the returned value becomes the ad unit id.
        AdId = AdsConstant.getString(this, AdId, "");
        final RelativeLayout rlAdview = findViewById(R.id.adViewRel);
        // The request object comes from Edge_Ban_Req_Ads rather than being built here.
        AdRequest adRequest = Edge_Ban_Req_Ads.getI().myreq();
        com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(Edge_Selection_Class.this);
        mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        mAdView.setAdUnitId(AdId);
        mAdView.loadAd(adRequest);
        rlAdview.addView(mAdView);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Hiding the container stops an empty banner area taking space; the numeric error
                // code is logged under the tag error.
                rlAdview.setVisibility(View.GONE);
                Log.e("error", "" + i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                rlAdview.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Reads main_status and status_height fresh from preferences, not from the fields, then sets
     * the toolbar's top margin to the status height when on and to zero when off; it also resets
     * pref, editor, selection_Bis_main_on and Ist_height as a side effect.
     */
    public void selection_check_StatuHeight() {
        pref = getSharedPreferences("Staus_Bar_Edge", MODE_PRIVATE);
        editor = pref.edit();
        selection_Bis_main_on = pref.getBoolean("main_status", false);
        Ist_height = pref.getInt("status_height", Edge_Utill_Class.getStausBarHeight(this));


        if (selection_Bis_main_on) {
            RelativeLayout.LayoutParams layoutParams_rl_tb = (RelativeLayout.LayoutParams) selection_iv_rl_tb.getLayoutParams();
            layoutParams_rl_tb.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams_rl_tb.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams_rl_tb.setMargins(0, Ist_height, 0, 0);
            selection_iv_rl_tb.setLayoutParams(layoutParams_rl_tb);

        } else {
            RelativeLayout.LayoutParams layoutParams_rl_tb = (RelativeLayout.LayoutParams) selection_iv_rl_tb.getLayoutParams();
            layoutParams_rl_tb.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams_rl_tb.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams_rl_tb.setMargins(0, 0, 0, 0);
            selection_iv_rl_tb.setLayoutParams(layoutParams_rl_tb);
        }
    }

    /**
     * On API 23 and later, when this app may not draw overlays, opens the system overlay settings
     * page for this package with request code 777; below API 23 nothing is asked.
     */
    public void selection_permissionToDrawOverlays() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                String packageName = getPackageName();
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName));
                startActivityForResult(intent, 777);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent t) {
        super.onActivityResult(requestCode, resultCode, t);
        // Only the 777 request is examined, and both outcomes simply return, so granting or
        // denying changes nothing on this screen.
        if (requestCode == 777 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                return;
            }
        }
    }

    /**
     * Goes to Edge_Main_Class and finishes, so leaving this screen always lands on the main
     * screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(Edge_Selection_Class.this, Edge_Main_Class.class));
        finish();

    }
}
