/*
 * Lets the user adjust five notch values (width, height, top, bottom and shape) with seek bars and
 * saves each one to the Edge_Light preferences. onCreate reads the stored values, sets the bars,
 * and sizes the rows and the back icon as fractions of the screen measured against a 1080 x 1920
 * reference. It attaches the listeners only after the bars are set. Each listener holds the latest
 * progress and writes it when the finger lifts. The back icon and Back both open the home settings
 * screen and finish this one.
 */
package syviro.edgelighting.livewallpaper.borderlight;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Edge_Notch_Settings_Class extends AppCompatActivity {

    RelativeLayout relative_main, relative_toolbar;
    LinearLayout Notchll_width, Notchll_height, Notchll_top, Notchll_bottom, Notchll_shape;

    SeekBar Notchsb_width, Notchsb_height, Notchsb_top, Notchsb_bottom, Notchsb_shape;
    TextView Notchtv_toolbar, Notchtv_n_width, Notchtv_n_height, Notchtv_n_top, Notchtv_n_bottom, Notchtv_n_shape;
    ImageView img_back;

    /**
     * The notch_* values are read once in onCreate and only used to place the bars; the saved
     * values change through the listeners, not through these fields.
     */
    int notch_height, notch_top, notch_bottom, notch_width, notch_shape, screenwidth, screenheight, Ist_height;
    SharedPreferences pref,pref_st;
    SharedPreferences.Editor et,et_st;
    DisplayMetrics Notch_dm;
    /**
     * Read from main_status in Staus_Bar_Edge; when true, the toolbar is moved down by the status
     * bar height.
     */
    boolean is_main_on=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edge_notch_settings_ui);
        Notch_dm = getResources().getDisplayMetrics();
        screenheight = Notch_dm.heightPixels;
        screenwidth = Notch_dm.widthPixels;
        // Edge_Light holds the notch values, and Staus_Bar_Edge holds the status bar flag and
        // height; the two files are separate.
        pref = getSharedPreferences("Edge_Light", MODE_PRIVATE);
        et = pref.edit();

        pref_st = getSharedPreferences("Staus_Bar_Edge", MODE_PRIVATE);
        et_st = pref_st.edit();
        is_main_on=pref_st.getBoolean("main_status", false);
        Ist_height=pref_st.getInt("status_height", Edge_Utill_Class.getStausBarHeight(this));

        relative_toolbar = findViewById(R.id.relative_toolbar);
        img_back = findViewById(R.id.img_back);

        relative_main = findViewById(R.id.relative_main);

        Notchsb_width = findViewById(R.id.seek_width);
        Notchsb_height = findViewById(R.id.seek_height);
        Notchsb_top = findViewById(R.id.seek_top);
        Notchsb_bottom = findViewById(R.id.seek_bottom);
        Notchsb_shape = findViewById(R.id.seek_shape);

        Notchll_width = findViewById(R.id.layout_width);
        Notchll_height = findViewById(R.id.layout_height);
        Notchll_top = findViewById(R.id.layout_top);
        Notchll_bottom = findViewById(R.id.layout_bottom);
        Notchll_shape = findViewById(R.id.layout_shape);

        // Defaults for keys never saved: bottom 40, top 36, width 100, height 50, shape 25.
        // setProgress clamps each value to its bar's range.
        notch_bottom = pref.getInt("notch_bottom", 40);
        notch_top = pref.getInt("notch_top", 36);
        notch_width = pref.getInt("notch_width", 100);
        notch_height = pref.getInt("notch_height", 50);
        notch_shape = pref.getInt("notch_shape", 25);

        // These calls run before any listener is attached, so setting the bars here writes nothing
        // back to the preferences.
        Notchsb_shape.setProgress(notch_shape);
        Notchsb_bottom.setProgress(notch_bottom);
        Notchsb_top.setProgress(notch_top);
        Notchsb_height.setProgress(notch_height);
        Notchsb_width.setProgress(notch_width);

        RelativeLayout.LayoutParams rl_main_params = (RelativeLayout.LayoutParams) relative_main.getLayoutParams();
        // Sizes scale from a 1080 x 1920 reference, multiplying before dividing so integer
        // division doesn't drop to zero. On a 720 x 1280 screen this gives 720*1000/1080 = 666 px
        // wide and a 1280*100/1920 = 66 px top margin.
        rl_main_params.width = screenwidth * 1000 / 1080;
        rl_main_params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rl_main_params.setMargins(0, screenheight * 100 / 1920, 0, 0);
        relative_main.setLayoutParams(rl_main_params);

        Notchtv_toolbar = findViewById(R.id.tv_toolbar);

        Notchtv_n_bottom = findViewById(R.id.tv_n_bottom);
        Notchtv_n_top = findViewById(R.id.tv_n_top);
        Notchtv_n_width = findViewById(R.id.tv_n_width);
        Notchtv_n_height = findViewById(R.id.tv_n_height);
        Notchtv_n_shape = findViewById(R.id.tv_n_shape);

        // With the flag on, the toolbar gets a top margin equal to the status bar height so it
        // sits below the bar. Otherwise only its size is reset, and its margins stay as the layout
        // set them.
        if(is_main_on) {
            RelativeLayout.LayoutParams rl_tb_params = (RelativeLayout.LayoutParams) relative_toolbar.getLayoutParams();
            rl_tb_params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rl_tb_params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            rl_tb_params.setMargins(0, Ist_height, 0, 0);
            relative_toolbar.setLayoutParams(rl_tb_params);
        }
        else {
            RelativeLayout.LayoutParams rl_tb_params = (RelativeLayout.LayoutParams) relative_toolbar.getLayoutParams();
            rl_tb_params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rl_tb_params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            relative_toolbar.setLayoutParams(rl_tb_params);
        }

        // One typeface loaded from the app's assets is shared by the toolbar title and the five
        // row labels.
        Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/font.otf");
        Notchtv_toolbar.setTypeface(font1);
        Notchtv_n_bottom.setTypeface(font1);
        Notchtv_n_width.setTypeface(font1);
        Notchtv_n_height.setTypeface(font1);
        Notchtv_n_top.setTypeface(font1);
        Notchtv_n_shape.setTypeface(font1);

        // Each of the five rows gets the same box: 1000/1080 of the screen width, 200/1920 of its
        // height and a 20/1920 top gap. On 1080 x 1920 that is 1000 x 200 px with 20 px above.
        RelativeLayout.LayoutParams w0 = (RelativeLayout.LayoutParams) Notchll_width.getLayoutParams();
        w0.width = screenwidth * 1000 / 1080;
        w0.height = screenheight * 200 / 1920;
        w0.setMargins(0, screenheight * 20 / 1920, 0, 0);
        Notchll_width.setLayoutParams(w0);

        RelativeLayout.LayoutParams w1 = (RelativeLayout.LayoutParams) Notchll_height.getLayoutParams();
        w1.width = screenwidth * 1000 / 1080;
        w1.height = screenheight * 200 / 1920;
        w1.setMargins(0, screenheight * 20 / 1920, 0, 0);
        Notchll_height.setLayoutParams(w1);

        RelativeLayout.LayoutParams w2 = (RelativeLayout.LayoutParams) Notchll_top.getLayoutParams();
        w2.width = screenwidth * 1000 / 1080;
        w2.height = screenheight * 200 / 1920;
        w2.setMargins(0, screenheight * 20 / 1920, 0, 0);
        Notchll_top.setLayoutParams(w2);

        RelativeLayout.LayoutParams w3 = (RelativeLayout.LayoutParams) Notchll_bottom.getLayoutParams();
        w3.width = screenwidth * 1000 / 1080;
        w3.height = screenheight * 200 / 1920;
        w3.setMargins(0, screenheight * 20 / 1920, 0, 0);
        Notchll_bottom.setLayoutParams(w3);

        RelativeLayout.LayoutParams w4 = (RelativeLayout.LayoutParams) Notchll_shape.getLayoutParams();
        w4.width = screenwidth * 1000 / 1080;
        w4.height = screenheight * 200 / 1920;
        w4.setMargins(0, screenheight * 20 / 1920, 0, 0);
        Notchll_shape.setLayoutParams(w4);

        // Width and height scale on different axes, so the icon is square only on a 9:16 screen.
        // On 1080 x 2340 it is 90 x 2340*90/1920 = 109 px.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img_back.getLayoutParams();
        lp.width = screenwidth * 90 / 1080;
        lp.height = screenheight * 90 / 1920;
        lp.gravity = Gravity.CENTER;
        img_back.setLayoutParams(lp);

        // Opens the home settings screen and finishes this one, so this screen is not left beneath
        // it on the stack.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Edge_Notch_Settings_Class.this, Edge_Home_Class.class));
                finish();
            }
        });

        // Each listener keeps the latest progress in its own field and saves it only when the drag
        // ends, so moving the bar does not write on every step.
        Notchsb_width.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Seeded from the bar's progress when the listener is created, so a touch that ends
            // without any change stores that same value.
            int width = Notchsb_width.getProgress();

            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                width = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar v) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar v) {
                // commit writes the value synchronously before returning, so the new width is
                // saved by the time the user can leave.
                et.putInt("notch_width", width);
                et.commit();
                et.apply();
            }
        });

        // Same pattern for the notch height, saved under notch_height.
        Notchsb_height.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int height = Notchsb_height.getProgress();

            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                height = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar v) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar v) {
                et.putInt("notch_height", height);
                et.commit();
                et.apply();
            }
        });

        // Same pattern for the top value, saved under notch_top.
        Notchsb_top.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int top = Notchsb_top.getProgress();

            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                top = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar v) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar v) {
                et.putInt("notch_top", top);
                et.commit();
                et.apply();
            }
        });

        // Same pattern for the bottom value, saved under notch_bottom.
        Notchsb_bottom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int bottom = Notchsb_bottom.getProgress();

            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                bottom = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar v) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar v) {
                et.putInt("notch_bottom", bottom);
                et.commit();
                et.apply();
            }
        });

        // Same pattern for the shape value, saved under notch_shape.
        Notchsb_shape.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int shape = Notchsb_shape.getProgress();

            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                shape = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar v) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar v) {
                et.putInt("notch_shape", shape);
                et.commit();
                et.apply();
            }
        });
    }

    /**
     * The default Back handling runs first, then the home settings screen is started and this one
     * is finished, so Back leads to home settings.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(Edge_Notch_Settings_Class.this, Edge_Home_Class.class));
        finish();
    }
}
