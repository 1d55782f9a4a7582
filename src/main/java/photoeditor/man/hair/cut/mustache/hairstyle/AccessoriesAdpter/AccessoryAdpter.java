package photoeditor.man.hair.cut.mustache.hairstyle.AccessoriesAdpter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import photoeditor.man.hair.cut.mustache.hairstyle.Accessories;
import photoeditor.man.hair.cut.mustache.hairstyle.R;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Categories;

/**
 * The thumbnail grid that each accessory list of the Accessories screen shows. Tapping one puts
 * that image on the Accessories overlay and swaps the list for the bottom sub-buttons.
 */
public class AccessoryAdpter extends RecyclerView.Adapter {
    public List<Categories> service_list;
    public Context context;
    public View listPanel;
    public LayoutInflater inflater;

    public AccessoryAdpter(Context context, List<Categories> service_list, View listPanel) {
        this.context = context;
        this.service_list = service_list;
        this.listPanel = listPanel;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return service_list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        Glide.with(context).load(service_list.get(i).thumb).into(myViewHolder.img_thumb);
        myViewHolder.img_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri tempUri = Uri.parse(service_list.get(i).thumb);
                Glide.with(context).load(tempUri).into(Accessories.addStylesImage);
                Accessories.bottomSubButtons.setVisibility(View.VISIBLE);
                listPanel.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.sticker_view, parent, false));
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_thumb;
        public MyViewHolder(View itemView) {
            super(itemView);
            img_thumb = itemView.findViewById(R.id.img_thumb);
        }
    }
}
