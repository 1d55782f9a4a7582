/*
 * Hosts a full-screen editor where the user erases or restores parts of an image passed in by URI,
 * then returns the result as a saved PNG. onCreate decodes the image, fits it to the screen,
 * places an EraserView in rootLayout and wires the tool buttons. Each tool button sets the view's
 * four state flags and, except zoom, its mode, then shows the matching slider panels. Undo, redo
 * and background buttons share a second highlight that flashes for 300 ms, while tool buttons keep
 * a lasting one. The done button waits 500 ms, saves the view's bitmap through saveBitmap, sets a
 * result from imageUri and comingFrom, then finishes. onDestroy frees the bitmap, the history
 * lists and the cache directory.
 */
package photoeditor.man.hair.cut.mustache.hairstyle;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.ru.admaster.Google_Banner;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Random;

import photoeditor.man.hair.cut.mustache.hairstyle.Utils.EraserView;

public class Eraser extends AppCompatActivity {
    public Handler handler = new Handler();
    private static final String FILE_NAME ="temp";
    /**
     * Parent layouts currently drawn with gradient_selected, one for the tool row and one for
     * undo, redo and background; ResetColour and ResetColourUndoRedoBgColor move the highlight
     * between layouts.
     */
    public RelativeLayout selectedToolLayout, selectedUndoRedoLayout;
    /**
     * Caller tag from the isComingFrom extra; the done handler chooses which result to set from
     * it.
     */
    public String comingFrom;
    public EraserView editorView;
    public Bitmap image;
    public ProgressDialog progressDialog;
    public ImageButton doneButton,bgColorButton, repairButton, autoEraserButton, undoButton, redoButton, back, zoomButton, eraserButton;
    public RelativeLayout mainLayout,rootLayout, smoothness_layout, threshold_layout;
    public LinearLayout brush_offset_layout;
    public SeekBar seek_brush, seek_offset, seek_threshold, seek_smooth;
    /**
     * True while mainLayout shows transparent_2, false while it shows transparent_1 or the
     * layout's own starting background.
     */
    public boolean backgroundToggled = false;
    public UnifiedNativeAd nativeAd;
    /**
     * Starts as the incoming image URI. saveBitmap replaces it with the saved file's URI, or with
     * null on a write failure, and that value is what done hands back.
     */
    public Uri imageUri = null;

    public Eraser() {
    }

