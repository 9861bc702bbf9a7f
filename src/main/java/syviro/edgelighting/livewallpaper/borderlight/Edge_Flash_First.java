/*
 * Shows the edge_flash_ui layout as a splash screen, then after a fixed delay opens the main
 * screen and finishes itself so Back cannot return to the splash. onDestroy drops the pending
 * callback, so leaving early opens nothing.
 */
package syviro.edgelighting.livewallpaper.borderlight;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

public class Edge_Flash_First extends AppCompatActivity {

    /**
     * Splash delay in milliseconds, passed to postDelayed.
     */
    private final int I_Delay_Time=1000;
    private final Handler splashHandler = new Handler();

    public Edge_Flash_First() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edge_flash_ui);

        splashHandler.postDelayed(new Runnable() {

            @Override
            public void run() {

                Intent intent = new Intent(Edge_Flash_First.this, Edge_Main_Class.class);
                startActivity(intent);
                // Finishing here takes the splash off the back stack once the main screen is up.
                Edge_Flash_First.this.finish();

            }
        }, I_Delay_Time);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Back during the splash cancels the pending open of the main screen.
        splashHandler.removeCallbacksAndMessages(null);
    }
}
