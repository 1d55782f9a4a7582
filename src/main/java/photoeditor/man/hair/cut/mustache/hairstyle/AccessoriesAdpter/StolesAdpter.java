/*
 * Supplies the stole list to the accessory grid, passing Accessories.relative_rec_stoles as the
 * panel to hide; a value assigned to that field after construction is not seen.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.AccessoriesAdpter;

import android.content.Context;

import java.util.List;

import photoeditor.man.hair.cut.mustache.hairstyle.Accessories;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Categories;

/** The stoles of the Accessories screen. */
public class StolesAdpter extends AccessoryAdpter {
    public StolesAdpter(Context context, List<Categories> service_list) {
        super(context, service_list, Accessories.relative_rec_stoles);
    }
}
