/*
 * Shows a rating prompt whose panels and buttons are sized in proportion to the display, then
 * sends the user to another screen. onCreate reads status-bar settings from shared preferences to
 * place the toolbar, scales each view against a 1080 by 1920 reference, and wires the two buttons.
 * The "now" button opens a view intent built from a string resource plus the package name, using
 * request code 1. When that activity returns, onActivityResult moves on to Edge_Main_Class and
 * finishes this screen. The "later" button and the back key both go to Edge_Last_Class and finish
 * this screen.
 */
package syviro.edgelighting.livewallpaper.borderlight;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdsManager;

public class Edge_Rate_Screen_Class extends AppCompatActivity {

    RelativeLayout rate_rl_all, rate_rl_top, rate_rl_top1, rate_rl_bottom, rate_rl_center, rate_rl_star, rate_rl_toolbar;
    TextView rate_tv_rate;
    ImageView rate_iv_now, rate_iv_later, rate_iv_1, rate_iv_2, rate_iv_3, rate_iv_4, rate_iv_5;
    DisplayMetrics rate_iv_dm;
    SharedPreferences pref;
    SharedPreferences.Editor et;
    int Iscreenwidth, Iscreenheight;
    boolean Bis_main_on = false;
    int Ist_height = 0;

    private NativeAdScrollView nativeAdScrollView;
    private NativeAdsManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edge_feedback_ui);

        // The display's pixel size is read once here, and every size calculation below depends on
        // these two values.
        rate_iv_dm = getResources().getDisplayMetrics();
        Iscreenheight = rate_iv_dm.heightPixels;
        Iscreenwidth = rate_iv_dm.widthPixels;

        rate_rl_toolbar = findViewById(R.id.relative_toolbar);
        pref = getSharedPreferences("Staus_Bar_Edge", MODE_PRIVATE);
        et = pref.edit();
        Bis_main_on = pref.getBoolean("main_status", false);
        // When nothing is stored under "status_height", the value from
        // Edge_Utill_Class.getStausBarHeight is used instead.
        Ist_height = pref.getInt("status_height", Edge_Utill_Class.getStausBarHeight(this));

        // When the stored "main_status" flag is true, a top margin equal to the status-bar height
        // pushes the toolbar down. Otherwise only its width and height are reset, and any margins
        // from the layout stay as they are.
        if (Bis_main_on) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rate_rl_toolbar.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.setMargins(0, Ist_height, 0, 0);
            rate_rl_toolbar.setLayoutParams(lp);

        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rate_rl_toolbar.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            rate_rl_toolbar.setLayoutParams(lp);
        }

        rate_rl_all = findViewById(R.id.relative_all);
        rate_rl_top = findViewById(R.id.relative_top);
        rate_rl_top1 = findViewById(R.id.relative_top1);
        rate_rl_bottom = findViewById(R.id.relative_bottom);
        rate_rl_center = findViewById(R.id.relative_center);
        rate_rl_star = findViewById(R.id.relative_star);
        rate_tv_rate = findViewById(R.id.tv_rate);
        rate_iv_later = findViewById(R.id.img_later);
        rate_iv_now = findViewById(R.id.img_now);
        rate_iv_1 = findViewById(R.id.img_1);
        rate_iv_2 = findViewById(R.id.img_2);
        rate_iv_3 = findViewById(R.id.img_3);
        rate_iv_4 = findViewById(R.id.img_4);
        rate_iv_5 = findViewById(R.id.img_5);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/font.otf");

        rate_tv_rate.setTypeface(typeface);

        // Each size scales a 1080 by 1920 reference design: width times n over 1080, and height
        // times n over 1920. Multiplying first keeps precision before integer division truncates.
        // For example, on a 720 by 1280 display, 720*851/1080 gives 567 px wide and 1280*1000/1920
        // gives 666 px tall.
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) rate_rl_all.getLayoutParams();
        lp2.width = (Iscreenwidth * 851) / 1080;
        lp2.height = (Iscreenheight * 1000) / 1920;
        rate_rl_all.setLayoutParams(lp2);

        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) rate_rl_top.getLayoutParams();
        lp3.width = (Iscreenwidth * 851) / 1080;
        lp3.height = (Iscreenheight * 120) / 1920;
        rate_rl_top.setLayoutParams(lp3);

        RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) rate_rl_top1.getLayoutParams();
        lp4.width = (Iscreenwidth * 784) / 1080;
        lp4.height = (Iscreenheight * 400) / 1920;
        rate_rl_top1.setLayoutParams(lp4);

        RelativeLayout.LayoutParams lp5 = (RelativeLayout.LayoutParams) rate_rl_bottom.getLayoutParams();
        lp5.width = (Iscreenwidth * 750) / 1080;
        lp5.height = (Iscreenheight * 200) / 1920;
        // The horizontal centering rule is added on top of whatever rules this view's XML params
        // already carry.
        lp5.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rate_rl_bottom.setLayoutParams(lp5);

        RelativeLayout.LayoutParams lp6 = (RelativeLayout.LayoutParams) rate_rl_star.getLayoutParams();
        lp6.width = (Iscreenwidth * 500) / 1080;
        lp6.height = (Iscreenheight * 180) / 1920;
        lp6.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rate_rl_star.setLayoutParams(lp6);

        RelativeLayout.LayoutParams lp8 = (RelativeLayout.LayoutParams) rate_rl_center.getLayoutParams();
        lp8.width = (Iscreenwidth * 874) / 1080;
        lp8.height = (Iscreenheight * 870) / 1920;
        rate_rl_center.setLayoutParams(lp8);

        // One params object is shared by both buttons, so any later change to lp9 resizes both of
        // them.
        LinearLayout.LayoutParams lp9 = (LinearLayout.LayoutParams) rate_iv_now.getLayoutParams();
        lp9.width = (Iscreenwidth * 230) / 1080;
        lp9.height = (Iscreenheight * 95) / 1920;
        lp9.gravity = Gravity.CENTER;
        rate_iv_now.setLayoutParams(lp9);
        rate_iv_later.setLayoutParams(lp9);

        // All five stars share this object. The sizes come out square only on a 9:16 display: 1080
        // by 1920 gives 82 by 82, but 1080 by 2340 gives 82 by 99.
        LinearLayout.LayoutParams lp7 = (LinearLayout.LayoutParams) rate_iv_1.getLayoutParams();
        lp7.width = (Iscreenwidth * 82) / 1080;
        lp7.height = (Iscreenheight * 82) / 1920;
        lp7.gravity = Gravity.CENTER;
        rate_iv_1.setLayoutParams(lp7);
        rate_iv_2.setLayoutParams(lp7);
        rate_iv_3.setLayoutParams(lp7);
        rate_iv_4.setLayoutParams(lp7);
        rate_iv_5.setLayoutParams(lp7);

        rate_iv_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The URI is the text of the rate_app_link resource with this app's package
                    // name appended directly after it.
                    String json = getResources().getString(R.string.rate_app_link);
                    String appName = getPackageName();
                    json = json + appName;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(json));
                    // Request code 1 is the value onActivityResult checks before continuing to
                    // Edge_Main_Class.
                    startActivityForResult(intent, 1);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.google_play_app), Toast.LENGTH_SHORT).show();
                }
            }
        });

        rate_iv_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Edge_Rate_Screen_Class.this, Edge_Last_Class.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so any result code, including a cancel, leads to the
        // main screen.
        if (requestCode == 1) {
            Intent intent = new Intent(Edge_Rate_Screen_Class.this, Edge_Main_Class.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. The code then makes the same move to
        // Edge_Last_Class as the later button.
        super.onBackPressed();
        Intent intent = new Intent(Edge_Rate_Screen_Class.this, Edge_Last_Class.class);
        startActivity(intent);
        finish();
    }

}
