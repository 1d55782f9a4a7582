/*
 * Shows background thumbnails in a grid and, when one is tapped, loads the same image into
 * BgEraser's shared background view, then hides BgEraser's background chooser. onCreateViewHolder
 * inflates the frame layout. onBindViewHolder loads each entry's thumb string with Glide and sets
 * the click handler, which reads the entry back from the list by its bound position. The list
 * therefore has to stay in step with what the grid shows.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.BgEraserAdpter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import photoeditor.man.hair.cut.mustache.hairstyle.BgEraser;
import photoeditor.man.hair.cut.mustache.hairstyle.R;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Categories;

/**
 * The adapter is raw, so onBindViewHolder casts each holder to MyViewHolder; the cast holds
 * because onCreateViewHolder only ever creates that type.
 */
public class BackgroundAdpter extends RecyclerView.Adapter {
    public Context context;
    public List<Categories> service_list;
    public View view;
    public LayoutInflater inflater;

    /**
     * The inflater is looked up once from this context, and the same context is used for every
     * Glide load, including the ones started by taps.
     */
    public BackgroundAdpter(Context c, List<Categories> s_list) {
        context = c;
        this.service_list = s_list;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Position doubles as the id, so an item's id changes whenever the list is reordered.
     */
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemCount() {
        return service_list.size();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        view = inflater.inflate(R.layout.frame, parent, false);

        return new MyViewHolder(view);
    }


    /**
     * Every position is its own view type, so a holder is only reused for the same position, and
     * viewType is ignored in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        MyViewHolder myViewHolder = (MyViewHolder) holder;

        Glide.with(context)
                .load(service_list.get(position).thumb)
                .into(myViewHolder.img_thumb);


        myViewHolder.img_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Parses the thumb string as a Uri so the image shown in the tile is loaded into
                // the editor's background view.
                Uri uri = Uri.parse( service_list.get(position).thumb);

                Glide.with(context)
                        .load(uri)
                        .into(BgEraser.backgroundImageView);
                BgEraser.relative_rec_background.setVisibility(View.GONE);
            }
        });




    }



    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView img_thumb;

        public MyViewHolder(View itemView) {

            super(itemView);


            img_thumb = (ImageView) itemView.findViewById(R.id.img_thumb);

        }
    }
}
