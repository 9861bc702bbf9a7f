/*
 * Shows drawable backgrounds in a RecyclerView, one card per drawable resource id in the given
 * array, and sends a tap to the host activity by calling DBSet_BG with the tapped position. The
 * constructor reads the screen size once. Each view holder then sizes its card and image as
 * fractions of a 1080x1920 reference. RecyclerView creates holders through onCreateViewHolder,
 * fills them in onBindViewHolder, and getItemCount limits the positions to the array length.
 */
package syviro.edgelighting.livewallpaper.borderlight.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syviro.edgelighting.livewallpaper.borderlight.Edge_Default_BG_Class;
import syviro.edgelighting.livewallpaper.borderlight.R;

public class Edge_Default_BG_Adapter extends RecyclerView.Adapter<Edge_Default_BG_Adapter.MyViewHolder> {

    /**
     * Cast to Edge_Default_BG_Class on every tap, so the adapter must be built with that activity
     * or the click throws ClassCastException.
     */
    Context bg_ctx;
    int[] bg_IframeArr;
    int bg_Iscreenheight;
    int bg_Iscreenwidth;
    DisplayMetrics bg_dm;

    public Edge_Default_BG_Adapter(Context ctx, int[] arr) {
        bg_ctx = ctx;
        bg_IframeArr = arr;
        // Screen size is read only once here, so holders created later keep the size from
        // construction time.
        bg_dm = ctx.getResources().getDisplayMetrics();
        bg_Iscreenheight = bg_dm.heightPixels;
        bg_Iscreenwidth = bg_dm.widthPixels;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.edge_card_default_bg_ui, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int i) {

        myViewHolder.img_bg.setImageResource(bg_IframeArr[i]);

        // The listener keeps the position i from bind time and passes it to the host unchanged.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((Edge_Default_BG_Class) bg_ctx).DBSet_BG(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        // An empty array gives zero items, so no holder is ever created.
        return bg_IframeArr.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout relative_main;
        ImageView img_bg;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            relative_main = itemView.findViewById(R.id.relative_main);
            img_bg = itemView.findViewById(R.id.img_bg);

            // The cast needs relative_main's parent in the inflated layout to be a RelativeLayout.
            // Multiplying before dividing keeps integer division from cutting the ratio to zero; a
            // 720x1280 screen gives 720*478/1080 = 318 by 1280*691/1920 = 460 px.
            RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) relative_main.getLayoutParams();
            param1.width = bg_Iscreenwidth * 478 / 1080;
            param1.height = bg_Iscreenheight * 691 / 1920;
            param1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            relative_main.setLayoutParams(param1);

            // The image gets exactly the card's size, so it covers the whole card.
            RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) img_bg.getLayoutParams();
            param2.width = bg_Iscreenwidth * 478 / 1080;
            param2.height = bg_Iscreenheight * 691 / 1920;
            param2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            img_bg.setLayoutParams(param2);
        }
    }
}
