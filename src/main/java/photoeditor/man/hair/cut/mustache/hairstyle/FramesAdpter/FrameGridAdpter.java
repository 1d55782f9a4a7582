package photoeditor.man.hair.cut.mustache.hairstyle.FramesAdpter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import photoeditor.man.hair.cut.mustache.hairstyle.R;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Categories;

/**
 * The two-column grid of frame thumbnails that the frame screens share. Tapping a thumbnail loads
 * it as the frame over the photo and hides the screen's frame list.
 */
public class FrameGridAdpter extends RecyclerView.Adapter {
    public Context context;
    public List<Categories> service_list;
    public ImageView frameImageView;
    public View framesPanel;
    public LayoutInflater inflater;

    public FrameGridAdpter(Context context, List<Categories> service_list, ImageView frameImageView, View framesPanel) {
        this.context = context;
        this.service_list = service_list;
        this.frameImageView = frameImageView;
        this.framesPanel = framesPanel;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return service_list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.frame, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        Glide.with(context).load(service_list.get(position).thumb).into(myViewHolder.img_thumb);

        myViewHolder.img_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same thumb string feeds both the grid thumbnail and the full frame.
                setFrame(Uri.parse(service_list.get(position).thumb));
                // The list is hidden at once, without waiting for the load to finish.
                framesPanel.setVisibility(View.GONE);
            }
        });
    }

    public void setFrame(Uri uri) {
        Glide.with(context).load(uri).into(frameImageView);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_thumb;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_thumb = (ImageView) itemView.findViewById(R.id.img_thumb);
        }
    }
}
