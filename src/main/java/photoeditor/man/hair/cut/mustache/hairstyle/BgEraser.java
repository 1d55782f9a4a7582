/*
 * Hosts a photo composition screen: a cut-out foreground picture, passed in as a content Uri, is
 * shown over a background that the user can swap for a drawable, a server-listed image or a solid
 * color, with stickers and text added on top. onCreate finds the views, loads and fits the
 * picture, and a one-shot pre-draw listener records the measured root size and builds the
 * foreground's matrix. Touches then feed four gesture detectors whose listeners update shared
 * scale, rotation and focus fields, from which onTouch rebuilds the matrix. Toolbar clicks go
 * through OnClickButtons, which may launch the eraser or color picker and read their results in
 * onActivityResult. Done flattens the root layout into a PNG and returns its Uri to the caller
 * under the erase_image extra.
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
import android.graphics.PorterDuff;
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
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.tabs.TabLayout;
import com.ru.admaster.Google_Banner;
import com.ru.admaster.Google_Intertitial;
import com.wang.avi.AVLoadingIndicatorView;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import photoeditor.man.hair.cut.mustache.hairstyle.BgEraserAdpter.BackgroundAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.BgEraserAdpter.Fragment.MachoFragment;
import photoeditor.man.hair.cut.mustache.hairstyle.BgEraserAdpter.Fragment.TextFragment;
import photoeditor.man.hair.cut.mustache.hairstyle.BgEraserAdpter.Style.TextStickerActivity;
import photoeditor.man.hair.cut.mustache.hairstyle.Common.ColorPic;
import photoeditor.man.hair.cut.mustache.hairstyle.Common.MyApplicationClass;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Categories;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.DialogView_Window;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Glob;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.MoveGestureDetector;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Multitouce.MultiTouchListener;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.RotateGestureDetector;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.ShoveGestureDetector;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.StickerImageViewNew;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.StickerTextView;

/**
 * Implements OnTouchListener so that RotatePanZoomHair can register the activity itself as the
 * touch handler of the foreground image view.
 */
public class BgEraser extends AppCompatActivity implements View.OnTouchListener {
    public Button stickerCategoryButton;
    public Bitmap tempBitmap ;
    /**
     * Request code for the color picker; onActivityResult matches it to read the chosen hex color.
     */
    public int COLOR_CODE=30;
    public int screenHeight;
    public int screenWidth;
    /**
     * Set once RotatePanZoomHair has run, so a later pre-draw pass does not apply the initial
     * scale and centering a second time.
     */
    public boolean matrixInitialized=false;
    /**
     * Measured size of the root layout, filled in by the pre-draw listener; it bounds the focus in
     * MoveListener and sizes selected backgrounds.
     */
    public int rootHeight = 0,rootWidth=0;
    /**
     * Size of the fitted foreground bitmap; the matrix code multiplies these by the scale and
     * halves them to find the image center.
     */
    public int mImageHeight,mImageWidth;
    public Bitmap imageBitmap;
    /**
     * Request code for the eraser activity; its result replaces the foreground bitmap.
     */
    public int ERASE_IMAGE_URI=81;
    /**
     * Static, so these fields keep pointing at the views of the most recently created instance.
     */
    public static RelativeLayout root_Relative;
    public SeekBar fadeSeekBar;
    public ImageView eraseImageView;
    /**
     * Unflipped foreground; the flip button mirrors from this bitmap and restores it.
     */
    public Bitmap originalBitmap;
    /**
     * Current zoom of the foreground, multiplied by each pinch step in ScaleListener; starts at
     * 0.6.
     */
    public float mScaleFactor = 0.6f;
    public float mRotationDegrees = 0.0f;
    /**
     * Screen position where the foreground's center is placed; starts at the root center and is
     * moved and clamped by MoveListener.
     */
    public float mFocusX = 0.0f;
    public float mFocusY = 0.0f;
    public FileOutputStream fileOutputStream;
    public ImageButton backButton,flipButton;
    public float density;
    public static ImageView backgroundImageView;
    /**
     * Opacity applied to the foreground on each touch; the fade seek bar sets it.
     */
    public int mAlpha = 255;
    public ScaleGestureDetector mScaleDetector;
    public LinearLayout lin_anim;
    public Bitmap backgroundBitmap;
    public Handler handler=new Handler();
    public ArrayList<String> tempPaths=new ArrayList<>();
    public ArrayList<Bitmap> bitmapList=new ArrayList<>();
    public ArrayList<String> uriList=new ArrayList<>();
    public GridLayoutManager background;
    public RecyclerView recycler_background;
    public TabLayout tablayout;
    public BackgroundAdpter backgroundAdpter;
    public AVLoadingIndicatorView avi;
    public int itemWidth,itemHeight;
    public String categoryName;
    public static StickerView sticker_view;
    public static ImageView imageview_StickerStyles;
    public static RelativeLayout relative_rec_background;
    public RotateGestureDetector mRotateDetector;
    public MoveGestureDetector mMoveDetector;
    public ShoveGestureDetector mShoveDetector;

