/*
 * Fills rows inflated from sticker_view with Categories thumbnails, loaded with Glide from each
 * thumb string. A tap parses that thumb into a Uri and loads it into the static
 * MakeOver.addStylesImageView. It then closes the eight-pack picker, shows bottomSubButtons and
 * hides tabs1. All effects reach MakeOver through its static views, which must be set before any
 * row is tapped.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.MakeOverAdpter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import photoeditor.man.hair.cut.mustache.hairstyle.MakeOver;
import photoeditor.man.hair.cut.mustache.hairstyle.R;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Categories;

public class EightPackAdpter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater;
    public List<Categories> service_list;
    public View view;

    public EightPackAdpter(Context context, List<Categories> service_list) {
        this.context = context;
        this.service_list = service_list;
        // Resolved once from the context passed in and reused for every row that
        // onCreateViewHolder inflates.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return this.service_list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // The string form of thumb is loaded here, and the parsed Uri form is loaded on tap. Both
        // point at the same image.
        Glide.with(context).load(this.service_list.get(i).thumb).into(myViewHolder.img_thumb);
        myViewHolder.img_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the index fixed at bind time, so removing items without rebinding can make
                // this lookup go past the end of the list.
                Uri allImg = Uri.parse(EightPackAdpter.this.service_list.get(i).thumb);
                Glide.with(context).load(allImg).into(MakeOver.addStylesImageView);
                // Closing the picker and showing the sub-buttons moves the screen from choosing a
                // style to adjusting it.
                MakeOver.relative_rec_eightpack.setVisibility(View.GONE);
                MakeOver.bottomSubButtons.setVisibility(View.VISIBLE);
                MakeOver.tabs1.setVisibility(View.GONE);


            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reassigned on every inflation, so it refers only to the latest row created.
        this.view = this.inflater.inflate(R.layout.sticker_view, parent, false);
        return new MyViewHolder(this.view);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids move with reordering instead of staying tied to an
        // item.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row a distinct view type, so holders are recycled
        // only back into their own position.
        return position;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_thumb;


        public MyViewHolder(View view) {
            super(view);
            this.img_thumb = (ImageView) view.findViewById(R.id.img_thumb);
        }
    }
}
