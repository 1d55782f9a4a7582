/*
 * Lists the device's image albums in a two-column grid, with one cell per album showing a cover
 * image, the album name and a photo count; tapping a cover opens AllImageAlbumActivity for that
 * album. Loading starts only while storage permissions are held. onResume either starts a
 * LoadAlbum task directly or requests the permissions, and onRequestPermissionsResult then starts
 * the task if request code 1 is granted. LoadAlbum queries the external and internal image stores
 * off the main thread and keeps the first row seen for each album name. It runs two more queries
 * per album to count its images, then on the main thread swaps the result into folderdata and
 * newlist and sets a new AlbumAdapter.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.Gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.datepicker.UtcDates;
import com.ru.admaster.Google_Native_Banner_Preload;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import photoeditor.man.hair.cut.mustache.hairstyle.R;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.GalleryData;

public class MainFolderActivity extends AppCompatActivity {
    public LoadAlbum loadAlbumTask;
    public ArrayList<GalleryData> folderdata = new ArrayList();
    public RecyclerView galleryGridView;
    public List<GalleryData> newlist = new ArrayList();

    public class LoadAlbum extends AsyncTask<String, Integer, String> {
        public Cursor cursorExternal;
        public Cursor cursorInternal;
        /**
         * Each task instance owns this list, and onPostExecute hands it over whole, so the results
         * of different loads never mix.
         */
        public ArrayList<GalleryData> albumData = new ArrayList<>();

        public LoadAlbum() {
        }

        @Override
        public String doInBackground(String... strings) {
            Uri uriExternal = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // Only _data, bucket_display_name and date_modified are read by name below; datetaken
            // serves as the sort column.
            String[] projection = {"_id", "_data", "datetaken", "_data", "_data", "bucket_display_name", "date_modified"};
            String sortColumn = "datetaken";
            // From API 29 the selection has no grouping: each image row comes back, and the loop
            // below takes each album once.
            if (Build.VERSION.SDK_INT >= 29) {
                // The rows come newest-taken first, and external rows precede internal ones in the
                // merge. So the first row met for an album, which becomes its cover, is its newest
                // external image when it has one.
                this.cursorExternal = MainFolderActivity.this.getContentResolver().query(uriExternal, projection, null, null, sortColumn + " DESC");
                this.cursorInternal = MainFolderActivity.this.getContentResolver().query(MediaStore.Images.Media.INTERNAL_CONTENT_URI, projection, null, null, sortColumn + " DESC");
            } else {
                // The selection closes the WHERE clause early to group the rows by album
                this.cursorExternal = MainFolderActivity.this.getContentResolver().query(uriExternal, projection, "_data IS NOT NULL) GROUP BY (bucket_display_name", null, sortColumn + " DESC");
                this.cursorInternal = MainFolderActivity.this.getContentResolver().query(MediaStore.Images.Media.INTERNAL_CONTENT_URI, projection, "_data IS NOT NULL) GROUP BY (bucket_display_name", null, sortColumn + " DESC");
            }
            Cursor cursor = new MergeCursor(new Cursor[]{this.cursorExternal, this.cursorInternal});
            HashSet<String> albums = new HashSet<>();
            while (cursor.moveToNext()) {
                int columnIndex = cursor.getColumnIndexOrThrow("_data");
                String path = cursor.getString(columnIndex);
                int albumColumnIndex = cursor.getColumnIndexOrThrow("bucket_display_name");
                String album = cursor.getString(albumColumnIndex);
                // HashSet.add returns false for an album name already seen, so any later row of
                // that album is skipped; a null name is likewise kept once.
                if (!albums.add(album)) {
                    continue;
                }
                String date = cursor.getString(cursor.getColumnIndexOrThrow("date_modified"));
                // These two queries run once for each distinct album and count its images in both
                // stores, e.g. 12 external + 0 internal gives "12 Photos".
                Cursor cursorUrlExternal = MainFolderActivity.this.getContentResolver().query(uriExternal, new String[]{"_data", "bucket_display_name", "date_modified"}, "bucket_display_name = ?", new String[]{String.valueOf(album)}, null);
                Cursor cursorUrlInternal = MainFolderActivity.this.getContentResolver().query(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new String[]{"_data", "bucket_display_name", "date_modified"}, "bucket_display_name = ?", new String[]{String.valueOf(album)}, null);
                Cursor cursor1 = new MergeCursor(new Cursor[]{cursorUrlExternal, cursorUrlInternal});
                int count = cursor1.getCount();
                // Only the row count is needed, so the merged cursor is closed at once.
                cursor1.close();
                StringBuilder countBuilder = new StringBuilder();
                countBuilder.append(count);
                countBuilder.append(" Photos");
                String sCount = countBuilder.toString();
                // The kept row's path becomes the album's cover file.
                File file = new File(path);
                GalleryData data = new GalleryData();
                data.file = file;
                data.setAlbum(album);
                data.setCount(sCount);
                // Runs once per album. Each load fills its own list, so albums are not repeated on
                // the next resume or when two loads overlap.
                this.albumData.add(data);
            }
            cursor.close();
            return "";
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(String s) {
            // This replaces folderdata with this task's list instead of appending to the old one.
            MainFolderActivity.this.folderdata = this.albumData;
            MainFolderActivity.this.newlist.clear();
            // newlist is a separate list holding the same albums in the same order. The adapter
            // binds from folderdata, while the click handler reads album names from newlist, so
            // the two must stay aligned.
            MainFolderActivity.this.newlist.addAll(MainFolderActivity.this.folderdata);
            List<GalleryData> newdata = MainFolderActivity.this.folderdata;
            AlbumAdapter adapter = new AlbumAdapter(MainFolderActivity.this, newdata);
            MainFolderActivity.this.galleryGridView.setAdapter(adapter);
        }
    }

    public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
        public Activity activity;
        public List<GalleryData> data = new ArrayList();

        public AlbumAdapter(Activity activity, List<GalleryData> data) {
            this.activity = activity;
            this.data = data;
        }

        public int getItemCount() {
            return this.data.size();
        }

        /**
         * Any exception while setting the texts or the image is swallowed, which skips the rest of
         * those steps for that row; the click listener is still set below.
         */
        public void onBindViewHolder(AlbumViewHolder holder, final int position) {
            try {
                holder.gallery_title.setText(this.data.get(position).getAlbum());
                holder.gallery_count.setText(this.data.get(position).count);
                Glide.with(this.activity).load(new File(this.data.get(position).file.getPath())).into(holder.galleryImage);
            } catch (Exception e) {
            }
            holder.galleryImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainFolderActivity.this, AllImageAlbumActivity.class);
                    // With both flags set, an instance of AllImageAlbumActivity already in the
                    // task has the activities above it cleared and receives this intent, so no
                    // second instance is created.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // The "name" extra is what AllImageAlbumActivity reads in onCreate; position
                    // is the one captured when this row was bound.
                    intent.putExtra("name", MainFolderActivity.this.newlist.get(position).album);
                    MainFolderActivity.this.startActivity(intent);
                }
            });
        }

        public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.album_row, parent, false));
        }

        public class AlbumViewHolder extends RecyclerView.ViewHolder {
            public ImageView galleryImage;
            public TextView gallery_count;
            public TextView gallery_title;

            public AlbumViewHolder(View view) {
                super(view);
                this.galleryImage = (ImageView) view.findViewById(R.id.galleryImage);
                this.gallery_count = (TextView) view.findViewById(R.id.gallery_count);
                this.gallery_title = (TextView) view.findViewById(R.id.gallery_title);
            }
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_main);
        getSupportActionBar().hide();
        Google_Native_Banner_Preload.PreLoad_Native_Banner(this, (FrameLayout) findViewById(R.id.google_native_banner), (LinearLayout) findViewById(R.id.app_small_ad));
        this.galleryGridView = (RecyclerView) findViewById(R.id.galleryGridView);
        this.galleryGridView.setLayoutManager(new GridLayoutManager(this, 2));
        // onCreate only asks for the permissions; loading is left to onResume and
        // onRequestPermissionsResult.
        String[] storage_permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!UtcDates.hasPermissions(this, storage_permissions)) {
            ActivityCompat.requestPermissions(this, storage_permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Only the first result is checked, which is WRITE_EXTERNAL_STORAGE. An empty array,
            // as for a cancelled request, counts as a denial and leaves the grid unloaded.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "You must accept permissions.", Toast.LENGTH_LONG).show();
                return;
            }
            this.loadAlbumTask = new LoadAlbum();
            this.loadAlbumTask.execute(new String[0]);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String[] storage_permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // onResume runs after onCreate and on every return to the foreground, so the albums reload
        // each time. A new LoadAlbum is built because an AsyncTask can be executed only once.
        if (!UtcDates.hasPermissions(this, storage_permissions)) {
            ActivityCompat.requestPermissions(this, storage_permissions, 1);
            return;
        }
        this.loadAlbumTask = new LoadAlbum();
        this.loadAlbumTask.execute(new String[0]);
    }
}
