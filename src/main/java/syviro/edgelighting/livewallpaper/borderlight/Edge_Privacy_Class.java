/*
 * Shows the bundled privacy page from the app assets in a WebView with JavaScript and zoom
 * controls, under a toolbar. The toolbar is shifted down by the stored status bar height when the
 * "main_status" preference is on. Back returns to Edge_Main_Class.
 */
package syviro.edgelighting.livewallpaper.borderlight;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

public class Edge_Privacy_Class extends AppCompatActivity {

    RelativeLayout PrivacyRl_tb;
    private WebView Privacy_wV;

    SharedPreferences pref;
    SharedPreferences.Editor et;

    boolean Bis_main_on = false;
    int Iheight = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edge_privacy_ui);

        PrivacyRl_tb = findViewById(R.id.relative_toolbar);

        pref = getSharedPreferences("Staus_Bar_Edge",MODE_PRIVATE);
        et = pref.edit();

        Bis_main_on = pref.getBoolean("main_status",false);
        Iheight = pref.getInt("status_height", Edge_Utill_Class.getStausBarHeight(this));

        // Same toolbar rule as the other screens: a top margin equal to the status bar height only
        // while the feature is on.
        if (Bis_main_on) {

            RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) PrivacyRl_tb.getLayoutParams();
            llp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            llp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            llp.setMargins(0, Iheight, 0, 0);
            PrivacyRl_tb.setLayoutParams(llp);
        }
        else {

            RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) PrivacyRl_tb.getLayoutParams();
            llp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            llp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            PrivacyRl_tb.setLayoutParams(llp);
        }


        Privacy_wV = findViewById(R.id.webview);
        WebSettings webSettings = Privacy_wV.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);

        // Setting a client keeps link clicks inside this WebView; the super call returns false, so
        // the WebView loads each URL itself instead of handing it to another app.
        Privacy_wV.setWebViewClient(new WebViewClient());
        Privacy_wV.loadUrl("file:///android_asset/privacy.html");
    }


    private class WebViewClient extends android.webkit.WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * super.onBackPressed already finishes this activity; the main screen is then started
     * explicitly so back always lands there.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(Edge_Privacy_Class.this,Edge_Main_Class.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
