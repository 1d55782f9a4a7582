/*
 * Lists the earring thumbnails; a tap sets the pick on Accessories.addStylesImage and hides
 * Accessories.relative_rec_earring, which is captured when this adapter is constructed.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.AccessoriesAdpter;

import android.content.Context;

import java.util.List;

import photoeditor.man.hair.cut.mustache.hairstyle.Accessories;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Categories;

/** The earrings of the Accessories screen. */
public class EarRingAdpter extends AccessoryAdpter {
    public EarRingAdpter(Context context, List<Categories> service_list) {
        super(context, service_list, Accessories.relative_rec_earring);
    }
}
