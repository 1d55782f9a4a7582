/*
 * Loads a photo from the URI string passed in the intent and shows it under a garment overlay that
 * is fitted to the screen's measured drawing area. The photo can be panned, pinched and rotated,
 * and the user can pick garments from six thumbnail grids that are filled from a server.
 * setSuitImage decodes the photo and waits for layout before it decodes the overlay and calls
 * RotatePanZoomHair. That call centres the photo and installs the gesture detectors. From then on,
 * the listeners write the shared scale, rotation and focus fields, and onTouch rebuilds the image
 * matrix from them. Done renders the whole area to a PNG, shows an interstitial, and returns the
 * saved file's URI under "erase_image"; Back returns the incoming URI unchanged.
 */
package photoeditor.man.hair.cut.mustache.hairstyle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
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

import photoeditor.man.hair.cut.mustache.hairstyle.Dresses.BlezerAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.Dresses.FormalAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.Dresses.JacketAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.Dresses.SuitAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.Dresses.TraditionalAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.Dresses.WinterAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Categories;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Glob;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.MoveGestureDetector;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.RotateGestureDetector;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.ShoveGestureDetector;

/**
 * The activity is its own touch listener for the photo view. It only receives touches after
 * RotatePanZoomHair has attached it, once the first layout pass is done.
 */
public class Suits extends AppCompatActivity implements View.OnTouchListener {
    public ImageButton suitsButton, blazerButton, winterButton, traditionalButton, jacketButton, formalButton, doneButton, backButton, flipButton;
    public ImageView zoomImageView;
    /**
     * Held statically. It shows the overlay bitmap that setSuitImage's pre-draw step decodes and
     * resizes to the measured root layout.
     */
    public static ImageView suitImageView;

    /**
     * All four detectors are created together in RotatePanZoomHair. onTouch feeds every event to
     * each of them, so they must exist before the touch listener can fire.
     */
    public ShoveGestureDetector mShoveDetector;
    public ScaleGestureDetector mScaleDetector;
    public RotateGestureDetector mRotateDetector;
    public MoveGestureDetector mMoveDetector;

    public Bitmap previewBitmap;

    /**
     * originalBitmap is the decoded photo after it is fitted to the drawing area. suitBitmap is
     * the overlay drawable resized to the measured root size; MoveListener reads its width and
     * height.
     */
    public Bitmap originalBitmap, suitBitmap;

    public Uri inputUri;
    public Boolean blezerSelected, traditionalSelected, formalSelected, jacketSelected, suitSelected, winterSelected;
    /**
     * True while the photo shows baseBitmap as is. The flip button turns it false when it shows a
     * mirrored copy and true again when it goes back.
     */
    public Boolean flipped = true;

    public RelativeLayout rootLayout;

    /**
     * The six thumbnail panels. Each category button makes exactly one of them visible, and
     * onBackPressed hides the first visible one it finds.
     */
    public static RelativeLayout relative_rec_suit, relative_rec_blezer, relative_rec_traditional, relative_rec_jacket, relative_rec_formal, relative_rec_winter;

    /**
     * Grid layout managers with four columns, one per category list.
     */
    public static GridLayoutManager blezer, traditional, jacket, formal;
    public GridLayoutManager suit;

    public Bitmap baseBitmap;
    /**
     * Rebuilt from scratch on every touch from the fields below, so the transform lives in those
     * fields and not in the matrix.
     */
    public Matrix mMatrix = new Matrix();
    /**
     * Total pinch scale, built by multiplication. minScaleFactor is checked only in
     * RotatePanZoomHair, not during gestures.
     */
    public float mScaleFactor = 1.f;
    public float minScaleFactor = 0.3f;
    public float mRotationDegrees = 0.f;
    /**
     * The point in view coordinates where the centre of the scaled photo is placed.
     * RotatePanZoomHair starts it at the view centre, and MoveListener adds drag deltas to it.
     */
    public float mFocusX = 0.f;
    public float mFocusY = 0.f;
    /**
     * Alpha in the 0 to 255 range that onTouch passes to ImageView.setAlpha(int); 255 keeps the
     * photo fully opaque.
     */
    public int mAlpha = 255;
    /**
     * Pixel size of baseBitmap, taken after resizing. onTouch uses it to find the centre of the
     * scaled image.
     */
    public int mImageWidth;
    public int mImageHeight;

    /**
     * Screen size in pixels from DisplayMetrics, and the root layout's measured size, which is
     * filled in by the pre-draw callback.
     */
    public int screenHeight, screenWidth, viewHeight, viewWidth;
    public int img_width, img_height;
    public float density;

    /**
     * imageUri is the raw "image_Uri" extra and is returned as is on Back. selectedCategory
     * records the last category button pressed.
     */
    public String imageUri, selectedCategory;

