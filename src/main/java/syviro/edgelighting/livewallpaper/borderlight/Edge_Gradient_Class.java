/*
 * Runs the settings screen for the gradient edge-light effect. It sizes every control from the
 * display's pixel size against a 1080x1920 reference, loads the saved colors, frame and position
 * from the "Staus_Bar_Edge" preferences, and writes each change back to that file as soon as the
 * user makes it. Color pickers write their keys directly, and the frame and gradient dialogs hand
 * a chosen index back through setFrame and setGradient. The apply paths store a gradient_with mode
 * (2, 4, or 0 in setGradient) and then start Edge_StatusBar_Service_Class. When Edge_Full_Ads
 * reports a connection, an interstitial or full-screen ad can come between the tap and the service
 * start, and the work then runs from the ad's callback.
 */
package syviro.edgelighting.livewallpaper.borderlight;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import syviro.edgelighting.livewallpaper.borderlight.adapter.Edge_Default_Gradient_Adapter;
import syviro.edgelighting.livewallpaper.borderlight.adapter.Edge_Gradient_Frame_Adapter;

/**
 * Activity whose fields are filled in onCreate and then read by the anonymous listeners and the
 * two public setters. The dialogs are kept in fields so the back handlers, onDestroy and the
 * setters can dismiss them later.
 */
public class Edge_Gradient_Class extends AppCompatActivity {
    /**
     * Display size in pixels, read once in onCreate. Every scaled width below is computed as
     * Iscreenwidth*n/1080 and every scaled height or margin as Iscreenheight*n/1920, with integer
     * division.
     */
    int Iscreenheight, Iscreenwidth;
    LinearLayout ll_position, ll_left, ll_top, ll_frame, ll_bg;
    RelativeLayout gc_rl_tb, gc_rl_two, gc_rl_four;
    ImageView gradiv_apply, gradiv_apply2, edge_iv_back, edge_btn_gradient, edge_iv_left, edge_iv_top;
    TextView edgetv_left, edgetv_top, edgetv_frame, edgetv_title1, edgetv_title2, edgetv_frame_bg, edgetv_toolbar, edgetv_select_gr;
    Button edge_btn_color1, edge_btn_color2, edge_btn_frame1, edge_btn_frame_bg;
    Button edge_btn_color_1, edge_btn_color_2, edge_btn_color_3, edge_btn_color_4;
    Dialog edge_d_frame, edge_d_gradient;

    /**
     * Drawables listed by the default-gradient dialog. setGradient stores a position in this
     * array, 0 to 7, under the default_gradient key.
     */
    int[] edge_default_grad = {R.drawable.edge_gr_1, R.drawable.edge_gr_2, R.drawable.edge_gr_3, R.drawable.edge_gr_4, R.drawable.edge_gr_5, R.drawable.edge_gr_6, R.drawable.edge_gr_7, R.drawable.edge_gr_8};
    /**
     * Frame drawables listed by the frame dialog and shown on edge_btn_frame1. The stored frameNum
     * is used directly as an index here, so it must stay within 0 to 9.
     */
    int[] edge_frame_arr = {R.drawable.edge_frame1, R.drawable.edge_frame_1, R.drawable.edge_frame_2, R.drawable.edge_frame_3, R.drawable.edge_frame_4, R.drawable.edge_frame_5, R.drawable.edge_frame_6, R.drawable.edge_frame_7, R.drawable.edge_frame_8, R.drawable.edge_frame_9};

    /**
     * Preference file "Staus_Bar_Edge" and its single editor, both created in onCreate after the
     * views are sized. Every listener and setter writes through et, calling commit and then apply
     * after its puts.
     */
    SharedPreferences pref;
    SharedPreferences.Editor et;
    /**
     * Filled once in onCreate to seed the UI. Later picks go to preferences and button backgrounds
     * without updating these fields, so they hold the values from when the screen opened.
     */
    int Ist_height, color1, color2, frame_num, is_left, frame_bg, gradient_with, color_1, color_2, color_3, color_4;
    /**
     * Copy of main_status. When true, the toolbar is pushed down by the status-bar height.
     */
    boolean is_main_on = false;
    DisplayMetrics gc_dm;
    /**
     * Native ad kept in a field so onAdLoaded can compare the callback's ad with the current
     * request and ignore any other.
     */
    private NativeAd tv_fb_native_Ads;
    /**
     * Interstitial shown by gradiv_apply2. It stays null when there was no connection in onCreate,
     * and the apply2 listener checks for that.
     */
    private InterstitialAd interstitialAd;

