/*
 * Lists solid frame drawables, one card per resource id, and calls setSolid_Frame on the host
 * Edge_Original_Class with the tapped position. The constructor reads the screen size once. Each
 * holder sets its row and image sizes as fractions of a 1080x1920 reference and keeps the inflated
 * layout's positioning rules.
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

import syviro.edgelighting.livewallpaper.borderlight.Edge_Original_Class;
import syviro.edgelighting.livewallpaper.borderlight.R;

public class Edge_Solid_Frame_Adapter extends RecyclerView.Adapter<Edge_Solid_Frame_Adapter.MyViewHolder> {

    /**
     * Must be an Edge_Original_Class activity, because onClick casts it to that type.
     */
    Context sf_ctx;
    /**
     * Drawable ids indexed by adapter position; the array length is the item count.
     */
    int[] sf_IframeArr;
    int sf_Iscreenheight;
    int sf_Iscreenwidth;
    DisplayMetrics sf_dm;

    public Edge_Solid_Frame_Adapter(Context ctx, int[] arr) {
        sf_ctx = ctx;
        sf_IframeArr = arr;
        sf_dm = ctx.getResources().getDisplayMetrics();
        sf_Iscreenheight = sf_dm.heightPixels;
        sf_Iscreenwidth = sf_dm.widthPixels;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // The view type is ignored, since every row uses the same layout.
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.edge_card_solid_frame_ui, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int i) {

        // Position i indexes the array directly, which is safe because the count is the array
        // length.
        myViewHolder.img_frame.setImageResource(sf_IframeArr[i]);

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Edge_Original_Class) sf_ctx).setSolid_Frame(i);
            }
        });


    }

    @Override
    public int getItemCount() {

        // A zero-length array shows no rows.
        return sf_IframeArr.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout main;
        ImageView img_frame;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            main = itemView.findViewById(R.id.main);
            img_frame = itemView.findViewById(R.id.img_frame);

            // Row is 874/1080 by 100/1920 of the screen, 582x66 px on 720x1280. The cast needs a
            // RelativeLayout parent.
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) main.getLayoutParams();
            param.width = sf_Iscreenwidth * 874 / 1080;
            param.height = sf_Iscreenheight * 100 / 1920;
            main.setLayoutParams(param);

            // The image is taller here than in the gradient lists: 76/1920 gives 1280*76/1920 = 50
            // px on a 1280-high screen, and the width is 550 px at 825/1080.
            RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) img_frame.getLayoutParams();
            param1.width = sf_Iscreenwidth * 825 / 1080;
            param1.height = sf_Iscreenheight * 76 / 1920;
            img_frame.setLayoutParams(param1);

        }
    }
}
