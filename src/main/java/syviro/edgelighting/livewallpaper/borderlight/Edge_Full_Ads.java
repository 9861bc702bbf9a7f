/*
 * Holds one interstitial ad, shared through getInstance, and a callback to run once the ad is done
 * with. edge_loadFullads builds the ad and its request and starts loading. edge_disFull then shows
 * the ad if it is loaded; otherwise it runs the callback at once, so the caller's next step never
 * waits on an ad. When a shown ad closes, the listener runs the callback, clears it and loads the
 * next ad with the same stored request. isInternetOn is a separate static check of the mobile and
 * Wi-Fi network state.
 */
package syviro.edgelighting.livewallpaper.borderlight;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Edge_Full_Ads {
    /**
     * Created on the first getInstance call; later calls return this same object.
     */
    private static Edge_Full_Ads edgemInstance;
    public InterstitialAd edgefull;
    AdRequest edge_banadReq;
    /**
     * Set by edge_disFull and cleared after a single call, so each callback runs at most once.
     */
    Edge_Full_Ads.MyCallback edgemyCallback;

    public Edge_Full_Ads() {
    }

    public static Edge_Full_Ads getInstance() {
        if (edgemInstance == null) {
            edgemInstance = new Edge_Full_Ads();
        }

        return edgemInstance;
    }

    public void edge_loadFullads(final Context context) {
        MobileAds.initialize(context, AdsConstant.getString(context, "", ""));
        this.edgefull = new InterstitialAd(context);
        // The ad unit id comes from AdsConstant.getString; the literal is passed to it as the
        // second argument.
        String adUnitId = AdsConstant.getString(context, "ca-app-pub-3940256099942544/1033173712", "");
        this.edgefull.setAdUnitId(adUnitId);
        this.edge_banadReq = new AdRequest.Builder().build();
        this.edgefull.loadAd(this.edge_banadReq);
        this.edgefull.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            public void onAdOpened() {
                super.onAdOpened();
            }

            // Runs the pending callback once, then reloads with the stored request so the next
            // edge_disFull can find a loaded ad.
            public void onAdClosed() {
                super.onAdClosed();
                if (Edge_Full_Ads.this.edgemyCallback != null) {
                    Edge_Full_Ads.this.edgemyCallback.callbackCall();
                    Edge_Full_Ads.this.edgemyCallback = null;
                }

                Edge_Full_Ads.this.edgefull.loadAd(Edge_Full_Ads.this.edge_banadReq);
            }
        });
    }

    /**
     * If the ad is loaded, it is shown and the callback waits for onAdClosed. If it is neither
     * loaded nor loading, a new load starts and the callback runs now. If it is still loading, the
     * callback runs now without a new load. If edge_loadFullads was never called, the callback
     * runs at once.
     */
    public void edge_disFull(Context context, MyCallback _myCallback) {
        this.edgemyCallback = _myCallback;
        if (this.edgefull != null) {
            if (this.edgefull.isLoaded()) {
                this.edgefull.show();
            } else if (!this.edgefull.isLoading()) {
                this.edgefull.loadAd(this.edge_banadReq);
                if (this.edgemyCallback != null) {
                    this.edgemyCallback.callbackCall();
                    this.edgemyCallback = null;
                }
            } else if (this.edgemyCallback != null) {
                this.edgemyCallback.callbackCall();
                this.edgemyCallback = null;
            }
        } else if (_myCallback != null) {
            _myCallback.callbackCall();
            this.edgemyCallback = null;
        }

    }

    public static boolean isInternetOn(Context con) {
        ConnectivityManager connectivityManager = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true only when the mobile or the Wi-Fi network is connected or connecting. Every
        // other state ends in false.
        if (stateOf(connectivityManager, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED || stateOf(connectivityManager, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING || stateOf(connectivityManager, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING || stateOf(connectivityManager, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {
            return true;
        }

        return false;

    }

    /** A network type the phone does not have (a Wi-Fi-only tablet has no mobile one) counts as disconnected. */
    private static NetworkInfo.State stateOf(ConnectivityManager connectivityManager, int type) {
        NetworkInfo info = connectivityManager.getNetworkInfo(type);
        return info == null ? NetworkInfo.State.DISCONNECTED : info.getState();
    }

    /**
     * Single-method hook run after the ad closes or whenever no ad can be shown.
     */
    public interface MyCallback{
        void callbackCall();
    }
}
