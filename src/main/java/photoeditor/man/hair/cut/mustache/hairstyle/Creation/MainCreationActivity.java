/*
 * Lists the images saved under the "Man Hair Mustache" folder on external storage in a two-column
 * grid. onCreate scans the folder recursively with imageReader, copies the result into the static
 * newList, reverses it and hands that same list to NewFolderImageAdeapter, or shows the
 * empty-state text when nothing matched. Back clears newList, shows an interstitial ad and polls
 * the ad's static flags on a timer until it can finish.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.Creation;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ru.admaster.Google_Intertitial;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import photoeditor.man.hair.cut.mustache.hairstyle.R;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.GalleryData;

public class MainCreationActivity extends AppCompatActivity {

    /**
     * Static, so it outlives each activity instance; it is cleared before every refill and on
     * back, and the adapter holds this same list object.
     */
    public static List<GalleryData> newList=new ArrayList<>();
    public ArrayList<GalleryData> DCIMFolderList;
    public String lastImagePath;

    /**
     * Walks subfolders depth-first. The extension check is case-sensitive, so ".JPG" is skipped. A
     * missing or unreadable folder yields null from listFiles and an empty result. lastImagePath
     * keeps the last matched path and serves as the "anything found" flag.
     */
    public final ArrayList<GalleryData> imageReader(File root) {
        ArrayList<GalleryData> images = new ArrayList<>();
        final File[] files = root.listFiles();
        if (files != null) {
            for (final File singleFile : files) {
                if (singleFile.isDirectory()) {
                    images.addAll(imageReader(singleFile));
                } else {
                    if (singleFile.getName().endsWith(".png") || singleFile.getName().endsWith(".jpg") || singleFile.getName().endsWith(".gif")) {
                        GalleryData bean = new GalleryData();
                        bean.file = singleFile;
                        lastImagePath = singleFile.getPath();

                        images.add(bean);
                    }
                }
            }
        }
        return images;
    }

    @Override
    public void onBackPressed() {
        newList.clear();
        // The ad is only requested here; closing the screen waits for the flags checked by the
        // timer below.
        Google_Intertitial.Show_Intertitial_Ad(this);

        final Timer timer = new Timer();
        // Runs every 3 ms on the Timer's own thread. If no ad loaded it finishes at once; if one
        // loaded it waits for close to turn true. Both flags are reset before finishing so the
        // next back press starts clean.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (Google_Intertitial.Load) {
                    if (Google_Intertitial.close) {
                        Log.e("Mira Solen", "" + Google_Intertitial.close);

                        Google_Intertitial.close = false;
                        Google_Intertitial.Load = false;
                        timer.cancel();
                        finish();
                    }else {
                        Log.e("Mira Solen", "" + Google_Intertitial.close);
                    }
                }  else {
                    Google_Intertitial.close = false;
                    Google_Intertitial.Load = false;
                    timer.cancel();
                    finish();
                }
            }
        }, 0, 3);
    }

    public  TextView no_image;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation_main);
        getSupportActionBar().hide();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.creationrecyle);
        no_image = (TextView) findViewById(R.id.no_imag);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(MainCreationActivity.this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        // The scan roots at the top of primary external storage, not at a per-app directory.
        final String path = String.valueOf(Environment.getExternalStorageDirectory());
        DCIMFolderList = new ArrayList<>();

        File newfile = new File(path + "/Man Hair Mustache");

        System.out.println("file12==" + newfile);

        // Replaces the empty list created above; lastImagePath is set as a side effect of this
        // call.
        DCIMFolderList = imageReader(newfile);

        // Clearing first keeps a recreated activity from appending a second copy of every image to
        // the static list.
        newList.clear();
        newList.addAll(DCIMFolderList);

        // lastImagePath stays null when the scan matched no file.
        if (lastImagePath == null) {
            no_image.setVisibility(View.VISIBLE);
        }else {
            no_image.setVisibility(View.GONE);
            Log.e("asaaaaa", "" + "a " + newList.size());

            // Reverses in place, so the grid shows the reverse of listFiles order with subfolder
            // contents kept in their scanned position.
            Collections.reverse(newList);
            RecyclerView.Adapter adapter = new NewFolderImageAdeapter(MainCreationActivity.this, newList);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

}
