/*
 * Lists sticker thumbnails in a grid and, on tap, adds the tapped image to BgEraser's shared
 * sticker view as a DrawableSticker. onCreateViewHolder inflates the sticker_view layout, and
 * onBindViewHolder fills each tile with Glide from the entry's thumb string. A tap loads that
 * string again, and the RequestListener's onResourceReady is where the sticker is added.
 * BgEraser's category grid is hidden as soon as the tap is handled, before the image has loaded.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.BgEraserAdpter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.xiaopo.flying.sticker.DrawableSticker;

import java.util.List;

import photoeditor.man.hair.cut.mustache.hairstyle.BgEraser;
import photoeditor.man.hair.cut.mustache.hairstyle.R;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Categories;

/**
 * Raw adapter type, so bound holders are cast to MyViewHolder, the only type onCreateViewHolder
 * returns.
 */
public class MachoStickerAdpter extends RecyclerView.Adapter {
    public Context context;
    public List<Categories> service_list;
    public View view;
    public LayoutInflater inflater;

    /**
     * The context is kept both for inflation and for every Glide call, including those started
     * from clicks.
     */
    public MachoStickerAdpter(Context c, List<Categories> s_list) {
        context = c;
        this.service_list = s_list;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns the position as the id, so ids shift if the list is reordered.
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

        view = inflater.inflate(R.layout.sticker_view, parent, false);

        return new MyViewHolder(view);
    }


    /**
     * One view type per position means holders are reused only for the same position, and the
     * viewType argument goes unused.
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

              // Reads the entry at the position captured when this holder was bound.
              Uri uri = Uri.parse( service_list.get(position).thumb);

                // The drawable is decoded to a 300 by 300 pixel target that does nothing with it, so
                // only the listener sees the result, on the main thread.
                Glide.with(context)
                        .load(uri)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {


                                    BgEraser.sticker_view.addSticker(new DrawableSticker(resource));
                                    BgEraser.sticker_view.setConstrained(true);


                                // Returning false lets Glide still hand the drawable to the target.
                                return false;
                            }
                        })
                        .into(new CustomTarget<Drawable>(300, 300) {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });


                // Runs right after the load is started, so the chooser closes before the sticker
                // appears, even if the load later fails.
                BgEraser.Category_grid_layout.setVisibility(View.GONE);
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
