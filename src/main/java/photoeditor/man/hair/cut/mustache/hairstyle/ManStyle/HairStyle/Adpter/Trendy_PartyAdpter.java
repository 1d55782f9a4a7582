/*
 * Fills a grid with style thumbnails taken from a list of Categories, using Glide to load each
 * thumb URL into a sticker_view cell. A tap on a cell sends the same URL into the overlay view
 * held in a static field of HairStyles. It then hides the style picker row and tabs and reveals
 * the bottom sub-buttons. Because the adapter keeps the caller's list rather than a copy, later
 * edits to that list appear only after a notify call or a new adapter.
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

public class Trendy_PartyAdpter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;
    public List<Categories> service_list;
    /**
     * Overwritten by every onCreateViewHolder call, so it refers only to the last cell inflated.
     */
    public View view;

    public Trendy_PartyAdpter(Context context, List<Categories> service_list) {
        this.context = context;
        this.service_list = service_list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so a recycled holder is reused only at the
        // position it was created for.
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
        // Position-based ids stay unique but move when the list changes shape.
        return position;
    }

    @Override
    public int getItemCount() {
        return service_list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final Trendy_PartyAdpter.MyViewHolder viewHolder = (Trendy_PartyAdpter.MyViewHolder) holder;

        // This thumb string is also the source the click handler loads into the overlay.
        Glide.with(context).load(service_list.get(position).thumb).into(viewHolder.img_thumb);

        viewHolder.img_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is chosen by the position captured when the row was bound, and its
                // thumb string becomes the Uri that Glide loads.
                Uri stickerUri = Uri.parse(service_list.get(position).thumb);
                Glide.with(context).load(stickerUri).into(HairStyles.hairOverlayView);

                // The picker row and tabs are hidden and the bottom sub-buttons shown once a style
                // has been applied to the overlay.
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
            // findViewById returns null when the layout has no img_thumb.
            img_thumb = view.findViewById(R.id.img_thumb);
        }
    }
}
