/*
 * Lets the user place a photo from an incoming Uri under a frame overlay, move, scale and rotate
 * it with touch gestures, mirror it, and save the composed layout as a PNG whose file Uri goes
 * back to the caller. onCreate loads a frame category list from a server into a two-column grid,
 * decodes the photo, and sets up the gestures through RotatePanZoomHair. The gesture listeners
 * only change the shared fields for scale, rotation, focus and alpha, and onTouch rebuilds the
 * image matrix from those fields after every event. Save and confirmed back both show an
 * interstitial ad and poll its static flags on a timer before they set the result and finish.
 * onDestroy recycles bitmaps, clears the static lists and deletes the cache directory.
 */
package photoeditor.man.hair.cut.mustache.hairstyle;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ru.admaster.Google_Banner;
import com.ru.admaster.Google_Intertitial;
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
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import photoeditor.man.hair.cut.mustache.hairstyle.NewFrames.NewProfilePicFramesAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Categories;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Glob;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.MoveGestureDetector;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.RotateGestureDetector;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.ShoveGestureDetector;

/**
 * Acts as the touch listener for zoom_imageview, so every event on the photo goes to onTouch.
 */
public class ProfilePicActivity extends AppCompatActivity implements View.OnTouchListener {

    public AVLoadingIndicatorView avi;

    /**
     * Static, so this list and season_images outlive any one instance of the activity; onDestroy
     * clears both.
     */
    public static ArrayList<Bitmap> season_Or_profile_bitmaps = new ArrayList<>();
    public static ArrayList<String> season_images = new ArrayList<>();

    public ScaleGestureDetector mScaleDetector;
    public RotateGestureDetector mRotateDetector;
    public MoveGestureDetector mMoveDetector;

    public ShoveGestureDetector mShoveDetector;

    public ImageView zoom_imageview;

    /**
     * Static, like root_Layout and the grid fields below, so they keep pointing at this instance's
     * views until another instance replaces them.
     */
    public static ImageView frame_imageview;

    public LinearLayout linearLayout;
    public static RelativeLayout root_Layout;

    public Uri imageUri;
    public static boolean season;

    public ImageButton flipButton, save, season_frames;
    public TextView season_frames_text;

    public int screenWidth;
    public int screenHeight;

    public int mImageWidth;
    public int mImageHeight;

    /**
     * Image alpha from 0 to 255 that onTouch applies on every event.
     */
    public int mAlpha = 255;

    /**
     * Screen point where onTouch places the centre of the scaled image; MoveListener shifts it by
     * each drag delta.
     */
    public float mFocusX = 0.f;
    public float mFocusY = 0.0f;

    /**
     * Reused for every transform; onTouch resets it before each rebuild, but RotatePanZoomHair
     * adds to whatever it already holds.
     */
    public Matrix mMatrix = new Matrix();
    public float mRotationDegrees = 0.f;
    /**
     * Running product of pinch factors, multiplied in by ScaleListener.
     */
    public float mScaleFactor = 1.f;

    /**
     * Lower bound on the scale, checked only inside RotatePanZoomHair.
     */
    public float minScaleFactor = 0.3f;

    public Bitmap originalBitmap;
    /**
     * The source for every flip, so mirroring always starts from the unmirrored pixels and
     * toggling twice gives back the same image.
     */
    public Bitmap unflippedBitmap;
    public Bitmap spareBitmapOne;
    public Bitmap spareBitmapTwo;

    public LinearLayout lin_anim;

    public static RelativeLayout relative_rec_frmandprofile;
    public RecyclerView recycler_frmandprofile;

    public static GridLayoutManager seasongridprofle;

    public static NewProfilePicFramesAdpter newProfilePicFramesAdpter;

    public LinearLayout bottom_button_layout;

    /**
     * True while zoom_imageview shows unflippedBitmap itself rather than a mirrored copy.
     */
    public Boolean isUnflipped = true;

    public Handler handler = new Handler();

