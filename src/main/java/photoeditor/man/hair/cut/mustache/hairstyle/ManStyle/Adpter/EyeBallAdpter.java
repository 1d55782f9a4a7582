/*
 * Shows a list of thumbnails from a list of Categories and applies the tapped one to the photo.
 * RecyclerView sizes the list from getItemCount and builds sticker_view rows. onBindViewHolder
 * loads each thumb with Glide and sets a click handler. The handler loads that thumb into the
 * static HairStyles.hairOverlayView, hides tabs1 and relative_rec_eyeball, and makes
 * bottomSubButtons visible.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.ManStyle.Adpter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import photoeditor.man.hair.cut.mustache.hairstyle.HairStyles;
import photoeditor.man.hair.cut.mustache.hairstyle.R;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Categories;

public class EyeBallAdpter extends RecyclerView.Adapter
{
    public List<Categories> service_list;
    public Context context;
    public LayoutInflater inflater;
    public View view;

    public EyeBallAdpter(Context context, List<Categories> service_list)
    {
        // The list is stored by reference, not copied, so the adapter must be notified after the
        // caller changes it; the inflater is fetched once from context and reused for every row.
        this.context = context;
        this.service_list = service_list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return service_list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // The thumb string serves both as this row's preview and as the overlay source, so one
        // value must load correctly in both places.
        Glide.with(context).load(service_list.get(i).thumb).into(myViewHolder.img_thumb);
        myViewHolder.img_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Uri tempUri = Uri.parse(service_list.get(i).thumb);
                // The HairStyles views are static and shared, so HairStyles must set them before
                // the first tap or this line throws.
                Glide.with(context).load(tempUri).into(HairStyles.hairOverlayView);
                HairStyles.tabs1.setVisibility(View.GONE);
                HairStyles.bottomSubButtons.setVisibility(View.VISIBLE);
                HairStyles.relative_rec_eyeball.setVisibility(View.GONE);



            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = inflater.inflate(R.layout.sticker_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they stay unique only while items are not inserted, removed or
        // moved.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position becomes its own view type, and each position inflates a fresh row the
        // first time it is shown.
        return position;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_thumb;
        public MyViewHolder(View itemView) {
            super(itemView);
            img_thumb = itemView.findViewById(R.id.img_thumb);

        }
    }
}
