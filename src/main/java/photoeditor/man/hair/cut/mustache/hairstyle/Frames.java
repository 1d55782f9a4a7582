/*
 * Lets the user place a photo under a decorative frame, adjust it with touch gestures and save the
 * combined picture. onCreate decodes the photo from the "image_Uri" extra and fits the photo and a
 * default frame to the screen. It then waits for the first layout pass to call RotatePanZoomHair,
 * which centres the photo and creates the gesture detectors. The listener classes only update the
 * shared fields mScaleFactor, mRotationDegrees, mFocusX and mFocusY, and onTouch rebuilds the
 * image matrix from them on each event. Five category buttons each open a grid panel filled by a
 * POST request, and every exit path finishes through the same interstitial polling loop, returning
 * a URI in the "erase_image" extra.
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ru.admaster.Google_Banner;
import com.ru.admaster.Google_Intertitial;
import com.wang.avi.AVLoadingIndicatorView;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import photoeditor.man.hair.cut.mustache.hairstyle.FramesAdpter.FrmAttitudeAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.FramesAdpter.FrmBorderAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.FramesAdpter.FrmFashionAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.FramesAdpter.FrmLoveAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.FramesAdpter.FrmMachoAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Categories;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Glob;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.MoveGestureDetector;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.RotateGestureDetector;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.ShoveGestureDetector;

/**
 * The activity is its own touch listener. RotatePanZoomHair registers it on the photo view, so
 * onTouch receives only that view's events.
 */
@SuppressWarnings({ "resource", "deprecation" })
public class Frames extends AppCompatActivity implements View.OnTouchListener {

    // Adapter for the attitude grid. getfrmAttitudeData replaces it with a new instance for every
    // item it parses.
    public FrmAttitudeAdpter frmAttitudeAdpter;
    public RecyclerView recycler_frmAttitude;
    // The five panel containers are static, so each one holds the view of whichever instance ran
    // onCreate last. onBackPressed and the category buttons reach them through the class name.
    public static RelativeLayout relative_rec_frmAttitude;


    // Shows the frame bitmap. onCreate sizes it to exactly the frame bitmap's pixel size so it
    // lines up with the photo view.
    public static ImageView frameImageView;
    public RelativeLayout rootLayout;
    public ImageButton backButton;
    public ImageButton doneButton;


    public ImageButton attitudeButton;
    public ImageButton fashionButton;
    public ImageButton machoButton;
    public ImageButton loveButton;
    public ImageButton borderButton;


    // originalBitmap and photoBitmap refer to the same decoded, resized photo. The flip button
    // draws a mirrored copy instead of changing photoBitmap, so unflipping can show it again.
    public Bitmap originalBitmap;
    public Bitmap photoBitmap;
    public Bitmap frameBitmap;
    public Bitmap cachedBitmap;
    public Bitmap tempBitmap;


    // Photo size in pixels after resizing. Together with mScaleFactor it gives the centre that
    // scaling and rotation pivot on.
    public int mImageWidth;
    public int mImageHeight;
    // onTouch rebuilds this matrix from scratch on every event, so it carries no state beyond the
    // latest gesture values.
    public Matrix mMatrix = new Matrix();
    public ScaleGestureDetector mScaleDetector;
    public RotateGestureDetector mRotateDetector;
    public MoveGestureDetector mMoveDetector;
    public ShoveGestureDetector mShoveDetector;
    // Current zoom. It starts at 1.1 and ScaleListener multiplies it by each pinch step;
    // minScaleFactor is compared against it only in RotatePanZoomHair.
    public float mScaleFactor = 1.1f;
    public float minScaleFactor = 0.3f;
    // Accumulated rotation in degrees, applied about the centre of the scaled photo.
    public float mRotationDegrees = 0.f;
    // Point in root-layout pixels where the scaled photo's centre is placed. RotatePanZoomHair
    // sets it to the layout centre and MoveListener keeps it inside the layout.
    public float mFocusX = 0.f;
    public float mFocusY = 0.f;
    // Passed to setAlpha on every touch. Nothing in this class changes it from fully opaque 255.
    public int mAlpha = 255;

    public ImageView zoomImageView;
    // The category buttons set the other categories' flags to false; none of them sets its own
    // flag to true in this class.
    public Boolean attitudeSelected;
    public Boolean fashionSelected;
    public Boolean machoSelected;
    public Boolean loveSelected;
    public Boolean borderSelected;

    // True while the photo view shows photoBitmap unmirrored; the flip button toggles it.
    public Boolean unflipped = true;
    public ImageButton flipButton;
    // Screen size in pixels and display density, read in onCreate. The frame is fitted to the
    // screen width and the screen height minus 120 dp.
    public int screenWidth;
    public int screenHeight;
    public int rootWidth;
    public int rootHeight;
    public float density;
    public int zoomWidth;
    public int zoomHeight;
    // onDestroy clears these lists; nothing else in this class adds to them.
    public ArrayList<String> savedPaths = new ArrayList<>();
    public ArrayList<Bitmap> cachedBitmaps = new ArrayList<>();
    public ArrayList<String> loadedNames = new ArrayList<>();
    // Name of the last category opened; each category button sets its own name here.
    public String selectedCategory;
    // Holds the stream of the latest save. saveBitmap opens and closes it within one call.
    public FileOutputStream fileOutputStream;


