/*
 * Lists default image styles as strips, one per drawable id, and sends a tap to the host
 * Edge_Deafult_Image_Class through setImage with the tapped position. The constructor captures the
 * screen size once. Each holder then stretches its outer row to the full screen width and centres
 * a narrower image inside it, with sizes scaled from a 1080x1920 reference.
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

import syviro.edgelighting.livewallpaper.borderlight.Edge_Deafult_Image_Class;
import syviro.edgelighting.livewallpaper.borderlight.R;

public class Edge_Default_image_Adapter extends RecyclerView.Adapter<Edge_Default_image_Adapter.MyViewHolder> {

    /**
     * onClick casts this to Edge_Deafult_Image_Class, so the host must be that activity.
     */
    Context default_ctx;
    /**
     * Drawable ids by position; the array length is the item count.
     */
    int[] default_IframeArr;
    int default_Iscreenheight;
    int default_Iscreenwidth;
    DisplayMetrics default_dm;

    public Edge_Default_image_Adapter(Context ctx, int[] arr) {

        default_ctx = ctx;
        default_IframeArr = arr;
        // Screen size comes from the context's resources at construction and is not read again.
        default_dm = ctx.getResources().getDisplayMetrics();
        default_Iscreenheight = default_dm.heightPixels;
        default_Iscreenwidth = default_dm.widthPixels;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.edge_card_solid_frame_ui, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int i) {

        // The bound position picks the drawable, and the same i is captured for the tap.
        myViewHolder.img_frame.setImageResource(default_IframeArr[i]);

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((Edge_Deafult_Image_Class) default_ctx).setImage(i);
            }
        });
    }

    @Override
    public int getItemCount() {

        // A zero-length array yields no rows.
        return default_IframeArr.length;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout main;
        ImageView img_frame;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            main = itemView.findViewById(R.id.main);
            img_frame = itemView.findViewById(R.id.img_frame);

            // 1080/1080 keeps the full screen width, and the height is 150/1920 of the screen; a
            // 720x1280 screen gives 720x100 px.
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) main.getLayoutParams();
            param.width = default_Iscreenwidth * 1080 / 1080;
            param.height = default_Iscreenheight * 150 / 1920;
            param.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            main.setLayoutParams(param);

            // Image is 778/1080 by 72/1920, for example 518x48 px on 720x1280, and it is centred
            // in the full-width row.
            RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) img_frame.getLayoutParams();
            param1.width = default_Iscreenwidth * 778 / 1080;
            param1.height = default_Iscreenheight * 72 / 1920;
            param1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            img_frame.setLayoutParams(param1);
        }
    }
}
