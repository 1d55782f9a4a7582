/*
 * Loads the image whose URI arrives in the "image_Uri" extra into a touch-movable view that sits
 * under a frame view, and fills a two-column grid with frame thumbnails fetched from the server by
 * a Volley POST. The flip button mirrors the shown bitmap, and the grid button opens the frame
 * panel. Save draws the root layout into a bitmap, writes it as a PNG file, registers that file
 * with MediaStore and returns its URI in the "erase_image" result extra. Back returns the
 * untouched input URI instead. The views, adapter and lists held in static fields outlive the
 * instance; onDestroy clears the two bitmap and string lists.
 */
package photoeditor.man.hair.cut.mustache.hairstyle;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import photoeditor.man.hair.cut.mustache.hairstyle.NewFrames.NewSeasonFramesAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Categories;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Glob;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.MoveGestureDetector;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Multitouce.MultiTouchListener;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.RotateGestureDetector;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.ShoveGestureDetector;

public class SeasonAndProfilePic extends AppCompatActivity implements View.OnTouchListener{

    public Uri imageUri;
    /**
     * Read from the "season" extra, default true; when true, onTouch hides the bottom buttons
     * while a finger goes down.
     */
    public static boolean season;

    public ProgressDialog progressDialog;

    public int screenWidth;
    public int screenHeight;
    public ImageView zoomImageView;
    public static ImageView frameImageView;

    /**
     * True while zoomImageView shows baseBitmap as is, false while it shows the mirrored copy;
     * each flip press toggles it.
     */
    public Boolean isUnflipped = true;
    public Bitmap originalBitmap;
    /**
     * Set to the same object as originalBitmap in onCreate; flipping always mirrors from this
     * bitmap, so repeated presses switch between two states instead of stacking transforms.
     */
    public Bitmap baseBitmap;
    public ImageButton flipButton;
    public ImageButton saveButton;

    public ImageButton seasonFramesButton;

    public LinearLayout bottomButtonLayout;
    public LinearLayout linearLayout;
    public Bitmap tempBitmap1;
    public Bitmap tempBitmap2;
    public Handler handler = new Handler();
    public static RelativeLayout rootLayout,relative_rec_frmandseason;
    public AVLoadingIndicatorView avi;
    public LinearLayout lin_anim;
    public RecyclerView recycler_frmandseason;
    public static NewSeasonFramesAdpter newSeasonFramesAdpter;
    public static GridLayoutManager seasongrid;
    public static ArrayList<Bitmap> season_Or_profile_bitmaps = new ArrayList<>();
    public static ArrayList<String> season_images = new ArrayList<>();

    /**
     * Pixel size of the adapter's profile_bitmap_season, used to size the root layout and so the
     * saved capture.
     */
    public int width,height;

