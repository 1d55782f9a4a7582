/*
 * Shows every image of one album, named by the "name" intent extra, in a three-column grid.
 * onCreate stores that name in the static album_name and then starts LoadAlbumImages. Its
 * background step queries the external and internal image stores for rows whose
 * bucket_display_name equals the name, and it appends one GalleryData per row to folderdata.
 * onPostExecute runs on the main thread, copies folderdata into the static newlist, which
 * onPreExecute emptied, and attaches a FolderAdapter to the static grid. The static fields outlive
 * this activity and are overwritten by the next instance.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.Gallery;

import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ru.admaster.Google_Native_Banner_Preload;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import photoeditor.man.hair.cut.mustache.hairstyle.Gallery.adpter.FolderAdapter;
import photoeditor.man.hair.cut.mustache.hairstyle.R;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.GalleryData;

public class AllImageAlbumActivity extends AppCompatActivity {
    public LoadAlbumImages loadAlbumTask;
    public static List<GalleryData> newlist = new ArrayList();
    public static RecyclerView galleryGridView;
    public ArrayList<GalleryData> folderdata = new ArrayList();
    public static String album_name = "";
    public TextView txt;
    public static String path1;
    /**
     * A fresh all-false array is sized to the merged row count on each load, giving one flag per
     * image row.
     */
    public static boolean[] thumbnailsselection;
    public FolderAdapter adapter;

    public class LoadAlbumImages extends AsyncTask<String, Integer, String> {
        public int count;

        LoadAlbumImages() {
        }

        public String doInBackground(String... params) {
            Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] prj = new String[]{"_data", "bucket_display_name", "date_modified"};
            // The selection argument binds album_name, so a name containing quotes is matched
            // literally; String.valueOf turns a null name into the text "null".
            Cursor first = AllImageAlbumActivity.this.getContentResolver().query(external, prj, "bucket_display_name = ?", new String[]{String.valueOf(AllImageAlbumActivity.album_name)}, null);
            Cursor second = AllImageAlbumActivity.this.getContentResolver().query(MediaStore.Images.Media.INTERNAL_CONTENT_URI, prj, "bucket_display_name = ?", new String[]{String.valueOf(AllImageAlbumActivity.album_name)}, null);
            // MergeCursor walks the external rows first and then the internal ones, so the count
            // is their sum, e.g. 5 + 2 = 7.
            Cursor cursor = new MergeCursor(new Cursor[]{first, second});
            ArrayList<GalleryData> countPhotosData = new ArrayList();
            this.count = cursor.getCount();
            AllImageAlbumActivity.thumbnailsselection = new boolean[this.count];
            while (cursor.moveToNext()) {
                int columnIndex = cursor.getColumnIndexOrThrow("_data");
                // The static path1 is overwritten on each row, so after the loop it holds the last
                // row's path.
                AllImageAlbumActivity.path1 = cursor.getString(columnIndex);
                columnIndex = cursor.getColumnIndexOrThrow("bucket_display_name");
                String album = cursor.getString(columnIndex);
                // This local count holds the date_modified text and hides the task's count field;
                // that text is what setCount stores.
                String count = cursor.getString(cursor.getColumnIndexOrThrow("date_modified"));
                File imageFile = new File(AllImageAlbumActivity.path1);
                GalleryData data = new GalleryData();
                data.file = imageFile;
                data.setAlbum(album);
                data.setCount(count);
                AllImageAlbumActivity.this.folderdata.add(data);
            }
            cursor.close();
            return "";
        }

        public void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before doInBackground, so onPostExecute's
            // addAll starts from an empty newlist.
            AllImageAlbumActivity.newlist.clear();
        }

        public void onPostExecute(String result) {
            AllImageAlbumActivity.newlist.addAll(AllImageAlbumActivity.this.folderdata);
            AllImageAlbumActivity.this.adapter = new FolderAdapter(AllImageAlbumActivity.this, AllImageAlbumActivity.newlist, false);
            AllImageAlbumActivity.galleryGridView.setAdapter(AllImageAlbumActivity.this.adapter);
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        getSupportActionBar().hide();
        Google_Native_Banner_Preload.PreLoad_Native_Banner(this, (FrameLayout) findViewById(R.id.google_native_banner), (LinearLayout) findViewById(R.id.app_small_ad));
        // This must be set before the task starts, because doInBackground reads the static
        // album_name.
        album_name = getIntent().getStringExtra("name");
        setTitle(album_name);
        this.txt = (TextView) findViewById(R.id.txt);
        this.txt.setText(album_name);
        galleryGridView = (RecyclerView) findViewById(R.id.galleryGridView);
        galleryGridView.setLayoutManager(new GridLayoutManager(this, 3));
        this.loadAlbumTask = new LoadAlbumImages();
        this.loadAlbumTask.execute(new String[0]);
    }
}
