/*
 * Crop screen that loads the picture from the gallery file path in FolderAdapter.path, or else
 * from MainActivity.bitmap1, into a CropImageView where the user picks a free or square crop and
 * rotates. Done stores the cropped bitmap in MyApplicationClass.temp_image and writes it as a PNG
 * to a fixed temp folder on external storage. It then registers the file with MediaStore and opens
 * EditOptions with the file Uri as the "image_Uri" extra. Storage permissions are requested at
 * start and checked again before saving. Back clears the shared image fields, waits for the
 * interstitial as MainActivity does, then finishes.
 */
package photoeditor.man.hair.cut.mustache.hairstyle;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.ru.admaster.Google_Banner;
import com.ru.admaster.Google_Intertitial;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import photoeditor.man.hair.cut.mustache.hairstyle.Common.MyApplicationClass;
import photoeditor.man.hair.cut.mustache.hairstyle.Gallery.adpter.FolderAdapter;

public class MainCategory extends AppCompatActivity {

    public int rotationAngle;
    public CropImageView cropImageView;

    public Bitmap bitmap;

    public Intent intent;
    public boolean isSaving = false;
    /**
     * Opened and closed within a single saveBitmap call.
     */
    public FileOutputStream fileOutputStream;
    public Snackbar mSnackbar;


    /**
     * Returns true when access is already granted or below API 23, where storage permissions come
     * with install. Otherwise it starts the system request and returns false, and the answer
     * arrives later in onRequestPermissionsResult under requestCode.
     */
    public boolean checkPermissionReadExtStorage(int requestCode) {
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same as the read check, but for write access; code 51 is the one onRequestPermissionsResult
     * handles.
     */
    public boolean checkPermissionWriteExtStorage(int requestCode) {
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            return false;
        } else {
            return true;
        }
    }