    public GridLayoutManager frm;


    public FrmMachoAdpter frmMachoAdpter;
    public RecyclerView recycler_frmMacho;
    public static RelativeLayout relative_rec_frmMacho;


    public FrmLoveAdpter frmLoveAdpter;
    public RecyclerView recycler_frmLove;
    public static RelativeLayout relative_rec_frmLove;


    public FrmBorderAdpter frmBorderAdpter;
    public RecyclerView recycler_frmBorder;
    public static RelativeLayout relative_rec_frmBorder;


    public FrmFashionAdpter frmFashionAdpter;
    public RecyclerView recycler_frmFashion;
    public static RelativeLayout relative_rec_frmFashion;
    // Photo URI taken from the launching intent. The back button and the exit dialog return it
    // unchanged.
    public Uri imageUri;
    // Loading spinner and its container. startAnim and stopAnim always change them together.
    public AVLoadingIndicatorView avi;
    public LinearLayout lin_anim;

    // Sets the same values as the field initialisers, so a new instance starts at scale 1.1, no
    // rotation, focus (0, 0) and full alpha.
    public Frames() {
        this.mMatrix = new Matrix();
        this.mScaleFactor = 1.1f;
        this.minScaleFactor = 0.3f;
        this.mRotationDegrees = 0.f;
        this.mFocusX = 0.f;
        this.mFocusY = 0.f;
        this.mAlpha = 255;
        new Handler();
        this.savedPaths = new ArrayList<>();
        this.cachedBitmaps = new ArrayList<>();
        this.loadedNames = new ArrayList<>();
    }


