/*
 * Shows one thumbnail card per video entry and calls DVWset_Video on the host
 * Edge_Default_Video_Wallpaper_Class with the tapped position. Two inputs work together: the
 * string list sets how many items exist, and the int array supplies the drawable shown for each
 * position. The screen size is read once in the constructor, and each holder scales its card and
 * image from it against a 1080x1920 reference.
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

import java.util.ArrayList;

import syviro.edgelighting.livewallpaper.borderlight.Edge_Default_Video_Wallpaper_Class;
import syviro.edgelighting.livewallpaper.borderlight.R;

public class Edge_Default_Video_Adapter extends RecyclerView.Adapter<Edge_Default_Video_Adapter.MyViewHolder> {

    Context default_ctx;
    /**
     * Only its size is used here; it decides how many rows RecyclerView asks for.
     */
    ArrayList<String> default_arrlist;
    /**
     * Indexed by the same positions as the list, so it needs at least default_arrlist.size()
     * entries.
     */
    int[] default_frameArr;
    DisplayMetrics default_dm;
    int default_Iscreenheight;
    int default_Iscreenwidth;

    public Edge_Default_Video_Adapter(Context ctx, int[] arr, ArrayList<String> arrlist) {
        default_ctx = ctx;
        default_frameArr = arr;
        default_arrlist = arrlist;
        default_dm = ctx.getResources().getDisplayMetrics();
        default_Iscreenheight = default_dm.heightPixels;
        default_Iscreenwidth = default_dm.widthPixels;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.edge_card_default_bg_ui, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int i) {

        // With a list of 5 strings and an array of 4 ids, position 4 would index past the array
        // here.
        myViewHolder.img_bg.setImageResource(default_frameArr[i]);

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((Edge_Default_Video_Wallpaper_Class) default_ctx).DVWset_Video(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the string list, not the thumbnail array; an empty list shows nothing.
        return default_arrlist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout relative_main;
        ImageView img_bg;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            relative_main = itemView.findViewById(R.id.relative_main);
            img_bg = itemView.findViewById(R.id.img_bg);

            // Card is 478/1080 by 691/1920 of the screen, for example 318x460 px on 720x1280; the
            // parent in the inflated layout must be a RelativeLayout for this cast to succeed.
            RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) relative_main.getLayoutParams();
            param1.width = default_Iscreenwidth * 478 / 1080;
            param1.height = default_Iscreenheight * 691 / 1920;
            param1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            relative_main.setLayoutParams(param1);

            // The image matches the card's size exactly, so the thumbnail fills the card.
            RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) img_bg.getLayoutParams();
            param2.width = default_Iscreenwidth * 478 / 1080;
            param2.height = default_Iscreenheight * 691 / 1920;
            param2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            img_bg.setLayoutParams(param2);

        }
    }
}
