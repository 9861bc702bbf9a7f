package syviro.edgelighting.livewallpaper.borderlight;

import com.google.android.gms.ads.AdRequest;

/**
 * Holds one banner AdRequest, built on first use and shared through getI.
 */
public class Edge_Ban_Req_Ads {
    private static Edge_Ban_Req_Ads edgeInstance;
    private AdRequest edge_banReq;

    public static Edge_Ban_Req_Ads getI() {
        if (edgeInstance == null) {
            edgeInstance = new Edge_Ban_Req_Ads();
        }
        return edgeInstance;
    }

    public AdRequest myreq() {
        if (edge_banReq == null) {
            edge_banReq = new AdRequest.Builder().build();
        }
        return edge_banReq;
    }
}
