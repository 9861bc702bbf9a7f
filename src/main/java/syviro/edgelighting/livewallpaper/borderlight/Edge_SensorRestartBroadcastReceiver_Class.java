/*
 * Starts the status bar overlay service again whenever any broadcast reaches it, ignoring the
 * intent's action and extras.
 */
package syviro.edgelighting.livewallpaper.borderlight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Restarts Edge_StatusBar_Service_Class when it receives a broadcast.
 */
public class Edge_SensorRestartBroadcastReceiver_Class extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, Edge_StatusBar_Service_Class.class);
        // From API 26 the service is started with startForegroundService, and it must then call
        // startForeground promptly or the system stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }
}