    /**
     * Deletes a file or a directory tree depth first, removing children before the directory
     * itself because a non-empty directory cannot be deleted. Returns false on a null argument or
     * on a path that is neither file nor directory. It also returns false as soon as any child
     * fails, leaving the remaining entries in place.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String aChildren : children) {
                boolean success = deleteDir(new File(dir, aChildren));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else return dir != null && dir.isFile() && dir.delete();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_eraser);
        getSupportActionBar().hide();

        Google_Banner.Load_Google_Banner(this,findViewById(R.id.google_banner));

        mainLayout = findViewById(R.id.main_layout);
        rootLayout = findViewById(R.id.rootLayout);
        autoEraserButton = findViewById(R.id.auto_eraser);
        eraserButton = findViewById(R.id.eraser);
        repairButton = findViewById(R.id.repair);
        zoomButton = findViewById(R.id.zoom);
        bgColorButton = findViewById(R.id.bg_color);
        back = findViewById(R.id.back);
        undoButton = findViewById(R.id.undo);
        redoButton = findViewById(R.id.redo);
        doneButton = findViewById(R.id.done_eraser);
        brush_offset_layout = findViewById(R.id.brush_offset_layout);
        threshold_layout = findViewById(R.id.threshold_layout);
        smoothness_layout = findViewById(R.id.smoothness_layout);

        seek_brush = findViewById(R.id.seek_brush);
        seek_offset = findViewById(R.id.seek_offset);
        seek_threshold = findViewById(R.id.seek_threshold);
        seek_smooth = findViewById(R.id.seek_smoothness);

        // The zoom tool starts selected, matching zoomState being set true below, so its parent
        // gets the highlight first.
        selectedToolLayout = ((RelativeLayout)findViewById(R.id.zoom).getParent());
        selectedToolLayout.setBackgroundResource(R.drawable.gradient_selected);

        // The undo row starts unhighlighted but is recorded so the first flash has a layout to
        // reset.
        selectedUndoRedoLayout = ((RelativeLayout)findViewById(R.id.undo).getParent());
        selectedUndoRedoLayout.setBackgroundResource(R.color.button_default);

        Intent intent = this.getIntent();
        // The caller passes the image as a URI string in image_Uri; a failed open leaves is null
        // and is only logged.
        String imageUriString = intent.getStringExtra("image_Uri");
        comingFrom = intent.getStringExtra("isComingFrom");
        imageUri = Uri.parse(imageUriString);
        InputStream is = null;
        try {
            is = this.getContentResolver().openInputStream(imageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        image = BitmapFactory.decodeStream(is);
        try {
            if (is != null) {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // With nothing decoded, the activity is asked to finish.
        if (image == null) {
            super.finish();
        }
        int width = this.getResources().getDisplayMetrics().widthPixels;
        // The image area is the screen height minus 120 dp converted to pixels; at density 3, for
        // example, that subtracts 360 px.
        int height = (int) (this.getResources().getDisplayMetrics().heightPixels - 120 * this.getResources().getDisplayMetrics().density);
        image = resizeImageToNewSize(image, width, height);

        editorView = new EraserView(this, image);
        rootLayout.addView(editorView);
        // The view starts in zoom state with no slider panel shown, matching the panels hidden
        // further down.
        editorView.UpdateCategoryBrush(false, false);

        editorView.autoeraserState = false;
        editorView.eraserState = false;
        editorView.zoomState = true;
        editorView.repairState = false;

        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The undo row stays highlighted for 300 ms around the undo call; redo and the
                // background button flash the same way.
                ResetColourUndoRedoBgColor(view,true);
                editorView.undo();
                 handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ResetColourUndoRedoBgColor(view,false);
                    }
                }, 300);
            }
        });

        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetColourUndoRedoBgColor(view,true);
                editorView.redo();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ResetColourUndoRedoBgColor(view,false);
                    }
                }, 300);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               // Routes through the confirmation dialog in onBackPressed rather than finishing
               // directly.
               onBackPressed();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {

                // The dialog stays up across the 500 ms delay, so the user sees the processing
                // message before the bitmap is read.
                progressDialog = ProgressDialog.show(Eraser.this, "Please Wait", "Image is processing");
                ResetColour(v,true);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If another package's activity is on top when the delay ends, nothing is
                        // saved: the highlight is cleared and the dialog dismissed, leaving the
                        // editor open.
                        if(isApplicationSentToBackground(getApplicationContext())) {
                            ResetColour(v,false);
                            progressDialog.dismiss();
                        }
                        else {
                            // The edited result comes from the view and replaces the resized input
                            // held in image, which onDestroy later recycles.
                            image = editorView.getBitmap();
                            if (image != null) {
                                saveBitmap(image);
                                // When coming from "CricketMain" no result is set. Every other
                                // caller gets the saved URI under "erase_image", or a cancelled
                                // result when the save failed.
                                if(comingFrom.equals("CricketMain")){

                                }else if(imageUri == null){
                                    setResult(RESULT_CANCELED);
                                }else if(comingFrom.equals("CricketEditor")){
                                    Intent intent = new Intent();
                                    intent.putExtra("erase_image",imageUri.toString());
                                    setResult(RESULT_OK,intent);
                                }else{
                                    Intent intent = new Intent();
                                    intent.putExtra("erase_image",imageUri.toString());
                                    setResult(RESULT_OK,intent);
                                }
                                Eraser.this.finish();
                                progressDialog.dismiss();
                                ResetColour(v,true);
                            }
                        }
                    }
                }, 500);
            }
        });

        autoEraserButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ResetColour(v,true);

                // Each tool handler clears the other three flags, so exactly one of the view's
                // four states is true at a time. Auto eraser shows the threshold and offset
                // panels.
                editorView.autoeraserState = true;
                editorView.eraserState = false;
                editorView.zoomState = false;
                editorView.repairState = false;
                editorView.setMode(2);
                editorView.UpdateCategoryBrush(false, true);
                threshold_layout.setVisibility(View.VISIBLE);
                brush_offset_layout.setVisibility(View.VISIBLE);
                smoothness_layout.setVisibility(View.INVISIBLE);

            }
        });

        eraserButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ResetColour(v,true);

                editorView.autoeraserState = false;
                editorView.eraserState = true;
                editorView.zoomState = false;
                editorView.repairState = false;
                // Eraser shows the offset and smoothness panels; the smoothness slider is visible
                // only with this tool.
                editorView.setMode(0);
                editorView.UpdateCategoryBrush(true, false);
                threshold_layout.setVisibility(View.INVISIBLE);
                brush_offset_layout.setVisibility(View.VISIBLE);
                smoothness_layout.setVisibility(View.VISIBLE);

            }
        });

        repairButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ResetColour(v,true);

                editorView.autoeraserState = false;
                editorView.eraserState = false;
                editorView.zoomState = false;
                editorView.repairState = true;
                // Repair shows only the brush offset panel.
                editorView.setMode(1);
                editorView.UpdateCategoryBrush(true, false);
                threshold_layout.setVisibility(View.INVISIBLE);
                brush_offset_layout.setVisibility(View.VISIBLE);
                smoothness_layout.setVisibility(View.INVISIBLE);

            }
        });
        zoomButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ResetColour(v,true);
                // Zoom calls no setMode, so the view keeps the mode of the last brush tool while
                // zoomState is true. All slider panels are hidden.
                editorView.autoeraserState = false;
                editorView.eraserState = false;
                editorView.zoomState = true;
                editorView.repairState = false;
                editorView.UpdateCategoryBrush(true, false);
                threshold_layout.setVisibility(View.INVISIBLE);
                brush_offset_layout.setVisibility(View.INVISIBLE);
                smoothness_layout.setVisibility(View.INVISIBLE);

            }
        });

        bgColorButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ResetColourUndoRedoBgColor(v,true);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ResetColourUndoRedoBgColor(v,false);
                    }
                }, 300);

                // Each press alternates mainLayout between transparent_2 and transparent_1; the
                // button's icon is set to the same drawable in both branches.
                if (!backgroundToggled) {
                    bgColorButton.setImageResource(R.drawable.background);
                    mainLayout.setBackgroundResource(R.drawable.transparent_2);
                    backgroundToggled = true;
                } else {
                    bgColorButton.setImageResource(R.drawable.background);
                    mainLayout.setBackgroundResource(R.drawable.transparent_1);
                    backgroundToggled = false;
                }
            }
        });
        // All panels start hidden because zoom is the starting tool.
        threshold_layout .setVisibility(View.INVISIBLE);
        brush_offset_layout .setVisibility(View.INVISIBLE);
        smoothness_layout .setVisibility(View.INVISIBLE);

        seek_brush.setMax(100);
        // setProgress runs before the listener is attached, so these starting values do not pass
        // through onProgressChanged to the view.
        seek_brush.setProgress(30);
        seek_brush.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        seek_brush.getThumb().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);

        seek_brush.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps the 0..100 bar to a stroke width of 8..108, so the width is never zero; the
                // default 30 would mean 38.
                editorView.setPaintStrokeWidth(progress + 8);
            }
        });
        seek_offset.setMax(200);
        seek_offset.setProgress(100);
        seek_offset.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        seek_offset.getThumb().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        seek_offset.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The 0..200 bar value is passed unchanged, with 100 at the middle.
                editorView.OffsetDistance(progress);
            }
        });
        seek_threshold.setMax(50);
        seek_threshold.setProgress(20);
        seek_threshold.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        seek_threshold.getThumb().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        seek_threshold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Threshold goes through unchanged, within 0..50.
                editorView.sethresoldSize(progress);
            }
        });
        seek_smooth.setMax(40);
        seek_smooth.setProgress(15);
        seek_smooth.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        seek_smooth.getThumb().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        seek_smooth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Smoothness is shifted by 2, giving 2..42; the default 15 would mean 17.
                editorView.setSmoothness(progress + 2);
            }
        });
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // image holds the bitmap last read from the view or the resized input; recycling frees its
        // pixels before the view is torn down.
        if (image != null) {
            image.recycle();
            image = null;
        }

        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // rootLayout is looked up again and emptied so the EraserView is detached before its undo
        // and redo histories are cleared.
        rootLayout = findViewById(R.id.rootLayout);
        rootLayout.removeAllViews();
        editorView.UndoArray.clear();
        editorView.RedoArray.clear();

        try
        {
            // Clears the app cache directory; any exception is swallowed so teardown continues.
            deleteDir(Eraser.this.getCacheDir());
        } catch (Exception e) {
        }

        // Asks the runtime to run finalizers and collect garbage, which the VM may treat as a
        // hint.
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
    }

    /**
     * Scales the bitmap to fit inside newWidth by newHeight while keeping its aspect ratio, using
     * the smaller of the two scale factors. For 2000x1000 into 1080x1800, scaleX is 0.54 and
     * scaleY is 1.8, so 0.54 wins and the result is 1080x540. When the sizes already match,
     * createScaledBitmap still runs with them unchanged. Any exception returns the input bitmap.
     */
    public Bitmap resizeImageToNewSize(Bitmap bitmap, int newWidth, int newHeight) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            if (height != newHeight || width != newWidth) {
                float scaleX = newWidth / (float) width;
                float scaleY = newHeight / (float) height;

                if (scaleX < scaleY) {
                    scaleY = scaleX;
                }

                newWidth = (int) (width * scaleY);
                newHeight  = (int) (height * scaleY);
            }
            Bitmap bitmapResized = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            return bitmapResized;
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Writes the bitmap as a PNG under Smarty/Temp in external storage, points imageUri at that
     * file, and registers it with MediaStore; if the write fails, imageUri is set to null. Null or
     * recycled bitmaps are skipped entirely.
     */
    public void saveBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {

            String root = String.valueOf(Environment.getExternalStorageDirectory());
            File myDir = new File(root + "/Smarty/Temp");
            myDir.mkdirs();
            Random generator = new Random();
            int n = 1000;
            n = generator.nextInt(n);
            // The name always formats to temp_100.png, so each save overwrites the previous file
            // in Smarty/Temp.
            File photo = new File(myDir, String.format("%s_%d.png", FILE_NAME, 100));
            try {
                FileOutputStream out = new FileOutputStream(photo);
                bitmap.compress(Bitmap.CompressFormat.PNG,  100, out);
                out.close();
            }
            catch (Exception e) {
                // A write failure clears imageUri, so done hands back no image.
                e.printStackTrace();
                imageUri = null;
                return;
            }
            // The MediaStore row only registers the file path; imageUri stays the plain file URI,
            // not the content URI that insert returns.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, FILE_NAME);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.DATA, photo.getAbsolutePath());

            imageUri = Uri.fromFile(photo.getAbsoluteFile());

            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        }
    }

    /**
     * Only the tool row's highlight is managed here. A false state un-highlights the current
     * layout but keeps the reference, so a later true call resets that same layout before moving
     * the highlight.
     */
    public void ResetColour(View view,boolean currentState){
        // set clicked brush background to gradient_selected
        // if previous selected is not null then first reset its background to the default colour
        if(currentState) {
            if(selectedToolLayout!=null)
                selectedToolLayout.setBackgroundResource(R.color.button_default);

            selectedToolLayout = ((RelativeLayout) view.getParent());
            selectedToolLayout.setBackgroundResource(R.drawable.gradient_selected);
        }else{
            if(selectedToolLayout!=null)
                selectedToolLayout.setBackgroundResource(R.color.button_default);

        }

    }

    /**
     * Same scheme as ResetColour but with its own reference, so undo, redo and background flashes
     * never change which tool is shown as selected.
     */
    public void ResetColourUndoRedoBgColor(View view,boolean currentState){

        // set clicked brush background to gradient_selected
        // if previous selected is not null then first reset its background to the default colour

        if(currentState)
        {
            if(selectedUndoRedoLayout!=null)
                selectedUndoRedoLayout.setBackgroundResource(R.color.button_default);

            selectedUndoRedoLayout = ((RelativeLayout) view.getParent());
            selectedUndoRedoLayout.setBackgroundResource(R.drawable.gradient_selected);
        }else{

            if(selectedUndoRedoLayout!=null)
                selectedUndoRedoLayout.setBackgroundResource(R.color.button_default);

        }

    }

    /**
     * Reads only the top task through getRunningTasks(1) and reports background when that task's
     * top activity belongs to another package; an empty list counts as foreground.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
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
        // The dialog is not cancelable, so it closes only through Yes, which finishes the
        // activity, or No, which just dismisses the dialog.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(Eraser.this);
        builder1.setMessage("    Do you want to exit ? ");
        builder1.setCancelable(false);

        builder1.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });

        builder1.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

}