    // Recursively deletes a file or a directory tree, depth first, so each directory is empty
    // before its own delete. It returns false for null or for a path that is neither a directory
    // nor a file. It stops at the first child that fails to delete, leaving the remaining entries
    // in place.
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                boolean success = deleteDir(new File(dir, child));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir == null || !dir.isFile()) {
            return false;
        } else {
            return dir.delete();
        }
    }

    // Places the photo for the first time and wires up the gestures; it is called from onPreDraw
    // once the root layout has its measured size. The focus becomes the layout centre, and the
    // translation moves the scaled photo's centre onto it. For a 720x1000 root and a 720x900 photo
    // at scale 1.1, the half sizes are 396 and 495, so the offset is (360 - 396, 500 - 495) =
    // (-36, 5).
    public void RotatePanZoomHair(int root_width, int root_Height) {
        this.mFocusX = root_width / 2.0f;
        this.mFocusY = root_Height / 2.0f;
        System.out.println(" mFocusX : ++++ " + this.mFocusX + " mFocusY : ++++ " + this.mFocusY);
        // The listener is attached before the detectors exist, but both steps run in this one call
        // on the UI thread, so onTouch never sees null detectors.
        this.zoomImageView.setOnTouchListener(this);
        // half of the scaled image size, taken before the scale is clamped
        float cX = (this.mImageWidth * this.mScaleFactor) / 2.0f;
        float cY = (this.mImageHeight * this.mScaleFactor) / 2.0f;
        // The scale is applied to the matrix as it stands. onTouch later resets the matrix, so
        // this placement lasts only until the first touch.
        this.mMatrix.postScale(this.mScaleFactor, this.mScaleFactor);
        // This branch is not taken with the starting scale of 1.1.
        if (this.mScaleFactor <= this.minScaleFactor) {
            this.mScaleFactor = 0.3f;
            this.mMatrix.postScale(this.mScaleFactor, this.mScaleFactor);
        }
        this.mMatrix.postTranslate(this.mFocusX - cX, this.mFocusY - cY);
        this.zoomImageView.setImageMatrix(this.mMatrix);
        System.out.println("MFocus x:" + this.mFocusX + "MFocus y:" + this.mFocusY + "Nex x" + (this.mFocusX - cX) + "New Y:" + (this.mFocusY - cY));
        // Each detector gets the application context and reports to one of the inner listener
        // classes, which only update shared fields.
        this.mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        this.mRotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());
        this.mMoveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());
        this.mShoveDetector = new ShoveGestureDetector(getApplicationContext(), new ShoveListener());
    }

    // Draws the root layout, with the photo and frame inside it, into a new ARGB_8888 bitmap of
    // the layout's measured size. The background is made transparent first so areas that neither
    // image covers stay transparent in the saved PNG. Any failure is logged and null is returned,
    // for example a zero measured size, which createBitmap rejects. saveBitmap treats null as
    // nothing to save.
    public Bitmap getScreenShot() {
        Bitmap bitmap = null;
        try {
            RelativeLayout view = (RelativeLayout) findViewById(R.id.root_relaytive);
            view.setBackgroundColor(Color.TRANSPARENT);
            bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return bitmap;
    }

    // Fetches the attitude frame list with a POST and fills its grid. Each object in the reply's
    // "data" array becomes a Categories whose thumb is the "image" string. It is appended to the
    // shared Glob list, which the attitude button cleared before calling. The spinner is hidden
    // first on both success and error, so a malformed reply only prints a stack trace.
    public final void getfrmAttitudeData() {
        // A new request queue is built on every call, and the request is added to it at once.
        RequestQueue requestQueue = Volley.newRequestQueue(Frames.this);
        requestQueue.add(new StringRequest(Request.Method.POST, Glob.server + "smartyphotoframe/smartyframe_category.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                stopAnim();
                try {
                    JSONObject reply = new JSONObject(response);
                    JSONArray jsonArray = reply.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject itemObj = jsonArray.getJSONObject(i);

                        Categories frmAttitudeData = new Categories();
                        frmAttitudeData.thumb = itemObj.getString("image");
                        // The id is read but not stored. An entry without it throws JSONException,
                        // which ends the loop and keeps the entries already added.
                        itemObj.getString("id");
                        Glob.frmattitude_service_list.add(frmAttitudeData);
                        stopAnim();
                        // The adapter is rebuilt after each entry, so the last one set wraps the
                        // whole list. An empty "data" array sets no adapter at all.
                        frmAttitudeAdpter = new FrmAttitudeAdpter(Frames.this, Glob.frmattitude_service_list);
                        recycler_frmAttitude.setAdapter(frmAttitudeAdpter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopAnim();
                error.printStackTrace();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("appkey", Glob.appkey);
                params.put("device", Glob.device);
                params.put("category", "23");
                return params;
            }
        });
    }

    // Same flow as getfrmAttitudeData, for the border panel. It sends category "27", fills
    // Glob.frmBorder_service_list and sets the border adapter.
    public final void getfrmBorderData() {
        RequestQueue requestQueue = Volley.newRequestQueue(Frames.this);
        requestQueue.add(new StringRequest(Request.Method.POST, Glob.server + "smartyphotoframe/smartyframe_category.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                stopAnim();
                try {
                    JSONObject reply = new JSONObject(response);
                    JSONArray jsonArray = reply.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject itemObj = jsonArray.getJSONObject(i);

                        Categories frmBorderData = new Categories();
                        frmBorderData.thumb = itemObj.getString("image");
                        itemObj.getString("id");
                        Glob.frmBorder_service_list.add(frmBorderData);
                        stopAnim();
                        frmBorderAdpter = new FrmBorderAdpter(Frames.this, Glob.frmBorder_service_list);
                        recycler_frmBorder.setAdapter(frmBorderAdpter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopAnim();
                error.printStackTrace();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("appkey", Glob.appkey);
                params.put("device", Glob.device);
                params.put("category", "27");
                return params;
            }
        });
    }

    // Same flow as getfrmAttitudeData, for the fashion panel. It sends category "24", fills
    // Glob.frmFashion_service_list and sets the fashion adapter.
    public final void getfrmFashionData() {
        RequestQueue requestQueue = Volley.newRequestQueue(Frames.this);
        requestQueue.add(new StringRequest(Request.Method.POST, Glob.server + "smartyphotoframe/smartyframe_category.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                stopAnim();
                try {
                    JSONObject reply = new JSONObject(response);
                    JSONArray jsonArray = reply.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject itemObj = jsonArray.getJSONObject(i);

                        Categories frmFashionData = new Categories();
                        frmFashionData.thumb = itemObj.getString("image");
                        itemObj.getString("id");
                        Glob.frmFashion_service_list.add(frmFashionData);
                        stopAnim();
                        frmFashionAdpter = new FrmFashionAdpter(Frames.this, Glob.frmFashion_service_list);
                        recycler_frmFashion.setAdapter(frmFashionAdpter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopAnim();
                error.printStackTrace();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("appkey", Glob.appkey);
                params.put("device", Glob.device);
                params.put("category", "24");
                return params;
            }
        });
    }

    // Same flow as getfrmAttitudeData, for the love panel. It sends category "26", fills
    // Glob.frmlove_service_list and sets the love adapter.
    public final void getfrmLoveData() {
        RequestQueue requestQueue = Volley.newRequestQueue(Frames.this);
        requestQueue.add(new StringRequest(Request.Method.POST, Glob.server + "smartyphotoframe/smartyframe_category.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                stopAnim();
                try {
                    JSONObject reply = new JSONObject(response);
                    JSONArray jsonArray = reply.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject itemObj = jsonArray.getJSONObject(i);

                        Categories frmLoveData = new Categories();
                        frmLoveData.thumb = itemObj.getString("image");
                        itemObj.getString("id");
                        Glob.frmlove_service_list.add(frmLoveData);
                        stopAnim();
                        frmLoveAdpter = new FrmLoveAdpter(Frames.this, Glob.frmlove_service_list);
                        recycler_frmLove.setAdapter(frmLoveAdpter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopAnim();
                error.printStackTrace();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("appkey", Glob.appkey);
                params.put("device", Glob.device);
                params.put("category", "26");
                return params;
            }
        });
    }

    // Same flow as getfrmAttitudeData, for the macho panel. It sends category "25", fills
    // Glob.frmmacho_service_list and sets the macho adapter.
    public final void getfrmMachoData() {
        RequestQueue requestQueue = Volley.newRequestQueue(Frames.this);
        requestQueue.add(new StringRequest(Request.Method.POST, Glob.server + "smartyphotoframe/smartyframe_category.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                stopAnim();
                try {
                    JSONObject reply = new JSONObject(response);
                    JSONArray jsonArray = reply.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject itemObj = jsonArray.getJSONObject(i);

                        Categories frmMachoData = new Categories();
                        frmMachoData.thumb = itemObj.getString("image");
                        itemObj.getString("id");
                        Glob.frmmacho_service_list.add(frmMachoData);
                        stopAnim();
                        frmMachoAdpter = new FrmMachoAdpter(Frames.this, Glob.frmmacho_service_list);
                        recycler_frmMacho.setAdapter(frmMachoAdpter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopAnim();
                error.printStackTrace();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("appkey", Glob.appkey);
                params.put("device", Glob.device);
                params.put("category", "25");
                return params;
            }
        });
    }

    // Back first closes an open frame panel, checking them in the fixed order attitude, border,
    // fashion, love, macho, so one press hides one panel. Only when none is visible does it show
    // the exit dialog.
    @Override
    public void onBackPressed() {
        if (Frames.relative_rec_frmAttitude.getVisibility() == View.VISIBLE) {
            Frames.relative_rec_frmAttitude.setVisibility(View.GONE);
        } else if (Frames.relative_rec_frmBorder.getVisibility() == View.VISIBLE) {
            Frames.relative_rec_frmBorder.setVisibility(View.GONE);
        } else if (Frames.relative_rec_frmFashion.getVisibility() == View.VISIBLE) {
            Frames.relative_rec_frmFashion.setVisibility(View.GONE);
        } else if (Frames.relative_rec_frmLove.getVisibility() == View.VISIBLE) {
            Frames.relative_rec_frmLove.setVisibility(View.GONE);
        } else if (Frames.relative_rec_frmMacho.getVisibility() == View.VISIBLE) {
            Frames.relative_rec_frmMacho.setVisibility(View.GONE);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(Frames.this);

            // A cancelable dialog can also be dismissed with back or by tapping outside it, which
            // behaves like the cancel button.
            builder.setCancelable(true);
            final View dialogView = getLayoutInflater().inflate(R.layout.dialog_exit, null);
            builder.setView(dialogView);

            final Button btn_ok = (Button) dialogView.findViewById(R.id.btn_ok);
            final Button btn_cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
            final AlertDialog dialogs = builder.create();
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogs.cancel();
                }
            });
            // Confirming shows an interstitial ad and then finishes with RESULT_OK and the
            // unedited photo URI, so the caller gets back the image it sent.
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Google_Intertitial.Show_Intertitial_Ad(Frames.this);
                    final Timer timer = new Timer();
                    // polls the interstitial state until the ad is closed or was never loaded
                    timer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            if (Google_Intertitial.Load) {
                                if (Google_Intertitial.close) {
                                    System.out.println("" + Google_Intertitial.close + " " + "Alex Morgan");
                                    Google_Intertitial.close = false;
                                    Google_Intertitial.Load = false;
                                    // Cancelling the timer stops further ticks, so finish and
                                    // setResult run only once.
                                    timer.cancel();
                                    timer.purge();
                                    Intent returnIntent = new Intent();
                                    returnIntent.putExtra("erase_image", imageUri.toString());
                                    setResult(RESULT_OK, returnIntent);
                                    finish();
                                } else {
                                    System.out.println("" + Google_Intertitial.close + " " + "Alex Morgan");
                                }
                            } else {
                                Google_Intertitial.close = false;
                                Google_Intertitial.Load = false;
                                timer.cancel();
                                timer.purge();
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("erase_image", imageUri.toString());
                                setResult(RESULT_OK, returnIntent);
                                finish();
                            }

                        }
                    }, 0, 3);
                }
            });
            dialogs.show();
            // The transparent window background lets the dialog_exit layout's own shape show
            // without the default dialog frame.
            dialogs.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }
    }

    // Builds the screen in a fixed order: panels and grids, screen metrics, the default frame,
    // then the photo sized to that frame. The root, photo and frame views are all given the frame
    // bitmap's pixel size, so the photo view and the frame overlay line up pixel for pixel.
    // Gesture setup waits for the first pre-draw.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_frames);


        // Loads a banner ad into the google_banner container.
        Google_Banner.Load_Google_Banner(Frames.this, (RelativeLayout) findViewById(R.id.google_banner));
        avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
        lin_anim = (LinearLayout) findViewById(R.id.lin_anim);

        relative_rec_frmBorder = (RelativeLayout) findViewById(R.id.relative_rec_frmBorder);
        relative_rec_frmFashion = (RelativeLayout) findViewById(R.id.relative_rec_frmFashion);
        relative_rec_frmLove = (RelativeLayout) findViewById(R.id.relative_rec_frmLove);
        relative_rec_frmAttitude = (RelativeLayout) findViewById(R.id.relative_rec_frmAttitude);
        relative_rec_frmMacho = (RelativeLayout) findViewById(R.id.relative_rec_frmMacho);


        recycler_frmAttitude = (RecyclerView) findViewById(R.id.recycler_frmAttitude);
        recycler_frmMacho = (RecyclerView) findViewById(R.id.recycler_frmMacho);
        recycler_frmLove = (RecyclerView) findViewById(R.id.recycler_frmLove);
        recycler_frmBorder = (RecyclerView) findViewById(R.id.recycler_frmBorder);
        recycler_frmFashion = (RecyclerView) findViewById(R.id.recycler_frmFashion);
        // Each RecyclerView needs its own layout manager, because RecyclerView rejects one that is
        // already attached to another view. All five grids use two columns.
        frm = new GridLayoutManager(Frames.this, 2);
        recycler_frmAttitude.setLayoutManager(frm);
        frm = new GridLayoutManager(Frames.this, 2);
        recycler_frmMacho.setLayoutManager(frm);
        frm = new GridLayoutManager(Frames.this, 2);
        recycler_frmLove.setLayoutManager(frm);
        frm = new GridLayoutManager(Frames.this, 2);
        recycler_frmBorder.setLayoutManager(frm);
        frm = new GridLayoutManager(Frames.this, 2);
        recycler_frmFashion.setLayoutManager(frm);


        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        this.density = getResources().getDisplayMetrics().density;
        // Quarter-screen size minus 16 dp. For example, a 1080 px width at density 3 gives 270 -
        // 48 = 222. These values are only printed in this class.
        this.zoomWidth = (this.screenWidth / 4) - ((int) (this.density * 16.0f));
        this.zoomHeight = (this.screenHeight / 4) - ((int) (this.density * 16.0f));
        System.out.println("@@@@@ img_width " + this.zoomWidth + " img_height " + this.zoomHeight);
        this.zoomImageView = (ImageView) findViewById(R.id.imageview_zoom);
        frameImageView = (ImageView) findViewById(R.id.imageview_suit);
        this.rootLayout = (RelativeLayout) findViewById(R.id.root_relaytive);
        this.backButton = (ImageButton) findViewById(R.id.back);
        this.doneButton = (ImageButton) findViewById(R.id.done);
        this.attitudeButton = (ImageButton) findViewById(R.id.attitudeframe);
        this.fashionButton = (ImageButton) findViewById(R.id.fashionframe);
        this.machoButton = (ImageButton) findViewById(R.id.machoframe);
        this.loveButton = (ImageButton) findViewById(R.id.loveframe);
        this.borderButton = (ImageButton) findViewById(R.id.borderframe);
        this.flipButton = (ImageButton) findViewById(R.id.flip);
        // The default frame is scaled to fit the screen width and the height minus 120 dp. At
        // 1080x1920 and density 2 the box is 1080x1680, and resizeImageToNewSize keeps the frame's
        // aspect ratio inside it.
        this.frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.attitudeframe_1);
        this.frameBitmap = resizeImageToNewSize(this.frameBitmap, this.screenWidth, (int) (this.screenHeight - (this.density * 120.0f)));
        frameImageView.setImageBitmap(this.frameBitmap);
        // The launching intent must carry the photo's URI string under "image_Uri".
        this.imageUri = Uri.parse(getIntent().getStringExtra("image_Uri"));
        InputStream imageStream = null;
        try {
            // A failed open is only logged. The null check after resizing ends the activity when
            // no photo was decoded.
            imageStream = getContentResolver().openInputStream(this.imageUri);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        this.originalBitmap = BitmapFactory.decodeStream(imageStream);
        // Fits the photo into the frame bitmap's size. If decoding gave null, the getWidth call
        // inside resizeImageToNewSize throws, the exception is caught, and null is returned.
        this.originalBitmap = resizeImageToNewSize(this.originalBitmap, this.frameBitmap.getWidth(), this.frameBitmap.getHeight());

        // With no photo the activity ends here, before any view size or listener depends on it.
        if (this.originalBitmap == null) {
            super.finish();
            return;
        }
        this.zoomImageView.setImageBitmap(this.originalBitmap);
        this.photoBitmap = this.originalBitmap;
        // The unscaled size that every later centre calculation starts from.
        this.mImageWidth = this.photoBitmap.getWidth();
        this.mImageHeight = this.originalBitmap.getHeight();
        this.rootLayout.getLayoutParams().width = this.frameBitmap.getWidth();
        this.rootLayout.getLayoutParams().height = this.frameBitmap.getHeight();
        this.zoomImageView.getLayoutParams().width = this.frameBitmap.getWidth();
        this.zoomImageView.getLayoutParams().height = this.frameBitmap.getHeight();
        frameImageView.getLayoutParams().width = this.frameBitmap.getWidth();
        frameImageView.getLayoutParams().height = this.frameBitmap.getHeight();
        System.out.println("###### Original_image width " + this.originalBitmap.getWidth() + " #### Original_image height" + this.originalBitmap.getHeight());
        // The measured size is known only after layout, so the first placement waits for the first
        // pre-draw pass. The listener removes itself so RotatePanZoomHair runs exactly once.
        this.rootLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                rootLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                Frames.this.rootHeight = Frames.this.rootLayout.getMeasuredHeight();
                Frames.this.rootWidth = Frames.this.rootLayout.getMeasuredWidth();
                System.out.println("###### width " + Frames.this.rootWidth + " #### height" + Frames.this.rootHeight);
                System.out.println("###### root_relative.width " + Frames.this.rootLayout.getWidth() + " #### root_relative.height" + Frames.this.rootLayout.getHeight());
                System.out.println("###### imageViewzoom.width " + Frames.this.zoomImageView.getWidth() + " #### imageView.height" + Frames.this.zoomImageView.getHeight());
                System.out.println("###### imageview_frames.width " + Frames.frameImageView.getWidth() + " #### imageview_frames.height" + Frames.frameImageView.getHeight());
                RotatePanZoomHair(Frames.this.rootWidth, rootHeight);
                // Returning true lets this first frame draw normally.
                return true;
            }
        });
        // Every category button follows one pattern: show the spinner, show only its own panel,
        // clear its Glob list, start the fetch and record the category name. Clearing first keeps
        // a repeated tap from duplicating entries, because the fetch appends to that list.
        this.attitudeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnim();
                Frames.relative_rec_frmAttitude.setVisibility(View.VISIBLE);
                Frames.relative_rec_frmFashion.setVisibility(View.GONE);
                Frames.relative_rec_frmLove.setVisibility(View.GONE);
                Frames.relative_rec_frmBorder.setVisibility(View.GONE);
                Frames.relative_rec_frmMacho.setVisibility(View.GONE);
                Glob.frmattitude_service_list.clear();
                getfrmAttitudeData();
                fashionSelected = false;
                machoSelected = false;
                loveSelected = false;
                borderSelected = false;
                selectedCategory = "attitudeframe";
            }
        });
        this.fashionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnim();
                Frames.relative_rec_frmAttitude.setVisibility(View.GONE);
                Frames.relative_rec_frmFashion.setVisibility(View.VISIBLE);
                Frames.relative_rec_frmLove.setVisibility(View.GONE);
                Frames.relative_rec_frmBorder.setVisibility(View.GONE);
                Frames.relative_rec_frmMacho.setVisibility(View.GONE);
                Glob.frmFashion_service_list.clear();
                getfrmFashionData();
                attitudeSelected = false;
                machoSelected = false;
                loveSelected = false;
                borderSelected = false;
                selectedCategory = "fashionframe";
            }
        });
        this.machoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnim();
                Frames.relative_rec_frmAttitude.setVisibility(View.GONE);
                Frames.relative_rec_frmFashion.setVisibility(View.GONE);
                Frames.relative_rec_frmLove.setVisibility(View.GONE);
                Frames.relative_rec_frmBorder.setVisibility(View.GONE);
                Frames.relative_rec_frmMacho.setVisibility(View.VISIBLE);
                Glob.frmmacho_service_list.clear();
                getfrmMachoData();
                attitudeSelected = false;
                fashionSelected = false;
                loveSelected = false;
                borderSelected = false;
                selectedCategory = "machoframe";
            }
        });
        this.loveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnim();
                Frames.relative_rec_frmAttitude.setVisibility(View.GONE);
                Frames.relative_rec_frmFashion.setVisibility(View.GONE);
                Frames.relative_rec_frmLove.setVisibility(View.VISIBLE);
                Frames.relative_rec_frmBorder.setVisibility(View.GONE);
                Frames.relative_rec_frmMacho.setVisibility(View.GONE);
                Glob.frmlove_service_list.clear();
                getfrmLoveData();
                attitudeSelected = false;
                fashionSelected = false;
                machoSelected = false;
                borderSelected = false;
                selectedCategory = "loveframe";
            }
        });
        this.borderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnim();
                Frames.relative_rec_frmAttitude.setVisibility(View.GONE);
                Frames.relative_rec_frmFashion.setVisibility(View.GONE);
                Frames.relative_rec_frmLove.setVisibility(View.GONE);
                Frames.relative_rec_frmBorder.setVisibility(View.VISIBLE);
                Frames.relative_rec_frmMacho.setVisibility(View.GONE);
                Glob.frmBorder_service_list.clear();
                getfrmBorderData();
                attitudeSelected = false;
                fashionSelected = false;
                machoSelected = false;
                loveSelected = false;
                selectedCategory = "borderframe";
            }
        });
        // Mirrors the displayed photo horizontally without changing photoBitmap. The gesture
        // matrix is left as it is, so position, zoom and rotation carry over. A new mirrored copy
        // is made each time the photo flips into the mirrored state.
        this.flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flip is skipped unless the photo view currently holds a bitmap drawable with
                // a bitmap.
                if (zoomImageView.getDrawable() != null && ((BitmapDrawable) zoomImageView.getDrawable()).getBitmap() != null) {
                    if (unflipped) {
                        unflipped = false;
                        // mirror the photo horizontally
                        Matrix matrix = new Matrix();
                        matrix.preScale(-1.0f, 1.0f);
                        // Bitmap.createBitmap shifts the mirrored result back into positive
                        // coordinates, so the copy has the same width and height as photoBitmap.
                        Frames.this.zoomImageView.setImageBitmap(Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getHeight(), matrix, true));
                        flipButton.setImageResource(R.drawable.flip_2);
                        return;
                    }
                    unflipped = true;
                    Frames.this.zoomImageView.setImageBitmap(photoBitmap);
                    flipButton.setImageResource(R.drawable.flip);
                }
            }
        });
        // Uses the same interstitial polling exit as the dialog's OK button and returns the
        // original photo URI.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Google_Intertitial.Show_Intertitial_Ad(Frames.this);
                final Timer timer = new Timer();
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        if (Google_Intertitial.Load) {
                            if (Google_Intertitial.close) {
                                System.out.println("" + Google_Intertitial.close + " " + "Alex Morgan");
                                Google_Intertitial.close = false;
                                Google_Intertitial.Load = false;
                                timer.cancel();
                                timer.purge();
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("erase_image", imageUri.toString());
                                setResult(RESULT_OK, returnIntent);
                                finish();
                            } else {
                                System.out.println("" + Google_Intertitial.close + " " + "Alex Morgan");
                            }
                        } else {
                            Google_Intertitial.close = false;
                            Google_Intertitial.Load = false;
                            timer.cancel();
                            timer.purge();
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("erase_image", imageUri.toString());
                            setResult(RESULT_OK, returnIntent);
                            finish();
                        }

                    }
                }, 0, 3);

            }
        });

        // Saves the current composition and returns its file URI after the interstitial. If the
        // capture or the save fails, the activity finishes with RESULT_CANCELED and no ad is
        // shown.
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screenshot is taken before the ad is requested, so it holds exactly what the
                // editor shows at the moment of the tap.
                final Uri saved_path = saveBitmap(getScreenShot());
                if (saved_path == null) {
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }

                Google_Intertitial.Show_Intertitial_Ad(Frames.this);
                final Timer timer = new Timer();
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        if (Google_Intertitial.Load) {
                            if (Google_Intertitial.close) {
                                System.out.println("" + Google_Intertitial.close + " " + "Alex Morgan");
                                Google_Intertitial.close = false;
                                Google_Intertitial.Load = false;
                                timer.cancel();
                                timer.purge();
                                Intent returnIntent = new Intent();
                                // The caller receives the saved PNG's URI instead of the original
                                // photo's URI.
                                returnIntent.putExtra("erase_image", saved_path.toString());
                                setResult(RESULT_OK, returnIntent);
                                finish();
                            } else {
                                System.out.println("" + Google_Intertitial.close + " " + "Alex Morgan");
                            }
                        } else {
                            Google_Intertitial.close = false;
                            Google_Intertitial.Load = false;
                            timer.cancel();
                            timer.purge();
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("erase_image", saved_path.toString());
                            setResult(RESULT_OK, returnIntent);
                            finish();
                        }

                    }
                }, 0, 3);
            }
        });

    }

    // Recycles the bitmaps this instance holds, clears the lists and empties frames_layout. It
    // then deletes the app cache directory recursively, ignoring any failure.
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.originalBitmap != null) {
            this.originalBitmap.recycle();
            this.originalBitmap = null;
        }
        if (this.photoBitmap != null) {
            this.photoBitmap.recycle();
            this.photoBitmap = null;
        }
        if (this.frameBitmap != null) {
            this.frameBitmap.recycle();
            this.frameBitmap = null;
        }
        if (this.cachedBitmap != null) {
            this.cachedBitmap.recycle();
            this.cachedBitmap = null;
        }
        if (this.tempBitmap != null) {
            this.tempBitmap.recycle();
            this.tempBitmap = null;
        }
        this.cachedBitmaps.clear();
        this.savedPaths.clear();
        this.loadedNames.clear();
        ((RelativeLayout) findViewById(R.id.frames_layout)).removeAllViewsInLayout();
        try {
            deleteDir(getCacheDir());
        } catch (Exception e) {
        }
        // Asks for pending finalizers and a garbage collection after the bitmaps have been
        // released.
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
    }

    // Feeds every event to all four detectors, whose listeners update the gesture fields, then
    // rebuilds the matrix: scale, rotate about the scaled centre, then move that centre to the
    // focus. For example, a 720x900 photo at scale 1.5 has its centre at (540, 675); with focus
    // (400, 500) the translation is (-140, -175). Returning true keeps the rest of the gesture
    // coming to this view.
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.mScaleDetector.onTouchEvent(event);
        this.mRotateDetector.onTouchEvent(event);
        this.mMoveDetector.onTouchEvent(event);
        this.mShoveDetector.onTouchEvent(event);
        float cX = (this.mImageWidth * this.mScaleFactor) / 2.0f;
        float cY = (this.mImageHeight * this.mScaleFactor) / 2.0f;
        // Resetting first means each event applies the totals held in the fields, not increments
        // on top of the previous matrix.
        this.mMatrix.reset();
        this.mMatrix.postScale(this.mScaleFactor, this.mScaleFactor);
        this.mMatrix.postRotate(this.mRotationDegrees, cX, cY);
        this.mMatrix.postTranslate(this.mFocusX - cX, this.mFocusY - cY);
        ImageView imageView = (ImageView) view;
        imageView.setImageMatrix(this.mMatrix);
        // The int overload of setAlpha is used here with the 0 to 255 range.
        imageView.setAlpha(this.mAlpha);
        return true;
    }

    // Scales a bitmap to fit inside width x height while keeping its aspect ratio, using the
    // smaller of the two ratios. For 1000x2000 into 720x1000 the ratios are 0.72 and 0.5, so 0.5
    // wins and the result is 500x1000. Any exception, including one from a null input, returns the
    // input unchanged.
    public Bitmap resizeImageToNewSize(Bitmap image, int width, int height) {
        try {
            int originalWidth = image.getWidth();
            int originalHeight = image.getHeight();
            float calculatedWidth = width;
            float calculatedHeight = height;
            // If the size already matches exactly, the requested size is used as is, and a
            // same-size copy is still created below.
            if (originalHeight != height || originalWidth != width) {
                // keep the aspect ratio, fitting inside the requested size
                float widthRatio = calculatedWidth / originalWidth;
                float heightRatio = calculatedHeight / originalHeight;
                if (widthRatio < heightRatio) {
                    heightRatio = widthRatio;
                }
                calculatedHeight = originalHeight * heightRatio;
                calculatedWidth = originalWidth * heightRatio;
            }
            // Sizes are truncated to whole pixels. A result of 0 makes createScaledBitmap throw,
            // and the catch then returns the original bitmap.
            image = Bitmap.createScaledBitmap(image, (int) calculatedWidth, (int) calculatedHeight, true);

        } catch (Exception e) {
        }
        return image;
    }

    // Writes the bitmap as a PNG to the fixed file Smarty/Temp/temp_100.png under external
    // storage, so each save overwrites the last one, and registers that path with MediaStore. It
    // returns null for a null or recycled bitmap or when writing fails. Otherwise it returns a
    // file URI for the PNG, not the content URI that insert produces.
    public Uri saveBitmap(Bitmap bmp) {
        if (bmp == null || bmp.isRecycled()) {
            return null;
        }
        File folder = new File(String.valueOf(Environment.getExternalStorageDirectory()) + "/Smarty/Temp");
        if (!folder.exists()) {
            // The folder is created on first use.
            folder.mkdirs();
        }
        File imageFile = new File(folder, String.format("%s_%d.png", "temp", 100));
        // An existing file is deleted first, and createNewFile runs only when that delete
        // succeeds. FileOutputStream below creates or truncates the file in either case.
        boolean recreate = imageFile.exists();
        if (recreate) {
            recreate = imageFile.delete();
        }
        if (recreate) {
            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            this.fileOutputStream = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, this.fileOutputStream);
            this.fileOutputStream.close();
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
        // Three values: a title, the PNG MIME type, and the absolute path in the DATA column so
        // the media store points at this file.
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.Media.TITLE, "temp");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.DATA, imageFile.getAbsolutePath());
        Uri uri = Uri.fromFile(imageFile.getAbsoluteFile());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return uri;
    }

    // Shows the loading overlay. Each category button calls it before its request, and the
    // response handlers hide it again.
    public void startAnim() {
        lin_anim.setVisibility(View.VISIBLE);
        avi.show();
    }

    public void stopAnim() {
        lin_anim.setVisibility(View.GONE);
        avi.hide();
    }

    // Multiplies the zoom by each pinch step; steps of 1.1 and 0.9 take 1.1 to 1.089. No lower or
    // upper limit is applied here.
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            Frames.this.mScaleFactor *= detector.getScaleFactor();
            return true;
        }
    }

    // Accumulates rotation from each gesture step. The total is unbounded, and postRotate treats
    // any angle the same as that angle modulo 360.
    public class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            Frames.this.mRotationDegrees -= detector.getRotationDegreesDelta();
            return true;
        }
    }

    // Moves the focus by the drag delta, then clamps it to the root layout, so the photo's centre
    // can reach the layout's edges but not pass them. For example, focus x at 700 in a 720-wide
    // layout plus a 50 px drag is held at 720.
    public class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF d = detector.mFocusDeltaExternal;
            Frames.this.mFocusX += d.x;
            Frames.this.mFocusY += d.y;
            // keep the focus point inside the root layout
            if (Frames.this.mFocusX <= 0.0f) {
                Frames.this.mFocusX = 0.0f;
            }
            if (Frames.this.mFocusY <= 0.0f) {
                Frames.this.mFocusY = 0.0f;
            }
            if (Frames.this.mFocusX > Frames.this.rootLayout.getWidth()) {
                Frames.this.mFocusX = Frames.this.rootLayout.getWidth();
            }
            if (Frames.this.mFocusY > Frames.this.rootLayout.getHeight()) {
                Frames.this.mFocusY = Frames.this.rootLayout.getHeight();
            }
            return true;
        }
    }

    // Reports shove gestures as handled without changing any field, so they have no effect on the
    // photo.
    public class ShoveListener extends ShoveGestureDetector.SimpleOnShoveGestureListener {
        @Override
        public boolean onShove(ShoveGestureDetector detector) {
            return true;
        }
    }


}
