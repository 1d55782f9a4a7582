/*
 * Shows the love frames in the grid, loading a tapped frame into Frames.frameImageView and hiding
 * Frames.relative_rec_frmLove; later changes to those fields are not seen.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.FramesAdpter;

import android.content.Context;

import java.util.List;

import photoeditor.man.hair.cut.mustache.hairstyle.Frames;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Categories;

/** The love frames of the frames screen. */
public class FrmLoveAdpter extends FrameGridAdpter {

    public FrmLoveAdpter(Context context, List<Categories> service_list) {
        super(context, service_list, Frames.frameImageView, Frames.relative_rec_frmLove);
    }
}