    /**
     * Order matters: ads are created first, then views are found and sized, and only then are pref
     * and et created. Every listener registered below writes through et, so it has to exist before
     * any of them can run.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edge_gradient_ui);

        // Ads are requested only when a connection exists at creation; otherwise interstitialAd
        // and tv_fb_native_Ads stay null for the screen's lifetime.
        if (Edge_Full_Ads.isInternetOn(this)) {
            // Placement id comes from AdsConstant under this key, with the third argument as the
            // fallback.
            String baner_ID = AdsConstant.getString(this,"IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID","");
            interstitialAd = new InterstitialAd(this, baner_ID);
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Dismissing the interstitial finishes the four-color apply: mode 4 is stored
                    // and then the service is started. The ad is shown only from the apply2
                    // listener, after onCreate has created et.
                    et.putInt("gradient_with", 4);
                    et.commit();
                    et.apply();
                    Intent intent = new Intent(Edge_Gradient_Class.this, Edge_StatusBar_Service_Class.class);
                    // From Android O the service is started with startForegroundService; earlier
                    // versions use startService. The same branch repeats wherever the service is
                    // started.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intent);
                    } else {
                        startService(intent);
                    }
                    // Requests a fresh interstitial so a later tap on gradiv_apply2 can find one
                    // loaded.
                    interstitialAd.loadAd();
                }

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


            });
            // Loads in the background. The apply2 listener uses isAdLoaded to decide whether to
            // show the ad or apply directly.
            interstitialAd.loadAd();

            String bannr_native = AdsConstant.getString(this,"IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID","");
            tv_fb_native_Ads = new NativeAd(this, bannr_native);
            tv_fb_native_Ads.setAdListener(new NativeAdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                public void onAdLoaded(Ad ad) {
                    // Returns early for a null field or for any ad other than the one currently
                    // held, so only the active request fills the container.
                    if (tv_fb_native_Ads == null || tv_fb_native_Ads != ad) {
                        return;
                    }
                    // Inflate Native Ad into Container
                    gc_ad_fb_inflate_Ads(tv_fb_native_Ads);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                }
            });

            // Request an ad
            tv_fb_native_Ads.loadAd();
        }

        // Pixel size of the current display. On a 720x1280 screen the apply button below is
        // 720*271/1080 = 180 wide (integer division drops .67) and 1280*91/1920 = 60 high.
        gc_dm = getResources().getDisplayMetrics();
        Iscreenheight = gc_dm.heightPixels;
        Iscreenwidth = gc_dm.widthPixels;

        gc_rl_tb = findViewById(R.id.relative_toolbar);
        edge_iv_back = findViewById(R.id.img_back);
        gradiv_apply = findViewById(R.id.btn_apply);
        edge_btn_frame_bg = findViewById(R.id.btn_frame_bg);
        edge_btn_frame1 = findViewById(R.id.btn_frame1);
        edge_btn_color1 = findViewById(R.id.btn_color1);
        edge_btn_color2 = findViewById(R.id.btn_color2);
        edgetv_frame = findViewById(R.id.tv_frame);
        edgetv_frame_bg = findViewById(R.id.tv_frame_bg);
        edgetv_toolbar = findViewById(R.id.tv_toolbar);
        edgetv_select_gr = findViewById(R.id.tv_select_gr);

        edgetv_title2 = findViewById(R.id.tv_title2);
        edgetv_title1 = findViewById(R.id.tv_title1);
        edgetv_left = findViewById(R.id.tv_left);
        edgetv_top = findViewById(R.id.tv_top);

        // One Typeface loaded from assets/fonts/font.otf is shared by all eight text views below.
        Typeface ttf = Typeface.createFromAsset(getAssets(), "fonts/font.otf");
        edgetv_frame.setTypeface(ttf);
        edgetv_frame_bg.setTypeface(ttf);
        edgetv_toolbar.setTypeface(ttf);
        edgetv_title2.setTypeface(ttf);
        edgetv_left.setTypeface(ttf);
        edgetv_top.setTypeface(ttf);
        edgetv_select_gr.setTypeface(ttf);
        edgetv_title1.setTypeface(ttf);

        gradiv_apply2 = findViewById(R.id.btn_apply2);
        edge_btn_gradient = findViewById(R.id.btn_gradient);
        edge_btn_color_1 = findViewById(R.id.btn_color_1);
        edge_btn_color_2 = findViewById(R.id.btn_color_2);
        edge_btn_color_3 = findViewById(R.id.btn_color_3);
        edge_btn_color_4 = findViewById(R.id.btn_color_4);
        ll_position = findViewById(R.id.layout_position);
        ll_left = findViewById(R.id.layout_left);
        ll_top = findViewById(R.id.layout_top);
        ll_frame = findViewById(R.id.layout_frame);
        ll_bg = findViewById(R.id.layout_bg);
        gc_rl_four = findViewById(R.id.relative_four_color);
        gc_rl_two = findViewById(R.id.relative_two);
        edge_iv_left = findViewById(R.id.img_left);
        edge_iv_top = findViewById(R.id.img_top);

        //############################### APPLY BTN SETTING #########################################
        LinearLayout.LayoutParams llp_btn_apply = (LinearLayout.LayoutParams) gradiv_apply.getLayoutParams();
        llp_btn_apply.width = (Iscreenwidth * 271) / 1080;
        llp_btn_apply.height = (Iscreenheight * 91) / 1920;
        llp_btn_apply.gravity = Gravity.CENTER;
        gradiv_apply.setLayoutParams(llp_btn_apply);
        // Both apply buttons get the same params object, so they share size and centre gravity.
        gradiv_apply2.setLayoutParams(llp_btn_apply);

        //############################ BACK BTN SETTING #############################################
        LinearLayout.LayoutParams llp_back_btn = (LinearLayout.LayoutParams) edge_iv_back.getLayoutParams();
        llp_back_btn.width = (Iscreenwidth * 90) / 1080;
        llp_back_btn.height = (Iscreenheight * 90) / 1920;
        llp_back_btn.gravity = Gravity.CENTER;
        edge_iv_back.setLayoutParams(llp_back_btn);


        //######################## GRADIENT BTN SETTING #################################
        RelativeLayout.LayoutParams rl_gradient = (RelativeLayout.LayoutParams) edge_btn_gradient.getLayoutParams();
        rl_gradient.width = (Iscreenwidth * 581) / 1080;
        rl_gradient.height = (Iscreenheight * 92) / 1920;
        // Besides the scaled size, the gradient button is centred in its RelativeLayout parent.
        rl_gradient.addRule(RelativeLayout.CENTER_IN_PARENT);
        edge_btn_gradient.setLayoutParams(rl_gradient);

        //############################ ICON IMG SETTING #####################################
        LinearLayout.LayoutParams ll_icon_img = (LinearLayout.LayoutParams) edge_iv_left.getLayoutParams();
        ll_icon_img.width = (Iscreenwidth * 69) / 1080;
        ll_icon_img.height = (Iscreenheight * 69) / 1920;
        ll_icon_img.gravity = Gravity.CENTER;
        edge_iv_left.setLayoutParams(ll_icon_img);
        // The left and top radio icons share one params object: a 69x69 reference-unit square,
        // scaled separately on each axis.
        edge_iv_top.setLayoutParams(ll_icon_img);

        //######################## COLOR BTN SETTING #############################
        LinearLayout.LayoutParams llp_color_btn = (LinearLayout.LayoutParams) edge_btn_color_1.getLayoutParams();
        llp_color_btn.width = (Iscreenwidth * 351) / 1080;
        llp_color_btn.height = (Iscreenheight * 91) / 1920;
        llp_color_btn.gravity = Gravity.CENTER;
        edge_btn_color_1.setLayoutParams(llp_color_btn);
        edge_btn_color_2.setLayoutParams(llp_color_btn);
        edge_btn_color_3.setLayoutParams(llp_color_btn);
        edge_btn_color_4.setLayoutParams(llp_color_btn);
        edge_btn_color1.setLayoutParams(llp_color_btn);
        edge_btn_color2.setLayoutParams(llp_color_btn);
        edge_btn_frame_bg.setLayoutParams(llp_color_btn);
        // One params object gives all eight color and frame buttons the same size, 351 by 91
        // reference units.
        edge_btn_frame1.setLayoutParams(llp_color_btn);

        LinearLayout.LayoutParams llp_ll_pos = (LinearLayout.LayoutParams) ll_left.getLayoutParams();
        llp_ll_pos.width = (Iscreenwidth * 700) / 1080;
        llp_ll_pos.height = (Iscreenheight * 100) / 1920;
        llp_ll_pos.gravity = Gravity.CENTER;
        ll_left.setLayoutParams(llp_ll_pos);
        // The left and top option rows share one params object, 700 by 100 reference units.
        ll_top.setLayoutParams(llp_ll_pos);

        RelativeLayout.LayoutParams rl_position = (RelativeLayout.LayoutParams) ll_position.getLayoutParams();
        rl_position.width = (Iscreenwidth * 1000) / 1080;
        rl_position.height = (Iscreenheight * 300) / 1920;
        // Places the position block below layout_frame with 70-unit top and bottom margins; on a
        // 1280-high screen each is 1280*70/1920 = 46 pixels.
        rl_position.addRule(RelativeLayout.BELOW, R.id.layout_frame);
        rl_position.setMargins(0, ((Iscreenheight * 70) / 1920), 0, ((Iscreenheight * 70) / 1920));
        ll_position.setLayoutParams(rl_position);

        RelativeLayout.LayoutParams rl_frame_bg = (RelativeLayout.LayoutParams) ll_bg.getLayoutParams();
        rl_frame_bg.width = (Iscreenwidth * 900) / 1080;
        rl_frame_bg.height = (Iscreenheight * 100) / 1920;
        // Top margin 100 and bottom margin 70 reference units; on a 1280-high screen that gives 66
        // and 46 pixels.
        rl_frame_bg.setMargins(0, ((Iscreenheight * 100) / 1920), 0, ((Iscreenheight * 70) / 1920));
        ll_bg.setLayoutParams(rl_frame_bg);

        RelativeLayout.LayoutParams rl_frame = (RelativeLayout.LayoutParams) ll_frame.getLayoutParams();
        rl_frame.width = (Iscreenwidth * 900) / 1080;
        rl_frame.height = (Iscreenheight * 100) / 1920;
        ll_frame.setLayoutParams(rl_frame);

        RelativeLayout.LayoutParams rl_two_colour = (RelativeLayout.LayoutParams) gc_rl_two.getLayoutParams();
        rl_two_colour.width = (Iscreenwidth * 900) / 1080;
        rl_two_colour.height = (Iscreenheight * 400) / 1920;
        rl_two_colour.setMargins(0, ((Iscreenheight * 20) / 1920), 0, 0);
        gc_rl_two.setLayoutParams(rl_two_colour);

        RelativeLayout.LayoutParams rl_four_colour = (RelativeLayout.LayoutParams) gc_rl_four.getLayoutParams();
        rl_four_colour.width = (Iscreenwidth * 900) / 1080;
        rl_four_colour.height = (Iscreenheight * 430) / 1920;
        gc_rl_four.setLayoutParams(rl_four_colour);

        RelativeLayout.LayoutParams title2 = (RelativeLayout.LayoutParams) edgetv_title2.getLayoutParams();
        title2.width = (Iscreenwidth * 900) / 1080;
        title2.height = (Iscreenheight * 100) / 1920;
        edgetv_title2.setLayoutParams(title2);

        RelativeLayout.LayoutParams title1 = (RelativeLayout.LayoutParams) edgetv_title1.getLayoutParams();
        title1.width = (Iscreenwidth * 900) / 1080;
        title1.height = (Iscreenheight * 100) / 1920;
        edgetv_title1.setLayoutParams(title1);

        // Preferences are opened only here, after all views are sized. Every listener registered
        // further down depends on et.
        pref = getSharedPreferences("Staus_Bar_Edge", MODE_PRIVATE);
        et = pref.edit();
        is_main_on = pref.getBoolean("main_status", false);

        // Uses the stored status-bar height, or the height measured by Edge_Utill_Class when the
        // key has never been written.
        Ist_height = pref.getInt("status_height", Edge_Utill_Class.getStausBarHeight(this));
        // With main_status on, the toolbar's top margin is set to the status-bar height so it
        // starts below the bar. Otherwise only width and height are reset, and the toolbar keeps
        // the margins from its layout.
        if (is_main_on) {
            RelativeLayout.LayoutParams rl_mp = (RelativeLayout.LayoutParams) gc_rl_tb.getLayoutParams();
            rl_mp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rl_mp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            rl_mp.setMargins(0, Ist_height, 0, 0);
            gc_rl_tb.setLayoutParams(rl_mp);
        } else {
            RelativeLayout.LayoutParams rl_mp = (RelativeLayout.LayoutParams) gc_rl_tb.getLayoutParams();
            rl_mp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rl_mp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            gc_rl_tb.setLayoutParams(rl_mp);
        }

        // Writes 2 under Func every time this screen is created.
        et.putInt("Func", 2);
        et.commit();
        et.apply();

        // Defaults apply only to keys never written: red and yellow for color1 and color2, red,
        // yellow, green and blue for color_1 to color_4, transparent for frame_bg, frame 0 and
        // gradient_with 2.
        color1 = pref.getInt("color1", Color.RED);
        color2 = pref.getInt("color2", Color.YELLOW);
        frame_num = pref.getInt("frameNum", 0);
        color_1 = pref.getInt("color_1", Color.RED);
        color_2 = pref.getInt("color_2", Color.YELLOW);
        color_3 = pref.getInt("color_3", Color.GREEN);
        color_4 = pref.getInt("color_4", Color.BLUE);
        frame_bg = pref.getInt("frame_bg", Color.TRANSPARENT);
        gradient_with = pref.getInt("gradient_with", 2);

        // is_left 0 shows the left radio as on; any other value shows top as on. This matches what
        // ll_left (0) and ll_top (1) write.
        is_left = pref.getInt("is_left", 0);
        if (is_left == 0) {
            edge_iv_left.setImageResource(R.drawable.edge_radio_on);
            edge_iv_top.setImageResource(R.drawable.edge_radio_off);
        } else {
            edge_iv_left.setImageResource(R.drawable.edge_radio_off);
            edge_iv_top.setImageResource(R.drawable.edge_radio_on);
        }

        edge_btn_frame_bg.setBackgroundColor(frame_bg);
        edge_btn_color1.setBackgroundColor(color1);
        edge_btn_color2.setBackgroundColor(color2);
        // Throws ArrayIndexOutOfBoundsException if the stored frameNum is outside 0 to 9, because
        // it indexes edge_frame_arr directly.
        edge_btn_frame1.setBackgroundResource(edge_frame_arr[frame_num]);
        edge_btn_color_1.setBackgroundColor(color_1);
        edge_btn_color_2.setBackgroundColor(color_2);
        edge_btn_color_3.setBackgroundColor(color_3);
        edge_btn_color_4.setBackgroundColor(color_4);

        // Each color button opens a picker. Only the onColorPicked callback writes the key and
        // repaints the button, so the preference and the button background change together.
        edge_btn_color1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String stEdit_validity = "Choose";
                String stCancel = "Cancel";

                // The popup starts from Color.RED whatever color1 holds. Alpha and brightness
                // sliders are enabled, so a picked color can carry transparency.
                new CAS_ColorPickerPopup.Builder(Edge_Gradient_Class.this).
                        initialColor(Color.RED). // Set initial color
                        enableBrightness(true). // Enable brightness slider or not
                        enableAlpha(true). // Enable alpha slider or not
                        okTitle(stEdit_validity).cancelTitle(stCancel).showIndicator(true)
                        .showValue(true).build().show(v, new CAS_ColorPickerPopup.ColorPickerObserver() {

                    @Override
                    public void onColorPicked(int color) {
                        // Saved under color1 and shown on the button; the field color1 keeps the
                        // value loaded in onCreate.
                        et.putInt("color1", color);
                        et.commit();
                        et.apply();
                        Log.e("color", color + "");
                        edge_btn_color1.setBackgroundColor(color);
                    }
                });

            }
        });

        edge_btn_color2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String stEdit_validity = "Choose";
                String stCancel = "Cancel";
                new CAS_ColorPickerPopup.Builder(Edge_Gradient_Class.this).
                        initialColor(Color.RED). // Set initial color
                        enableBrightness(true). // Enable brightness slider or not
                        enableAlpha(true). // Enable alpha slider or not
                        okTitle(stEdit_validity).cancelTitle(stCancel).showIndicator(true)
                        .showValue(true).build().show(v, new CAS_ColorPickerPopup.ColorPickerObserver() {

                    @Override
                    public void onColorPicked(int color) {
                        et.putInt("color2", color);
                        et.commit();
                        et.apply();
                        Log.e("color", color + "");
                        edge_btn_color2.setBackgroundColor(color);
                    }
                });
            }
        });

        // Opens the frame list. The adapter gets this activity and edge_frame_arr, and setFrame
        // dismisses this dialog when a frame is stored.
        edge_btn_frame1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Dialog is built on every tap and replaces the field, so setFrame, the back
                // handlers and onDestroy reach only the latest one.
                edge_d_frame = new Dialog(Edge_Gradient_Class.this);
                edge_d_frame.requestWindowFeature(Window.FEATURE_NO_TITLE);
                edge_d_frame.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
                edge_d_frame.setContentView(R.layout.edge_dialog_frame_ui);
                RecyclerView gc_frame = edge_d_frame.findViewById(R.id.rcv_frame);
                RelativeLayout rl = edge_d_frame.findViewById(R.id.relative_frame);

                RelativeLayout.LayoutParams rl_lp = (RelativeLayout.LayoutParams) rl.getLayoutParams();
                // The dialog body is 874 by 1054 reference units, scaled to the display like the
                // controls above.
                rl_lp.width = (Iscreenwidth * 874) / 1080;
                rl_lp.height = (Iscreenheight * 1054) / 1920;
                rl.setLayoutParams(rl_lp);
                Edge_Gradient_Frame_Adapter adapter = new Edge_Gradient_Frame_Adapter(Edge_Gradient_Class.this, edge_frame_arr);
                gc_frame.setAdapter(adapter);
                // A vertical LinearLayoutManager lists the frames in a single column.
                gc_frame.setLayoutManager(new LinearLayoutManager(Edge_Gradient_Class.this));
                edge_d_frame.show();
            }
        });

        edge_btn_frame_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String stEdit_validity = "Choose";
                String stCancel = "Cancel";
                new CAS_ColorPickerPopup.Builder(Edge_Gradient_Class.this).
                        initialColor(Color.RED). // Set initial color
                        enableBrightness(true). // Enable brightness slider or not
                        enableAlpha(true). // Enable alpha slider or not
                        okTitle(stEdit_validity).cancelTitle(stCancel).showIndicator(true)
                        .showValue(true).build().show(v, new CAS_ColorPickerPopup.ColorPickerObserver() {

                    @Override
                    public void onColorPicked(int color) {


                        // Frame background color, shown on edge_btn_frame_bg and read back as
                        // frame_bg in onCreate.
                        et.putInt("frame_bg", color);
                        et.commit();
                        et.apply();
                        edge_btn_frame_bg.setBackgroundColor(color);
                    }
                });
            }
        });

        // Two-color apply: stores mode 2 and starts the service. Offline this happens at once;
        // online it waits for the full-screen ad's callback.
        gradiv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the connection again at tap time rather than reusing the result from
                // onCreate.
                boolean isIntsloat = Edge_Full_Ads.getInstance().isInternetOn(Edge_Gradient_Class.this);
                if (!isIntsloat) {
                    et.putInt("gradient_with", 2);
                    et.commit();
                    et.apply();
                    Intent intnt = new Intent(Edge_Gradient_Class.this, Edge_StatusBar_Service_Class.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intnt);
                    } else {
                        startService(intnt);
                    }
                } else {

                    // Online, the write and service start run inside callbackCall, so they happen
                    // only when Edge_Full_Ads invokes it.
                    Edge_Full_Ads.getInstance().edge_disFull(Edge_Gradient_Class.this, new Edge_Full_Ads.MyCallback() {
                        @Override
                        public void callbackCall() {

                            et.putInt("gradient_with", 2);
                            et.commit();
                            et.apply();
                            Intent intnt = new Intent(Edge_Gradient_Class.this, Edge_StatusBar_Service_Class.class);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                startForegroundService(intnt);
                            } else {
                                startService(intnt);
                            }
                        }
                    });
                }


            }
        });

        // Four-color apply. If an interstitial is loaded it is shown, and its dismiss callback in
        // onCreate stores mode 4 and starts the service. Otherwise the same steps run right away.
        gradiv_apply2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // interstitialAd is null when there was no connection in onCreate; that case, like
                // an ad still loading, falls through to the direct apply.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    // Mode 4 here mirrors the interstitial's dismiss callback, so both paths leave
                    // the same preferences and start the same service.
                    et.putInt("gradient_with", 4);
                    et.commit();
                    et.apply();
                    Intent intent = new Intent(Edge_Gradient_Class.this, Edge_StatusBar_Service_Class.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intent);
                    } else {
                        startService(intent);
                    }
                }


            }
        });

        edge_btn_color_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String stEdit_validity = "Choose";
                String stCancel = "Cancel";

                new CAS_ColorPickerPopup.Builder(Edge_Gradient_Class.this).
                        initialColor(Color.RED). // Set initial color
                        enableBrightness(true). // Enable brightness slider or not
                        enableAlpha(true). // Enable alpha slider or not
                        okTitle(stEdit_validity).cancelTitle(stCancel).showIndicator(true)
                        .showValue(true).build().show(v, new CAS_ColorPickerPopup.ColorPickerObserver() {

                    @Override
                    public void onColorPicked(int color) {
                        // Each four-color button writes its own key, color_1 to color_4. These
                        // keys are separate from color1 and color2 used by the two-color buttons.
                        et.putInt("color_1", color);
                        et.commit();
                        et.apply();
                        Log.e("color", color + "");
                        edge_btn_color_1.setBackgroundColor(color);
                    }
                });

            }
        });

        edge_btn_color_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String stEdit_validity = "Choose";
                String stCancel = "Cancel";

                new CAS_ColorPickerPopup.Builder(Edge_Gradient_Class.this).
                        initialColor(Color.RED). // Set initial color
                        enableBrightness(true). // Enable brightness slider or not
                        enableAlpha(true). // Enable alpha slider or not
                        okTitle(stEdit_validity).cancelTitle(stCancel).showIndicator(true)
                        .showValue(true).build().show(v, new CAS_ColorPickerPopup.ColorPickerObserver() {

                    @Override
                    public void onColorPicked(int color) {
                        et.putInt("color_2", color);
                        et.commit();
                        et.apply();
                        Log.e("color", color + "");
                        edge_btn_color_2.setBackgroundColor(color);
                    }
                });

            }
        });

        edge_btn_color_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String stEdit_validity = "Choose";
                String stCancel = "Cancel";

                new CAS_ColorPickerPopup.Builder(Edge_Gradient_Class.this).
                        initialColor(Color.RED). // Set initial color
                        enableBrightness(true). // Enable brightness slider or not
                        enableAlpha(true). // Enable alpha slider or not
                        okTitle(stEdit_validity).cancelTitle(stCancel).showIndicator(true)
                        .showValue(true).build().show(v, new CAS_ColorPickerPopup.ColorPickerObserver() {

                    @Override
                    public void onColorPicked(int color) {
                        et.putInt("color_3", color);
                        et.commit();
                        et.apply();
                        Log.e("color", color + "");
                        edge_btn_color_3.setBackgroundColor(color);
                    }
                });

            }
        });

        edge_btn_color_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String stEdit_validity = "Choose";
                String stCancel = "Cancel";

                new CAS_ColorPickerPopup.Builder(Edge_Gradient_Class.this).
                        initialColor(Color.RED). // Set initial color
                        enableBrightness(true). // Enable brightness slider or not
                        enableAlpha(true). // Enable alpha slider or not
                        okTitle(stEdit_validity).cancelTitle(stCancel).showIndicator(true)
                        .showValue(true).build().show(v, new CAS_ColorPickerPopup.ColorPickerObserver() {

                    @Override
                    public void onColorPicked(int color) {
                        et.putInt("color_4", color);
                        et.commit();
                        et.apply();
                        Log.e("color", color + "");
                        edge_btn_color_4.setBackgroundColor(color);
                    }
                });

            }
        });

        // Position choice: ll_left writes is_left 0 and ll_top writes 1, and each swaps the radio
        // images to match the value just stored.
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.putInt("is_left", 0);
                et.commit();
                et.apply();
                edge_iv_left.setImageResource(R.drawable.edge_radio_on);
                edge_iv_top.setImageResource(R.drawable.edge_radio_off);
            }
        });

        ll_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.putInt("is_left", 1);
                et.commit();
                et.apply();
                edge_iv_left.setImageResource(R.drawable.edge_radio_off);
                edge_iv_top.setImageResource(R.drawable.edge_radio_on);
            }
        });

        // Opens the default-gradient dialog, behind a full-screen ad when a connection exists.
        // Both branches build the same dialog.
        edge_btn_gradient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isIntsloat = Edge_Full_Ads.getInstance().isInternetOn(Edge_Gradient_Class.this);
                if (!isIntsloat) {
                    // Same layout and ids as the frame dialog, but sized 900 by 1000 reference
                    // units and filled from edge_default_grad.
                    edge_d_gradient = new Dialog(Edge_Gradient_Class.this);
                    edge_d_gradient.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    edge_d_gradient.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
                    edge_d_gradient.setContentView(R.layout.edge_dialog_frame_ui);
                    RecyclerView gc_frame = edge_d_gradient.findViewById(R.id.rcv_frame);
                    RelativeLayout rl = edge_d_gradient.findViewById(R.id.relative_frame);

                    RelativeLayout.LayoutParams rl_lp = (RelativeLayout.LayoutParams) rl.getLayoutParams();
                    rl_lp.width = (Iscreenwidth * 900) / 1080;
                    rl_lp.height = (Iscreenheight * 1000) / 1920;
                    rl.setLayoutParams(rl_lp);

                    Edge_Default_Gradient_Adapter adapter = new Edge_Default_Gradient_Adapter(Edge_Gradient_Class.this,
                            edge_default_grad);
                    gc_frame.setAdapter(adapter);
                    gc_frame.setLayoutManager(new LinearLayoutManager(Edge_Gradient_Class.this));
                    edge_d_gradient.show();
                } else {
                    // Online, building and showing the dialog is deferred to callbackCall.
                    // edge_d_gradient is replaced only when that callback runs.
                    Edge_Full_Ads.getInstance().edge_disFull(Edge_Gradient_Class.this, new Edge_Full_Ads.MyCallback() {
                        @Override
                        public void callbackCall() {
                            edge_d_gradient = new Dialog(Edge_Gradient_Class.this);
                            edge_d_gradient.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            edge_d_gradient.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
                            edge_d_gradient.setContentView(R.layout.edge_dialog_frame_ui);
                            RecyclerView gc_frame = edge_d_gradient.findViewById(R.id.rcv_frame);
                            RelativeLayout rl = edge_d_gradient.findViewById(R.id.relative_frame);

                            RelativeLayout.LayoutParams rl_lp = (RelativeLayout.LayoutParams) rl.getLayoutParams();
                            rl_lp.width = (Iscreenwidth * 900) / 1080;
                            rl_lp.height = (Iscreenheight * 1000) / 1920;
                            rl.setLayoutParams(rl_lp);

                            Edge_Default_Gradient_Adapter adapter = new Edge_Default_Gradient_Adapter(Edge_Gradient_Class.this,
                                    edge_default_grad);
                            gc_frame.setAdapter(adapter);
                            gc_frame.setLayoutManager(new LinearLayoutManager(Edge_Gradient_Class.this));
                            edge_d_gradient.show();
                        }
                    });

                }


            }
        });

        // The back arrow mirrors onBackPressed: it dismisses the frame dialog if one exists, opens
        // Edge_Selection_Class and finishes this activity.
        edge_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // System.gc only asks the runtime to collect; it does not force collection.
                System.gc();
                if (edge_d_frame != null) {
                    edge_d_frame.dismiss();
                }
                startActivity(new Intent(Edge_Gradient_Class.this, Edge_Selection_Class.class));
                finish();

            }
        });
    }

    /**
     * Builds the native ad view. It inflates edge_fb_ntv_ad_ui into native_ad_container, adds the
     * AdChoices view, fills the text from the ad and registers the views for interaction. It runs
     * only from onAdLoaded for the current ad.
     */
    private void gc_ad_fb_inflate_Ads(final NativeAd nativeAd) {
        // Clears any earlier view registration before the ad is bound to the newly inflated views.
        nativeAd.unregisterView();
        // Add the Ad view into the ad container.
        LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(Edge_Gradient_Class.this);
        LinearLayout adView;
        // attachToRoot is false so inflate returns the ad layout itself, which addView then
        // attaches exactly once.
        adView = (LinearLayout) inflater.inflate(R.layout.edge_fb_ntv_ad_ui, nativeAdContainer, false);
        nativeAdContainer.addView(adView);

        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        // The AdChoices view is inserted at index 0, ahead of any children already in
        // ad_choices_container.
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);

        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // When the ad has no call to action, the button is hidden rather than removed, so it keeps
        // its space in the layout.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * System back: super.onBackPressed runs first, then the same steps as the back arrow. It
     * dismisses the frame dialog if one exists, starts Edge_Selection_Class and finishes this
     * activity.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        if (edge_d_frame != null) {
            edge_d_frame.dismiss();
        }
        startActivity(new Intent(Edge_Gradient_Class.this, Edge_Selection_Class.class));
        finish();

