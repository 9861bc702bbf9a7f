/*
 * Lists gradient swatches, one per drawable id in the array, inside a two-layer card: an outer
 * RelativeLayout and a smaller centred ImageView. A tap calls setGradient on the host
 * Edge_Gradient_Class with the tapped position. The screen size is read once in the constructor,
 * and every holder scales its views from it against a 1080x1920 reference.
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

public class Edge_Default_Gradient_Adapter extends RecyclerView.Adapter<Edge_Default_Gradient_Adapter.MyViewHolder> {

    /**
     * Must be an Edge_Gradient_Class instance, because onClick casts it to that type.
     */
    Context default_ctx;
    /**
     * Drawable ids, indexed by adapter position; their count is the item count.
     */
    int[] default_IframeArr;
    int default_Iscreenheight;
    int default_Iscreenwidth;
    DisplayMetrics default_Idm;

    public Edge_Default_Gradient_Adapter(Context ctx, int[] arr) {
        default_ctx = ctx;
        default_IframeArr = arr;
        default_Idm = ctx.getResources().getDisplayMetrics();
        default_Iscreenheight = default_Idm.heightPixels;
        default_Iscreenwidth = default_Idm.widthPixels;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.edge_card_solid_frame_ui, viewgroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int i) {

        // Position i must be a valid index here, which getItemCount ensures by returning the array
        // length.
        myViewHolder.img_frame.setImageResource(default_IframeArr[i]);

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((Edge_Gradient_Class) default_ctx).setGradient(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return default_IframeArr.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout main;
        ImageView img_frame;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            main = itemView.findViewById(R.id.main);
            img_frame = itemView.findViewById(R.id.img_frame);

            // Outer card is 874/1080 of the width by 100/1920 of the height; on 720x1280 that is
            // 582x66 px after truncation.
            RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) main.getLayoutParams();
            param1.width = default_Iscreenwidth * 874 / 1080;
            param1.height = default_Iscreenheight * 100 / 1920;
            param1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            main.setLayoutParams(param1);

            // Inner image is 825/1080 by 65/1920, so 550x43 px on 720x1280. It is smaller than the
            // card and centred, which leaves an even margin on each side.
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) img_frame.getLayoutParams();
            param.width = default_Iscreenwidth * 825 / 1080;
            param.height = default_Iscreenheight * 65 / 1920;
            param.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            img_frame.setLayoutParams(param);
        }
    }
}