    /**
     * The shared image fields are cleared first, so the next visit from MainActivity does not
     * reuse this picture; finish() runs on the Timer's thread once the flag loop ends.
     */
    public void onBackPressed() {
        FolderAdapter.path = null;
        bitmap = null;

        MainActivity.bitmap1=null;
        Google_Intertitial.Show_Intertitial_Ad(MainCategory.this);

        // poll until the interstitial is closed or was never loaded
        final Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {

                if (Google_Intertitial.Load) {
                    if (Google_Intertitial.close) {
                        System.out.println("" + Google_Intertitial.close + "Alex Example");

                        // Resetting both flags keeps the next interstitial from seeing a stale
                        // close value.
                        Google_Intertitial.close = false;

                        Google_Intertitial.Load = false;
                        timer.cancel();

                        finish();
                    } else {
                        System.out.println("" + Google_Intertitial.close + "Alex Example");
                    }

                } else {
                    Google_Intertitial.close = false;


                    Google_Intertitial.Load = false;
                    timer.cancel();

                    finish();
                }

            }
        }, 0, 3);


    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which fixes the window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();

        // When started by a launcher MAIN intent but not as its task's root, the screen finishes
        // at once and the existing task shows instead.
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_category);
        // Both requests go out at once; only the result for code 51 is acted on, and Done checks
        // again before saving.
        checkPermissionWriteExtStorage(51);
        checkPermissionReadExtStorage(1);

        Google_Banner.Load_Google_Banner(MainCategory.this, (RelativeLayout) findViewById(R.id.google_banner));


        RelativeLayout Crop_Activity = findViewById(R.id.Crop_Activity);
        cropImageView = findViewById(R.id.CropImageView);


        // The gallery path wins over the camera bitmap, which is why MainActivity's camera result
        // clears it; if both are null, or the file can't be decoded, the view gets a null bitmap.
        if (FolderAdapter.path != null) {
            bitmap = BitmapFactory.decodeFile(FolderAdapter.path);
        } else if (MainActivity.bitmap1 != null) {
            bitmap = MainActivity.bitmap1;
        }
        cropImageView.setImageBitmap(bitmap);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.free_size).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Free mode lets the crop frame take any ratio; the two buttons swap their pressed
                // and default colours to show which mode is on.
                cropImageView.setFixedAspectRatio(false);
                findViewById(R.id.square).setBackgroundColor(getResources().getColor(R.color.button_default));
                findViewById(R.id.free_size).setBackgroundColor(getResources().getColor(R.color.button_pressed));
            }
        });
        findViewById(R.id.square).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                cropImageView.setFixedAspectRatio(true);
                findViewById(R.id.square).setBackgroundColor(getResources().getColor(R.color.button_pressed));
                findViewById(R.id.free_size).setBackgroundColor(getResources().getColor(R.color.button_default));
            }
        });
        findViewById(R.id.rotate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // rotationAngle is not changed anywhere here, so angle is 90 on every tap and each
                // rotateImage call adds one more quarter turn.
                int angle = rotationAngle + 90;
                if (rotationAngle == 360)
                    rotationAngle = 0;
                cropImageView.rotateImage(angle);
            }
        });
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                try {
                    // The && runs the read check only when write is already granted, so a single
                    // tap asks for at most one permission; after granting, the user taps Done
                    // again.
                    boolean isWritePermission = checkPermissionWriteExtStorage(51);
                    boolean isReadPermission = isWritePermission && checkPermissionReadExtStorage(1);
                    if (isWritePermission && isReadPermission) {
                        MyApplicationClass.temp_image = cropImageView.getCroppedImage();
                        // A null Uri from saveBitmap makes uri.toString() throw below, and the
                        // catch then ends the tap without opening EditOptions.
                        Uri uri = saveBitmap(MyApplicationClass.temp_image);
                        System.out.println("@@@@@@@@@@@ image " + uri);
                        intent = new Intent(MainCategory.this, EditOptions.class);
                        // If EditOptions is already in the back stack, the screens above it close
                        // and that instance receives this intent instead of a new one being
                        // created.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("image_Uri", uri.toString());
                        startActivity(intent);
                        isSaving = false;

                    } else {
                        return;
                    }
                } catch (Exception exception) {
                    return;
                }
            }
        });
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the write request, code 51, is answered; an empty result array, which an
        // interrupted request gives, is skipped.
        if (requestCode == 51 && grantResults.length != 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                Environment.getExternalStorageDirectory().canWrite();
            else {
                // The ENABLE action opens this app's details page in system settings, where
                // storage access can be turned on.
                Snackbar permissionSnackbar = Snackbar.make(findViewById(android.R.id.content),
                        "App Requires Storage Permissions Please Enable it", Snackbar.LENGTH_LONG)
                        .setAction("ENABLE", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                // These flags start settings as its own task and keep it out of
                                // history and recents, so returning lands back here.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                startActivity(intent);
                            }
                        });


                mSnackbar = permissionSnackbar;
                // The snackbar's first child is its content layout, which holds the action button,
                // coloured red here; the message text is made white.
                SnackbarContentLayout mSnackbarView = (SnackbarContentLayout) ((ViewGroup) mSnackbar.getView()).getChildAt(0);
                mSnackbarView.getActionView().setTextColor(Color.RED);
                TextView text = (TextView) mSnackbar.getView().findViewById(R.id.snackbar_text);
                text.setTextColor(Color.WHITE);
                mSnackbar.show();


            }
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


    public Uri saveBitmap(Bitmap bitmap) {

        // Every file in the temp folder is deleted first, so only the newest crop stays there.
        String deletepath = Environment.getExternalStorageDirectory() + "/Smarty/Temp";
        File cleardirectory = new File(deletepath);
        if (cleardirectory.isDirectory()) {
            String[] children = cleardirectory.list();
            for (String aChildren : children) {
                new File(cleardirectory, aChildren).delete();
            }
        }


        String file_name = "temp";

        if (bitmap != null && !bitmap.isRecycled()) {
            String dirpath = Environment.getExternalStorageDirectory() + "/Smarty/Temp";

            File file = new File(dirpath);
            if (!file.exists()) {
                file.mkdirs();

            }
            // "%s_%d" with "temp" and 100 always gives temp_100.png, so each save reuses the same
            // file path.
            File tempfile = new File(file, String.format("%s_%d.png", file_name, 100));
            // An existing file is deleted and recreated empty; the stream below writes into it
            // either way.
            if (tempfile.exists()) {
                if (tempfile.delete()) {
                    try {
                        tempfile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                fileOutputStream = new FileOutputStream(tempfile);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }


            // The entry points MediaStore at the file through the DATA column; the Uri returned by
            // insert is not used, and the caller gets a file: Uri for the path instead.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, file_name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.MediaColumns.DATA, tempfile.getAbsolutePath());

            Uri uri = Uri.fromFile(tempfile.getAbsoluteFile());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            return uri;
        } else {
            // A null or recycled bitmap gives null, as does a failed write above.
            return null;
        }
    }
}
