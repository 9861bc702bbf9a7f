/*
 * An activity screen that lets the user adjust five integer settings with seek bars and choose a
 * background image. onCreate loads the saved values from the "Edge_Light" preferences into the
 * bars and sizes views in proportion to a 1080 by 1920 reference screen. When "main_status" in
 * "Staus_Bar_Edge" is true, it also pushes the toolbar down by a stored status-bar height. Each
 * bar's listener tracks the latest progress and writes it to the same key when the touch is
 * released. The gallery button opens an image picker with request code 200, and the picked URI is
 * passed to Edge_Other_Class.saveScaledBackground; the default button and back navigation start
 * other activities and finish this one.
 */
package syviro.edgelighting.livewallpaper.borderlight;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Edge_BG_Image_Settings_Class extends AppCompatActivity {

    /**
     * Values read from the Edge_Light preferences in onCreate; they only seed the seek bars, since
     * each listener keeps its own copy after that.
     */
    int op_ls,op_hm,dk_ls,dk_hm,blur;

    SeekBar edge_sb_blur, edge_sb_op_ls,edge_sb_op_hm,edge_sb_dk_ls,edge_sb_dk_hm;

    ImageView img_back, edge_iv_gallery, edge_iv_default;

    TextView edge_Tv_op_ls,edge_Tv_op_hm,edge_Tv_dk_ls,edge_Tv_dk_hm,edge_Tv_blur,edge_Tv_toolbar;

    DisplayMetrics edge_DM;

    RelativeLayout relative_main,relative_toolbar;

    /**
     * Display size in pixels, the base for every proportional size below; each size is written
     * against a 1080 by 1920 reference, so on such a screen the numbers apply unchanged.
     */
    int screenwidth, screenheight;

    /**
     * pref holds the five seek-bar values; pref_st is read for the status-bar flag and height.
     */
    SharedPreferences pref, pref_st;

    SharedPreferences.Editor et,et_st;

    /**
     * Loaded from "main_status"; decides whether the toolbar gets a top margin of edge_Ist_height.
     */
    boolean edge_Bis_main_on = false;

    /**
     * Stored "status_height", falling back to what Edge_Utill_Class.getStausBarHeight returns for
     * this activity when the key is absent.
     */
    int edge_Ist_height;
    /**
     * Released in onDestroy, and only when non-null.
     */
    Edge_SensorRestartBroadcastReceiver_Class receiver;

    LinearLayout EdgeLL_op_ls,EdgeLL_op_hm,EdgeLL_dk_ls,EdgeLL_dk_hm,EdgeLL_blur;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edge_bg_image_settings_ui);

        edge_DM = getResources().getDisplayMetrics();

        screenheight = edge_DM.heightPixels;

        screenwidth = edge_DM.widthPixels;

        pref = getSharedPreferences("Edge_Light", Context.MODE_PRIVATE);

        et = pref.edit();

        pref_st = getSharedPreferences("Staus_Bar_Edge", Context.MODE_PRIVATE);

        et_st = pref_st.edit();

        edge_Bis_main_on = pref_st.getBoolean("main_status",false);

        edge_Ist_height = pref_st.getInt("status_height", Edge_Utill_Class.getStausBarHeight(this));

        relative_toolbar=findViewById(R.id.relative_toolbar);

        relative_main=findViewById(R.id.relative_main);

        edge_Tv_blur=findViewById(R.id.tv_blur);
        edge_Tv_dk_hm=findViewById(R.id.tv_dk_hm);
        edge_Tv_dk_ls=findViewById(R.id.tv_dk_ls);
        edge_Tv_op_hm=findViewById(R.id.tv_op_hm);
        edge_Tv_op_ls=findViewById(R.id.tv_op_ls);
        edge_Tv_toolbar=findViewById(R.id.tv_toolbar);

        EdgeLL_blur=findViewById(R.id.layout_blur);
        EdgeLL_dk_hm=findViewById(R.id.layout_dk_hm);
        EdgeLL_dk_ls=findViewById(R.id.layout_dk_ls);
        EdgeLL_op_hm=findViewById(R.id.layout_op_hm);
        EdgeLL_op_ls=findViewById(R.id.layout_op_ls);


        img_back=findViewById(R.id.img_back);

        edge_sb_blur=findViewById(R.id.seek_blur);
        edge_sb_op_ls=findViewById(R.id.seek_op_ls);
        edge_sb_op_hm=findViewById(R.id.seek_op_hm);
        edge_sb_dk_ls=findViewById(R.id.seek_dk_ls);
        edge_sb_dk_hm=findViewById(R.id.seek_dk_hm);

        edge_iv_gallery=findViewById(R.id.btn_gallery);
        edge_iv_default=findViewById(R.id.btn_default);



        // The font asset is loaded once and the same Typeface is shared by all six text views.
        Typeface font_Typeface = Typeface.createFromAsset(getAssets(),
                "fonts/font.otf");



        edge_Tv_op_ls.setTypeface(font_Typeface);
        edge_Tv_op_hm.setTypeface(font_Typeface);
        edge_Tv_dk_ls.setTypeface(font_Typeface);
        edge_Tv_dk_hm.setTypeface(font_Typeface);
        edge_Tv_blur.setTypeface(font_Typeface);
        edge_Tv_toolbar.setTypeface(font_Typeface);

        // Defaults when a key is absent: 0 for blur, op_hm and dk_ls, and 50 for op_ls and dk_hm.
        blur=pref.getInt("blur",0);
        op_hm=pref.getInt("op_hm",0);
        op_ls=pref.getInt("op_ls",50);
        dk_hm=pref.getInt("dk_hm",50);
        dk_ls=pref.getInt("dk_ls",0);


        // setProgress clamps to each bar's range, so a stored value outside it shows as the
        // nearest end, and the listener fields below start from that clamped value.
        edge_sb_blur.setProgress(blur);
        edge_sb_op_hm.setProgress(op_hm);
        edge_sb_op_ls.setProgress(op_ls);
        edge_sb_dk_hm.setProgress(dk_hm);
        edge_sb_dk_ls.setProgress(dk_ls);

        // With the flag on, the toolbar gets a top margin equal to edge_Ist_height; otherwise only
        // its width and height are reset, and any margins from the layout are kept.
        if (edge_Bis_main_on == true) {

            RelativeLayout.LayoutParams param_LL_Tv_main_heading = (RelativeLayout.LayoutParams) relative_toolbar
                    .getLayoutParams();

            param_LL_Tv_main_heading.width = LayoutParams.MATCH_PARENT;
            param_LL_Tv_main_heading.height = LayoutParams.WRAP_CONTENT;

            param_LL_Tv_main_heading.setMargins(0, edge_Ist_height , 0, 0);

            relative_toolbar.setLayoutParams(param_LL_Tv_main_heading);
        } else {

            RelativeLayout.LayoutParams param_LL_Tv_main_heading = (RelativeLayout.LayoutParams) relative_toolbar
                    .getLayoutParams();

            param_LL_Tv_main_heading.width = LayoutParams.MATCH_PARENT;
            param_LL_Tv_main_heading.height = LayoutParams.WRAP_CONTENT;

            relative_toolbar.setLayoutParams(param_LL_Tv_main_heading);

        }


        // The cast assumes img_back's parent is a LinearLayout; any other parent type would throw
        // ClassCastException here.
        LinearLayout.LayoutParams param_LL_layout_back = (LinearLayout.LayoutParams) img_back
                .getLayoutParams();

        // Scaled from 90 by 90 on the reference screen; on a 720 by 1280 display this gives
        // 720*90/1080 = 60 wide and 1280*90/1920 = 60 high, with integer division rounding down.
        param_LL_layout_back.width = ((screenwidth) * 90) / 1080;
        param_LL_layout_back.height = ((screenheight) * 90) / 1920;

        param_LL_layout_back.gravity=Gravity.CENTER;


        img_back.setLayoutParams(param_LL_layout_back);

        RelativeLayout.LayoutParams param_LL_layout_main = (RelativeLayout.LayoutParams) relative_main
                .getLayoutParams();

        // Spans 1000/1080 of the width, which is 666 px on a 720-wide screen after rounding down,
        // with a top margin of 100/1920 of the height.
        param_LL_layout_main.width = ((screenwidth) * 1000) / 1080;
        param_LL_layout_main.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

        param_LL_layout_main.setMargins(0,((screenheight) * 100) / 1920,0,0);


        relative_main.setLayoutParams(param_LL_layout_main);


        // These casts assume each row's parent is a RelativeLayout. The four rows resized here all
        // get 1000/1080 of the width, 200/1920 of the height and a 20/1920 top margin.
        RelativeLayout.LayoutParams param_LL_layout_blur = (RelativeLayout.LayoutParams) EdgeLL_op_hm
                .getLayoutParams();

        param_LL_layout_blur.width = ((screenwidth) * 1000) / 1080;
        param_LL_layout_blur.height = ((screenheight) * 200) /1920 ;
        param_LL_layout_blur.setMargins(0,((screenheight) * 20) / 1920,0,0);


        EdgeLL_op_hm.setLayoutParams(param_LL_layout_blur);

        RelativeLayout.LayoutParams param_LL_layout_blur2 = (RelativeLayout.LayoutParams) EdgeLL_op_ls
                .getLayoutParams();

        param_LL_layout_blur2.width = ((screenwidth) * 1000) / 1080;
        param_LL_layout_blur2.height = ((screenheight) * 200) / 1920;
        param_LL_layout_blur2.setMargins(0,((screenheight) * 20) / 1920,0,0);



        EdgeLL_op_ls.setLayoutParams(param_LL_layout_blur2);

        RelativeLayout.LayoutParams param_LL_layout_blur3 = (RelativeLayout.LayoutParams) EdgeLL_dk_ls
                .getLayoutParams();

        param_LL_layout_blur3.width = ((screenwidth) * 1000) / 1080;
        param_LL_layout_blur3.height = ((screenheight) * 200) / 1920 ;
        param_LL_layout_blur3.setMargins(0,((screenheight) * 20) / 1920,0,0);


        EdgeLL_dk_ls.setLayoutParams(param_LL_layout_blur3);

        RelativeLayout.LayoutParams param_LL_layout_blur4 = (RelativeLayout.LayoutParams) EdgeLL_dk_hm
                .getLayoutParams();

        param_LL_layout_blur4.width = ((screenwidth) * 1000) / 1080;
        param_LL_layout_blur4.height = ((screenheight) * 200) / 1920;
        param_LL_layout_blur4.setMargins(0,((screenheight) * 20) / 1920,0,0);


        EdgeLL_dk_hm.setLayoutParams(param_LL_layout_blur4);

        LinearLayout.LayoutParams param_LL_layout_gallery = (LinearLayout.LayoutParams) edge_iv_gallery
                .getLayoutParams();

        // The default and gallery buttons share this one params object, so both get the same 581
        // by 92 reference size, and a later change to it affects both.
        param_LL_layout_gallery.width = ((screenwidth) * 581) / 1080;
        param_LL_layout_gallery.height = ((screenheight) * 92) / 1920;

        param_LL_layout_gallery.gravity=Gravity.CENTER;



        edge_iv_default.setLayoutParams(param_LL_layout_gallery);
        edge_iv_gallery.setLayoutParams(param_LL_layout_gallery);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Returns to Edge_Home_Class and finishes this activity so it is not left on the
                // back stack.
                Intent intent=new Intent(Edge_BG_Image_Settings_Class.this,Edge_Home_Class.class);
                startActivity(intent);
                finish();

            }
        });

        edge_iv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                // Request code 200 is what onActivityResult checks to recognise the picked image.
                startActivityForResult(Intent.createChooser(intent, "Select Image"), 200);

            }
        });

        edge_iv_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens Edge_Default_BG_Class and finishes this screen, the same way the back icon
                // does.
                Intent intent=new Intent(Edge_BG_Image_Settings_Class.this,Edge_Default_BG_Class.class);
                startActivity(intent);
                finish();
            }
        });

        edge_sb_blur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Starts at the loaded preference and holds each value reported after it.
            int blur_progress=edge_sb_blur.getProgress();
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                blur_progress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                 }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Written only when the finger lifts, so a drag produces one write of the final
                // value instead of one per step.
                et.putInt("blur",blur_progress);
                et.commit();
                et.apply();
            }
        });

        edge_sb_op_ls.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Same pattern as the blur bar: the field starts at the restored progress, so
            // releasing the bar without moving it writes the stored value back unchanged.
            int op_ls_progress=edge_sb_op_ls.getProgress();
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                op_ls_progress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // The key must match the one read in onCreate, or the bar would reload its default
                // of 50.
                et.putInt("op_ls",op_ls_progress);
                et.commit();
                et.apply();
            }
        });
        edge_sb_op_hm.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int op_hm_progress=edge_sb_op_hm.getProgress();
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                op_hm_progress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Read back in onCreate with a default of 0.
                et.putInt("op_hm",op_hm_progress);
                et.commit();
                et.apply();
            }
        });
        edge_sb_dk_hm.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int dk_hm_progress=edge_sb_dk_hm.getProgress();
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                dk_hm_progress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Read back in onCreate with a default of 50.
                et.putInt("dk_hm",dk_hm_progress);
                et.commit();
                et.apply();
            }
        });
        edge_sb_dk_ls.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int dk_ls_progress=edge_sb_dk_ls.getProgress();
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                dk_ls_progress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Read back in onCreate with a default of 0.
                et.putInt("dk_ls",dk_ls_progress);
                et.commit();
                et.apply();
            }
        });



    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result for request code 200 with RESULT_OK and a URI is acted on; a cancelled
        // pick changes nothing.
        if (requestCode == 200 && resultCode == RESULT_OK && data.getData() != null) {
            Uri requestUri = data.getData();
            if (requestUri != null) {

                // The picked URI and this activity are passed to
                // Edge_Other_Class.saveScaledBackground; this class keeps no copy of the URI.
                Edge_Other_Class.saveScaledBackground(requestUri, this);

            }
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // After the default back handling, Edge_Home_Class is started explicitly and this activity
        // is finished, matching the toolbar back icon.
        Intent intent=new Intent(Edge_BG_Image_Settings_Class.this,Edge_Home_Class.class);
        startActivity(intent);
        finish();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws for a receiver that was never registered, and the null check
        // skips the call when none was set.
        if(receiver!=null) {
            unregisterReceiver(receiver);

        }
    }
}