    /**
     * Deletes depth-first: each child is removed before its parent, and the walk stops at the
     * first child that cannot be deleted, returning false and leaving the rest in place. A plain
     * file is deleted directly; null, or a path that is neither file nor directory, returns false.
     */
    public static boolean deleteDir(File file) {
        if (file != null && file.isDirectory()) {
            String[] list = file.list();
            int i = 0;
            while (true) {
                if (i >= list.length) {
                    break;
                } else if (!deleteDir(new File(file, list[i]))) {
                    return false;
                } else {
                    i++;
                }
            }
            return file.delete();
        } else if (file == null || !file.isFile()) {
            return false;
        } else {
            return file.delete();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so these two calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_new_profile_pic);
        getSupportActionBar().hide();

        Google_Banner.Load_Google_Banner(this, (RelativeLayout) findViewById(R.id.google_banner));

        avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
        lin_anim = (LinearLayout) findViewById(R.id.lin_anim);

        // Raw display size in pixels; it is only logged here.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        System.out.println("@@@@@@@@@@ width " + screenWidth + " height " + screenHeight);

        root_Layout = (RelativeLayout) findViewById(R.id.root_Layout);

        zoom_imageview = (ImageView) findViewById(R.id.zoom_imageview);
        frame_imageview = (ImageView) findViewById(R.id.frame_imageview);

        season_frames = (ImageButton) findViewById(R.id.season_frames);

        season_frames_text = (TextView) findViewById(R.id.season_frames_text);

        bottom_button_layout = (LinearLayout) findViewById(R.id.bottom_button_layout);

        relative_rec_frmandprofile = (RelativeLayout) findViewById(R.id.relative_rec_frmandprofile);

        recycler_frmandprofile = (RecyclerView) findViewById(R.id.recycler_frmandprofile);

        // Two columns; the adapter is attached only after the server reply has been parsed.
        seasongridprofle = new GridLayoutManager(ProfilePicActivity.this, 2);
        recycler_frmandprofile.setLayoutManager(seasongridprofle);

        // Emptied before the request so that opening the screen again does not add the same
        // categories twice.
        Glob.newprofilepic_service_list.clear();

        // POST for the frame category list; the reply is expected as
        // {"data":[{"image":...,"id":...},...]}, and only "image" is kept, as each Categories
        // thumb.
        StringRequest sr2 = new StringRequest(Request.Method.POST,
                Glob.server + "smartyphotoframe/smartyframe_category.php", new
                Response.Listener() {

                    @Override
                    public void onResponse(Object response) {
                        String responseString = (String) response;
                        try {

                            JSONObject mainObject = new JSONObject(responseString);
                            JSONArray mainArray = mainObject.getJSONArray("data");
                            for (int i = 0; i < mainArray.length(); i++) {
                                JSONObject object = mainArray.getJSONObject(i);
                                Categories service = new Categories();
                                service.thumb = (object.getString("image"));
                                // The id value is thrown away, but getString still throws
                                // JSONException when "id" is absent, which ends the loop and skips
                                // creating the adapter.
                                object.getString("id");
                                Glob.newprofilepic_service_list.add(service);
                                // The loading indicator is hidden once the first entry is added,
                                // and after the reply or a failed request in any case.
                                stopAnim();
                            }

                            // The adapter is built only once the whole array has parsed, so a
                            // parse error leaves the grid without an adapter.
                            newProfilePicFramesAdpter = new NewProfilePicFramesAdpter(ProfilePicActivity.this, Glob.newprofilepic_service_list);
                            recycler_frmandprofile.setAdapter(newProfilePicFramesAdpter);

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
            // Sent as form fields with every request; the category is fixed at "31".
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("appkey", Glob.appkey);
                params.put("device", Glob.device);
                params.put("category", "31");

                return params;
            }
        };
        Volley.newRequestQueue(ProfilePicActivity.this).add(sr2);

        bottom_button_layout.setVisibility(View.VISIBLE);

        flipButton = (ImageButton) findViewById(R.id.flip);
        save = (ImageButton) findViewById(R.id.save);
        // The caller must put the photo's Uri string under "image_Uri"; "season" defaults to true
        // when absent.
        imageUri = Uri.parse(getIntent().getStringExtra("image_Uri"));
        season = getIntent().getBooleanExtra("season", true);

        System.out.println("@@@@@@@@@@ season " + season);

        // If the Uri cannot be opened the stream stays null, and decodeStream then returns null,
        // which the check below handles.
        InputStream stream = null;
        try {
            stream = getContentResolver().openInputStream(imageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        originalBitmap = BitmapFactory.decodeStream(stream);
        // Finishing and returning here keeps the rest of onCreate from touching a null bitmap.
        if (originalBitmap == null) {
            finish();
            return;
        }
        zoom_imageview.setImageBitmap(originalBitmap);
        // Same object as originalBitmap, not a copy.
        unflippedBitmap = originalBitmap;
        zoom_imageview.setBackgroundColor(Color.parseColor("#90444444"));
        mImageHeight = originalBitmap.getHeight();
        mImageWidth = originalBitmap.getWidth();

        // Season mode starts the focus at the bitmap's centre. Profile mode passes the width for
        // both sides, so an 800x600 photo starts with its centre at (400, 400) rather than (400,
        // 300).
        if (season) {
            season_frames.setImageResource(R.drawable.season);
            season_frames_text.setText("Season Frames");
            RotatePanZoomHair(originalBitmap.getWidth(), originalBitmap.getHeight());
        } else {
            season_frames.setImageResource(R.drawable.profile);
            season_frames_text.setText("Profile Pic Frames");
            RotatePanZoomHair(originalBitmap.getWidth(), originalBitmap.getWidth());
        }

        System.out.println("@@@@@@@@@@  root_Layout.getLayoutParams().width " + root_Layout.getLayoutParams().width
                + " root_Layout.getLayoutParams().height " + root_Layout.getLayoutParams().height);

        season_frames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the frame grid only makes it visible; back or the flip button hides it
                // again.
                relative_rec_frmandprofile.setVisibility(View.VISIBLE);
            }
        });

        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flip also closes the frame grid and highlights its own parent for 300 ms as tap
                // feedback.
                relative_rec_frmandprofile.setVisibility(View.GONE);

                ((RelativeLayout) flipButton.getParent()).setBackgroundResource(R.drawable.gradient_selected);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((RelativeLayout) flipButton.getParent()).setBackgroundResource(R.color.button_default);
                    }
                }, 300);

                // The drawable is cast to BitmapDrawable, which holds because only setImageBitmap
                // is used on this view.
                if (zoom_imageview.getDrawable() != null) {
                    if (((BitmapDrawable) zoom_imageview.getDrawable()).getBitmap() != null) {

                        if (isUnflipped) {
                            isUnflipped = false;
                            // mirror horizontally
                            Matrix matrix = new Matrix();
                            // Scale x by -1 about the origin; createBitmap shifts the result back
                            // into its bounds, so the copy is the same size, mirrored left to
                            // right.
                            matrix.preScale(-1, 1);
                            zoom_imageview.setImageBitmap(Bitmap.createBitmap(unflippedBitmap, 0, 0,
                                    unflippedBitmap.getWidth(), unflippedBitmap.getHeight(), matrix, true));
                            flipButton.setImageResource(R.drawable.flip_2);
                        } else {
                            isUnflipped = true;
                            zoom_imageview.setImageBitmap(unflippedBitmap);
                            flipButton.setImageResource(R.drawable.flip);
                        }
                    }
                }
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The screenshot is taken and written before the ad is shown, so the file holds
                // the layout as it was when save was tapped.
                final Uri saveBitmap = saveBitmap(getScreenShot());

                Google_Intertitial.Show_Intertitial_Ad(ProfilePicActivity.this);
                // Polls every 3 ms from a timer thread. If no ad loaded, it finishes at once; if
                // one loaded, it waits until the ad reports close, then resets both static flags
                // so the next ad starts clean, stops the timer and finishes.
                final Timer time = new Timer();
                time.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {

                        if (Google_Intertitial.Load) {
                            if (Google_Intertitial.close) {
                                Log.e("", Google_Intertitial.close + "Jordan Sample");

                                Google_Intertitial.close = false;
                                Google_Intertitial.Load = false;

                                time.cancel();

                                Intent ii = new Intent();
                                // The caller gets the saved screenshot's file Uri, or a cancelled
                                // result when nothing was saved. The back path returns the
                                // original input Uri under the same key.
                                ii.putExtra("erase_image", saveBitmap == null ? null : saveBitmap.toString());
                                setResult(saveBitmap == null ? RESULT_CANCELED : RESULT_OK, ii);
                                finish();
                            } else {
                                Log.e("", Google_Intertitial.close + "Jordan Sample");
                            }

                        } else {
                            Google_Intertitial.close = false;
                            Google_Intertitial.Load = false;
                            time.cancel();

                            Intent ii = new Intent();
                            ii.putExtra("erase_image", saveBitmap == null ? null : saveBitmap.toString());
                            setResult(saveBitmap == null ? RESULT_CANCELED : RESULT_OK, ii);
                            finish();
                        }

                    }
                }, 0, 3);

            }
        });
    }

    /**
     * Puts the image centre at the middle of the given size. With mScaleFactor 1 and an 800x600
     * bitmap, the scaled centre is (400, 300) and the translation is (0, 0). The detectors are
     * created here, and onTouch needs them, so this must run before any touch arrives.
     */
    public void RotatePanZoomHair(int image_width, int image_height) {
        mFocusX = image_width / 2.0f;
        mFocusY = image_height / 2.0f;

        System.out.println(" mFocusX : ++++ " + mFocusX + " mFocusY : ++++ " + mFocusY);

        zoom_imageview.setOnTouchListener(this);

        float scaledImageCenterX = (mImageWidth * mScaleFactor) / 2;
        float scaledImageCenterY = (mImageHeight * mScaleFactor) / 2;

        // Post-multiplies onto mMatrix without a reset, so calling this again compounds the
        // earlier scale and translation.
        mMatrix.postScale(mScaleFactor, mScaleFactor);

        // The clamp, and the second postScale it adds, only run if the scale was already at or
        // below 0.3 when this was called.
        if (mScaleFactor <= minScaleFactor) {
            mScaleFactor = minScaleFactor;
            mMatrix.postScale(mScaleFactor, mScaleFactor);
        }
        mMatrix.postTranslate(mFocusX - scaledImageCenterX,
                mFocusY - scaledImageCenterY);

        zoom_imageview.setImageMatrix(mMatrix);
        System.out.println("MFocus x:" + mFocusX + "MFocus y:" + mFocusY + "Nex x" + (mFocusX - scaledImageCenterX) + "New Y:" +
                "" + (mFocusY - scaledImageCenterY));
        mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        mRotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());
        mMoveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());
        mShoveDetector = new ShoveGestureDetector(getApplicationContext(), new ShoveListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Every event goes to all four detectors, so one gesture can pan, pinch and rotate at
        // once; their listeners only change fields that the code below reads.
        mScaleDetector.onTouchEvent(ev);
        mRotateDetector.onTouchEvent(ev);
        mMoveDetector.onTouchEvent(ev);
        mShoveDetector.onTouchEvent(ev);

        // Only season mode hides the bottom buttons during a touch.
        if (season) {
            // hide the bottom buttons while a finger is down, show them on any other event
            int visibility = View.VISIBLE;
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // linearLayout is first set on ACTION_DOWN, which starts every touch sequence, so
                // it is set before any other event reaches the setVisibility call.
                linearLayout = bottom_button_layout;
                visibility = View.INVISIBLE;
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                linearLayout = bottom_button_layout;
            }
            linearLayout.setVisibility(visibility);
        }

        // Rebuilt from scratch: scale, rotate about the scaled image's centre, then translate that
        // centre onto the focus. For an 800x600 image at scale 0.5, the centre is (200, 150), so a
        // focus of (400, 300) gives a translation of (200, 150).
        float scaledImageCenterX = (mImageWidth * mScaleFactor) / 2;
        float scaledImageCenterY = (mImageHeight * mScaleFactor) / 2;

        mMatrix.reset();
        mMatrix.postScale(mScaleFactor, mScaleFactor);

        mMatrix.postRotate(mRotationDegrees, scaledImageCenterX, scaledImageCenterY);
        mMatrix.postTranslate(mFocusX - scaledImageCenterX,
                mFocusY - scaledImageCenterY);

        ImageView view = (ImageView) v;

        view.setImageMatrix(mMatrix);
        // ImageView.setAlpha(int) sets the alpha of the image, 0 to 255, not of the whole view.
        view.setAlpha(mAlpha);
        // Returning true claims the whole gesture, so later MOVE and UP events keep coming to this
        // view.
        return true;
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Pinch ratios multiply, so 1.0 followed by factors 1.1 and 0.9 gives 0.99. There is
            // no bound here.
            mScaleFactor *= detector.getScaleFactor();
            return true;
        }

    }

    public class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {

        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            // The delta is subtracted, so the stored angle turns the opposite way to the
            // detector's sign. onTouch passes it to postRotate, where positive degrees turn
            // clockwise on screen.
            mRotationDegrees -= detector.getRotationDegreesDelta();
            return true;
        }

    }

    public class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {

        @Override
        public boolean onMove(MoveGestureDetector detector) {
            // Adds the detector's focus delta in view pixels. Because onTouch places the image
            // centre at the focus, the image follows the fingers one to one.
            PointF d = detector.mFocusDeltaExternal;
            mFocusX += d.x;
            mFocusY += d.y;

            if (mFocusX <= 0) {
                return true;
            } else if (mFocusY <= 0) {
                return true;
            } else if (mFocusX > root_Layout.getWidth()) {
                return true;
            } else if (mFocusY > root_Layout.getHeight()) {
                return true;
            }
            return true;
        }

    }

    /**
     * Follows two-finger vertical shoves; its output lands in mAlpha, which onTouch applies to the
     * image.
     */
    public class ShoveListener extends ShoveGestureDetector.SimpleOnShoveGestureListener {
        @Override
        public boolean onShove(ShoveGestureDetector detector) {
            mAlpha += (detector.mCurrAverageY - detector.mPrevAverageY);

            if (mAlpha > 255) {
                mAlpha = 255;
            } else if (mAlpha < 0) {
                mAlpha = 0;
            }
            mAlpha = 255;
            return true;
        }
    }

    @Override
    public void onBackPressed() {

        // The first back press only closes an open frame grid; the exit dialog appears only when
        // the grid is hidden.
        if (relative_rec_frmandprofile.getVisibility() == View.VISIBLE) {
            relative_rec_frmandprofile.setVisibility(View.GONE);
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(ProfilePicActivity.this);
            // Cancelable, so back or a tap outside closes the dialog without leaving the screen.
            dialog.setCancelable(true);

            View view1 = getLayoutInflater().inflate(R.layout.dialog_exit, null);
            dialog.setView(view1);
            Button ok = (Button) view1.findViewById(R.id.btn_ok);
            Button cancel = (Button) view1.findViewById(R.id.btn_cancel);

            final AlertDialog dialogs = dialog.create();
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogs.cancel();
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Same ad polling as save, but it returns the original input Uri with
                    // RESULT_OK, so the caller gets its photo back unchanged.
                    Google_Intertitial.Show_Intertitial_Ad(ProfilePicActivity.this);
                    final Timer time = new Timer();
                    time.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {

                            if (Google_Intertitial.Load) {
                                if (Google_Intertitial.close) {
                                    Log.e("", Google_Intertitial.close + "Jordan Sample");

                                    Google_Intertitial.close = false;
                                    Google_Intertitial.Load = false;

                                    time.cancel();

                                    Intent ii = new Intent();
                                    ii.putExtra("erase_image", imageUri.toString());
                                    setResult(RESULT_OK, ii);
                                    finish();
                                } else {
                                    Log.e("", Google_Intertitial.close + "Jordan Sample");
                                }

                            } else {
                                Google_Intertitial.close = false;
                                Google_Intertitial.Load = false;
                                time.cancel();

                                Intent ii = new Intent();
                                ii.putExtra("erase_image", imageUri.toString());
                                setResult(RESULT_OK, ii);
                                finish();
                            }

                        }
                    }, 0, 3);
                }
            });

            dialogs.show();
            // The window exists once show() has run; clearing the decor background leaves only the
            // inflated layout's own background visible.
            Window window = dialogs.getWindow();
            View vv = window.getDecorView();
            vv.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Draws root_Layout, and so the photo, the frame and every other child, into a new ARGB_8888
     * bitmap at the layout's measured size.
     */
    public Bitmap getScreenShot() {
        Bitmap bitmap = null;
        try {
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.root_Layout);

            // Clearing the layout's background leaves uncovered areas transparent in the PNG. The
            // background is not restored afterwards.
            relativeLayout.setBackgroundColor(Color.TRANSPARENT);

            // Throws when the measured width or height is 0, for example before layout; the catch
            // then returns null.
            bitmap = Bitmap.createBitmap(
                    relativeLayout.getMeasuredWidth(), relativeLayout.getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            relativeLayout.draw(canvas);

        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return bitmap;
    }

    /**
     * Returns null for a null or recycled bitmap, or when the write fails. Every save goes to the
     * same name, "temp_100.png" under Smarty/Temp, so each save replaces the previous file.
     */
    public Uri saveBitmap(Bitmap bitmap) {

        Uri uri = null;
        if (bitmap != null && !bitmap.isRecycled()) {

            String string = String.valueOf(Environment.getExternalStorageDirectory());
            File f = new File(string + "/Smarty/Temp");

            if (!f.exists()) {
                // Creates the missing parent folders as well; the result is not checked, and a
                // failure shows up as an exception when the file is opened below.
                f.mkdirs();
            }
            File file = new File(f, String.format("%s_%d.png",
                    "temp", 100));

            if (file.exists()) {
                // in case of rewriting to the same file
                if (file.delete()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            try {
                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 has no effect. An exception from
                // opening, compressing or closing returns null.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            // Adds the file to the MediaStore image table by its absolute path; the content Uri
            // that insert returns is discarded.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "temp");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());

            uri = Uri.fromFile(file.getAbsoluteFile());

            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        }
        return uri;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != originalBitmap) {
            // unflippedBitmap may be the same object as originalBitmap, so the second recycle can
            // act on a bitmap that is already recycled.
            originalBitmap.recycle();
            originalBitmap = null;
        }
        if (null != unflippedBitmap) {
            unflippedBitmap.recycle();
            unflippedBitmap = null;
        }
        if (null != spareBitmapOne) {
            spareBitmapOne.recycle();
            spareBitmapOne = null;
        }

        if (null != spareBitmapTwo) {
            spareBitmapTwo.recycle();
            spareBitmapTwo = null;
        }

        // The lists are static, so clearing them here stops their entries carrying over to the
        // next instance.
        season_images.clear();

        season_Or_profile_bitmaps.clear();

        RelativeLayout season_frames_layout = (RelativeLayout) findViewById(R.id.season_frames_layout);
        season_frames_layout.removeAllViewsInLayout();
        try {
            // Removes the app's cache directory with everything in it; any failure is ignored.
            ProfilePicActivity.deleteDir(getCacheDir());
        } catch (Exception e) {
        }
        // Asks the runtime to run pending finalizers and collect garbage right after the bitmaps
        // are released.
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
    }

    /**
     * Safe to call repeatedly: the response handler calls it once per parsed entry and once more
     * at the end. Volley runs its listeners on the main thread, so the view calls here are
     * allowed.
     */
    public void stopAnim() {
        lin_anim.setVisibility(View.GONE);
        avi.hide();
    }
}
