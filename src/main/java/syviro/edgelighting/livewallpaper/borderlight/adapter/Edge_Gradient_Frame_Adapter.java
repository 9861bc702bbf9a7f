/*
 * Shows gradient frame drawables in a RecyclerView, one card per resource id, and calls setFrame
 * on the host with the tapped position. Card sizes come from the screen size read once in the
 * constructor and are scaled against a 1080x1920 reference. Unlike the gradient swatch list, the
 * holder adds no centring rule, so placement comes from the inflated layout's own rules.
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

import syviro.edgelighting.livewallpaper.borderlight.Edge_Gradient_Class;
import syviro.edgelighting.livewallpaper.borderlight.R;

/**
 * List of gradient frames. A tap calls setFrame on Edge_Gradient_Class, the same host that
 * Edge_Default_Gradient_Adapter calls setGradient on.
 */
public class Edge_Gradient_Frame_Adapter extends RecyclerView.Adapter<Edge_Gradient_Frame_Adapter.MyViewHolder> {

    /**
     * Cast to Edge_Gradient_Class in onClick; a context of any other type fails at tap time.
     */
    Context gf_ctx;
    /**
     * Frame drawable ids; entry i is drawn at position i.
     */
    int[] gf_IframeArr;
    int gf_Iscreenheight;
    int gf_Iscreenwidth;
    DisplayMetrics gf_dm;

    public Edge_Gradient_Frame_Adapter(Context ctx, int[] arr) {
        gf_ctx = ctx;
        gf_IframeArr = arr;
        gf_dm = ctx.getResources().getDisplayMetrics();
        gf_Iscreenheight = gf_dm.heightPixels;
        gf_Iscreenwidth = gf_dm.widthPixels;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.edge_card_solid_frame_ui, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int i) {

        // The array length is what getItemCount reports, so i is always in range here.
        myViewHolder.img_frame.setImageResource(gf_IframeArr[i]);

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((Edge_Gradient_Class) gf_ctx).setFrame(i);
            }
        });
    }

    @Override
    public int getItemCount() {

        // An empty array makes the list show no items.
        return gf_IframeArr.length;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout main;
        ImageView img_frame;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            main = itemView.findViewById(R.id.main);
            img_frame = itemView.findViewById(R.id.img_frame);

            // Row is 874/1080 by 100/1920 of the screen, for example 582x66 px on 720x1280. Only
            // the size changes; the existing layout rules stay as they are.
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) main.getLayoutParams();
            param.width = gf_Iscreenwidth * 874 / 1080;
            param.height = gf_Iscreenheight * 100 / 1920;
            main.setLayoutParams(param);

            // Frame image is 825/1080 by 65/1920, for example 550x43 px on 720x1280, with its
            // position left to the layout file.
            RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) img_frame.getLayoutParams();
            param2.width = gf_Iscreenwidth * 825 / 1080;
            param2.height = gf_Iscreenheight * 65 / 1920;
            img_frame.setLayoutParams(param2);

        }
    }
}
