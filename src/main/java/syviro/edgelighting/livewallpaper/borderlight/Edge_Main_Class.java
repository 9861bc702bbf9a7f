package syviro.edgelighting.livewallpaper.borderlight;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Main screen: one button for each part of the app. It copies the default videos and loads the
 * shared full-screen ad. Back opens the rating screen.
 */
public class Edge_Main_Class extends AppCompatActivity {

    RelativeLayout main_rl_tb;
    TextView main_tv_toolbar;
    Button main_btn_edge_light, main_btn_status_edge, main_btn_video, main_btn_privacy;
    SharedPreferences pref;
    boolean Bis_main_on = false;
    int Ist_height = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edge_main_ui);

        Edge_Full_Ads.getInstance().edge_loadFullads(this);

        // The video screen lists the clips copied here, which needs storage access first.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            new Edge_Copy_Video_Class(this).execute();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        main_rl_tb = findViewById(R.id.relative_toolbar);
        main_tv_toolbar = findViewById(R.id.tv_toolbar);
        main_tv_toolbar.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font.otf"));

        pref = getSharedPreferences("Staus_Bar_Edge", MODE_PRIVATE);
        Bis_main_on = pref.getBoolean("main_status", false);
        Ist_height = pref.getInt("status_height", Edge_Utill_Class.getStausBarHeight(this));

        // As on the other screens, the toolbar moves below the overlay while it is on.
        if (Bis_main_on) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) main_rl_tb.getLayoutParams();
            lp.setMargins(0, Ist_height, 0, 0);
            main_rl_tb.setLayoutParams(lp);
        }

        main_btn_edge_light = findViewById(R.id.btn_edge_light);
        main_btn_status_edge = findViewById(R.id.btn_status_edge);
        main_btn_video = findViewById(R.id.btn_video_wallpaper);
        main_btn_privacy = findViewById(R.id.btn_privacy);

        main_btn_edge_light.setOnClickListener(opens(Edge_Home_Class.class));
        main_btn_status_edge.setOnClickListener(opens(Edge_Selection_Class.class));
        main_btn_video.setOnClickListener(opens(Edge_Default_Video_Wallpaper_Class.class));
        main_btn_privacy.setOnClickListener(opens(Edge_Privacy_Class.class));
    }

    /**
     * Opens the screen and finishes this one, as the other screens do.
     */
    private View.OnClickListener opens(final Class<?> screen) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Edge_Main_Class.this, screen));
                finish();
            }
        };
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new Edge_Copy_Video_Class(this).execute();
        }
    }

    /**
     * Back asks for a rating first; the rating screen leads on to the exit screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(Edge_Main_Class.this, Edge_Rate_Screen_Class.class));
        finish();
    }
}
