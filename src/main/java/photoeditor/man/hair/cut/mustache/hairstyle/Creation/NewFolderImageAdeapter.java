/*
 * Binds each GalleryData entry to a grid cell showing a Glide-loaded thumbnail, the file name and
 * the size in KB. Tapping a thumbnail stores its path in the static path, starts
 * CreationEditActivity and finishes the hosting activity, so context must be an Activity.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.Creation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import photoeditor.man.hair.cut.mustache.hairstyle.R;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.GalleryData;

public class NewFolderImageAdeapter extends RecyclerView.Adapter {
    /**
     * These fields are overwritten on every bind and only hold the values of the row bound last.
     */
    public String imagePath;
    public Context context;
    public List<GalleryData> folderlist = new ArrayList<>();
    /**
     * Static hand-off to CreationEditActivity, which reads it in onCreate and again on delete.
     */
    public static String path;

    public File file;
    public String filename,size_kb;

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every position gets its own view type, so holders are never reused across positions;
     * onCreateViewHolder ignores the type and inflates the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public NewFolderImageAdeapter(Context context, List<GalleryData> folderlist) {
        this.context = context;
        this.folderlist = folderlist;
    }

    @Override
    public int getItemCount() {
        return folderlist.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FolderViewHolder pictureViewHolder = (FolderViewHolder) holder;

        try {
            imagePath = folderlist.get(position).file.getPath();
            Glide.with(context).load(imagePath).into(pictureViewHolder.galleryImage);

            file = new File(imagePath);
            // Takes the text after the last "/", e.g. ".../Man Hair Mustache/a.jpg" gives "a.jpg".
            filename = imagePath.substring(imagePath.lastIndexOf("/") + 1);

            pictureViewHolder.name.setText(filename);

            long length = file.length();
            // Integer division truncates: 1500 bytes shows as 1 KB, and anything under 1024 bytes
            // as 0 KB.
            length = length / 1024;
            size_kb = String.valueOf(length);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            pictureViewHolder.size.setText(size_kb + " KB");

        } catch (Exception e) {

        }

        pictureViewHolder.galleryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, CreationEditActivity.class);
                // The list is read at click time using the captured position, so it reflects the
                // list's contents then.
                path = folderlist.get(position).file.getPath();

                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        RecyclerView.ViewHolder viewHolder;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_album_row_colum, parent, false);
        viewHolder = new FolderViewHolder(view);

        return viewHolder;
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {

        public ImageView galleryImage;
        public TextView name, size;

        public FolderViewHolder(View view) {
            super(view);
            galleryImage = (ImageView) view.findViewById(R.id.galleryImage);
            name = (TextView) view.findViewById(R.id.name);
            size = (TextView) view.findViewById(R.id.size);
        }
    }
}