        System.gc();
    }

    /**
     * Dismisses each dialog that was ever created, so none stays attached to the destroyed
     * activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (edge_d_frame != null) {
            edge_d_frame.dismiss();
        }
        if (edge_d_gradient != null) {
            edge_d_gradient.dismiss();
        }
    }

    /**
     * Stores frame index i under frameNum and shows edge_frame_arr[i] on the frame button,
     * dismissing the frame dialog first if one exists. i must be between 0 and 9. No service is
     * started here, unlike setGradient.
     */
    public void setFrame(int i) {

        if (edge_d_frame != null) {
            edge_d_frame.dismiss();
        }
        et.putInt("frameNum", i);
        et.commit();
        et.apply();
        edge_btn_frame1.setBackgroundResource(edge_frame_arr[i]);

    }

    /**
     * Stores gradient position i under default_gradient, sets gradient_with to 0 and starts the
     * service at once, with no ad in between. i is taken as a position in edge_default_grad, 0 to
     * 7.
     */
    public void setGradient(int i) {
        if (edge_d_gradient != null) {
            edge_d_gradient.dismiss();
        }
        et.putInt("default_gradient", i);
        et.commit();
        et.apply();
        // Mode 0 records the default-gradient choice, next to 2 from gradiv_apply and 4 from
        // gradiv_apply2.
        et.putInt("gradient_with", 0);
        et.commit();
        et.apply();
        // The service is started only after both keys have been written.
        Intent intnt = new Intent(this, Edge_StatusBar_Service_Class.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intnt);
        } else {
            startService(intnt);
        }
    }
}
