/*
 * Builds the edge-lighting settings screen: it loads stored values from the "Edge_Light"
 * preferences into seek bars, colour buttons, on/off toggles and a dash/line choice, and writes
 * each change back to that same file as soon as the user makes it. In onCreate, sizes of the main
 * panel and controls are scaled from a 1080×1920 reference to the current display before stored
 * values are applied. When the network check passes, a native ad is requested, and
 * home_ad_fb_inflate_Ads fills a container with it once it loads. The back button, the system back
 * key and the two settings rows each start another activity and finish this one, while the start
 * button passes this activity to the wallpaper service class.
 */
package syviro.edgelighting.livewallpaper.borderlight;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings activity. All of its wiring happens in onCreate, and the listeners it installs share
 * the fields below with it.
 */
public class Edge_Home_Class extends AppCompatActivity {

    Button homebtn_color1, homebtn_color2, homebtn_color3, homebtn_color4;
    /**
     * is_dash mirrors the "is_dash" preference and is switched by the two line-style rows.
     */
    boolean is_dash = false, is_first_time;
    LinearLayout homell_dash, homell_line, homell_bg_settings, homell_notch_settings;
    /**
     * These mirror the "show_bg" and "show_notch" preferences, and each toggle listener flips its
     * value before saving it.
     */
    boolean is_enable_bg = false, is_enable_notch = false;
    /**
     * Read from "main_status" in the "Staus_Bar_Edge" file. It only decides whether the toolbar
     * gets a top margin.
     */
    boolean is_main_on = false;
    TextView home_tv_speed, home_tv_size, home_tv_size_ls, home_tv_top, home_tv_bottom, home_tv_select_color, home_tv_dash_line, home_tv_simple_line, home_tv_notch_set, home_tv_toolbar, home_tv_bg_set, home_tv_enable_notch, home_tv_enable_bg;
    ImageView homeiv_back, homeiv_next1, homeiv_next2, homeiv_line, homeiv_dash, homeiv_start, iv_enable_notch, iv_enable_bg;
    /**
     * et edits "Edge_Light", and every setting change on this screen is written through it.
     */
    SharedPreferences.Editor et, et_st;
    SharedPreferences pref, homesp;
    SeekBar _SB_speed, _SB_size, _SB_ls_size, _SB_bottom, _SB_top;
    DisplayMetrics home_dm;
    /**
     * Values loaded once in onCreate. The seek bar listeners keep their own copies, so after a
     * drag these fields no longer match what was stored.
     */
    int color_a, color_b, color_c, color_d, size, size_ls, speed, top, bottom, st_height;
    /**
     * Display size in pixels, the basis for every scaled size in onCreate.
     */
    int screenheight;
    int screenwidth;