    /**
     * startNumber and maxNumber bound the numbers that onCreate puts into numberList.
     */
    public int startNumber = 1,maxNumber;

    public ArrayList<Integer> numberList=new ArrayList<>();
    public Matrix mMatrix = new Matrix();

    public LinearLayout textscrollview;
    public float minScaleFactor = 0.3f;

    public StickerTextView textView;
    public boolean stickersLocked=false;

    public boolean stickerMode = false;
    public RelativeLayout header_layout;
    public boolean notFlipped = true, stickerCategoryOpen = false;
    public static RelativeLayout Category_grid_layout;
    public RelativeLayout selectedLayout;
    public Uri imageUri;
    /**
     * Number of stickers added so far; addStickerImage refuses new ones once it passes 5.
     */
    public int stickerCount=0;
    public ArrayList<View> mViews;


    public Bitmap cachedBitmap = null;

    public BgEraser() {
    }

    /**
     * Deletes a file, or deletes a directory after its contents depth first; returns false for
     * null or for a path that is neither a file nor a directory. It stops at the first child that
     * cannot be deleted, leaving the remaining entries and the directory itself in place.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return (dir != null && dir.isFile()) ? dir.delete() : false;
        } else {
            for (String name : dir.list()) {
                if (!deleteDir(new File(dir, name))) {
                    return false;
                }
            }
            return dir.delete();
        }
    }

    /**
     * Single click handler for the toolbar buttons, dispatched by view id; each branch hides the
     * panels that belong to other tools before opening its own.
     */
    public void OnClickButtons(View view) {
        switch (view.getId()) {
            case R.id.backgrounds:
                // Shows the loading overlay; getBackgroundData hides it again on success or on
                // error.
                startAnim();
                if (textView != null) {
                    textView.setControlItemsHidden(true);
                }
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                relative_rec_background.setVisibility(View.VISIBLE);
                // The shared static list is emptied before each fetch, so a repeated tap does not
                // append the same thumbnails twice.
                Glob.BG_bACKGROUND_service_list.clear();
                getBackgroundData();

                break;
            case R.id.eraser:
                relative_rec_background.setVisibility(View.GONE);
                // The highlight is set and then cleared right after the eraser is launched, so the
                // button does not stay marked while the result is pending.
                ResetColour(view,true);
                Category_grid_layout.setVisibility(View.INVISIBLE);
                Category_grid_layout.setVisibility(View.INVISIBLE);
                header_layout.setVisibility(View.VISIBLE);
                // Eraser receives the current image Uri as a string; its result arrives in
                // onActivityResult under ERASE_IMAGE_URI.
                Intent first = new Intent(this, Eraser.class);
                first.putExtra("image_Uri", imageUri.toString());
                first.putExtra("isComingFrom", "BgEraserAdpter");
                startActivityForResult(first, ERASE_IMAGE_URI);
                ResetColour(view,false);
                bitmapList.clear();
                break;
            case R.id.bg_color:
                relative_rec_background.setVisibility(View.GONE);
                bitmapList.clear();
                Category_grid_layout.setVisibility(View.INVISIBLE);
                header_layout.setVisibility(View.VISIBLE);
                ResetColour(view,true);
                // Here the highlight is cleared 300 ms later on the main thread instead, so the
                // button stays marked while the picker opens.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ResetColour(view,false);
                    }
                },300);
                // The chosen color comes back in onActivityResult under COLOR_CODE.
                startActivityForResult(new Intent(this, ColorPic.class),COLOR_CODE);
                break;

            case R.id.sticker_category:
                Category_grid_layout.setVisibility(View.VISIBLE);
                relative_rec_background.setVisibility(View.GONE);

                if (textView != null) {
                    textView.setControlItemsHidden(true);
                }
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                bitmapList.clear();
                System.out.println("$$$$$$$$$$$$$$$ sticker_category ");
                // stickerMode tells SelectImageFromDrawable to add the tapped drawable as a
                // sticker rather than use it as the background.
                stickerMode = true;
                ResetColour(view, true);
                // stickerCategoryOpen makes this button a toggle: the first tap shows the category
                // grid and hides the header, the next tap reverses both.
                if (!stickerCategoryOpen) {
                    System.out.println("$$$$$$$$$$$$$$$ sticker_category B " + stickerCategoryOpen);
                    Category_grid_layout.setVisibility(View.VISIBLE);
                    header_layout.setVisibility(View.GONE);
                    if (stickerCategoryButton != null)
                        stickerCategoryButton.setBackgroundResource(R.color.button_default);
                    stickerCategoryOpen = true;
                }else{
                    System.out.println("$$$$$$$$$$$$$$$ sticker_category B else " + stickerCategoryOpen);
                    Category_grid_layout.setVisibility(View.INVISIBLE);
                    header_layout.setVisibility(View.VISIBLE);
                    ResetColour(view,false);
                    stickerCategoryOpen = false;
                }
                break;

            case R.id.done:
                sticker_view.setLocked(true);
                relative_rec_background.setVisibility(View.GONE);
                bitmapList.clear();
                // Captures the whole root layout, with foreground, background and stickers, then
                // writes it as a PNG; a failed capture yields a null bitmap, which saveBitmap
                // turns into a null Uri and so a cancelled result.
                final Bitmap bmp = getScreenShot();
                final Uri uri = saveBitmap(bmp);
                if (uri == null) {
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
                }
                // An interstitial ad is shown first; the timer then polls every 3 ms and finishes
                // once the ad helper reports the ad closed, or on its first tick if no ad was
                // loaded.
                Google_Intertitial.Show_Intertitial_Ad(BgEraser.this);
                final Timer timer = new Timer();
                // Runs on the timer's own thread. While Load is true and close is false it only
                // logs and waits for the next tick; once close turns true, both static flags are
                // reset to false, the timer is cancelled and the saved image Uri is returned as
                // RESULT_OK.
                timer.scheduleAtFixedRate(new TimerTask() {
                    public void run() {

                        if (Google_Intertitial.Load == true ) {
                            if (Google_Intertitial.close == false ) {
                                Log.e("Pat Sample", "" + Google_Intertitial.close);
                            } else if (Google_Intertitial.close == true) {
                                Log.e("Pat Sample", "" + Google_Intertitial.close);
                                Google_Intertitial.close = false;
                                Google_Intertitial.Load = false;
                                timer.cancel();

                                Intent intent = new Intent();
                                intent.putExtra("erase_image", uri.toString());
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        } else {
                            Google_Intertitial.close = false;
                            Google_Intertitial.Load = false;
                            timer.cancel();

                            Intent intent = new Intent();
                            intent.putExtra("erase_image", uri.toString());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }, 0, 3);


                break;
            case R.id.text:
                // Opens the text sticker editor without waiting for a result.
                startActivity(new Intent(this, TextStickerActivity.class));
                break;

            default:
        }
    }


    /**
     * Keeps at most one toolbar cell highlighted: with highlight true it clears the previous cell
     * and marks the clicked button's parent, which must be a RelativeLayout or the cast fails;
     * with false it only clears the current cell, leaving selectedLayout pointing at it.
     */
    public void ResetColour(View view, boolean highlight) {
        if (highlight) {

            if (this.selectedLayout != null) {
                this.selectedLayout.setBackgroundResource(R.color.button_default);
            }
            selectedLayout = (RelativeLayout) view.getParent();
            selectedLayout.setBackgroundResource(R.drawable.gradient_selected);
        } else {
            if (this.selectedLayout != null) {
                this.selectedLayout.setBackgroundResource(R.color.button_default);
            }
        }
    }

    /* Rotate and pan and zoom hair */
    public void RotatePanZoomHair(int rootWidth,int rootHeight)
    {
        // Called from the pre-draw listener with the measured root size, and guarded by
        // matrixInitialized. The focus becomes the root center, so a 1080 x 1500 root gives focus
        // (540, 750).
        mFocusX = rootWidth / 2.0f;
        mFocusY = rootHeight / 2.0f;
        System.out.println(" mFocusX : ++++ " + mFocusX + " mFocusY : ++++ " + mFocusY);

        eraseImageView.setOnTouchListener(this);

        float scaleFactor;
        float focusX, focusY;

        scaleFactor = mScaleFactor;
        focusX = mFocusX;
        focusY = mFocusY;

        // cX and cY are half the scaled image size, so shifting by focus minus these puts the
        // image center on the focus; a 1000 x 800 image at 0.6 gives (300, 240), and with focus
        // (540, 750) the shift is (240, 510).
        float cX = mImageWidth * scaleFactor / 2.0f;
        float cY = mImageHeight * scaleFactor / 2.0f;

        // Scaling comes before the translation, so the offset is applied in view pixels and is not
        // scaled itself.
        mMatrix.postScale(scaleFactor,scaleFactor);

        // When the factor is at or below the 0.3 floor, it is reset to 0.3 and a further scale
        // step is applied to the matrix.
        if(mScaleFactor<=minScaleFactor)
        {
            mScaleFactor = 0.3f;
            mMatrix.postScale(mScaleFactor, mScaleFactor);
        }
        mMatrix.postTranslate(focusX - cX, focusY - cY);

        eraseImageView.setImageMatrix(mMatrix);
        System.out.println("MFocus x:" + focusX + "MFocus y:" + focusY + "Nex x" + (focusX - cX) + "New Y:" + (focusY - cY));



        // The detectors are built only here, so onTouch depends on this method having run; the
        // touch listener attached above cannot fire before this point because both happen in the
        // same main-thread call.
        mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        mRotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());
        mMoveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());
        mShoveDetector = new ShoveGestureDetector(getApplicationContext(), new ShoveListener());

        matrixInitialized = true;
    }


    /**
     * Click handler for a drawable thumbnail. The resource name is categoryName, an underscore and
     * the view's tag, so category bg with tag 3 looks up drawable bg_3; an unknown name gives id
     * 0, and getDrawable then throws.
     */
    public void SelectImageFromDrawable(View view) {
        Bitmap image;
        System.out.println("~~~~~~~~~~ cat_name ~~~~~~~~ Big  " + categoryName + "_" + view.getTag());

        if (stickerMode) {

            // In sticker mode the bitmap becomes a movable sticker and the category grid closes.
            image = ((BitmapDrawable) BgEraser.this.getResources().getDrawable(getResources().getIdentifier(categoryName + "_" + view.getTag(), "drawable", getPackageName()))).getBitmap();
            addStickerImage(image);
            Category_grid_layout.setVisibility(View.INVISIBLE);
            header_layout.setVisibility(View.VISIBLE);

        } else {

            backgroundBitmap = ((BitmapDrawable) BgEraser.this.getResources().getDrawable(getResources().getIdentifier(categoryName + "_" + view.getTag(), "drawable", getPackageName()))).getBitmap();
            System.out.println("@@@@@ frame_image.getwidth" + backgroundBitmap.getWidth() + " frame_image " + backgroundBitmap.getHeight());
            // The background is fitted within the measured root size while keeping its aspect
            // ratio.
            backgroundBitmap = resizeImageToNewSize(backgroundBitmap, rootWidth, rootHeight);
            backgroundImageView.setImageBitmap(backgroundBitmap);
            Category_grid_layout.setVisibility(View.INVISIBLE);
            header_layout.setVisibility(View.VISIBLE);
            mImageHeight = imageBitmap.getHeight();
            mImageWidth = imageBitmap.getWidth();
            // mAlpha is shared with onTouch, which applies it to the foreground on the next touch,
            // so this also returns the foreground to full opacity.
            mAlpha = 255;
            backgroundImageView.setAlpha(mAlpha);
            // Multiplying by white leaves every pixel's color unchanged, so this filter replaces
            // any earlier tint without altering the picture.
            backgroundImageView.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        }
        // Any selection closes the category grid, so the toggle flag is cleared to match.
        stickerCategoryOpen=false;
        bitmapList.clear();
        ResetColour(view, false);
    }

    /* Add sticker */
    public void addStickerImage(Bitmap res) {
        // The check runs before the increment, so counts 0 through 5 are accepted and the seventh
        // sticker is refused.
        if(stickerCount >5){
            Toast.makeText(this,"Please remove stickers to add new stickers ",Toast.LENGTH_SHORT).show();
            return;
        }
        // Each sticker is its own child view of root_Relative, so getScreenShot includes it in the
        // saved image.
        final StickerImageViewNew imageTextView = new StickerImageViewNew(getApplicationContext());
        imageTextView.setBitmap(res);
        System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%% sticker adding");
        imageTextView.setOperationListener(new StickerImageViewNew.OperationListener() {


        });


        root_Relative.addView(imageTextView);
        mViews.add(imageTextView);

        // The new sticker takes edit mode; setCurrentEdit removes edit mode from the previous one.
        setCurrentEdit(imageTextView);

        stickerCount++;

    }


    /**
     * Must run after setContentView and before imageInitilizationAndSetToImageView, which uses
     * root_Relative and both image views found here.
     */
    public void buttonInitialization() {

        root_Relative = (RelativeLayout) findViewById(R.id.rootRelative);
        backgroundImageView = (ImageView) findViewById(R.id.bg_imageView);
        eraseImageView = (ImageView) findViewById(R.id.erase_imageView);
        fadeSeekBar = (SeekBar) findViewById(R.id.fade_seekbar);

        backButton = (ImageButton) findViewById(R.id.back);
        flipButton=(ImageButton) findViewById(R.id.flip);

        Category_grid_layout=(RelativeLayout)findViewById(R.id.Category_layout);
        header_layout=(RelativeLayout)findViewById(R.id.header_layout);

        Category_grid_layout.setVisibility(View.INVISIBLE);
    }


    /**
     * Fetches background thumbnails from the server and shows them in the two-column grid. Volley
     * delivers both callbacks on the main thread, so views and the adapter can be changed directly
     * inside them.
     */
    public final void getBackgroundData() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // A POST; the form fields come from getParams below.
        StringRequest postRequest = new StringRequest(Request.Method.POST, Glob.server + "smartyphotoframe/smartyframe_category.php",new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                stopAnim();
                try {
                    // The response must be a JSON object whose data array holds objects with image
                    // and id strings; each image value becomes a Categories thumb in the shared
                    // static list.
                    JSONArray data_array = new JSONObject(response).getJSONArray("data");
                    for (int i = 0; i < data_array.length(); i++) {
                        JSONObject item = data_array.getJSONObject(i);
                        {
                            Categories cat = new Categories();
                            cat.thumb = item.getString("image");
                            // The id value is not kept, but a missing id still throws
                            // JSONException, which ends the loop and skips building the adapter
                            // while leaving items already added in the list.
                            item.getString("id");
                            Glob.BG_bACKGROUND_service_list.add(cat);

                            stopAnim();
                        }
                    }
                    // A new adapter over the static list is created for each response, replacing
                    // any earlier one.
                    backgroundAdpter = new BackgroundAdpter(BgEraser.this, Glob.BG_bACKGROUND_service_list);
                    recycler_background.setAdapter(backgroundAdpter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error only the overlay is hidden; the grid keeps whatever adapter
                // it had.
                stopAnim();
                volleyError.printStackTrace();
            }
        }) {
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("appkey", Glob.appkey);
                params.put("device", Glob.device);
                // Form fields sent with the POST; the category value is fixed in code.
                params.put("category", "28");
                return params;
            }
        };
        requestQueue.add(postRequest);

    }




    /**
     * Renders root_Relative and all of its children into a new ARGB_8888 bitmap of the layout's
     * measured size. The grey backdrop set during setup is first replaced with transparent, so
     * areas the background does not cover stay transparent in the PNG. If the layout has not been
     * measured, createBitmap throws on a zero size and null is returned.
     */
    public Bitmap getScreenShot() {
        Bitmap bitmap = null;
        try {
            root_Relative.setBackgroundColor(Color.TRANSPARENT);
            root_Relative.setDrawingCacheEnabled(true);
            bitmap = Bitmap.createBitmap(root_Relative.getMeasuredWidth(), root_Relative.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            root_Relative.draw(new Canvas(bitmap));
        } catch (Exception e) {
            System.out.println("Size---------------- root failed  :" + root_Relative.getWidth() + "    " + root_Relative.getHeight()
                    + "e.   " + e.getMessage());
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return bitmap;
    }

    /* Resize image to screen res. and set image to Image View */
    public void imageInitilizationAndSetToImageView() {
        // The caller must pass the picture as a Uri string under image_Uri.
        imageUri = Uri.parse(getIntent().getStringExtra("image_Uri"));
        InputStream istr = null;
        try {
            // If the stream cannot be opened, istr stays null and decoding yields null; the resize
            // call below then returns null too, so the null check ends the activity.
            istr = getContentResolver().openInputStream(imageUri);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        imageBitmap = BitmapFactory.decodeStream(istr);
        // The picture is fitted into the full screen width and the screen height less 120 dp; on a
        // 1080 x 2340 screen at density 3 the box is 1080 x 1980.
        imageBitmap=resizeImageToNewSize(imageBitmap,screenWidth, (int) (screenHeight-density*120));

        if (imageBitmap == null) {
            super.finish();
            return;
        }
        eraseImageView.setImageBitmap(imageBitmap);
        // Semi-transparent grey backdrop shown behind the layers while editing; getScreenShot
        // clears it before capturing.
        root_Relative.setBackgroundColor(Color.parseColor("#90444444"));
        originalBitmap=imageBitmap;
        mImageWidth = imageBitmap.getWidth();
        mImageHeight = imageBitmap.getHeight();
        // The default background is fitted into the same box, and its fitted size becomes the size
        // of the root layout.
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background_1);

        backgroundBitmap=resizeImageToNewSize(backgroundBitmap,screenWidth,(int) (screenHeight-density*120));
        root_Relative.getLayoutParams().width = backgroundBitmap.getWidth();
        root_Relative.getLayoutParams().height = backgroundBitmap.getHeight();

        // Measured sizes are only known after layout, so a pre-draw listener reads them; it
        // removes itself first, so it runs for one frame only.
        root_Relative.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                root_Relative.getViewTreeObserver().removeOnPreDrawListener(this);
                rootWidth=root_Relative.getMeasuredWidth();
                rootHeight=root_Relative.getMeasuredHeight();
                System.out.println("###### width "+rootWidth+" #### height"+rootHeight);
                // Both image views take the full root size, so the foreground matrix, the focus
                // clamps and the background share one coordinate space.
                backgroundImageView.getLayoutParams().width =rootWidth;
                backgroundImageView.getLayoutParams().height =rootHeight;
                eraseImageView.getLayoutParams().width =rootWidth;
                eraseImageView.getLayoutParams().height =rootHeight;
                System.out.println("###### root_relative.width "+root_Relative.getWidth()+" #### root_relative.height"+root_Relative.getHeight());
                System.out.println("###### imageView.width "+backgroundImageView.getWidth()+" #### imageView.height"+backgroundImageView.getHeight());
                System.out.println("###### imageview_addStyles.width "+eraseImageView.getWidth()+" #### imageview_addStyles.height"+eraseImageView .getHeight());
                if(!matrixInitialized) {
                    RotatePanZoomHair(rootWidth, rootHeight);
                }
                // Returning true lets this first frame go on to draw.
                return true;
            }
        });
    }
    /**
     * Handles the two results started from OnClickButtons; data is read without a null check, so
     * each activity must return an intent along with RESULT_OK.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==ERASE_IMAGE_URI)
        {
            if(resultCode==RESULT_OK)
            {
                // The old foreground is recycled before the new one is decoded; originalBitmap
                // pointed at the same bitmap and is reassigned below.
                if(imageBitmap!=null)
                {
                    imageBitmap.recycle();
                    imageBitmap=null;
                }

                // The eraser returns the edited image's Uri under erase_image; it also becomes the
                // Uri that back and exit return.
                imageUri = Uri.parse(data.getStringExtra("erase_image"));
                InputStream istr = null;
                try {
                    istr = getContentResolver().openInputStream(imageUri);
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                }
                imageBitmap = BitmapFactory.decodeStream(istr);
                imageBitmap=resizeImageToNewSize(imageBitmap, screenWidth, (int) (screenHeight-density*120));
                originalBitmap=imageBitmap;
                mImageWidth = imageBitmap.getWidth();
                mImageHeight = imageBitmap.getHeight();
                // The layers keep the root size measured at setup instead of being measured again.
                root_Relative.getLayoutParams().width =rootWidth;
                root_Relative.getLayoutParams().height =rootHeight;
                backgroundImageView.getLayoutParams().width =rootWidth;
                backgroundImageView.getLayoutParams().height =rootHeight;
                eraseImageView.getLayoutParams().width =rootWidth;
                eraseImageView.getLayoutParams().height =rootHeight;
                eraseImageView.setImageBitmap(imageBitmap);
            }


        }
        else if (requestCode==COLOR_CODE) {
            if(resultCode==RESULT_OK) {
                // The color picker returns a hex string without the leading # under the same
                // erase_image key; if Color.parseColor rejects it, the exception is ignored and
                // the previous background color stays.
                String colorHex = data.getStringExtra("erase_image");
                if (backgroundImageView != null) {
                    // Replacing the picture with a transparent color resource lets the background
                    // color set below show through.
                    backgroundImageView.setImageResource(android.R.color.transparent);
                }
                try {
                    backgroundImageView.setBackgroundColor(Color.parseColor("#" + colorHex));
                } catch (Exception e) {

                }
            }
        }
        // Passing the result to the superclass lets the fragment activity route results of
        // requests made by its hosted fragments.
        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * Back first closes the background grid if it is open; otherwise it asks for confirmation in a
     * custom exit dialog.
     */
    @Override
    public void onBackPressed() {
        if (relative_rec_background.getVisibility() == View.VISIBLE) {
            relative_rec_background.setVisibility(View.GONE);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setCancelable(true);
            View dialoglayout = getLayoutInflater().inflate(R.layout.dialog_exit, null);
            alertDialog.setView(dialoglayout);
            final Button btnOk, btnCancel;
            btnOk = (Button) dialoglayout.findViewById(R.id.btn_ok);
            btnCancel = (Button) dialoglayout.findViewById(R.id.btn_cancel);
            final AlertDialog dialog = alertDialog.create();
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });

            // OK leaves through the same ad-then-return flow as Done, but returns the current
            // imageUri, which is the last erased image or the one passed in, instead of a saved
            // composite.
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Google_Intertitial.Show_Intertitial_Ad(BgEraser.this);
                    final Timer timer = new Timer();
                    timer.scheduleAtFixedRate(new TimerTask() {
                        public void run() {

                            if (Google_Intertitial.Load == true ) {
                                if (Google_Intertitial.close == false ) {
                                    Log.e("Pat Sample", "" + Google_Intertitial.close);
                                } else if (Google_Intertitial.close == true) {
                                    Log.e("Pat Sample", "" + Google_Intertitial.close);
                                    Google_Intertitial.close = false;
                                    Google_Intertitial.Load = false;
                                    timer.cancel();

                                    Intent intent = new Intent();
                                    intent.putExtra("erase_image", imageUri.toString());
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            } else {
                                Google_Intertitial.close = false;
                                Google_Intertitial.Load = false;
                                timer.cancel();

                                Intent intent = new Intent();
                                intent.putExtra("erase_image", imageUri.toString());
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    }, 0, 3);
                }

            });
            dialog.show();
            Window window = dialog.getWindow();
            // The dialog window's own background is made transparent, so only the inflated layout
            // draws.
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);


        }
    }





    /**
     * Each event goes to all four detectors first, and their listeners update the shared scale,
     * rotation and focus; the matrix is then rebuilt from those fields, so no transform builds up
     * between events.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        mScaleDetector.onTouchEvent(event);
        mRotateDetector.onTouchEvent(event);
        mMoveDetector.onTouchEvent(event);
        mShoveDetector.onTouchEvent(event);

        // NOTE: order of matrix transform calls is important and affects
        // translate, scale, rotate & shove.
        float cX = mImageWidth * mScaleFactor / 2.0f;
        float cY = mImageHeight * mScaleFactor / 2.0f;

        // Continuing the example: a 1000 x 800 image at 0.6 has its scaled center at (300, 240),
        // rotation turns around that point, and a focus of (540, 750) then shifts the image by
        // (240, 510).
        mMatrix.reset();
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        mMatrix.postRotate(mRotationDegrees, cX, cY);
        mMatrix.postTranslate(mFocusX - cX, mFocusY - cY);

        // The view passed in is the foreground view that this listener was registered on.
        ImageView eraseImageView=((ImageView) view);
        eraseImageView.setImageMatrix(mMatrix);
        eraseImageView.setAlpha(mAlpha);

        //hide edit boxes
        if (textView != null) {
            textView.setControlItemsHidden(true);
            textscrollview.setVisibility(View.INVISIBLE);
        }
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if(selectedLayout!=null)
        {
            selectedLayout.setBackgroundResource(R.color.button_default);
        }
        // Returning true keeps the view receiving the rest of the gesture's events.
        return true;
    }

    /**
     * Gives the shove detector a listener; it consumes shoves without changing any field.
     */
    public class ShoveListener extends ShoveGestureDetector.SimpleOnShoveGestureListener {

        @Override
        public boolean onShove(ShoveGestureDetector detector) {
            return true;
        }
    }

    /**
     * Adds each drag delta to the focus and clamps it to the root bounds, so the image center
     * stays within 0 to rootWidth and 0 to rootHeight; with a 1080-wide root, a focus x of 1050
     * dragged by 60 ends at 1080.
     */
    public class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {

        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF d = detector.mFocusDeltaExternal;
            mFocusX += d.x;
            mFocusY += d.y;
            if(mFocusX<=0)
            {
                mFocusX=0;
            }
            if(mFocusY<=0)
            {
                mFocusY=0;
            }
            if(mFocusX>rootWidth)
            {
                mFocusX=rootWidth;
            }
            if(mFocusY>rootHeight)
            {
                mFocusY=rootHeight;
            }

            return true;
        }
    }

    public class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {

        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            // Rotation accumulates without bounds; onTouch applies it around the scaled image
            // center.
            mRotationDegrees -= detector.getRotationDegreesDelta();
            return true;
        }
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Each pinch step multiplies the zoom, so steps of 1.1 and then 1.2 turn 0.6 into
            // 0.792.
            mScaleFactor *= detector.getScaleFactor();
            return true;
        }
    }






    /**
     * Takes the smaller of the width and height ratios so that both sides fit; a 1000 x 2000
     * bitmap into 1080 x 1800 uses 0.9 rather than 1.08 and becomes 900 x 1800. Any exception,
     * including one from a null bitmap, returns the input unchanged, so null in gives null out.
     */
    public Bitmap resizeImageToNewSize(Bitmap bitmap, int finalWidth, int finalHeight) {
        try {

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float newWidth = finalWidth;
            float newHeight = finalHeight;

            if (height != finalHeight || width != finalWidth) {
                // fit inside the target size while keeping the aspect ratio
                float ratioWidth = newWidth / width;
                float ratio = newHeight / height;
                if (ratioWidth < ratio) {
                    ratio = ratioWidth;
                }
                newWidth = width * ratio;
                newHeight = height * ratio;
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) newWidth, (int) newHeight, true);
        } catch (Exception e) {
        }
        return bitmap;
    }






    /**
     * Writes to a fixed file name, temp_100.png, under Smarty/Temp on external storage, so each
     * save overwrites the previous one. Returns a file Uri rather than the Uri of the MediaStore
     * row, or null for a null or recycled bitmap or a failed write. The quality argument has no
     * effect for PNG.
     */
    public Uri saveBitmap(Bitmap bmp) {
        if (bmp == null || bmp.isRecycled()) {
            return null;
        }
        int quality = 100;
        String imagesFolderName = Environment.getExternalStorageDirectory() + "/Smarty/Temp";
        File imagesFolder = new File(imagesFolderName);
        // If the folder cannot be made, opening the stream below throws and the method returns
        // null.
        if (!imagesFolder.exists())
            imagesFolder.mkdirs();
        File image = new File(imagesFolder, String.format("%s_%d.png", "temp", quality));

        // An existing file is deleted and recreated empty before the write.
        if (image.exists()) {
            if (image.delete()) {
                try {
                    image.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            fileOutputStream = new FileOutputStream(image);
            bmp.compress(Bitmap.CompressFormat.PNG, quality, fileOutputStream);
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Registers the file in the MediaStore images table through its path column; the row Uri
        // that insert returns is not used.
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.Media.TITLE, "temp");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put("_data", image.getAbsolutePath());
        Uri uri = Uri.fromFile(image.getAbsoluteFile());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return uri;
    }
    /**
     * The sticker currently in edit mode; null until the first sticker is added.
     */
    public StickerImageViewNew mCurrentView;

    /**
     * Hides the text sticker's controls and removes edit mode from the previous sticker before
     * giving it to the new one.
     */
    public final void setCurrentEdit(StickerImageViewNew stickerImageView) {
        if (textView != null) {
            textView.setControlItemsHidden(true);
        }
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerImageView;
        mCurrentView.setInEdit(true);
    }

    /**
     * Window features must be requested before setContentView, and views are looked up only after
     * it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bg_eraser);
        getSupportActionBar().hide();
        Google_Banner.Load_Google_Banner(BgEraser.this, (RelativeLayout) findViewById(R.id.google_banner));
        avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
        lin_anim = (LinearLayout) findViewById(R.id.lin_anim);
        recycler_background = (RecyclerView) findViewById(R.id.recycler_background);

        imageview_StickerStyles = (ImageView) findViewById(R.id.imageview_StickerStyles);
        relative_rec_background=(RelativeLayout)findViewById(R.id.relative_rec_background);
        sticker_view=(StickerView)findViewById(R.id.stickerView1);

        tablayout = (TabLayout) findViewById(R.id.tablayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);

        setupViewPager(viewPager);

        tablayout.setupWithViewPager(viewPager);

        imageview_StickerStyles.setOnTouchListener(new MultiTouchListener());

        // Background thumbnails are laid out in two columns.
        background = new GridLayoutManager(this, 2);
        recycler_background.setLayoutManager(background);

        sticker_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(stickersLocked==true)
                {
                    stickersLocked=true;
                    sticker_view.setLocked(stickersLocked);
                }
                else
                {
                    stickersLocked=false;
                    sticker_view.setLocked(stickersLocked);
                }


            }
        });




        // Screen size and density are read before imageInitilizationAndSetToImageView, which fits
        // the picture to them.
        screenWidth=getResources().getDisplayMetrics().widthPixels;
        screenHeight=getResources().getDisplayMetrics().heightPixels;

        density       = getResources().getDisplayMetrics().density;
        // Grid cell size is a quarter of the screen less 16 dp; a 1080-wide screen at density 3
        // gives 270 - 48 = 222.
        itemWidth=(screenWidth/4)-(int)(16*density);
        itemHeight=(screenHeight/4)-(int)(16*density);

        System.out.println("@@@@@ img_width "+itemWidth+" img_height "+itemHeight);
        buttonInitialization();
        imageInitilizationAndSetToImageView();


        // Flipping always mirrors originalBitmap, never the bitmap currently shown, so a second
        // tap returns to the unflipped picture; each flip allocates a new mirrored bitmap.
        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(eraseImageView.getDrawable()!=null) {
                    if (notFlipped) {
                        notFlipped = false;
                        // mirror the original bitmap horizontally
                        Matrix matrix = new Matrix();
                        matrix.preScale(-1.0f, 1.0f);
                        eraseImageView.setImageBitmap(Bitmap.createBitmap(originalBitmap, 0, 0,
                                originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true));
                        flipButton.setImageResource(R.drawable.flip_2);
                    } else {
                        notFlipped = true;
                        eraseImageView.setImageBitmap(originalBitmap);
                        flipButton.setImageResource(R.drawable.flip);
                    }


                }
            }
        });

        // Back returns the current imageUri at once as RESULT_OK, with no ad and without saving
        // the composite.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("erase_image", imageUri.toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // The bar spans 0 to 255 and starts full.
        fadeSeekBar.setMax(255);
        fadeSeekBar.setProgress(255);
        fadeSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        fadeSeekBar.getThumb().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);

        fadeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Maps the bar to opacity 125 through 252 with integer division: progress 255
                // gives 125 + 127 = 252, and progress 0 gives 125.
                mAlpha = 125 + (progress / 2);
                eraseImageView.setAlpha(mAlpha);
                System.out.println(".....333......." + progress+" alpha "+mAlpha);

            }
        });
        // Exposes this activity through a static field of the application class.
        MyApplicationClass.img_effect = this;


        DialogView_Window dialogView_window = new DialogView_Window(this);

        mViews = new ArrayList<View>();



        // numberList receives the numbers 1 through 52, 52 entries in all.
        maxNumber = 52;

        if (startNumber <= maxNumber) {
            for (int i = startNumber; i <= maxNumber; i++) {
                numberList.add(i);
                System.out.println("!!!!!!!!!! size " + numberList.size() + " no " + i);
            }
        }

    }


    /**
     * Adds two sticker fragments in tab order; TabLayout takes its tab titles from getPageTitle
     * once onCreate calls setupWithViewPager.
     */
    public final void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        TextFragment textFragment = new TextFragment();
        MachoFragment machoFragment = new MachoFragment();

        adapter.addFragment(textFragment, "Text Sticker");
        adapter.addFragment(machoFragment, "Macho Sticker");

        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps fragments and titles in parallel lists; addFragment appends to both, so one position
     * indexes each list.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> mFragmentList = new ArrayList<>();
        public final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }







    /**
     * Recycles each bitmap held in fields, empties the lists, then removes the views of the main
     * layout.
     */
    public void onDestroy() {
        super.onDestroy();

        if(imageBitmap!=null)
        {
            imageBitmap.recycle();
            imageBitmap=null;
        }
        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }

        if(tempBitmap!=null)
        {
            tempBitmap.recycle();
            tempBitmap=null;
        }

        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }

        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;


        }




        bitmapList.clear();
        tempPaths.clear();
        uriList.clear();
        RelativeLayout bgeraserLayout = (RelativeLayout) findViewById(R.id.bgeraser_layout);
        bgeraserLayout.removeAllViewsInLayout();


        try {
            // The whole app cache directory is removed, including the directory itself; any
            // failure is ignored.
            deleteDir(this.getCacheDir());

        } catch (Exception e) {
        }
        // Asks the runtime to run finalizers and collect garbage; both calls are only requests.
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();

    }


    /**
     * Shows the loading overlay and its spinner; stopAnim reverses both.
     */
    public void startAnim(){
        lin_anim.setVisibility(View.VISIBLE);
        avi.show();
    }



    public void stopAnim(){
        lin_anim.setVisibility(View.GONE);
        avi.hide();
    }



}
