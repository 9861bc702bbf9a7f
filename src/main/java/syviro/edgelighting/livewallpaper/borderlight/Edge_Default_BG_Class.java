/*
 * Shows ten background thumbnails in a two-column grid. DBSet_BG takes a position, decodes the
 * matching full-size drawable from DBdefault_arr and passes the bitmap to
 * Edge_Other_Class.saveScaledBackground. The toolbar margin comes from the "Staus_Bar_Edge"
 * preferences. The back icon, the back key and a selection all open Edge_BG_Image_Settings_Class
 * and finish this activity.
 */
package syviro.edgelighting.livewallpaper.borderlight;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syviro.edgelighting.livewallpaper.borderlight.adapter.Edge_Default_BG_Adapter;

public class Edge_Default_BG_Class extends AppCompatActivity {
    int Iscreenheight, Iscreenwidth;

    DisplayMetrics DB_dm;

    RecyclerView DB_rcy_bg;

    ImageView DB_iv_back;

    int Ist_height;

    TextView DBtv_toolbar;

    SharedPreferences pref, DB_pref_st;
    SharedPreferences.Editor et, DBet_st;

    RelativeLayout DB_rl_tb;

    /**
     * Full-size backgrounds. Entry i must correspond to thumb[i], because the grid displays thumb
     * while DBSet_BG decodes from this array; both hold ten entries.
     */
    int[] DBdefault_arr = {R.drawable.edge_bg_01, R.drawable.edge_bg_02, R.drawable.edge_bg_03, R.drawable.edge_bg_04, R.drawable.edge_bg_05,
            R.drawable.edge_bg_06, R.drawable.edge_bg_07, R.drawable.edge_bg_08, R.drawable.edge_bg_09, R.drawable.edge_bg_10};

    boolean B_is_main_on = false;

    int[] thumb = {R.drawable.edge_t_bg_1, R.drawable.edge_t_bg_2, R.drawable.edge_t_bg_3, R.drawable.edge_t_bg_4, R.drawable.edge_t_bg_5,
            R.drawable.edge_t_bg_6, R.drawable.edge_t_bg_7, R.drawable.edge_t_bg_8, R.drawable.edge_t_bg_9, R.drawable.edge_t_bg_10};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edge_default_bg_ui);

        DB_dm = getResources().getDisplayMetrics();
        Iscreenheight = DB_dm.heightPixels;
        Iscreenwidth = DB_dm.widthPixels;

        pref = getSharedPreferences("Edge_Light", Context.MODE_PRIVATE);
        et = pref.edit();

        DB_pref_st = getSharedPreferences("Staus_Bar_Edge", Context.MODE_PRIVATE);
        DBet_st = DB_pref_st.edit();

        B_is_main_on = DB_pref_st.getBoolean("main_status", false);
        // A saved "status_height" takes precedence over the measured status bar height.
        Ist_height = DB_pref_st.getInt("status_height", Edge_Utill_Class
                .getStausBarHeight(Edge_Default_BG_Class.this));

        DB_rl_tb = findViewById(R.id.relative_toolbar);

        DB_iv_back = findViewById(R.id.img_back);
        DB_rcy_bg = findViewById(R.id.rcv_bg);

        DBtv_toolbar = findViewById(R.id.tv_toolbar);
        DBtv_toolbar.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font.otf"));

        // The adapter receives the thumbnails only; the full-size resource is looked up later by
        // position.
        DB_rcy_bg.setAdapter(new Edge_Default_BG_Adapter(Edge_Default_BG_Class.this, thumb));
        DB_rcy_bg.setLayoutManager(new GridLayoutManager(Edge_Default_BG_Class.this, 2));

        LinearLayout.LayoutParams lin_back = (LinearLayout.LayoutParams) DB_iv_back.getLayoutParams();
        // For example, on a 1080x2340 screen the back icon becomes 1080*90/1080 = 90 px wide and
        // 2340*90/1920 = 109 px high, after truncation.
        lin_back.width = (Iscreenwidth * 90) / 1080;
        lin_back.height = (Iscreenheight * 90) / 1920;
        lin_back.gravity = Gravity.CENTER;
        DB_iv_back.setLayoutParams(lin_back);

        // When "main_status" is on, the toolbar gets a top margin of Ist_height. In both branches
        // its width and height are reset.
        if (B_is_main_on) {
            RelativeLayout.LayoutParams DB_rlpm = (RelativeLayout.LayoutParams) DB_rl_tb.getLayoutParams();
            DB_rlpm.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            DB_rlpm.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            DB_rlpm.setMargins(0, Ist_height, 0, 0);
            DB_rl_tb.setLayoutParams(DB_rlpm);
        } else {
            RelativeLayout.LayoutParams DB_rlpm = (RelativeLayout.LayoutParams) DB_rl_tb.getLayoutParams();
            DB_rlpm.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            DB_rlpm.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            DB_rl_tb.setLayoutParams(DB_rlpm);
        }


        DB_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Edge_Default_BG_Class.this, Edge_BG_Image_Settings_Class.class));
                finish();
            }
        });




    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(Edge_Default_BG_Class.this, Edge_BG_Image_Settings_Class.class));
        finish();
    }

    /**
     * pos must be 0 to 9, or DBdefault_arr throws ArrayIndexOutOfBoundsException. The full-size
     * drawable is decoded on the calling thread, and decoding and saving happen only on API 17 and
     * above.
     */
    public void DBSet_BG(int pos) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Bitmap mbitmap = BitmapFactory.decodeResource(Edge_Default_BG_Class.this.getResources(), DBdefault_arr[pos]);
            Edge_Other_Class.saveScaledBackground(mbitmap, Edge_Default_BG_Class.this);
        }

        // Navigation happens on every API level, even when nothing was saved.
        startActivity(new Intent(Edge_Default_BG_Class.this, Edge_BG_Image_Settings_Class.class));
        finish();
    }


}
