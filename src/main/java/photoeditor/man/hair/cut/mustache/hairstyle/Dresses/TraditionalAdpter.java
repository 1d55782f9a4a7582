/*
 * Presents traditional-outfit thumbnails, one row per Categories entry inflated from sticker_view,
 * each image loaded by Glide from the entry's thumb string. Selecting a row loads that image into
 * the static Suits.suitImageView and hides Suits.relative_rec_traditional. The adapter shares
 * state with Suits only through these static views, which must be initialised before a tap.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.Dresses;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import photoeditor.man.hair.cut.mustache.hairstyle.R;
import photoeditor.man.hair.cut.mustache.hairstyle.Suits;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Categories;

public class TraditionalAdpter extends RecyclerView.Adapter {
    public Context context;
    public List<Categories> service_list;
    public LayoutInflater inflater;
    public View view;

    public TraditionalAdpter(Context context, List<Categories> service_list) {
        this.context = context;
        this.service_list = service_list;
        // getSystemService is called once, and the resulting inflater is reused for every row
        // created below.
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return service_list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TraditionalAdpter.MyViewHolder viewholder = (TraditionalAdpter.MyViewHolder) holder;
        // Each bind loads fresh, so a recycled holder at the same index gets its image reloaded
        // rather than kept.
        Glide.with(context).load(service_list.get(position).thumb).into(viewholder.img_thumb);

        viewholder.img_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same thumb string that filled the row is turned into a Uri and sent to the
                // large preview.
                Uri uri = Uri.parse(service_list.get(position).thumb);
                Glide.with(context).load(uri).into(Suits.suitImageView);
                // Only this category's container is hidden; the other category panels in Suits are
                // left as they are.
                Suits.relative_rec_traditional.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = inflater.inflate(R.layout.sticker_view,
                parent, false);
        return new TraditionalAdpter.MyViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // The id simply mirrors the index, for example 0 for the first entry.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Because viewType equals the position, no two rows share a type, and the viewType
        // argument in onCreateViewHolder goes unused.
        return position;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_thumb;

        public MyViewHolder(View v) {
            super(v);

            img_thumb = (ImageView) v.findViewById(R.id.img_thumb);
        }
    }
}
