package photoeditor.man.hair.cut.mustache.hairstyle.AccessoriesAdpter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import photoeditor.man.hair.cut.mustache.hairstyle.Accessories;
import photoeditor.man.hair.cut.mustache.hairstyle.FramesAdpter.FrameGridAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.R;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Categories;

/**
 * The thumbnail grid that each accessory list of the Accessories screen shows. Tapping one puts
 * that image on the Accessories overlay and swaps the list for the bottom sub-buttons.
 */
public class AccessoryAdpter extends FrameGridAdpter {

    public AccessoryAdpter(Context context, List<Categories> service_list, View listPanel) {
        super(context, service_list, Accessories.addStylesImage, listPanel);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.sticker_view, parent, false));
    }

    @Override
    public void setFrame(Uri uri) {
        super.setFrame(uri);
        Accessories.bottomSubButtons.setVisibility(View.VISIBLE);
    }
}
