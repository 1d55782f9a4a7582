/*
 * Lets the user brush a blur effect over a picture and return the result to the caller. onCreate
 * decodes the image named by the "image_Uri" extra and fits it to the screen. It then hands the
 * image to the DrawingView and wires the tool buttons and seek bars, which switch the drawing
 * view's mode and the bitmap its brush paints from. Done exports the drawing view's bitmap as a
 * PNG and returns its URI under "erase_image". Back and the exit dialog return the original input
 * URI instead, once an interstitial ad has closed or failed to load.
 */
package photoeditor.man.hair.cut.mustache.hairstyle;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.ru.admaster.Google_Banner;
import com.ru.admaster.Google_Intertitial;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import photoeditor.man.hair.cut.mustache.hairstyle.Utils.DrawingView;

public class Blur extends AppCompatActivity {

    /**
     * Container sized to the scaled bitmap in onCreate so the drawing area matches the image
     * exactly.
     */
    public RelativeLayout parentLayout;

    /**
     * offsetDistance is always 50 plus the offset seek bar's progress; brushSize is the brush seek
     * bar's raw progress.
     */
    public int offsetDistance, brushSize;

    public DrawingView drawingView;

    /**
     * Holds the brush and offset seek bars; hidden at start and toggled by the brush button.
     */
    public RelativeLayout seekBarLayout;

    public ImageButton zoomBlurButton, unBlurButton, backButton, blurButton;
    public ImageButton brushButton, doneButton;

    public SeekBar intensitySeekBar, brushSeekBar, offsetSeekBar;
    public int screenWidth, screenHeight;
    public float screenDensity;
    /**
     * Parent layout of the currently highlighted tool button, so ResetColour can clear the old
     * highlight before setting a new one.
     */
    public RelativeLayout selectedLayout;

    /**
     * Input image after fitting to the screen; every blur and unblur call derives from it, and
     * onDestroy recycles it.
     */
    public Bitmap bitmap;
    public Uri imageUri;
    public ProgressDialog progressDialog;
    public FileOutputStream fileOutputStream;

    /**
     * Created on the activity's thread, so the delayed done task runs where it may touch views and
     * dialogs.
     */
    public Handler handler = new Handler();
    public AdView adView;

    /**
     * Deletes depth-first: children before their directory, because a non-empty directory cannot
     * be deleted. The first child that fails aborts the walk with false, leaving the rest in
     * place. A null or non-existent path returns false.
     */
    public static boolean deleteDir(File file) {

        if (file != null && file.isDirectory()) {
            File[] children = file.listFiles();
            for (File child : children) {
                if (!deleteDir(child)) {
                    return false;
                }
            }
            return file.delete();
        } else if (file != null && file.isFile()) {
            return file.delete();
        } else {
            return false;
        }
    }

    /**
     * With seekbar true, the previous highlight is cleared and the parent of v becomes the
     * highlighted selectedLayout. With false, only the current highlight is cleared, and
     * selectedLayout keeps pointing at it.
     */
    public void ResetColour(View v, boolean seekbar) {
        if (seekbar) {
            if (selectedLayout != null) {
                selectedLayout.setBackgroundResource(R.color.button_default);
            }
            RelativeLayout r = (RelativeLayout) v.getParent();
            r.setBackgroundResource(R.drawable.gradient_selected);
            selectedLayout = r;
        } else if (selectedLayout != null) {
            selectedLayout.setBackgroundResource(R.color.button_default);
        }
    }