    /**
     * The ad currently being loaded. onAdLoaded compares against it to discard callbacks for any
     * other ad object.
     */
    private NativeAd home_fb_native_Ads;
    RelativeLayout home_rl_main, home_rl_tb;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edge_home_ui);
        Typeface tf3;

        // The ad is requested only when Edge_Full_Ads.isInternetOn reports a connection. Otherwise
        // none is created and the rest of onCreate runs the same way.
        if (Edge_Full_Ads.isInternetOn(this)) {
            // The placement id comes from AdsConstant under this key, and the empty string is the
            // default when nothing is stored.
            String home_removeADs_pref_string = AdsConstant.getString(this, "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID", "");
            home_fb_native_Ads = new NativeAd(this, home_removeADs_pref_string);
            home_fb_native_Ads.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Skips the callback when the field was cleared or refers to a different ad,
                    // so only the ad requested here gets inflated.
                    if (home_fb_native_Ads == null || home_fb_native_Ads != ad) {
                        return;
                    }
                    // Inflate Native Ad into Container
                    home_ad_fb_inflate_Ads(home_fb_native_Ads);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            // The loaded ad arrives through the listener above and not from this call. Since
            // setContentView has already run, the findViewById calls in home_ad_fb_inflate_Ads can
            // resolve whenever that happens.
            home_fb_native_Ads.loadAd();
        }
        // Width and height in pixels scale every hand-sized control below.
        home_dm = getResources().getDisplayMetrics();
        screenheight = home_dm.heightPixels;
        screenwidth = home_dm.widthPixels;

        _SB_speed = findViewById(R.id.seek_speed);
        _SB_size = findViewById(R.id.seek_size);
        _SB_ls_size = findViewById(R.id.seek_ls_size);
        _SB_top = findViewById(R.id.seek_top);
        _SB_bottom = findViewById(R.id.seek_bottom);
        home_rl_main = findViewById(R.id.relative_main);
        home_rl_tb = findViewById(R.id.relative_toolbar);
        home_tv_speed = findViewById(R.id.tv_speed);
        home_tv_size = findViewById(R.id.tv_size);
        home_tv_size_ls = findViewById(R.id.tv_size_ls);
        home_tv_top = findViewById(R.id.tv_top);
        home_tv_bottom = findViewById(R.id.tv_bottom);
        home_tv_simple_line = findViewById(R.id.tv_simple_line);
        home_tv_dash_line = findViewById(R.id.tv_dash_line);
        home_tv_notch_set = findViewById(R.id.tv_notch_set);
        home_tv_select_color = findViewById(R.id.tv_select_color);
        home_tv_bg_set = findViewById(R.id.tv_bg_set);
        home_tv_enable_notch = findViewById(R.id.tv_enable_notch);
        home_tv_enable_bg = findViewById(R.id.tv_enable_bg);
        homell_dash = findViewById(R.id.layout_dash);
        homell_line = findViewById(R.id.layout_line);

        homeiv_line = findViewById(R.id.img_line);
        homeiv_back = findViewById(R.id.img_back);
        homeiv_dash = findViewById(R.id.img_dash);
        homeiv_next1 = findViewById(R.id.img_next1);
        homeiv_next2 = findViewById(R.id.img_next2);
        homeiv_start = findViewById(R.id.img_start);
        homebtn_color1 = findViewById(R.id.btn_color1);
        homebtn_color2 = findViewById(R.id.btn_color2);
        homebtn_color3 = findViewById(R.id.btn_color3);
        homebtn_color4 = findViewById(R.id.btn_color4);
        home_tv_toolbar = findViewById(R.id.tv_toolbar);
        // One typeface from the app assets is shared by all the labels listed here.
        tf3 = Typeface.createFromAsset(getAssets(), "fonts/font.otf");
        home_tv_toolbar.setTypeface(tf3);
        home_tv_simple_line.setTypeface(tf3);
        home_tv_dash_line.setTypeface(tf3);
        home_tv_size.setTypeface(tf3);
        home_tv_speed.setTypeface(tf3);
        home_tv_size_ls.setTypeface(tf3);
        home_tv_top.setTypeface(tf3);
        home_tv_bg_set.setTypeface(tf3);
        home_tv_enable_bg.setTypeface(tf3);
        home_tv_bottom.setTypeface(tf3);
        home_tv_enable_notch.setTypeface(tf3);
        home_tv_notch_set.setTypeface(tf3);
        home_tv_select_color.setTypeface(tf3);

        homell_bg_settings = findViewById(R.id.layout_bg_settings);
        homell_notch_settings = findViewById(R.id.layout_notch_settings);
        iv_enable_notch = findViewById(R.id.btn_enable_notch);
        iv_enable_bg = findViewById(R.id.btn_enable_bg);

        // Main panel width is screenwidth*1000/1080 and the top margin is 100*screenheight/1920.
        // On a 720×1280 display that gives 720000/1080 = 666 px and 128000/1920 = 66 px, because
        // the integer division drops fractions. Multiplying before dividing keeps that rounding to
        // a single step.
        RelativeLayout.LayoutParams rl_main_params = (RelativeLayout.LayoutParams) home_rl_main.getLayoutParams();
        rl_main_params.width = (screenwidth * 1000) / 1080;
        rl_main_params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        rl_main_params.setMargins(0, (100 * screenheight) / 1920, 0, 0);
        home_rl_main.setLayoutParams(rl_main_params);

        // One LayoutParams object, taken from the first colour button, is given to all four. A
        // change to it later would resize every one of them. On 720×1280 each is 533×83 px with 13
        // px above and below.
        LinearLayout.LayoutParams btn_main_params = (LinearLayout.LayoutParams) homebtn_color1.getLayoutParams();
        btn_main_params.width = (screenwidth * 800) / 1080;
        btn_main_params.height = (125 * screenheight) / 1920;
        btn_main_params.gravity = Gravity.CENTER;
        btn_main_params.setMargins(0, (20 * screenheight) / 1920, 0, (20 * screenheight) / 1920);
        homebtn_color1.setLayoutParams(btn_main_params);
        homebtn_color2.setLayoutParams(btn_main_params);
        homebtn_color3.setLayoutParams(btn_main_params);
        homebtn_color4.setLayoutParams(btn_main_params);

        // The two toggle images share one 154×63 reference size, for example 102×42 px on a
        // 720×1280 display.
        LinearLayout.LayoutParams iv_toggle_params = (LinearLayout.LayoutParams) iv_enable_notch.getLayoutParams();
        iv_toggle_params.width = (screenwidth * 154) / 1080;
        iv_toggle_params.height = (63 * screenheight) / 1920;
        iv_toggle_params.gravity = Gravity.CENTER;
        iv_enable_notch.setLayoutParams(iv_toggle_params);
        iv_enable_bg.setLayoutParams(iv_toggle_params);

        // The back icon and both next arrows share these 90×90-reference params, so they are all
        // scaled the same way.
        LinearLayout.LayoutParams iv_back_params = (LinearLayout.LayoutParams) homeiv_back.getLayoutParams();
        iv_back_params.width = (screenwidth * 90) / 1080;
        iv_back_params.height = (90 * screenheight) / 1920;
        iv_back_params.gravity = Gravity.CENTER;
        homeiv_back.setLayoutParams(iv_back_params);
        homeiv_next1.setLayoutParams(iv_back_params);
        homeiv_next2.setLayoutParams(iv_back_params);

        LinearLayout.LayoutParams iv_start_params = (LinearLayout.LayoutParams) homeiv_start.getLayoutParams();
        iv_start_params.width = (screenwidth * 182) / 1080;
        iv_start_params.height = (90 * screenheight) / 1920;
        iv_start_params.gravity = Gravity.CENTER;
        homeiv_start.setLayoutParams(iv_start_params);

        // The dash and line radio icons share one 69×69-reference size.
        LinearLayout.LayoutParams iv_line_params = (LinearLayout.LayoutParams) homeiv_line.getLayoutParams();
        iv_line_params.width = (screenwidth * 69) / 1080;
        iv_line_params.height = (69 * screenheight) / 1920;
        iv_line_params.gravity = Gravity.CENTER;
        homeiv_dash.setLayoutParams(iv_line_params);
        homeiv_line.setLayoutParams(iv_line_params);

        // "Staus_Bar_Edge" is only read here. "Edge_Light" holds every value this screen loads and
        // saves.
        homesp = getSharedPreferences("Staus_Bar_Edge", MODE_PRIVATE);
        et_st = homesp.edit();
        pref = getSharedPreferences("Edge_Light", MODE_PRIVATE);
        et = pref.edit();

        is_main_on = homesp.getBoolean("main_status", false);
        // The saved status bar height is used when present. Otherwise
        // Edge_Utill_Class.getStausBarHeight supplies the fallback.
        st_height = homesp.getInt("status_height", Edge_Utill_Class.getStausBarHeight(this));

        // When main_status is on, the toolbar is pushed down by st_height pixels. Otherwise it
        // keeps its layout margins, and only width and height are reset.
        if (is_main_on) {
            RelativeLayout.LayoutParams rl_tb_params = (RelativeLayout.LayoutParams) home_rl_tb.getLayoutParams();
            rl_tb_params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            rl_tb_params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            rl_tb_params.setMargins(0, st_height, 0, 0);
            home_rl_tb.setLayoutParams(rl_tb_params);
        } else {
            RelativeLayout.LayoutParams rl_tb_params = (RelativeLayout.LayoutParams) home_rl_tb.getLayoutParams();
            rl_tb_params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            rl_tb_params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            home_rl_tb.setLayoutParams(rl_tb_params);
        }

        // These defaults apply whenever a key has never been saved: speed 10, both sizes 20, top
        // and bottom 70, colours red, yellow, blue and green, and every flag false.
        is_first_time = pref.getBoolean("is_first_time", false);
        is_enable_notch = pref.getBoolean("show_notch", false);
        is_enable_bg = pref.getBoolean("show_bg", false);
        speed = pref.getInt("speed", 10);
        size = pref.getInt("size", 20);
        size_ls = pref.getInt("size_ls", 20);
        top = pref.getInt("top", 70);
        bottom = pref.getInt("bottom", 70);
        color_a = pref.getInt("color_a", Color.RED);
        color_b = pref.getInt("color_b", Color.YELLOW);
        color_c = pref.getInt("color_c", Color.BLUE);
        color_d = pref.getInt("color_d", Color.GREEN);
        is_dash = pref.getBoolean("is_dash", false);


        // The two radio images always show opposite states. is_dash true marks the dash row, and
        // false marks the line row.
        if (is_dash) {
            homeiv_dash.setImageResource(R.drawable.edge_radio_on);
            homeiv_line.setImageResource(R.drawable.edge_radio_off);
        } else {
            homeiv_line.setImageResource(R.drawable.edge_radio_on);
            homeiv_dash.setImageResource(R.drawable.edge_radio_off);
        }

        homebtn_color1.setBackgroundColor(color_a);
        homebtn_color2.setBackgroundColor(color_b);
        homebtn_color3.setBackgroundColor(color_c);
        homebtn_color4.setBackgroundColor(color_d);

        if (is_enable_notch) {
            iv_enable_notch.setImageResource(R.drawable.edge_toggel_on);
        } else {
            iv_enable_notch.setImageResource(R.drawable.edge_toggel_off);
        }

        if (is_enable_bg) {
            iv_enable_bg.setImageResource(R.drawable.edge_toggel_on);
        } else {
            iv_enable_bg.setImageResource(R.drawable.edge_toggel_off);
        }

        // Progress is set before any change listener is attached, so loading these values writes
        // nothing back. Each listener's own field then starts from the progress shown here.
        _SB_bottom.setProgress(bottom);
        _SB_top.setProgress(top);
        _SB_speed.setProgress(speed);
        _SB_size.setProgress(size);
        _SB_ls_size.setProgress(size_ls);

        // Returns by starting Edge_Main_Class and finishing this activity, the same way
        // onBackPressed does.
        homeiv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                System.gc();
                Intent inn = new Intent(Edge_Home_Class.this, Edge_Main_Class.class);
                startActivity(inn);
                finish();
            }
        });


        // Makes a new Edge_My_WallService_Class directly and hands it this activity through
        // setToWallPaper.
        homeiv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Edge_My_WallService_Class service = new Edge_My_WallService_Class();
                service.setToWallPaper(Edge_Home_Class.this);
            }
        });

        // Opens the background image settings screen and finishes this activity.
        homell_bg_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inn = new Intent(Edge_Home_Class.this, Edge_BG_Image_Settings_Class.class);
                startActivity(inn);
                finish();
            }
        });


        // Opens the notch settings screen and finishes this activity.
        homell_notch_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inn = new Intent(Edge_Home_Class.this, Edge_Notch_Settings_Class.class);
                startActivity(inn);
                finish();
            }
        });


        // Flips the stored flag, swaps the toggle image to match, then saves "show_notch", so the
        // screen and the file agree after each tap.
        iv_enable_notch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_enable_notch) {
                    is_enable_notch = false;
                    iv_enable_notch.setImageResource(R.drawable.edge_toggel_off);
                } else {
                    is_enable_notch = true;
                    iv_enable_notch.setImageResource(R.drawable.edge_toggel_on);
                }
                et.putBoolean("show_notch", is_enable_notch);
                et.commit();
                et.apply();

            }
        });


        // Same flip-and-save sequence as the notch toggle, written to "show_bg".
        iv_enable_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_enable_bg) {
                    is_enable_bg = false;
                    iv_enable_bg.setImageResource(R.drawable.edge_toggel_off);
                } else {
                    is_enable_bg = true;
                    iv_enable_bg.setImageResource(R.drawable.edge_toggel_on);
                }
                et.putBoolean("show_bg", is_enable_bg);
                et.commit();
                et.apply();

            }
        });

        // Each colour button opens a picker anchored to itself. Only a confirmed pick reaches
        // onColorPicked, which saves the colour under the button's own key and repaints that
        // button.
        homebtn_color1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View button) {
                new CAS_ColorPickerPopup.Builder(Edge_Home_Class.this)
                        .initialColor(Color.RED)
                        .enableBrightness(true)
                        .enableAlpha(true)
                        .okTitle("Choose")
                        .cancelTitle("Cancel")
                        .showIndicator(true)
                        .showValue(true)
                        .build()
                        .show(button, new CAS_ColorPickerPopup.ColorPickerObserver() {
                            @Override
                            public void onColorPicked(int color) {

                                // Key "color_a" belongs to button 1, then "color_b", "color_c" and
                                // "color_d" for buttons 2 to 4. These are the same keys onCreate
                                // reads at startup.
                                et.putInt("color_a", color);
                                et.commit();
                                et.apply();
                                Log.e("color", "" + color);
                                homebtn_color1.setBackgroundColor(color);
                            }
                        });
            }
        });

        homebtn_color2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View button) {
                new CAS_ColorPickerPopup.Builder(Edge_Home_Class.this)
                        .initialColor(Color.RED)
                        .enableBrightness(true)
                        .enableAlpha(true)
                        .okTitle("Choose")
                        .cancelTitle("Cancel")
                        .showIndicator(true)
                        .showValue(true)
                        .build()
                        .show(button, new CAS_ColorPickerPopup.ColorPickerObserver() {
                            @Override
                            public void onColorPicked(int color) {

                                et.putInt("color_b", color);
                                et.commit();
                                et.apply();
                                Log.e("color", "" + color);
                                homebtn_color2.setBackgroundColor(color);
                            }
                        });
            }
        });

        homebtn_color3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View button) {
                new CAS_ColorPickerPopup.Builder(Edge_Home_Class.this)
                        .initialColor(Color.RED)
                        .enableBrightness(true)
                        .enableAlpha(true)
                        .okTitle("Choose")
                        .cancelTitle("Cancel")
                        .showIndicator(true)
                        .showValue(true)
                        .build()
                        .show(button, new CAS_ColorPickerPopup.ColorPickerObserver() {
                            @Override
                            public void onColorPicked(int color) {

                                et.putInt("color_c", color);
                                et.commit();
                                et.apply();
                                Log.e("color", "" + color);
                                homebtn_color3.setBackgroundColor(color);
                            }
                        });
            }
        });

        homebtn_color4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View button) {
                new CAS_ColorPickerPopup.Builder(Edge_Home_Class.this)
                        .initialColor(Color.RED)
                        .enableBrightness(true)
                        .enableAlpha(true)
                        .okTitle("Choose")
                        .cancelTitle("Cancel")
                        .showIndicator(true)
                        .showValue(true)
                        .build()
                        .show(button, new CAS_ColorPickerPopup.ColorPickerObserver() {
                            @Override
                            public void onColorPicked(int color) {

                                et.putInt("color_d", color);
                                et.commit();
                                et.apply();
                                Log.e("color", "" + color);
                                homebtn_color4.setBackgroundColor(color);
                            }
                        });
            }
        });

        // Progress is saved once per drag, when the touch ends. The value saved is the last one
        // onProgressChanged recorded, so the steps in between are never written.
        _SB_speed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // This field shadows the activity's speed. It starts at the bar's loaded progress and
            // follows each later change.
            int speed = _SB_speed.getProgress();

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                speed = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                et.putInt("speed", speed);
                et.commit();
                et.apply();
            }
        });

        _SB_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Like the speed listener, this copy shadows the activity field and is saved under
            // "size" only when tracking stops.
            int size = _SB_size.getProgress();

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                size = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                et.putInt("size", size);
                et.commit();
                et.apply();
            }
        });

        _SB_ls_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Shadows the activity's size_ls. It is written to "size_ls" when the drag ends.
            int size_ls = _SB_ls_size.getProgress();

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                size_ls = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                et.putInt("size_ls", size_ls);
                et.commit();
                et.apply();
            }
        });

        _SB_top.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Shadows the activity's top. It starts from the bar's loaded progress and is saved
            // under "top" when the drag ends.
            int top = _SB_top.getProgress();

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                top = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                et.putInt("top", top);
                et.commit();
                et.apply();
            }
        });

        _SB_bottom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Shadows the activity's bottom and is saved under "bottom" when the drag ends.
            int bottom = _SB_bottom.getProgress();

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                bottom = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                et.putInt("bottom", bottom);
                et.commit();
                et.apply();
            }
        });


        // Picking the dash row sets is_dash, swaps both radio images and saves the flag. The line
        // row below does the reverse, so the two stay mutually exclusive.
        homell_dash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_dash = true;
                homeiv_dash.setImageResource(R.drawable.edge_radio_on);
                homeiv_line.setImageResource(R.drawable.edge_radio_off);
                et.putBoolean("is_dash", is_dash);
                et.commit();
                et.apply();
            }
        });

        homell_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_dash = false;
                homeiv_line.setImageResource(R.drawable.edge_radio_on);
                homeiv_dash.setImageResource(R.drawable.edge_radio_off);
                et.putBoolean("is_dash", is_dash);
                et.commit();
                et.apply();
            }
        });
    }

    /**
     * Builds the ad view from a loaded ad and binds it for clicks. It is only reached from
     * onAdLoaded, after the guard there has matched the ad.
     */
    private void home_ad_fb_inflate_Ads(NativeAd home_ads) {

        // Unregister previous element
        home_ads.unregisterView();

        // Add the Ad view into the ad container
        LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container);
        // The layout is inflated against the container for its layout params but with attachToRoot
        // false, and the next line adds it by hand.
        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflating the ad
        LinearLayout adViewer = (LinearLayout) inflater.inflate(R.layout.edge_fb_ntv_ad_ui, nativeAdContainer, false);
        // Each call adds one more inflated ad view to the container.
        nativeAdContainer.addView(adViewer);

        // Extracting component of the ad
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        // This lookup runs after adViewer is attached, so it can find the container in either the
        // activity layout or the inflated ad layout. The choices view goes in at index 0, ahead of
        // any other children.
        AdChoicesView adChoicesView = new AdChoicesView(this, home_ads, true);
        adChoicesContainer.addView(adChoicesView, 0);
        // These ids must exist in the inflated ad layout. A missing one gives null, and the
        // setText calls below would then throw.
        ImageView adIcon = adViewer.findViewById(R.id.native_ad_icon);
        TextView adTitle = adViewer.findViewById(R.id.native_ad_title);
        MediaView ad_media = adViewer.findViewById(R.id.native_ad_media);
        TextView adSocialContext = adViewer.findViewById(R.id.native_ad_social_context);
        TextView adBody = adViewer.findViewById(R.id.native_ad_body);
        TextView adSponsoredLabel = adViewer.findViewById(R.id.sponsored_label);
        Button adCallToAction = adViewer.findViewById(R.id.native_ad_call_to_action);

        // Setting the component of the ad
        adTitle.setText(home_ads.getAdvertiserName());
        adBody.setText(home_ads.getAdBodyText());
        adSocialContext.setText(home_ads.getAdSocialContext());
        // INVISIBLE, not GONE, so a missing call to action keeps its space in the layout. Its text
        // is still set either way.
        adCallToAction.setVisibility(home_ads.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        adCallToAction.setText(home_ads.getAdCallToAction());
        adSponsoredLabel.setText(home_ads.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and call-to-action button go into the clickable list. The media and icon
        // views are passed separately so the ad object can fill them.
        clickableViews.add(adTitle);
        clickableViews.add(adCallToAction);
        home_ads.registerViewForInteraction(adViewer, ad_media, adIcon, clickableViews);
    }

    /**
     * The system back key matches the back arrow: it starts Edge_Main_Class and then finishes this
     * activity.
     */
    @Override
    public void onBackPressed() {
        System.gc();
        Intent inn = new Intent(Edge_Home_Class.this, Edge_Main_Class.class);
        startActivity(inn);
        finish();
    }
}
