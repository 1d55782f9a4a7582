/*
 * Fills the profile-picture screen's frame grid; a tap loads the frame into
 * ProfilePicActivity.frame_imageview and hides ProfilePicActivity.relative_rec_frmandprofile. Both
 * static fields are read once when the adapter is built, so they must already hold this screen's
 * views.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.NewFrames;

import android.content.Context;

import java.util.List;

import photoeditor.man.hair.cut.mustache.hairstyle.FramesAdpter.FrameGridAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.ProfilePicActivity;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Categories;

/** The frames of the profile-picture screen. */
public class NewProfilePicFramesAdpter extends FrameGridAdpter {

    public NewProfilePicFramesAdpter(Context context, List<Categories> service_list) {
        super(context, service_list, ProfilePicActivity.frame_imageview, ProfilePicActivity.relative_rec_frmandprofile);
    }
}
