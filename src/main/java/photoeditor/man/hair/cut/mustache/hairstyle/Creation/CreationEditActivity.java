/*
 * Shows one saved image full-screen and offers delete, set-as-wallpaper and share. The path comes
 * from the static NewFolderImageAdeapter.path, which the list adapter sets just before starting
 * this screen. The file is decoded once into bitmap, and the wallpaper and share actions both
 * reuse that bitmap. Delete and back both return by starting a fresh MainCreationActivity, because
 * the list screen finished itself when it opened this one.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.Creation;

import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ru.admaster.Google_Native_Banner_Preload;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import photoeditor.man.hair.cut.mustache.hairstyle.R;

public class CreationEditActivity extends AppCompatActivity {

    public Bitmap bitmap;
    public static String data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation_edit);
        getSupportActionBar().hide();

        Google_Native_Banner_Preload.PreLoad_Native_Banner(CreationEditActivity.this, (FrameLayout) findViewById(R.id.google_native_banner), (LinearLayout) findViewById(R.id.app_small_ad));

        ImageView imageView = (ImageView) findViewById(R.id.img1);
        ImageView back = (ImageView) findViewById(R.id.back);
        LinearLayout delete = (LinearLayout) findViewById(R.id.delete);

        LinearLayout wallpaper = (LinearLayout) findViewById(R.id.set_wallpaper);
        LinearLayout share = (LinearLayout) findViewById(R.id.share);
        // decodeFile returns null when the path is null or the file is not a decodable image,
        // which leaves the view empty.
        bitmap = BitmapFactory.decodeFile(NewFolderImageAdeapter.path);
        imageView.setImageBitmap(bitmap);

        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                data = "delete";
                AlertDialog.Builder dialogBox = new AlertDialog.Builder(CreationEditActivity.this);
                dialogBox.setTitle("Delete entry");
                dialogBox.setMessage("Are you sure you want to delete?");

                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // The path is read again at confirmation time, not captured when the
                        // dialog was built.
                        String deletePath = NewFolderImageAdeapter.path;

                        File fdelete = new File(deletePath);
                        // Only a successful delete leaves this screen; a missing file or failed
                        // delete just closes the dialog and keeps the image shown.
                        if (fdelete.exists()) {
                            if (fdelete.delete()) {
                                Log.e("-->", "file Deleted :" + deletePath);
                                Toast.makeText(CreationEditActivity.this, "file deleted", Toast.LENGTH_SHORT).show();
                                // A new list activity rescans the folder in onCreate, so the
                                // deleted file no longer appears.
                                Intent intent = new Intent(CreationEditActivity.this, MainCreationActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Log.e("-->", "file not Deleted :" + deletePath);
                            }
                        }
                    }
                };

                dialogBox.setPositiveButton("Yes", onClickListener);

                DialogInterface.OnClickListener NegativeButtonClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                };

                dialogBox.setNegativeButton("No", NegativeButtonClickListener);

                AlertDialog alertDialogue = dialogBox.create();
                alertDialogue.show();

            }
        });

        wallpaper.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());

                try {
                    // The full decoded bitmap is handed to the system; an IOException is reported
                    // with a toast and the screen stays open.
                    wallpaperManager.setBitmap(bitmap);
                    Toast.makeText(CreationEditActivity.this, "Wallpaper set!", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(CreationEditActivity.this, "Error!", Toast.LENGTH_SHORT).show();

                }
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                // Each tap inserts a new MediaStore entry and writes the bitmap into it as JPEG at
                // quality 100, so the chooser receives a content URI rather than a file path.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "title");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
                // try-with-resources closes the stream before sharing; any failure, including a
                // null URI from insert, is printed and the chooser is not opened.
                try (OutputStream outstream = getContentResolver().openOutputStream(uri)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
                    System.out.println();
                } catch (Exception e) {
                    System.err.println(e.toString());
                    return;
                }

                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, "Share Image"));
            }
        });
    }

    /**
     * Back does not pop to an earlier entry, since the list activity was finished; it opens a
     * fresh list and closes this screen.
     */
    public void onBackPressed() {
        startActivity(new Intent(CreationEditActivity.this, MainCreationActivity.class));
        finish();
    }

}