    public Suits suits;
    public SuitAdpter suitAdpter;
    public BlezerAdpter blezerAdpter;
    public TraditionalAdpter traditionalAdpter;
    public JacketAdpter jacketAdpter;
    public FormalAdpter formalAdpter;
    public WinterAdpter winterAdpter;
    public RecyclerView recycler_suit, recycler_blezer, recycler_traditional, recycler_jacket, recycler_formal, recycler_winter;

    public LinearLayout lin_anim;
    public AVLoadingIndicatorView avi;
    public float focusLimit;
    Handler handler = new Handler();


    /**
     * Deletes depth first, because File.delete fails on a directory that still has entries. For
     * dir/a.txt and dir/sub/b.txt it removes a.txt, then b.txt, then sub, then dir. It stops at
     * the first failed child and returns false, leaving later entries. A null argument, or a path
     * that is neither a file nor a directory, returns false.
     */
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
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Centres the photo in the view by putting the centre of the scaled image at the view centre.
     * For a 1080x1600 view, a 1080x1440 image at scale 1 gives cX=540 and cY=720, so the
     * translation is (0, 80). The scale and translate are post-concatenated onto mMatrix, which is
     * still the identity on the first call.
     */
    public void RotatePanZoomHair(int viewW,int viewH) {
        mFocusX=viewW / 2.0f;
        mFocusY=viewH / 2.0f;

        System.out.println(" mFocusX : ++++ " + mFocusX + " mFocusY : ++++ " + mFocusY);

        // Touches are dispatched on the main thread, so none can reach onTouch before the
        // detectors below are created later in this same call.
        zoomImageView.setOnTouchListener(this);
        float cX = mImageWidth * mScaleFactor / 2;
        float cY = mImageHeight * mScaleFactor / 2;
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        if (mScaleFactor <= minScaleFactor) {
            mScaleFactor = 0.3f;
            mMatrix.postScale(mScaleFactor, mScaleFactor);
        }
        mMatrix.postTranslate(mFocusX - cX, mFocusY - cY);
        zoomImageView.setImageMatrix(mMatrix);

        System.out.println("MFocus x:" + mFocusX + "MFocus y:" + mFocusY + "Nex x" + (mFocusX - cX) + "New Y:" + (mFocusY - cY));

        mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        mRotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());
        mMoveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());
        mShoveDetector = new ShoveGestureDetector(getApplicationContext(), new ShoveListener());

        // Set last. The pre-draw callback checks it, so the centering and detector setup run at
        // most once for this activity instance.
        matrixInitialized = true;
    }

    /**
     * Each press closes at most one open thumbnail panel. The panels are checked in the order
     * blazer, formal, jacket, suit, traditional, winter. Only when all are hidden does the exit
     * dialog appear.
     */
    @Override
    public void onBackPressed() {
        if (relative_rec_blezer.getVisibility() == View.VISIBLE) {
            relative_rec_blezer.setVisibility(View.GONE);
        } else if ((relative_rec_formal.getVisibility() == View.VISIBLE)) {
            relative_rec_formal.setVisibility(View.GONE);
        } else if ((relative_rec_jacket.getVisibility() == View.VISIBLE)) {
            relative_rec_jacket.setVisibility(View.GONE);
        } else if ((relative_rec_suit.getVisibility() == View.VISIBLE)) {
            relative_rec_suit.setVisibility(View.GONE);
        } else if ((relative_rec_traditional.getVisibility() == View.VISIBLE)) {
            relative_rec_traditional.setVisibility(View.GONE);
        } else if ((relative_rec_winter.getVisibility() == View.VISIBLE)) {
            relative_rec_winter.setVisibility(View.GONE);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(Suits.this);
            builder.setCancelable(true);
            LayoutInflater inflater = getLayoutInflater();
            // The dialog uses a custom layout with its own OK and Cancel buttons. Cancel only
            // dismisses the dialog, and OK starts the ad-then-exit sequence.
            final View dialogLayout = inflater.inflate(R.layout.dialog_exit, null);
            builder.setView(dialogLayout);
            Button okButton = dialogLayout.findViewById(R.id.btn_ok);
            Button cancelButton = dialogLayout.findViewById(R.id.btn_cancel);
            final AlertDialog dialogs = builder.create();
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogs.cancel();
                }
            });
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ad is requested first. The timer below then decides when to leave, based
                    // on the two static flags that Google_Intertitial exposes.
                    Google_Intertitial.Show_Intertitial_Ad(Suits.this);
                    final Timer timer = new Timer();
                    // The task runs on the Timer's own thread with no initial delay and a 3 ms
                    // period. If no ad was loaded, it exits on the first tick. If one was loaded,
                    // it keeps ticking until close becomes true. Both flags are reset before
                    // exiting so the next screen starts from false.
                    timer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            if (Google_Intertitial.Load) {
                                if (Google_Intertitial.close) {
                                    Log.i("Jordan Example", "" + Google_Intertitial.close);
                                    Google_Intertitial.close = false;
                                    Google_Intertitial.Load = false;
                                    timer.cancel();
                                    Intent returnIntent = new Intent();
                                    // Exiting through this dialog hands back the original input
                                    // URI, because nothing was saved.
                                    returnIntent.putExtra("erase_image", imageUri);
                                    setResult(Activity.RESULT_OK, returnIntent);
                                    finish();
                                } else {
                                    Log.i("Jordan Example", "" + Google_Intertitial.close);
                                }
                            } else {
                                Google_Intertitial.close = false;
                                Google_Intertitial.Load = false;
                                timer.cancel();
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("erase_image", imageUri);
                                setResult(Activity.RESULT_OK, returnIntent);
                                finish();
                            }
                        }
                    }, 0, 3);
                }
            });
            dialogs.show();

            // This runs after show(), so the dialog's window decor is transparent and only the
            // inflated layout's own background is visible.
            dialogs.getWindow().getDecorView()
                    .setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * The window setup comes before setContentView, because Android requires requestWindowFeature
     * to be called before content is added. The screen runs fullscreen with the action bar hidden.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_suits);

        // The banner is loaded into the layout's google_banner container.
        Google_Banner.Load_Google_Banner(this,(RelativeLayout) findViewById(R.id.google_banner));

        avi = findViewById(R.id.avi);
        lin_anim = findViewById(R.id.lin_anim);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        density = getResources().getDisplayMetrics().density;

        // The margin is 16 dp converted to pixels. On a 1080x2340 screen at density 3, the margin
        // is 48, so img_width = 270 - 48 = 222 and img_height = 585 - 48 = 537.
        int margin = (int) (16 * density);
        img_width = (screenWidth / 4) - margin;
        img_height = (screenHeight / 4) - margin;

        System.out.println("@@@@@ img_width " + img_width + " img_height " + img_height);
        zoomImageView = findViewById(R.id.imageview_zoom);
        suitImageView = findViewById(R.id.imageview_suit);

        rootLayout = findViewById(R.id.root_relaytive);
        backButton = findViewById(R.id.back);
        doneButton = findViewById(R.id.done);

        blazerButton = findViewById(R.id.blazer);
        traditionalButton = findViewById(R.id.traditional);
        formalButton = findViewById(R.id.formal);
        jacketButton = findViewById(R.id.jacket);
        suitsButton = findViewById(R.id.suits);
        winterButton = findViewById(R.id.winter);
        flipButton = findViewById(R.id.flip);

        recycler_suit = findViewById(R.id.recycler_suit);
        recycler_blezer = findViewById(R.id.recycler_blezer);
        recycler_formal = findViewById(R.id.recycler_formal);
        recycler_traditional = findViewById(R.id.recycler_traditional);
        recycler_jacket = findViewById(R.id.recycler_jacket);
        recycler_winter = findViewById(R.id.recycler_winter);

        relative_rec_suit = findViewById(R.id.relative_rec_suit);
        relative_rec_jacket = findViewById(R.id.relative_rec_jacket);
        relative_rec_formal = findViewById(R.id.relative_rec_formal);
        relative_rec_traditional = findViewById(R.id.relative_rec_traditional);
        relative_rec_blezer = findViewById(R.id.relative_rec_blezer);
        relative_rec_winter = findViewById(R.id.relative_rec_winter);

        // Every category grid has four columns.
        suit = new GridLayoutManager(Suits.this, 4);
        recycler_suit.setLayoutManager(suit);
        blezer = new GridLayoutManager(Suits.this, 4);
        recycler_blezer.setLayoutManager(blezer);
        formal = new GridLayoutManager(Suits.this, 4);
        recycler_formal.setLayoutManager(formal);
        traditional = new GridLayoutManager(Suits.this, 4);
        recycler_traditional.setLayoutManager(traditional);
        jacket = new GridLayoutManager(Suits.this, 4);
        recycler_jacket.setLayoutManager(jacket);
        jacket = new GridLayoutManager(Suits.this, 4);
        recycler_winter.setLayoutManager(jacket);

        // This must be a string that Uri.parse accepts. setSuitImage opens it through the
        // ContentResolver.
        imageUri = getIntent().getStringExtra("image_Uri");

        // Called only after every view field is bound, because it writes to zoomImageView,
        // rootLayout and suitImageView.
        setSuitImage();

        // Each category button follows the same steps: show the loading overlay, show only its own
        // panel, empty the shared list in Glob, and start the request. Emptying first means a
        // second press reloads the list instead of appending the server items again. The overlay
        // is hidden by the request's response or error handler.
        suitsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnim();

                relative_rec_blezer.setVisibility(View.GONE);
                relative_rec_jacket.setVisibility(View.GONE);
                relative_rec_suit.setVisibility(View.VISIBLE);
                relative_rec_traditional.setVisibility(View.GONE);
                relative_rec_formal.setVisibility(View.GONE);
                relative_rec_winter.setVisibility(View.GONE);

                Glob.suit_service_list.clear();

                getsuitData();

                blezerSelected = false;
                traditionalSelected = false;
                formalSelected = false;
                jacketSelected = false;
                winterSelected = false;

                selectedCategory = "suits";

            }
        });

        blazerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnim();

                relative_rec_blezer.setVisibility(View.VISIBLE);
                relative_rec_jacket.setVisibility(View.GONE);
                relative_rec_suit.setVisibility(View.GONE);
                relative_rec_traditional.setVisibility(View.GONE);
                relative_rec_formal.setVisibility(View.GONE);
                relative_rec_winter.setVisibility(View.GONE);

                Glob.blezer_service_list.clear();

                getBlezerData();

                traditionalSelected = false;
                formalSelected = false;
                jacketSelected = false;
                suitSelected = false;
                winterSelected = false;

                selectedCategory = "blazer";

            }
        });

        traditionalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnim();

                relative_rec_blezer.setVisibility(View.GONE);
                relative_rec_jacket.setVisibility(View.GONE);
                relative_rec_suit.setVisibility(View.GONE);
                relative_rec_traditional.setVisibility(View.VISIBLE);
                relative_rec_formal.setVisibility(View.GONE);
                relative_rec_winter.setVisibility(View.GONE);

                Glob.traditional_service_list.clear();

                getTraditionalData();

                blezerSelected = false;
                formalSelected = false;
                jacketSelected = false;
                suitSelected = false;
                winterSelected = false;

                selectedCategory = "traditional";

            }
        });

        formalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnim();

                relative_rec_blezer.setVisibility(View.GONE);
                relative_rec_jacket.setVisibility(View.GONE);
                relative_rec_suit.setVisibility(View.GONE);
                relative_rec_traditional.setVisibility(View.GONE);
                relative_rec_formal.setVisibility(View.VISIBLE);
                relative_rec_winter.setVisibility(View.GONE);

                Glob.formal_service_list.clear();

                getformalData();

                blezerSelected = false;
                traditionalSelected = false;
                jacketSelected = false;
                suitSelected = false;
                winterSelected = false;

                selectedCategory = "formal";

            }
        });

        jacketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnim();

                relative_rec_blezer.setVisibility(View.GONE);
                relative_rec_jacket.setVisibility(View.VISIBLE);
                relative_rec_suit.setVisibility(View.GONE);
                relative_rec_traditional.setVisibility(View.GONE);
                relative_rec_formal.setVisibility(View.GONE);
                relative_rec_winter.setVisibility(View.GONE);

                Glob.jacket_service_list.clear();

                getjacketData();

                blezerSelected = false;
                traditionalSelected = false;
                formalSelected = false;
                suitSelected = false;
                winterSelected = false;

                selectedCategory = "jacket";

            }
        });

        winterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnim();

                relative_rec_blezer.setVisibility(View.GONE);
                relative_rec_jacket.setVisibility(View.GONE);
                relative_rec_suit.setVisibility(View.GONE);
                relative_rec_traditional.setVisibility(View.GONE);
                relative_rec_formal.setVisibility(View.GONE);
                relative_rec_winter.setVisibility(View.VISIBLE);

                Glob.winter_service_list.clear();

                getwinterData();

                blezerSelected = false;
                traditionalSelected = false;
                formalSelected = false;
                suitSelected = false;
                jacketSelected = false;

                selectedCategory = "winter";

            }
        });

        // Leaves without saving and returns the incoming URI string under the same key that Done
        // uses.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("erase_image", imageUri);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });

        // Does nothing until the photo view has a drawable. The mirrored copy is always built from
        // baseBitmap rather than from what is on screen, so a second press restores the exact
        // original bitmap.
        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (zoomImageView.getDrawable() != null) {
                    if (flipped) {
                        flipped = false;
                        // mirror the image horizontally
                        Matrix matrix = new Matrix();
                        // A horizontal scale of -1 with a vertical scale of 1 mirrors left to
                        // right. createBitmap applies it with filtering to produce a new bitmap of
                        // the same size.
                        matrix.preScale(-1.0f, 1.0f);
                        zoomImageView.setImageBitmap(Bitmap.createBitmap(baseBitmap, 0, 0, baseBitmap.getWidth(), baseBitmap.getHeight(), matrix, true));
                        flipButton.setImageResource(R.drawable.flip_2);
                    } else {
                        flipped = true;
                        zoomImageView.setImageBitmap(baseBitmap);
                        flipButton.setImageResource(R.drawable.flip);
                    }
                }
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The composed screen is captured and saved synchronously, before the ad is
                // requested. The returned URI is the value handed back under "erase_image"; a
                // failed save ends the screen at once with RESULT_CANCELED.
                final Uri savedUri = saveBitmap(getScreenShot());
                if (savedUri == null) {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                    return;
                }

                Google_Intertitial.Show_Intertitial_Ad(Suits.this);

                // poll until the interstitial ad is closed (or was never loaded), then return the result
                final Timer timer = new Timer();
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        if (Google_Intertitial.Load) {
                            if (Google_Intertitial.close) {
                                Log.i("Jordan Example", "" + Google_Intertitial.close);
                                Google_Intertitial.close = false;
                                Google_Intertitial.Load = false;
                                timer.cancel();
                                Intent returnIntent = new Intent();
                                // This is the saved PNG's file URI, not the incoming imageUri that
                                // Back returns.
                                returnIntent.putExtra("erase_image", savedUri.toString());
                                setResult(Activity.RESULT_OK, returnIntent);
                                finish();
                            } else {
                                Log.i("Jordan Example", "" + Google_Intertitial.close);
                            }
                        } else {
                            Google_Intertitial.close = false;
                            Google_Intertitial.Load = false;
                            timer.cancel();
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("erase_image", savedUri.toString());
                            setResult(Activity.RESULT_OK, returnIntent);
                            finish();
                        }
                    }
                }, 0, 3);
            }
        });
    }

    /**
     * Releases the bitmaps this screen holds. After setSuitImage, baseBitmap and originalBitmap
     * point to the same object, and each field is set to null once it is handled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }

        if (baseBitmap != null) {
            baseBitmap.recycle();
            baseBitmap = null;
        }
        if (suitBitmap != null) {
            suitBitmap.recycle();
            suitBitmap = null;
        }

        if (previewBitmap != null) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
        if (extraBitmap != null) {
            extraBitmap.recycle();
            extraBitmap = null;
        }
        imageBitmaps.clear();
        imagePaths.clear();
        thumbPaths.clear();
        // Detaches the children of the suits_layout container while the activity is being torn
        // down.
        final RelativeLayout suitsLayout = findViewById(R.id.suits_layout);
        suitsLayout.removeAllViewsInLayout();
        try {
            // Clears the app's cache directory, including the directory entry itself. Any
            // exception is ignored, so teardown always continues.
            Suits.deleteDir(getCacheDir());
        } catch (Exception e) {

        }
        // Asks the runtime to run pending finalizers and collect garbage. Both calls are hints,
        // with no guarantee of when or whether they happen.
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
    }

    /**
     * Renders the root layout, which holds the photo and the overlay, into a new ARGB_8888 bitmap
     * at its measured size. The background is set transparent first, so uncovered areas are
     * transparent in the PNG, and it stays transparent afterwards. If the measured size is zero,
     * createBitmap throws, the exception is logged, and null is returned; the Done handler then
     * ends the screen with RESULT_CANCELED.
     */
    public Bitmap getScreenShot() {
        Bitmap save_bitmap = null;
        try {
            RelativeLayout view = findViewById(R.id.root_relaytive);

            view.setBackgroundColor(Color.TRANSPARENT);

            save_bitmap = Bitmap
                    .createBitmap(view.getMeasuredWidth(),
                            view.getMeasuredHeight(),
                            Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(save_bitmap);
            view.draw(canvas);
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:"
                    + e.getMessage());
        }


        return save_bitmap;
    }

    public ArrayList<String> imagePaths = new ArrayList<>();
    public ArrayList<Bitmap> imageBitmaps = new ArrayList<>();
    public ArrayList<String> thumbPaths = new ArrayList<>();
    /**
     * Shared stream field that saveBitmap opens and closes on each save.
     */
    public FileOutputStream fileOutputStream;

    public boolean matrixInitialized = false;

    /**
     * All four detectors run first, so their listeners have updated the fields before the matrix
     * is rebuilt. The matrix is reset, scaled about the origin, rotated about the centre of the
     * scaled image, then moved so that centre lands on the focus point. For a 1000x800 image at
     * scale 0.5 with focus (540, 800): cX=250 and cY=200, so the shift is (290, 600).
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        mScaleDetector.onTouchEvent(event);
        mRotateDetector.onTouchEvent(event);
        mMoveDetector.onTouchEvent(event);
        mShoveDetector.onTouchEvent(event);
        float cX = mImageWidth * mScaleFactor / 2;
        float cY = mImageHeight * mScaleFactor / 2;
        mMatrix.reset();
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        mMatrix.postRotate(mRotationDegrees, cX, cY);
        mMatrix.postTranslate(mFocusX - cX, mFocusY - cY);
        // This listener is attached only to zoomImageView, so the cast holds.
        ImageView imageView = (ImageView) view;
        imageView.setImageMatrix(mMatrix);
        imageView.setAlpha(mAlpha);

        // Returning true keeps the view receiving the rest of each gesture's events.
        return true;
    }

    /**
     * Multiplies the running scale by each step's factor, with no clamp here. Steps of 1.2 then
     * 0.9 take a scale of 1.0 to 1.08.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mScaleFactor *= detector.getScaleFactor();
            return true;
        }
    }

    /**
     * Builds the total rotation by subtracting each delta the detector reports. onTouch applies
     * the total about the image centre.
     */
    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {

            mRotationDegrees -= detector.getRotationDegreesDelta();

            return true;
        }
    }

    /**
     * Adds each drag delta from the detector's mFocusDeltaExternal to the focus point, which
     * onTouch uses to place the image centre.
     */
    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {

        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF d = detector.mFocusDeltaExternal;
            mFocusX += d.x;
            mFocusY += d.y;
            if (mFocusX <= 0) {
            } else if (mFocusY <= 0) {
                suits = Suits.this;
            } else if (mFocusX > suitBitmap.getWidth()) {
                focusLimit = suitBitmap.getWidth();
            } else if (mFocusY > suitBitmap.getHeight()) {
                suits = Suits.this;
                focusLimit = suits.suitBitmap.getHeight();
            }

            return true;
        }

    }

    /**
     * Consumes shove gestures without changing any transform field.
     */
    private class ShoveListener extends ShoveGestureDetector.SimpleOnShoveGestureListener {

        @Override
        public boolean onShove(ShoveGestureDetector detector) {

            return true;
        }

    }

    public Bitmap extraBitmap;

    /**
     * Writes the bitmap as a PNG to a fixed file under external storage and registers that path
     * with MediaStore. It returns a file URI for the path. A null or recycled bitmap returns null
     * without touching storage, and a failed write returns null.
     */
    public Uri saveBitmap(Bitmap bitmap) {
        // These checks come before any file work, so a failed capture never creates the directory
        // or the file.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        String rootDir = String.valueOf(Environment.getExternalStorageDirectory());
        // The folder is created under the external storage root, with intermediate directories if
        // needed, before the file is opened.
        File myDir = new File(rootDir + "/Smarty/Temp");
        Uri bitmapUri = null;
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        // The name is fixed, so String.format always gives temp_100.png in the same folder, and
        // each save replaces the previous one.
        int fileCount = 100;
        File file = new File(myDir, String.format("%s_%d.png", "temp", fileCount));
        // Delete file if exists
        if (file.exists()) {
            if (file.delete()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // Registers the written path with MediaStore under a "temp" title and the PNG MIME type.
        // The insert's returned URI is not used; the caller gets the file URI built just above.
        ContentValues content = new ContentValues(3);
        content.put(MediaStore.Images.Media.TITLE, "temp");
        content.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        content.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        bitmapUri = Uri.fromFile(file.getAbsoluteFile());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content);

        return bitmapUri;

    }


    /**
     * Opens the incoming URI through the ContentResolver. If the file is missing, input stays null
     * and BitmapFactory returns no bitmap. resizeImageToNewSize then catches the null access and
     * returns that null, and the null check below finishes the screen.
     */
    public void setSuitImage() {
        inputUri = Uri.parse(imageUri);
        InputStream input = null;

        try {
            input = getContentResolver().openInputStream(inputUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        originalBitmap = BitmapFactory.decodeStream(input);
        try {
            if (input != null) input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The photo is fitted inside the full width and the screen height minus 120 dp. On a
        // 1080x2340 screen at density 3, that box is 1080x1980.
        originalBitmap = resizeImageToNewSize(originalBitmap, screenWidth, (int) (screenHeight - (120 * density)));

        if (originalBitmap == null) {
            super.finish();
            return;
        }
        zoomImageView.setImageBitmap(originalBitmap);

        // baseBitmap is the same object as originalBitmap. The flip button and
        // mImageWidth/mImageHeight read it.
        baseBitmap = originalBitmap;

        mImageWidth = baseBitmap.getWidth();
        mImageHeight = baseBitmap.getHeight();

        // Sets the root layout's requested size to the same box the photo was fitted into, so the
        // measured size read in the pre-draw step normally matches it.
        rootLayout.getLayoutParams().width = screenWidth;
        rootLayout.getLayoutParams().height = (int) (screenHeight - (120 * density));

        System.out.println("###### Original_image width " + originalBitmap.getWidth() + " #### Original_image height" + originalBitmap.getHeight());

        // Measured sizes are only known after layout, so the overlay sizing and the centering wait
        // for the first pre-draw. The listener removes itself at once, so it runs a single time.
        // Returning true lets that frame draw.
        rootLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                rootLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                viewHeight = rootLayout.getMeasuredHeight();
                viewWidth = rootLayout.getMeasuredWidth();

                System.out.println("###### width " + viewWidth + " #### height" + viewHeight);

                zoomImageView.getLayoutParams().width = viewWidth;
                zoomImageView.getLayoutParams().height = viewHeight;

                suitImageView.getLayoutParams().width = viewWidth;
                suitImageView.getLayoutParams().height = viewHeight;
                // The overlay is decoded from the suits_1 drawable and fitted inside the measured
                // view with its aspect ratio kept.
                suitBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.suits_1);
                suitBitmap = resizeImageToNewSize(suitBitmap, viewWidth, viewHeight);
                suitImageView.setImageBitmap(suitBitmap);
                if (!matrixInitialized) {
                    RotatePanZoomHair(viewWidth, viewHeight);
                }

                return true;
            }
        });
    }

    /**
     * Fits the source inside the box while keeping its aspect ratio, using the smaller of the two
     * ratios; it can scale up as well as down. For 4000x3000 into 1080x1980: 0.27 is smaller than
     * 0.66, so the result is 1080x810. Sizes are truncated to int. If a side truncates to 0, or
     * the source is null, the exception is caught and the source is returned unchanged.
     */
    public Bitmap resizeImageToNewSize(Bitmap sourceBitmap, int bitmap_width, int bitmap_height) {


        try {
            float scale;

            int width = sourceBitmap.getWidth();
            int height = sourceBitmap.getHeight();

            float newWidth = bitmap_width;
            float newHeight = bitmap_height;
            // When the source already matches the box, the box size is used directly and the ratio
            // calculation is skipped.
            if (height != bitmap_height || width != bitmap_width) {
                float scaleWidth = ((float) bitmap_width) / width;
                float scaleHeight = ((float) bitmap_height) / height;
                if (scaleWidth < scaleHeight) {
                    scale = scaleWidth;
                } else {
                    scale = scaleHeight;
                }
                newWidth = scale * width;
                newHeight = scale * height;
            }
            sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, (int) newWidth, (int) newHeight, true);
        } catch (Exception e) {
            return sourceBitmap;
        }
        return sourceBitmap;
    }

    /**
     * Shows the loading overlay; the category buttons call this before each request.
     */
    public void startAnim() {
        lin_anim.setVisibility(View.VISIBLE);
        avi.show();
    }

    /**
     * Hides the loading overlay. Each loader calls this from its response and error handlers.
     */
    public void stopAnim() {
        lin_anim.setVisibility(View.GONE);
        avi.hide();
    }


    /**
     * Every category loader follows this pattern: a POST with appkey, device and a category
     * number, where suits is 17, blazer 18, traditional 19, formal 20, jacket 21 and winter 22.
     * The response must be an object with a "data" array whose entries carry "image" and "id".
     * Each "image" becomes a thumb. The adapter is rebuilt after each item, so the grid grows as
     * items are parsed. A JSONException stops parsing but keeps the items already added. The
     * loading view is hidden once the reply is handled or the request fails. A new RequestQueue is
     * created on every call.
     */
    public final void getBlezerData() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // The endpoint is Glob.server plus a fixed path. Only the category number in getParams
        // differs between the six loaders.
        StringRequest request = new StringRequest(Request.Method.POST, Glob.server + "smartyphotoframe/smartyframe_category.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            final JSONObject jsonObject = new JSONObject(response);
                            JSONArray cate_Array = jsonObject.getJSONArray("data");

                            // An empty "data" array adds nothing, and the stopAnim after the loop
                            // still hides the loading overlay.
                            for (int i = 0; i < cate_Array.length(); i++) {
                                final JSONObject jo = cate_Array.getJSONObject(i);
                                final Categories categories = new Categories();
                                categories.thumb = jo.getString("image");
                                // The value is discarded, but getString throws a JSONException if
                                // "id" is missing. An entry without it ends parsing before that
                                // entry is added to the list.
                                jo.getString("id");

                                Glob.blezer_service_list.add(categories);
                                // Called on every item, so the loading overlay disappears as soon
                                // as the first thumb is parsed.
                                stopAnim();

                                blezerAdpter = new BlezerAdpter(Suits.this, Glob.blezer_service_list);
                                recycler_blezer.setAdapter(blezerAdpter);
                            }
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
            @Override
            public Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("appkey", Glob.appkey);
                params.put("device", Glob.device);
                params.put("category", "18");
                return params;
            }
        };
        requestQueue.add(request);
    }

    /**
     * The traditional loader sends category 19 and fills Glob.traditional_service_list, which its
     * button has just emptied.
     */
    public final void getTraditionalData() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, Glob.server + "smartyphotoframe/smartyframe_category.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            final JSONObject jsonObject = new JSONObject(response);
                            JSONArray cate_Array = jsonObject.getJSONArray("data");

                            for (int i = 0; i < cate_Array.length(); i++) {
                                final JSONObject jo = cate_Array.getJSONObject(i);
                                final Categories categories = new Categories();
                                categories.thumb = jo.getString("image");
                                // getString throws on a missing "id", so an entry without one
                                // stops the loop before it is added.
                                jo.getString("id");

                                Glob.traditional_service_list.add(categories);
                                stopAnim();

                                traditionalAdpter = new TraditionalAdpter(Suits.this, Glob.traditional_service_list);
                                recycler_traditional.setAdapter(traditionalAdpter);
                            }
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
            @Override
            public Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("appkey", Glob.appkey);
                params.put("device", Glob.device);
                params.put("category", "19");
                return params;
            }
        };
        requestQueue.add(request);
    }

    /**
     * The formal loader sends category 20 and fills Glob.formal_service_list for the formal grid.
     */
    public final void getformalData() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, Glob.server + "smartyphotoframe/smartyframe_category.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            final JSONObject jsonObject = new JSONObject(response);
                            JSONArray cate_Array = jsonObject.getJSONArray("data");

                            for (int i = 0; i < cate_Array.length(); i++) {
                                final JSONObject jo = cate_Array.getJSONObject(i);
                                final Categories categories = new Categories();
                                categories.thumb = jo.getString("image");
                                // A missing "id" throws here, which ends parsing with only the
                                // earlier formal items kept.
                                jo.getString("id");

                                Glob.formal_service_list.add(categories);
                                stopAnim();

                                formalAdpter = new FormalAdpter(Suits.this, Glob.formal_service_list);
                                recycler_formal.setAdapter(formalAdpter);
                            }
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
            @Override
            public Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("appkey", Glob.appkey);
                params.put("device", Glob.device);
                params.put("category", "20");
                return params;
            }
        };
        requestQueue.add(request);
    }

    /**
     * The jacket loader sends category 21 and fills Glob.jacket_service_list for the jacket grid.
     */
    public final void getjacketData() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, Glob.server + "smartyphotoframe/smartyframe_category.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            final JSONObject jsonObject = new JSONObject(response);
                            JSONArray cate_Array = jsonObject.getJSONArray("data");

                            for (int i = 0; i < cate_Array.length(); i++) {
                                final JSONObject jo = cate_Array.getJSONObject(i);
                                final Categories categories = new Categories();
                                categories.thumb = jo.getString("image");
                                // A missing "id" throws here, which ends parsing with only the
                                // earlier jacket items kept.
                                jo.getString("id");

                                Glob.jacket_service_list.add(categories);
                                stopAnim();

                                jacketAdpter = new JacketAdpter(Suits.this, Glob.jacket_service_list);
                                recycler_jacket.setAdapter(jacketAdpter);
                            }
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
            @Override
            public Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("appkey", Glob.appkey);
                params.put("device", Glob.device);
                params.put("category", "21");
                return params;
            }
        };
        requestQueue.add(request);
    }

    /**
     * The suits loader sends category 17 and fills Glob.suit_service_list, which the suits button
     * empties before calling.
     */
    public final void getsuitData() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, Glob.server + "smartyphotoframe/smartyframe_category.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            final JSONObject jsonObject = new JSONObject(response);
                            JSONArray cate_Array = jsonObject.getJSONArray("data");

                            for (int i = 0; i < cate_Array.length(); i++) {
                                final JSONObject jo = cate_Array.getJSONObject(i);
                                final Categories categories = new Categories();
                                categories.thumb = jo.getString("image");
                                // A missing "id" throws here, which ends parsing with only the
                                // earlier suit items kept.
                                jo.getString("id");

                                Glob.suit_service_list.add(categories);
                                stopAnim();

                                suitAdpter = new SuitAdpter(Suits.this, Glob.suit_service_list);
                                recycler_suit.setAdapter(suitAdpter);
                            }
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
            @Override
            public Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("appkey", Glob.appkey);
                params.put("device", Glob.device);
                params.put("category", "17");
                return params;
            }
        };
        requestQueue.add(request);
    }

    /**
     * The winter loader sends category 22 and fills Glob.winter_service_list for the winter grid.
     */
    public final void getwinterData() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, Glob.server + "smartyphotoframe/smartyframe_category.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            final JSONObject jsonObject = new JSONObject(response);
                            JSONArray cate_Array = jsonObject.getJSONArray("data");

                            for (int i = 0; i < cate_Array.length(); i++) {
                                final JSONObject jo = cate_Array.getJSONObject(i);
                                final Categories categories = new Categories();
                                categories.thumb = jo.getString("image");
                                // A missing "id" throws here, which ends parsing with only the
                                // earlier winter items kept.
                                jo.getString("id");

                                Glob.winter_service_list.add(categories);
                                stopAnim();

                                winterAdpter = new WinterAdpter(Suits.this, Glob.winter_service_list);
                                recycler_winter.setAdapter(winterAdpter);
                            }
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
            @Override
            public Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("appkey", Glob.appkey);
                params.put("device", Glob.device);
                params.put("category", "22");
                return params;
            }
        };
        // The request runs asynchronously on its own new queue. Its handlers run later and update
        // the shared list and the grid.
        requestQueue.add(request);
    }
}