    public int mImageHeight;
    public int mImageWidth;
    public MoveGestureDetector mMoveDetector;
    public RotateGestureDetector mRotateDetector;
    public ScaleGestureDetector mScaleDetector;
    public ShoveGestureDetector mShoveDetector;
    /**
     * Gesture state read by onTouch to rebuild the image matrix on every event; 255 is fully
     * opaque.
     */
    public int mAlpha = 255;
    public float mFocusX = 0.0F;
    public float mFocusY = 0.0F;
    public Matrix mMatrix = new Matrix();
    public float mRotationDegrees = 0.0F;
    public float mScaleFactor = 1.0F;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_season_and_profile_pic);

        getSupportActionBar().hide();
        screenWidth = (getResources().getDisplayMetrics().widthPixels);
        screenHeight = (getResources().getDisplayMetrics().heightPixels);

        System.out.println("@@@@@@@@@@ width "+screenWidth+" height "+screenHeight);
        rootLayout = (RelativeLayout)findViewById(R.id.root_Layout);

        zoomImageView = (ImageView)findViewById(R.id.zoom_imageview);
        frameImageView = (ImageView)findViewById(R.id.frame_imageview);
        seasonFramesButton=(ImageButton)findViewById(R.id.season_frames);
        bottomButtonLayout=(LinearLayout)findViewById(R.id.bottom_button_layout);
        avi=findViewById(R.id.avi);
        lin_anim=(LinearLayout)findViewById(R.id.lin_anim);
        relative_rec_frmandseason=(RelativeLayout)findViewById(R.id.relative_rec_frmandseason);
        recycler_frmandseason=findViewById(R.id.recycler_frmandseason);
        seasongrid = new GridLayoutManager(SeasonAndProfilePic.this, 2);
        recycler_frmandseason.setLayoutManager(seasongrid);

        // The list is static on Glob, so it is emptied before the request; otherwise a second
        // launch would append a duplicate set of entries.
        Glob.newseasonframe_service_list.clear();
        RequestQueue requestQueue = Volley.newRequestQueue(SeasonAndProfilePic.this);
        // The response must be a JSON object whose "data" array holds objects with an "image"
        // field; each one becomes a Categories thumb. The adapter is created only after the whole
        // array parses. stopAnim runs on success, on a JSON failure and on a network error, so the
        // loader is hidden in every case.
        final StringRequest request = new StringRequest(com.android.volley.Request.Method.POST, Glob.server + "photoframe/frame_category.php", new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                String responseString = (String) response;
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    JSONArray jArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject obj = jArray.getJSONObject(i);
                        Categories categories = new Categories();
                        categories.thumb = obj.getString("image");
                        // The value is discarded, but getString throws JSONException when "id" is
                        // missing, which ends parsing and leaves the grid without an adapter.
                        obj.getString("id");

                        Glob.newseasonframe_service_list.add(categories);

                        // Inside the loop this hides the loader as soon as the first entry parses;
                        // the call after the catch covers an empty "data" array.
                        stopAnim();
                    }

                    newSeasonFramesAdpter = new NewSeasonFramesAdpter(SeasonAndProfilePic.this, Glob.newseasonframe_service_list);
                    recycler_frmandseason.setAdapter(newSeasonFramesAdpter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                stopAnim();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                stopAnim();
            }
        }) {
            // Volley calls this when it builds the POST body, sending appkey, device and the fixed
            // category "32" as form fields.
            @Override
            public Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("appkey", Glob.appkey);
                params.put("device", Glob.device);
                params.put("category", "32");
                return params;
            }
        };
        requestQueue.add(request);

        bottomButtonLayout.setVisibility(View.VISIBLE);

        flipButton = (ImageButton)findViewById(R.id.flip);
        saveButton = (ImageButton)findViewById(R.id.save);

        imageUri = Uri.parse(getIntent().getStringExtra("image_Uri"));
        season=getIntent().getBooleanExtra("season",true);
        System.out.println("@@@@@@@@@@ season "+season);
        // If the URI cannot be opened, imageStream stays null; decodeStream then returns null, and
        // the check below closes the activity.
        InputStream imageStream = null;
        try {
            imageStream = getContentResolver().openInputStream(imageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        originalBitmap = BitmapFactory.decodeStream(imageStream);

        if(originalBitmap == null) {
            super.finish();
            return;
        }

        // The adapter's profile_bitmap_season, when already set, fixes the root layout to its
        // pixel size; a 720x960 bitmap gives a 720x960 root, which getScreenShot later captures at
        // that size.
        if(NewSeasonFramesAdpter.profile_bitmap_season!=null)
        {
            width=NewSeasonFramesAdpter.profile_bitmap_season.getWidth();
            height=NewSeasonFramesAdpter.profile_bitmap_season.getHeight();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,height);
            rootLayout.setLayoutParams(params);
        }


        zoomImageView.setImageBitmap(originalBitmap);
        baseBitmap = originalBitmap;
        zoomImageView.setOnTouchListener(new MultiTouchListener());

        seasonFramesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only opens the frame grid; flipping or pressing back hides it again.
                relative_rec_frmandseason.setVisibility(View.VISIBLE);
            }
        });


        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relative_rec_frmandseason.setVisibility(View.GONE);
                ((RelativeLayout)flipButton.getParent()).setBackgroundResource(R.drawable.gradient_selected);
                // Shows the pressed highlight for 300 ms and then restores the default colour.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((RelativeLayout)flipButton.getParent()).setBackgroundResource(R.color.button_default);
                    }
                }, 300);

                // The cast assumes the drawable is a BitmapDrawable, which holds while the image
                // comes from setImageBitmap.
                if (zoomImageView.getDrawable() != null && ((BitmapDrawable) zoomImageView.getDrawable()).getBitmap() != null) {
                    if (isUnflipped) {
                        isUnflipped = false;
                        // mirror horizontally
                        Matrix matrix = new Matrix();
                        // A scale of -1 on x mirrors horizontally; createBitmap returns a new
                        // bitmap of the same size and leaves baseBitmap unchanged, so the else
                        // branch can restore it.
                        matrix.preScale(-1.0f, 1.0f);
                        zoomImageView.setImageBitmap(Bitmap.createBitmap(baseBitmap, 0, 0, baseBitmap.getWidth(), baseBitmap.getHeight(), matrix, true));
                        flipButton.setImageResource(R.drawable.flip_2);
                    } else {
                        isUnflipped = true;
                        zoomImageView.setImageBitmap(baseBitmap);
                        flipButton.setImageResource(R.drawable.flip);
                    }
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RelativeLayout)saveButton.getParent()).setBackgroundResource(R.drawable.gradient_selected);
                progressDialog = ProgressDialog.show(SeasonAndProfilePic.this, "Please Wait", "Image is processing");
                // The 500 ms delay lets the progress dialog appear before the capture and file
                // write run on the UI thread.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // When another app's activity is on top, nothing is saved; the dialog
                        // closes and this screen stays open.
                        if(!isApplicationSentToBackground(getApplicationContext())) {
                            // Alpha 00 makes the background fully transparent, so only image and
                            // frame pixels end up in the PNG.
                            zoomImageView.setBackgroundColor(Color.parseColor("#00ffffff"));
                            final Uri savedUri = saveBitmap(getScreenShot());
                            Intent intent = new Intent();
                            // A failed save gives a null extra and RESULT_CANCELED; a successful
                            // one gives the file URI and RESULT_OK.
                            intent.putExtra("erase_image", savedUri == null ? null : savedUri.toString());
                            setResult(savedUri == null ? RESULT_CANCELED : RESULT_OK, intent);
                            progressDialog.dismiss();
                            ((RelativeLayout)saveButton.getParent()).setBackgroundResource(R.color.button_default);
                            finish();
                        }else{
                            ((RelativeLayout)saveButton.getParent()).setBackgroundResource(R.color.button_default);
                            progressDialog.dismiss();
                        }
                    }
                }, 500);
            }
        });
    }

    /**
     * Renders the root layout into an ARGB_8888 bitmap of its measured size. If createBitmap
     * throws, for example on a zero measured size, the failure is logged and null is returned; if
     * only draw fails, the blank bitmap is still returned.
     */
    public Bitmap getScreenShot() {
        RelativeLayout screenView = null;
        Bitmap bitmap = null;
        try {
            screenView = (RelativeLayout) findViewById(R.id.root_Layout);
            screenView.setBackgroundColor(Color.TRANSPARENT);
            bitmap = Bitmap.createBitmap(
                    screenView.getMeasuredWidth(), screenView.getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            screenView.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return bitmap;
    }

    /**
     * Looks only at the top running task: it returns true when that task's top activity belongs to
     * another package, and false when it belongs to this app or the list is empty.
     */
    public boolean isApplicationSentToBackground(final Context context) {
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
        // Back closes the frame panel first; only a second press leaves, returning the original
        // input URI with RESULT_OK.
        if(relative_rec_frmandseason.getVisibility()==View.VISIBLE){
            relative_rec_frmandseason.setVisibility(View.GONE);
        }else{
            Intent intent = new Intent();
            intent.putExtra("erase_image", imageUri.toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Deletes children depth first, since File.delete fails on a non-empty directory. It stops and
     * returns false at the first failure, and also returns false for null or for a path that is
     * neither a file nor a directory.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bitmaps' pixel memory; the fields are nulled so no later code touches a
        // recycled bitmap.
        if(originalBitmap!=null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }

        if(baseBitmap!=null) {
            baseBitmap.recycle();
            baseBitmap = null;
        }

        if(tempBitmap1!=null) {
            tempBitmap1.recycle();
            tempBitmap1 = null;
        }

        if(tempBitmap2!=null) {
            tempBitmap2.recycle();
            tempBitmap2 = null;
        }

        // These lists are static and would otherwise keep their bitmaps and strings after the
        // activity is gone.
        season_images.clear();
        season_Or_profile_bitmaps.clear();
        RelativeLayout seasonFrame=(RelativeLayout)findViewById(R.id.season_frames_layout);
        seasonFrame.removeAllViewsInLayout();
        try {
            // Removes the cache directory itself along with its contents; any exception is ignored
            // so teardown still finishes.
            deleteDir(getCacheDir());
        } catch (Exception e ) {
        }

        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
    }


    /**
     * Feeds each event to all four detectors, then rebuilds the matrix from the current gesture
     * fields. The matrix scales first, then rotates around the centre of the scaled image, then
     * moves that centre to the focus point. For a 400x300 image at scale 2, cX=400 and cY=300;
     * with focus (500,500) the translation is (100,200), which puts the scaled centre at
     * (500,500).
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mRotateDetector.onTouchEvent(event);
        mMoveDetector.onTouchEvent(event);
        mShoveDetector.onTouchEvent(event);

        // Only the ACTION_DOWN event itself hides the bottom bar (INVISIBLE keeps its layout
        // space); every other action, including MOVE, sets it visible again.
        if(season) {
            int visibility = View.VISIBLE;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                linearLayout=bottomButtonLayout;
                visibility = View.INVISIBLE;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                linearLayout=bottomButtonLayout;
            }
            linearLayout.setVisibility(visibility);
        }

        float cX = mImageWidth * mScaleFactor / 2;
        float cY = mImageHeight * mScaleFactor / 2;
        mMatrix.reset();
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        mMatrix.postRotate(mRotationDegrees, cX, cY);
        mMatrix.postTranslate(mFocusX - cX, mFocusY - cY);
        ImageView view = (ImageView) v;
        view.setImageMatrix(mMatrix);
        view.setAlpha(mAlpha);
        return true;
    }

    /**
     * Writes to Smarty/Temp/temp_100.png under external storage. The file name is fixed, so each
     * save overwrites the previous one. A null or recycled bitmap, or any write failure, returns
     * null.
     */
    public Uri saveBitmap(Bitmap bitmap){
        if(bitmap!=null && !bitmap.isRecycled()) {
            File file = new File(String.valueOf(Environment.getExternalStorageDirectory()) + "/Smarty" + "/Temp");
            if (!file.exists()) {
                file.mkdirs();
            }

            // The format gives "temp_100.png": "%s" takes "temp" and "%d" takes 100.
            File file1 = new File(file, String.format("%s_%d.png", "temp", 100));
            if (file1.exists() && file1.delete()) {
                try {
                    file1.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                FileOutputStream out = new FileOutputStream(file1);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            Uri path = null;
            // These columns register the written file with the gallery; the method still returns
            // the plain file URI, not the content URI that insert produces.
            ContentValues values = new ContentValues(3);
            values.put("title", "temp");
            values.put("mime_type", "image/png");
            values.put("_data", file1.getAbsolutePath());

            path = Uri.fromFile(file1.getAbsoluteFile());

            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            return path;
        }else{
            return null;
        }
    }
    /**
     * Hides both the loading row and its indicator; the request callbacks call it once parsing
     * ends or the request fails.
     */
    public void stopAnim(){
        lin_anim.setVisibility(View.GONE);
        avi.hide();
    }

}
