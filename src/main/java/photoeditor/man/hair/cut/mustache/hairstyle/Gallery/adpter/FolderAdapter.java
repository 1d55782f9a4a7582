/*
 * Shows gallery images in a RecyclerView, with each row inflated from single_album_row and filled
 * by Glide from the file path of the matching GalleryData entry. Tapping an image stores that path
 * in the static path field and then opens MainCategory, so the path is passed through shared
 * static state, not through the Intent. The list given to the constructor is kept by reference, so
 * changes to it show only after the adapter is notified.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.Gallery.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import photoeditor.man.hair.cut.mustache.hairstyle.MainCategory;
import photoeditor.man.hair.cut.mustache.hairstyle.R;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.GalleryData;

public class FolderAdapter extends RecyclerView.Adapter {
    /**
     * Static, so every FolderAdapter shares it and it keeps the last tapped path after the adapter
     * is gone. It stays null until the first tap.
     */
    public static String path;
    public Context context;
    public List<GalleryData> folderlist = new ArrayList<>();

    /**
     * isCamera is accepted but not stored.
     */
    public FolderAdapter(Context context, List<GalleryData> folderlist, boolean isCamera) {
        this.context = context;
        this.folderlist = folderlist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_album_row, parent, false);
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
        // Any exception from building the File or starting the load is caught here, so the row
        // keeps whatever image its view already held.
        try {
            Glide.with(this.context).load(new File(this.folderlist.get(position).file.getPath())).into(folderViewHolder.galleryImage);
        } catch (Exception e) {
        }
        folderViewHolder.galleryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before startActivity so the path is in place when the activity opens. It
                // reads position from bind time, so rebind after changing the list.
                FolderAdapter.path = FolderAdapter.this.folderlist.get(position).file.getPath();
                Intent intent = new Intent(FolderAdapter.this.context, MainCategory.class);
                // With CLEAR_TOP and SINGLE_TOP, if MainCategory is already in the task, the
                // activities above it are closed and that instance gets the intent through
                // onNewIntent instead of a new one being created.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                FolderAdapter.this.context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so an empty list gives an empty grid.
        return this.folderlist.size();
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public ImageView galleryImage;

        public FolderViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding does not search the view tree again.
            this.galleryImage = (ImageView) itemView.findViewById(R.id.galleryImage);
        }
    }
}
