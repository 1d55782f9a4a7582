/*
 * Fills a grid with font thumbnails from dataObjects. A tap loads the font asset at the same index
 * in mThumbIds into the static font field and applies it to TextStickerActivity's static preview
 * textview.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.BgEraserAdpter.Style;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import photoeditor.man.hair.cut.mustache.hairstyle.R;

public class TextStyleAdapter extends RecyclerView.Adapter {

    public Context context;

    public TextStyleAdapter(Context context) {
        this.context = context;
    }

    /**
     * Asset file names loaded from the assets root; entry i must be the font shown by
     * dataObjects[i].
     */
    public static String[] mThumbIds = {

            "a_hundred_miles.ttf","advent_psyc.ttf","agnez_lovely_l.ttf","alpha_echo.ttf","blessed_day.otf","dohearts.otf","engagement.ttf",
            "faster_one.ttf","gears_of_peace.ttf","lie_to_me.ttf","monoton.ttf","night_sky.ttf","nuptial_bt.ttf","quesat_black.otf","snacker_com.ttf","sofia.ttf"
    };

    /**
     * Thumbnail drawables; this array's length sets the item count, so it must not be longer than
     * mThumbIds.
     */
    public static int[] dataObjects = {

            R.drawable.a_hundred_miles,R.drawable.advent_psyc,R.drawable.agnez_lovely_l,R.drawable.alpha_echo,R.drawable.blessed_day,R.drawable.dohearts,
            R.drawable.engagement,R.drawable.faster_one,R.drawable.gears_of_peace,R.drawable.lie_to_me,R.drawable.monoton,R.drawable.night_sky,
            R.drawable.nuptial_bt,R.drawable.quesat_black,R.drawable.snacker_com,R.drawable.sofia
    };

    /**
     * The typeface from the last tap, read by TextStickerActivity's done handler; it stays null
     * until a thumbnail is tapped.
     */
    public static Typeface font = null;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_album_row, parent, false);
        return new TextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((TextViewHolder)holder).galleryImage.setBackgroundResource(dataObjects[position]);

        ((TextViewHolder)holder).galleryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AssetManager assetManager = context.getAssets();
                // Uses the position captured when the row was bound.
                String font_only = mThumbIds[position];
                System.out.println("font=="+font_only);

                // Each tap creates a new Typeface from the asset; nothing is cached between taps.
                font = Typeface.createFromAsset(assetManager, font_only);

                // Reaches the preview through the activity's static field rather than a callback.
                TextStickerActivity.textview.setTypeface(font);

            }
        });
    }

    @Override
    public int getItemCount() {
        return dataObjects.length;
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {
        public ImageView galleryImage;

        public TextViewHolder(View itemView) {
            super(itemView);
            // Looks up the thumbnail view in each inflated row once, when the holder is created.
            galleryImage = (ImageView)itemView.findViewById(R.id.galleryImage);
        }
    }
}
