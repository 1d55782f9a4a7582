/*
 * Loads an image from the URI string passed in the launching intent, scales it to fit the screen
 * minus a bottom strip, and shows it in an ImageDemo view inside the paint layout. A seek bar
 * passes a threshold value to that view, and the back button replaces the view with a new one
 * built from the unchanged original bitmap. The done button draws the paint layout into a bitmap,
 * writes it as a PNG to a fixed external file and, if the app is still in the foreground, returns
 * that file's URI as the activity result. A shared-preferences flag records whether the help
 * button was dismissed, and onDestroy recycles bitmaps and deletes the cache directory.
 */
package photoeditor.man.hair.cut.mustache.hairstyle;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import photoeditor.man.hair.cut.mustache.hairstyle.Utils.ImageDemo;

public class BlendMish extends AppCompatActivity {
    /**
     * Scaled source image; every new ImageDemo is built from it and the paint layout is sized to
     * it.
     */
    public Bitmap originalBitmap;
    public Bitmap overlayBitmap;
    public ImageButton backButton;
    public ImageButton doneButton;
    public ImageButton helpButton;
    public int screenWidth;
    public int screenHeight;

    public FileOutputStream fileOutputStream;
    public RelativeLayout paintLayout;

    /**
     * Parent layout of the last pressed button, highlighted by ResetColour.
     */
    public RelativeLayout selectedLayout;
    public SeekBar seekThreshold;
    public ImageDemo imageDemoView;

    public ProgressDialog progressDialog;



    /**
     * Name of the SharedPreferences file that holds the help flag.
     */
    public String preferenceName = "FirstTimeOnly";


    /**
     * Deletes depth-first and stops at the first child that fails, returning false and leaving the
     * remaining entries in place; a null or missing path also returns false.
     */
    public static boolean deleteDir(File file) {
        if (file != null && file.isDirectory()) {
            for (String child : file.list()) {
                if (!deleteDir(new File(file, child))) {
                    return false;
                }
            }
            return file.delete();
        } else if (file == null || !file.isFile()) {
            return false;
        } else {
            return file.delete();
        }
    }

    /**
     * Returns null until ShredPreferenceHelp has stored a value; the equals call in onCreate sits
     * in a try block for that case.
     */
    public String GetSharepreFerenceHelp() {
        String s = this.getSharedPreferences(this.preferenceName, Context.MODE_PRIVATE).getString("isWatchedHelpScreen", null);
        System.out.println("!!!!!!!!!!!!! checkFirst " + s);
        return s;
    }

    /**
     * With isActive true the highlight moves from the previous layout to the parent of view, which
     * must be a RelativeLayout or the cast fails; with false it only clears the current highlight
     * and keeps the reference.
     */
    public void ResetColour(View view, boolean isActive) {
        if (isActive) {
            if (this.selectedLayout != null) {
                this.selectedLayout.setBackgroundResource(R.color.button_default);
            }
            this.selectedLayout = (RelativeLayout) view.getParent();
            this.selectedLayout.setBackgroundResource(R.drawable.gradient_selected);
        } else if (this.selectedLayout != null) {
            this.selectedLayout.setBackgroundResource(R.color.button_default);
        }
    }


    public void ShredPreferenceHelp(String value) {
        SharedPreferences.Editor editor = getSharedPreferences(this.preferenceName, Context.MODE_PRIVATE).edit();
        editor.putString("isWatchedHelpScreen", value);
        editor.apply();
        editor.commit();
    }