    /**
     * Returns true only when the top activity of the most recent task belongs to another package.
     * An empty task list counts as being in the foreground.
     */
    public boolean isApplicationSentToBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back is intercepted with a confirm dialog; leaving happens only through its yes button.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Blur.this);
        dialogBuilder.setCancelable(true);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_exit, null);
        dialogBuilder.setView(dialogView);
        final Button YesButton = (Button) dialogView.findViewById(R.id.btn_ok);
        final Button NoButton = (Button) dialogView.findViewById(R.id.btn_cancel);

        final AlertDialog dialogs = dialogBuilder.create();
        NoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogs.cancel();
            }
        });
        YesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad is requested first, and a timer then polls the ad flags every 3 ms until
                // it can leave. If Load is false on a tick, the activity finishes at once. If Load
                // is true, it waits until close turns true. Both flags are reset before finishing
                // so the next screen starts clean. The result carries the unedited input URI.
                Google_Intertitial.Show_Intertitial_Ad(Blur.this);
                final Timer t = new Timer();
                t.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        if (Google_Intertitial.Load == true) {
                            if (Google_Intertitial.close == true) {
                                Log.e("Alex Example", "" + Google_Intertitial.close);
                                Google_Intertitial.close = false;
                                Google_Intertitial.Load = false;
                                t.cancel();
                                Intent intent = new Intent();
                                intent.putExtra("erase_image", imageUri.toString());
                                setResult(RESULT_OK, intent);
                                Blur.this.finish();
                            } else {
                                Log.e("Alex Example", "" + Google_Intertitial.close);
                            }
                        } else {
                            Google_Intertitial.close = false;
                            Google_Intertitial.Load = false;
                            t.cancel();
                            Intent intent = new Intent();
                            intent.putExtra("erase_image", imageUri.toString());
                            setResult(RESULT_OK, intent);
                            Blur.this.finish();
                        }
                    }
                }, 0, 3);
            }
        });
        dialogs.show();
        dialogs.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // The title feature must be requested before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_blur);
        getSupportActionBar().hide();

        RelativeLayout ll_adview = (RelativeLayout) findViewById(R.id.google_banner);
        Google_Banner.Load_Google_Banner(Blur.this, ll_adview);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // The display metrics give raw pixels; the density is kept to turn dp values into pixels
        // below.
        screenDensity = getResources().getDisplayMetrics().density;

        blurButton = (ImageButton) findViewById(R.id.blur);
        unBlurButton = (ImageButton) findViewById(R.id.un_blur);
        brushButton = (ImageButton) findViewById(R.id.brush);
        zoomBlurButton = (ImageButton) findViewById(R.id.zoom_blur);
        backButton = (ImageButton) findViewById(R.id.back);
        doneButton = (ImageButton) findViewById(R.id.done);
        drawingView = (DrawingView) findViewById(R.id.drawing);

        parentLayout = (RelativeLayout) findViewById(R.id.parenrlayout);
        seekBarLayout = (RelativeLayout) findViewById(R.id.seekbar_layout);
        seekBarLayout.setVisibility(View.INVISIBLE);

        intensitySeekBar = (SeekBar) findViewById(R.id.intensity_seekbar);
        brushSeekBar = (SeekBar) findViewById(R.id.seek_brush);
        offsetSeekBar = (SeekBar) findViewById(R.id.seek_offset);

        // A missing or unreadable URI leaves the stream null and the failure is only logged; the
        // null check after resizing ends the activity.
        imageUri = Uri.parse(getIntent().getStringExtra("image_Uri"));
        InputStream inupt = null;
        try {
            inupt = getContentResolver().openInputStream(imageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        bitmap = BitmapFactory.decodeStream(inupt);
        try {
            if (inupt != null) {
                inupt.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Fits the image into the full screen width and the height minus 120 dp. At density 3 on a
        // 1080 x 1920 screen, the box is 1080 x 1560 px.
        bitmap = resizeImageToNewSize(bitmap, screenWidth, (int) (screenHeight - (120.0f * screenDensity)));
        // resizeImageToNewSize returns null when it was given null, which happens when decoding
        // failed.
        if (bitmap == null) {
            Blur.this.finish();
            return;
        }

        // The parent layout is sized to exactly the scaled bitmap and centred.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        rl.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        parentLayout.setLayoutParams(rl);

        // Height is passed before width here.
        drawingView.setCanvasBitmap(bitmap,bitmap.getHeight(),bitmap.getWidth());//set bitmap after setlayoutparm

        // The zoom blur tool is preselected: its container is highlighted to match the flag set
        // just below.
        selectedLayout = (RelativeLayout) findViewById(R.id.zoom_blur).getParent();
        selectedLayout.setBackgroundResource(R.drawable.gradient_selected);
        drawingView.TransparentCircleColors(false);
        drawingView.flag = true;//true for zoombur

        //----blur click
        blurButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResetColour(v, true);
                seekBarLayout.setVisibility(View.INVISIBLE);
                drawingView.TransparentCircleColors(true);
                drawingView.flag = false; //false for blrbrush
                // The brush now paints the scaled bitmap blurred at the current intensity.
                drawingView.firstsetupdrawing(DrawingView.process(bitmap, intensitySeekBar.getProgress()));
            }
        });

        //-----unblur click
        unBlurButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResetColour(v, true);
                seekBarLayout.setVisibility(View.INVISIBLE);
                drawingView.TransparentCircleColors(true);
                drawingView.flag = false;//false for blrbrush
                // Unblur makes the brush paint the unprocessed scaled bitmap back.
                drawingView.firstsetupdrawing(bitmap);
            }
        });

        // ------brushclick----------
        brushButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the seek bar panel. Opening highlights the brush button; closing clears
                // the highlight and resets the circle colours without choosing another tool.
                drawingView.flag = false;
                if (seekBarLayout.getVisibility() == View.INVISIBLE) {
                    seekBarLayout.setVisibility(View.VISIBLE);
                    ResetColour(v, true);
                    drawingView.TransparentCircleColors(true);
                } else {
                    seekBarLayout.setVisibility(View.INVISIBLE);
                    ResetColour(v, false);
                    drawingView.TransparentCircleColors(false);
                }
            }
        });

        //zomblurclick
        zoomBlurButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResetColour(v, true);
                drawingView.TransparentCircleColors(false);
                seekBarLayout.setVisibility(View.INVISIBLE);
                // Only sets the flag; the bitmap the brush paints from is left as the last blur or
                // unblur tool set it.
                if (!drawingView.flag) {
                    drawingView.flag = true;//true for zoomblur
                }
            }
        });

        //+backbuttonclick
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leaves just like the exit dialog's yes button, without asking: it returns the
                // unedited input URI once the ad closes or fails to load.
                Google_Intertitial.Show_Intertitial_Ad(Blur.this);
                final Timer t = new Timer();
                t.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        if (Google_Intertitial.Load == true) {
                            if (Google_Intertitial.close == true) {
                                Log.e("Alex Example", "" + Google_Intertitial.close);
                                Google_Intertitial.close = false;
                                Google_Intertitial.Load = false;
                                t.cancel();
                                Intent intent = new Intent();
                                intent.putExtra("erase_image", imageUri.toString());
                                setResult(RESULT_OK, intent);
                                Blur.this.finish();
                            } else {
                                Log.e("Alex Example", "" + Google_Intertitial.close);
                            }
                        } else {
                            Google_Intertitial.close = false;
                            Google_Intertitial.Load = false;
                            t.cancel();
                            Intent intent = new Intent();
                            intent.putExtra("erase_image", imageUri.toString());
                            setResult(RESULT_OK, intent);
                            Blur.this.finish();
                        }
                    }
                }, 0, 3);

            }
        });
        //+done click
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The dialog is shown first and the export is delayed 500 ms on the handler, so
                // the dialog can appear before the work blocks the UI thread.
                progressDialog = ProgressDialog.show(Blur.this, "Please Wait", "Image is processing");
                ResetColour(v, true);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If another app is now on top, nothing is saved and the activity stays
                        // open; only the dialog and highlight are cleared.
                        boolean checkisscreen = isApplicationSentToBackground(getApplicationContext());
                        if (checkisscreen) {
                            ResetColour(v, false);
                            progressDialog.dismiss();
                        } else {
                            // A failed save yields null, and the caller then gets RESULT_CANCELED
                            // with no data.
                            Uri bitmapExportUri = saveBitmap(drawingView.changeScalefactorTranslate());
                            Intent intent = new Intent();
                            if (bitmapExportUri == null) {
                                setResult(RESULT_CANCELED);
                            } else {
                                intent.putExtra("erase_image", bitmapExportUri.toString());
                                setResult(RESULT_OK, intent);
                            }
                            ResetColour(v, false);
                            progressDialog.dismiss();
                            Blur.this.finish();
                        }
                    }
                }, 500);
            }
        });


        // Tints both the track and the thumb with the app colour; the same is repeated for the
        // other two seek bars.
        brushSeekBar.getProgressDrawable().setColorFilter(Blur.this.getResources().getColor(R.color.colourBgAndSelected), android.graphics.PorterDuff.Mode.SRC_IN);
        brushSeekBar.getThumb().setColorFilter(Blur.this.getResources().getColor(R.color.colourBgAndSelected), android.graphics.PorterDuff.Mode.SRC_IN);

        brushSeekBar.setVisibility(View.VISIBLE);
        brushSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress goes to the drawing view unchanged, so a progress of 0 gives a brush
                // size of 0.
                brushSize = progress;
                drawingView.setBrushSize(brushSize);
                System.out.println(".....333......." + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        offsetSeekBar.getProgressDrawable().setColorFilter(Blur.this.getResources().getColor(R.color.colourBgAndSelected), android.graphics.PorterDuff.Mode.SRC_IN);
        offsetSeekBar.getThumb().setColorFilter(Blur.this.getResources().getColor(R.color.colourBgAndSelected), android.graphics.PorterDuff.Mode.SRC_IN);
        offsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps the offset at least 50: progress 0 gives 50, and progress 30 gives 80.
                offsetDistance = 50 + progress;
                drawingView.setOffsetDistanceSize(offsetDistance);
                System.out.println(".....333......." + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        intensitySeekBar.getProgressDrawable().setColorFilter(Blur.this.getResources().getColor(R.color.colourBgAndSelected), android.graphics.PorterDuff.Mode.SRC_IN);
        intensitySeekBar.getThumb().setColorFilter(Blur.this.getResources().getColor(R.color.colourBgAndSelected), android.graphics.PorterDuff.Mode.SRC_IN);

        intensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change reprocesses the whole bitmap and gives it to the brush;
                // strokes made so far keep the blur they were painted with.
                drawingView.firstsetupdrawing(DrawingView.process(bitmap, intensitySeekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adView != null) {
            adView.destroy();
        }
        // The bitmap is recycled and cleared so that no later use reaches recycled pixels.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        // Detaches the views under the blur layout so they no longer hold references once the
        // activity is gone.
        RelativeLayout blurlayout = (RelativeLayout) findViewById(R.id.blur_layout);
        blurlayout.removeAllViewsInLayout();
        try {
            // Wipes the whole app cache directory, not only files from this screen; any failure is
            // ignored.
            deleteDir(getCacheDir());
        } catch (Exception e) {
        }
        // Runs pending finalizers and then requests a collection, so that the memory just released
        // can be reclaimed.
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
    }

    /**
     * Aspect-fit scaling: the smaller of the two scale factors is used, so the result fits both
     * bounds. For example, 1000 x 2000 into 1080 x 1560 gives 1.08 and 0.78; 0.78 wins, giving 780
     * x 1560. Any exception, such as a null input, returns the input unchanged.
     */
    public Bitmap resizeImageToNewSize(Bitmap originalImage, int width, int height) {
        Bitmap resizedBitmap = originalImage;
        try {
            int originWidth = originalImage.getWidth();
            int originHeight = originalImage.getHeight();
            int newWidth = width;
            int newHeight = height;
            // When the size already matches, the target stays as given, and a same-size copy is
            // still created below.
            if (originHeight != height || originWidth != width) {

                float scaleWidth = ((float) newWidth) / originWidth;
                float scaleHeight = ((float) newHeight) / originHeight;
                float scaleSelected;
                scaleSelected = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;
                newWidth = (int) (originWidth * scaleSelected);
                newHeight = (int) (originHeight * scaleSelected);
            }

            resizedBitmap = Bitmap.createScaledBitmap(originalImage, newWidth, newHeight, true);
        } catch (Exception exception) {
        }
        return resizedBitmap;
    }

    public Uri saveBitmap(Bitmap finalbitmap) {

        // A null or recycled bitmap cannot be compressed, so null is returned and nothing is
        // written.
        if (finalbitmap == null || finalbitmap.isRecycled()) {
            return null;
        }
        // The folder sits under the root of external storage and is created with any missing
        // parents.
        String root = String.valueOf(Environment.getExternalStorageDirectory());
        File myDir = new File(root + "/Smarty/Temp");
        if (!myDir.exists()) {
            myDir.mkdirs();
        }

        // The name is always "temp_100.png", so each save replaces the previous output.
        File file = new File(myDir, String.format("%s_" + "%d.png", "temp", 100));
        // An existing file is deleted and recreated empty before the stream opens it.
        if (file.exists()) {
            boolean deleted = file.delete();
            if (deleted) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // If the file cannot be written, null is returned and nothing is registered.
        try {
            fileOutputStream = new FileOutputStream(file);
            finalbitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Registers the file's path, title and PNG type with the media store; the URI the insert
        // returns is not used.
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.Media.TITLE, "temp");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        // The caller gets a file-scheme URI for the written file, not a media store URI.
        Uri outputFileUri = Uri.fromFile(file.getAbsoluteFile());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return outputFileUri;
    }


}
