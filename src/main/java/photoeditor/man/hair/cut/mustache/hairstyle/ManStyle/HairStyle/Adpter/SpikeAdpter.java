/*
 * Shows a grid of style thumbnails from a list of Categories, with Glide loading each item's thumb
 * URL into a sticker_view cell. Tapping a cell loads that same URL into the overlay view that
 * HairStyles holds as a static field. The tap then hides the style picker and tabs and shows the
 * bottom sub-buttons. The list is kept by reference, so changes made to it later appear only once
 * the adapter is notified or replaced.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.ManStyle.HairStyle.Adpter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import photoeditor.man.hair.cut.mustache.hairstyle.HairStyles;
import photoeditor.man.hair.cut.mustache.hairstyle.R;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Categories;

public class SpikeAdpter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;
    public List<Categories> service_list;
    /**
     * Keeps only the most recently inflated cell, because each onCreateViewHolder call overwrites
     * it.
     */
    public View view;

    public SpikeAdpter(Context context, List<Categories> service_list) {
        this.context = context;
        this.service_list = service_list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // recycled holder only for the same position.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = inflater.inflate(R.layout.sticker_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are unique but shift when items are inserted or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return service_list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;

        // The thumb string serves twice: here as the cell image and in the click handler as the
        // overlay source.
        Glide.with(context).load(service_list.get(position).thumb).into(viewHolder.img_thumb);

        viewHolder.img_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time picks the item, and its thumb string is
                // parsed as a Uri for the overlay load.
                Uri stickerUri = Uri.parse(service_list.get(position).thumb);
                Glide.with(context).load(stickerUri).into(HairStyles.hairOverlayView);

                // These three visibility changes replace the picker row and tabs with the bottom
                // sub-buttons after a style is applied.
                HairStyles.relative_rec_hairstyle.setVisibility(View.GONE);
                HairStyles.tabs1.setVisibility(View.GONE);
                HairStyles.bottomSubButtons.setVisibility(View.VISIBLE);
            }
        });
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_thumb;

        public MyViewHolder(View view) {
            super(view);
            // findViewById returns null if the sticker_view layout lacks img_thumb.
            img_thumb = view.findViewById(R.id.img_thumb);
        }
    }
}