    /**
     * Draws the paint layout at its measured size; any exception is logged and null is returned,
     * which saveBitmap treats as nothing to save.
     */
    public Bitmap getScreenShot1() {
        Bitmap bitmap=null;
        try {
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.paintlayout);
            // Uncovered pixels stay transparent in the saved PNG.
            relativeLayout.setBackgroundColor(Color.TRANSPARENT);
            bitmap = Bitmap.createBitmap(relativeLayout.getMeasuredWidth(), relativeLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            relativeLayout.draw(new Canvas(bitmap));
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return bitmap;
    }


    /**
     * True only when the top task's top activity belongs to another package; an empty task list
     * counts as foreground.
     */
    public boolean isApplicationSentToBackground(Context context) {
        List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        return (runningTasks.isEmpty() || runningTasks.get(0).topActivity.getPackageName().equals(context.getPackageName())) ? false : true;
    }

    /**
     * Finishes without setting a result, so the caller receives RESULT_CANCELED.
     */
    public void onBackPressed() {
        new AlertDialog.Builder(this).setMessage("    Do you want to exit ? ").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                BlendMish.this.finish();
            }
        }).setNegativeButton("No", null).show();
    }
    /**
     * Display density, used to turn the reserved 100 dp bottom strip into pixels.
     */
    public float density;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both must be set before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_blend_mish);

        paintLayout = (RelativeLayout) findViewById(R.id.paintlayout);
        backButton = (ImageButton) findViewById(R.id.back);
        doneButton = (ImageButton) findViewById(R.id.done);
        seekThreshold = (SeekBar) findViewById(R.id.seek_thresold);
        helpButton = (ImageButton) findViewById(R.id.help);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = getResources().getDisplayMetrics().density;
        InputStream inputStream= null;
        try {
            inputStream = getContentResolver().openInputStream(Uri.parse(getIntent().getStringExtra("image_Uri")));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // If the stream could not be opened, no bitmap is decoded; resizeImageToNewSize then hits
        // an exception on the null bitmap, returns null, and the check below closes the activity.
        this.originalBitmap = BitmapFactory.decodeStream(inputStream);
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The box height leaves room for the controls, e.g. 1920 px screen at density 3 gives 1920
        // - 300 = 1620 px.
        this.originalBitmap = resizeImageToNewSize(this.originalBitmap, screenWidth, (int) (screenHeight - (100.0f * density)));
        if (this.originalBitmap == null) {
            super.finish();
            return;
        }
        this.imageDemoView = new ImageDemo(this, this.originalBitmap);
        this.paintLayout.addView(this.imageDemoView);
        // Sizing the layout to the bitmap makes the later screenshot cover only the image area.
        this.paintLayout.getLayoutParams().width = this.originalBitmap.getWidth();
        this.paintLayout.getLayoutParams().height = this.originalBitmap.getHeight();
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // Discards the current view and its edits, then rebuilds it from originalBitmap;
                // the button highlight is cleared 300 ms later.
                BlendMish.this.paintLayout.removeAllViews();
                BlendMish.this.ResetColour(view, true);
                BlendMish.this.imageDemoView = new ImageDemo(BlendMish.this, BlendMish.this.originalBitmap);
                BlendMish.this.paintLayout.addView(BlendMish.this.imageDemoView);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        BlendMish.this.ResetColour(view, false);
                    }
                }, 300);
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                BlendMish.this.progressDialog = ProgressDialog.show(BlendMish.this, "Please Wait", "Image is processing");
                BlendMish.this.ResetColour(view, true);
                // Capture and save run on the main thread inside this delayed callback, after the
                // progress dialog has been shown.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // If another app is on top, nothing is saved and the activity stays open,
                        // but the dialog is still dismissed.
                        if (!BlendMish.this.isApplicationSentToBackground(BlendMish.this.getApplicationContext())) {
                            Uri savedUri = BlendMish.this.saveBitmap(BlendMish.this.getScreenShot1());
                            Intent intent = new Intent();
                            // The caller reads the file URI from
                            // "erase_image_blendmish". An unsaved image is handed back as
                            // cancelled, with no URI.
                            if (savedUri == null) {
                                BlendMish.this.setResult(RESULT_CANCELED);
                            } else {
                                intent.putExtra("erase_image_blendmish", savedUri.toString());
                                BlendMish.this.setResult(RESULT_OK, intent);
                            }
                            BlendMish.this.finish();
                        }
                        BlendMish.this.ResetColour(view, false);
                        BlendMish.this.progressDialog.dismiss();
                    }
                }, 500);
            }
        });
        try {
            // Once the flag is "yes" the help button stays hidden on later launches.
            if (GetSharepreFerenceHelp().equals("yes")) {
                helpButton.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }
        helpButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                helpButton.setVisibility(View.INVISIBLE);
                ShredPreferenceHelp("yes");
            }
        });

        this.seekThreshold.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);


        this.seekThreshold.getThumb().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        // Progress 10 is set under the default maximum of 100, so it survives the later
        // setMax(25); the listener is attached afterwards, so this initial value never reaches
        // ImageDemo.
        this.seekThreshold.setProgress(10);
        this.seekThreshold.setMax(25);
        this.seekThreshold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // values below 5 are ignored
                if (progress >= 5) {
                    // The view's threshold is replaced on every qualifying change; moving back to
                    // 3 leaves the last value of 5 or more in place.
                    BlendMish.this.imageDemoView.threshold = progress;
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }


    /**
     * Besides freeing bitmaps, it removes every view from the root layout, deletes the cache
     * directory itself, and then asks the runtime to finalize and collect.
     */
    public void onDestroy() {
        super.onDestroy();
        if (this.overlayBitmap != null) {
            this.overlayBitmap.recycle();
            this.overlayBitmap = null;
        }
        if (this.originalBitmap != null) {
            this.originalBitmap.recycle();
            this.originalBitmap = null;
        }
        ((RelativeLayout) findViewById(R.id.blendmish_layout)).removeAllViewsInLayout();
        try {
            deleteDir(getCacheDir());
        } catch (Exception e) {
        }
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
    }


    /**
     * Fits the bitmap inside the box while keeping its aspect ratio by using the smaller of the
     * two ratios, scaling up or down; e.g. 1000x2000 into 1080x1620 gives ratios 1.08 and 0.81, so
     * 810x1620. On any exception, including a null input, the input is returned unchanged.
     */
    public Bitmap resizeImageToNewSize(Bitmap bitmap, int newWidth, int newHeight) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float scaledWidth = newWidth;
            float scaledHeight = newHeight;
            // An exact size match skips the ratio math, but a scaled copy is still created.
            if (!(height == newHeight && width == newWidth)) {
                float widthRatio = scaledWidth / width;
                float scale = scaledHeight / height;
                if (widthRatio < scale) {
                    scale = widthRatio;
                }
                scaledWidth = width * scale;
                scaledHeight = scale * height;
            }
            return Bitmap.createScaledBitmap(bitmap, (int) scaledWidth, (int) scaledHeight, true);
        } catch (Exception e) {
            return bitmap;
        }
    }
    public Uri saveBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // A fixed folder under the external storage root, created when missing.
        File file = new File(Environment.getExternalStorageDirectory() + "/Smarty/Temp");
        if (!file.exists()) {
            file.mkdirs();
        }
        // The name is always temp_100.png, so each save overwrites the previous one.
        file = new File(file, String.format("%s_%d.png", "temp", 100));
        if (file.exists() && file.delete()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            this.fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, this.fileOutputStream);
            this.fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // A write failure returns null, and the done handler then reports RESULT_CANCELED.
            return null;
        }
        ContentValues contentValues = new ContentValues(3);
        contentValues.put("title", "temp");
        contentValues.put("mime_type", "image/png");
        contentValues.put("_data", file.getAbsolutePath());
        Uri fileUri = Uri.fromFile(file.getAbsoluteFile());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        System.out.println("imageFile" + file);
        return fileUri;
    }
}
