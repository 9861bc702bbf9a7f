/*
 * Shows a screen with two image buttons and a horizontal strip of native ads. The ads are
 * requested in onCreate, but the scroll view that holds them is built only in the load callback,
 * so the container stays empty when loading fails. The yes button and Back both finish this
 * activity; the no button opens the main screen and then finishes.
 */
package syviro.edgelighting.livewallpaper.borderlight;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;

public class Edge_Last_Class extends AppCompatActivity {

    ImageView lst_iv_no,lst_iv_yes;
    RelativeLayout lst_rl_bottom,lst_rl_top,lst_rl_tb;
    int Iscreenheight,Iscreenwidth,Ist_height;
    SharedPreferences pref;
    SharedPreferences.Editor et;
    DisplayMetrics E_dm;
    private NativeAdsManager manager;
    private NativeAdScrollView nativeAdScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edge_last_ui);

        String adUnitId = AdsConstant.getString(this, "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID", "");
        // Requests up to five ads for the placement id returned by AdsConstant.getString.
        manager = new NativeAdsManager(this, adUnitId, 5);
        manager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // Built inside onAdsLoaded because the scroll view draws its pages from ads the
                // manager already holds.
                nativeAdScrollView = new NativeAdScrollView(Edge_Last_Class.this, manager,
                        NativeAdView.Type.HEIGHT_400);

                LinearLayout nativeAdContainer = findViewById(R.id.hscrollContainer);

                nativeAdContainer.addView(nativeAdScrollView);
            }

            @Override
            public void onAdError(AdError adError) {

            }
        });
        // MediaCacheFlag.ALL asks the manager to cache each ad's media along with it.
        manager.loadAds(NativeAdBase.MediaCacheFlag.ALL);

        E_dm=getResources().getDisplayMetrics();
        Iscreenheight=E_dm.heightPixels;
        Iscreenwidth=E_dm.widthPixels;

        lst_rl_top=findViewById(R.id.relative_top);
        lst_rl_bottom=findViewById(R.id.relative_bottom);
        lst_rl_tb=findViewById(R.id.relative_toolbar);
        lst_iv_no=findViewById(R.id.img_no);
        lst_iv_yes=findViewById(R.id.img_yes);

        // Staus_Bar_Edge is the same preferences file the notch settings screen reads its status
        // bar values from.
        pref = getSharedPreferences("Staus_Bar_Edge", MODE_PRIVATE);
        et = pref.edit();

        // Uses the saved status bar height; when none has been saved, it falls back to the value
        // from Edge_Utill_Class.
        Ist_height=pref.getInt("status_height", Edge_Utill_Class.getStausBarHeight(this));

        lst_iv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.addCategory(Intent.CATEGORY_HOME);
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                finish();
            }
        });

        lst_iv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the main screen before finishing, so the user lands there and not on
                // whatever was below this screen.
                startActivity(new Intent(Edge_Last_Class.this,Edge_Main_Class.class));
                finish();
            }
        });

    }

    /**
     * Back does not call super; it ends this screen through finish, the same as the yes button.
     */
    @Override
    public void onBackPressed() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        finish();
    }
}
