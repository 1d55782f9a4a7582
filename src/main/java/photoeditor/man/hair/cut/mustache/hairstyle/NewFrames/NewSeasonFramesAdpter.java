/*
 * Works like the other frame grids except for setFrame: the tapped frame is fetched as a Bitmap,
 * kept in profile_bitmap_season, and set on SeasonAndProfilePic.frameImageView by hand, so the
 * season screen can read the same bitmap later.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.NewFrames;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

import photoeditor.man.hair.cut.mustache.hairstyle.FramesAdpter.FrameGridAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.SeasonAndProfilePic;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Categories;

/** The frames of the season screen, which also keeps the picked frame's bitmap. */
public class NewSeasonFramesAdpter extends FrameGridAdpter {

    /** The last frame picked; the season screen sizes its picture to it when it opens. */
    public static Bitmap profile_bitmap_season;

    public NewSeasonFramesAdpter(Context context, List<Categories> service_list) {
        super(context, service_list, SeasonAndProfilePic.frameImageView, SeasonAndProfilePic.relative_rec_frmandseason);
    }

    @Override
    public void setFrame(Uri uri) {
        // A CustomTarget, not the image view, receives the load, because the raw Bitmap is needed
        // for the static field as well as for display.
        Glide.with(context).asBitmap().load(uri).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                profile_bitmap_season = resource;
                frameImageView.setImageBitmap(resource);
            }

            // Left empty: when Glide clears this target, the image view and profile_bitmap_season
            // keep the bitmap they were given.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
