/*
 * Loads the photo named by the "image_Uri" extra, fits it to the screen minus a 120 dp strip, and
 * lets the user move, pinch, rotate, flip, fade and tint an overlay image drawn over it in the
 * static addStylesImageView. Four category tabs each fetch thumbnails with Volley into a shared
 * Glob list and show them in a four-column grid. The overlay transform lives in shared fields
 * (scale, rotation, focus point, alpha) that the gesture listeners update and onTouch turns into
 * the image matrix. Done-style bakes the overlay into the base photo by drawing the root layout to
 * a bitmap. The pimple-eraser path hands that bake, or the current URI, to BlendMish and shows its
 * result, and the final Done saves the composite as a PNG and returns its URI as "erase_image"
 * once the interstitial flags allow finishing.
 */
package photoeditor.man.hair.cut.mustache.hairstyle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuff.Mode;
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
import android.view.ScaleGestureDetector.SimpleOnScaleGestureListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdView;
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

import photoeditor.man.hair.cut.mustache.hairstyle.MakeOverAdpter.ChestAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.MakeOverAdpter.EightPackAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.MakeOverAdpter.SixPackAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.MakeOverAdpter.TattoosAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Categories;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Glob;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.MoveGestureDetector;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.RotateGestureDetector;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.ShoveGestureDetector;

public class MakeOver extends AppCompatActivity implements OnTouchListener 
{

    /*------------------------------------------------------------------Variable Declaration-----------------------------------------------*/

    public Uri imageUri;
    /**
     * Request code that SendToPimpleEraser passes to startActivityForResult and onActivityResult
     * matches against, so the two must stay equal.
     */
    public int BLENDMISH_URI = 61;
    /**
     * Shows the base photo, which is the fitted input, a done-style bake, or the decoded BlendMish
     * result, depending on which step ran last.
     */
    public ImageView hairstyleImageView;
    /**
     * Overlay view stacked on the photo whose image matrix, alpha and colour filter carry the
     * user's edits. It is static, so code outside this activity can set its image.
     */
    public static ImageView addStylesImageView;
    /**
     * hairstyleBitmap is the fitted photo, and screenShotBitmap is the last done-style bake, set
     * back to null by the back button and by a BlendMish return. spikeBitmap and originalBitmap
     * refer to the same decoded drawable.
     */
    public Bitmap hairstyleBitmap, originalBitmap, screenShotBitmap, spikeBitmap, cachedBitmap, tempBitmap;
    public AdView banner_ad_New;
    /**
     * Display size in physical pixels. density converts dp to pixels, so at density 3.0 the
     * reserved 120 dp strip becomes 360 px.
     */
    public int screenWidth, screenHeight;
    public float density;


    /**
     * Overlay size used to find its centre in every matrix build. It is taken once from the spike
     * drawable and is not updated when the overlay shows a different image.
     */
    public int mImageWidth;
    public int mImageHeight;
    public Boolean resetPending;
    public ImageButton flipButton, colourButton;
    public LinearLayout pimpleEraserButton;
    public ImageButton selectedColourButton;
    public ImageButton colourButtons[];
    public HorizontalScrollView hairColorScroll;
    public RelativeLayout rootRelative;
    public SeekBar fadeSeekBar;
    public Boolean colourApplied;
    public Boolean styleApplied;
    public Boolean eraseApplied;
    public Boolean blendApplied;
    /**
     * Shown by the pimple-eraser click and dismissed by the runnable it posts 500 ms later.
     */
    public ProgressDialog progressDialog;
    /**
     * Size of rootRelative captured in the first pre-draw pass, which RotatePanZoomHair uses to
     * centre the overlay.
     */
    public int measuredHeight, measuredWidth;
    /**
     * Parent layout of the last button passed to ResetColour with forColour true. It is
     * highlighted with gradient_selected and later set back to button_default.
     */
    public RelativeLayout selectedCategoryLayout;
    public ImageButton backButton, doneStyleButton, doneButton, cancelButton;
    public static RelativeLayout tabs1;
    public RelativeLayout headerButtonsLayout;
    public static LinearLayout bottomSubButtons;

    /**
     * Cumulative overlay scale. ScaleListener multiplies it by each pinch step, so two steps of
     * 1.1 from 1.0 give 1.21.
     */
    public float mScaleFactor = 1.f;
    /**
     * Read only by the start-up check in RotatePanZoomHair, not by the gesture path.
     */
    public float minScaleFactor = 0.3f;
    /**
     * Total overlay rotation in degrees. onTouch applies it about the centre of the scaled
     * overlay.
     */
    public float mRotationDegrees = 0.f;
    /**
     * Point in rootRelative coordinates where the overlay centre is placed. It starts at the
     * layout centre and MoveListener keeps it inside the photo size.
     */
    public float mFocusX = 0.f;
    public float mFocusY = 0.f;
    /**
     * Overlay alpha on a 0 to 255 scale. It starts fully opaque, and once the seek bar moves it
     * stays in 125 to 252.
     */
    public int mAlpha = 255;
    /**
     * Rebuilt from reset on every touch event, so only the shared fields, not the previous matrix,
     * carry state between events.
     */
    public Matrix mMatrix = new Matrix();
    /**
     * All four detectors are created in RotatePanZoomHair. That is the same main-thread call that
     * attaches the touch listener, so onTouch never finds them unset.
     */
    public ScaleGestureDetector mScaleDetector;
    public RotateGestureDetector mRotateDetector;
    public MoveGestureDetector mMoveDetector;
    public ShoveGestureDetector mShoveDetector;

    /**
     * The first four are the category tab buttons, and lin_anim is the loading overlay toggled by
     * startAnim and stopAnim.
     */
    public LinearLayout img_sixpack, img_eightpack, img_chest, img_tattoos, lin_anim;

    public RecyclerView recycler_sixpack;
    public RecyclerView recycler_eightpack, recycler_cheast, recycler_tattoots;
    /**
     * Static panels holding each grid. Each tab click shows one panel and hides the other three,
     * and onBackPressed hides them one per press.
     */
    public static RelativeLayout relative_rec_sixpack;
    public static RelativeLayout relative_rec_eightpack;
    public static RelativeLayout relative_rec_cheast, relative_rec_tattoots;

    /**
     * Four-column grid managers, one per category recycler.
     */
    public static GridLayoutManager sixpack, chest, eightpack, tattoos;

    /**
     * Replaced with a new instance for every parsed item in the matching fetch. Each one wraps the
     * shared Glob list for its category.
     */
    public static SixPackAdpter sixPackAdpter;
    public static EightPackAdpter eightPackAdpter;
    public static ChestAdpter chestAdpter;
    public static TattoosAdpter tattoosAdpter;

    public AdView adView;

    /**
     * Shared by both save methods, each of which opens and closes it inside one call.
     */
    public FileOutputStream fileOutputStream;

    public AVLoadingIndicatorView avi;

    /**
     * Created with the activity on the main thread, so posted runnables can touch views. It is
     * used for the 300 ms and 500 ms delayed steps.
     */
    public Handler handler = new Handler();
    /**
     * Hex RGB strings without the leading '#', filled by AddColorCodes. Colour button i uses the
     * entry at index i - 1.
     */
    public ArrayList<String> colourCodes = new ArrayList<>();
    public ArrayList<String> pendingNames = new ArrayList<>();
    public ArrayList<Bitmap> bitmapList = new ArrayList<>();
    public ArrayList<String> pathList = new ArrayList<>();


    /*------------------------------------------------------------------------------------------------------------------------------*/


    /*--------------------------------------------------------------Colour Codes------------------------*/

    public void AddColorCodes() {
        // Each pass appends exactly one code, so the list ends with 43 non-null entries in case
        // order. Calling this again appends a second copy, which would double the buttons built by
        // ArrayColourButtons.
        for (int i = 0; i < 43; i++) {

            String colourCode = null;

            switch (i) {
                case 0:
                    colourCode = "FFDBAC";
                    break;
                case 1:
                    colourCode = "DBB399";
                    break;
                case 2:
                    colourCode = "F1C27D";
                    break;
                case 3:
                    colourCode = "E0AC69";
                    break;
                case 4:
                    colourCode = "E1AC88";
                    break;
                case 5:
                    colourCode = "FFDFC4";
                    break;
                case 6:
                    colourCode = "E5B08D";
                    break;
                case 7:
                    colourCode = "F0D5BE";
                    break;
                case 8:
                    colourCode = "FFC299";
                    break;
                case 9:
                    colourCode = "EECEB3";
                    break;
                case 10:
                    colourCode = "E1B899";
                    break;
                case 11:
                    colourCode = "FFD3B5";
                    break;
                case 12:
                    colourCode = "C1A692";
                    break;
                case 13:
                    colourCode = "DBCCC1";
                    break;
                case 14:
                    colourCode = "E5C298";
                    break;
                case 15:
                    colourCode = "FFDCB2";
                    break;
                case 16:
                    colourCode = "D7BFAE";
                    break;
                case 17:
                    colourCode = "EFD2BD";
                    break;
                case 18:
                    colourCode = "F4E1D4";
                    break;
                case 19:
                    colourCode = "E5B887";
                    break;
                case 20:
                    colourCode = "E7CEC9";
                    break;
                case 21:
                    colourCode = "F6E4DD";
                    break;
                case 22:
                    colourCode = "E7955A";
                    break;
                case 23:
                    colourCode = "F0DDD0";
                    break;
                case 24:
                    colourCode = "F0D0CA";
                    break;
                case 25:
                    colourCode = "E1BFBF";
                    break;
                case 26:
                    colourCode = "FCDDF2";
                    break;
                case 27:
                    colourCode = "FFE0BD";
                    break;
                case 28:
                    colourCode = "EAC086";
                    break;
                case 29:
                    colourCode = "E0AB8B";
                    break;
                case 30:
                    colourCode = "FFE39F";
                    break;
                case 31:
                    colourCode = "A3866A";
                    break;
                case 32:
                    colourCode = "efe0ce";
                    break;
                case 33:
                    colourCode = "FFE6DE";
                    break;
                case 34:
                    colourCode = "F0C8C9";
                    break;
                case 35:
                    colourCode = "FEB6B7";
                    break;
                case 36:
                    colourCode = "FCCABF";
                    break;
                case 37:
                    colourCode = "FAFAFA";
                    break;
                case 38:
                    colourCode = "F5F5F5";
                    break;
                case 39:
                    colourCode = "BDBDBD";
                    break;
                case 40:
                    colourCode = "E0E0E0";
                    break;
                case 41:
                    colourCode = "444444";
                    break;
                case 42:
                    colourCode = "212121";
                    break;
            }

            // The list size set here fixes how many colour buttons ArrayColourButtons creates, so
            // this method has to run first.
            colourCodes.add(colourCode);
        }

    }

    /**
     * Builds one horizontal row of circular colour buttons and places it in hairColorScroll.
     */
    public void ArrayColourButtons() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // The same 50 dp square params object is shared by the row and by every button. At density
        // 2.0 each button is 100 px wide.
        LayoutParams params = new LayoutParams((int) (50 * density), (int) (50 * density));
        layout.setLayoutParams(params);

        // Looks the drawable up by name, and a name that is not found yields 0, which leaves each
        // button without an image.
        int resId = getResources()
                .getIdentifier("white_circle", "drawable", getPackageName());
        // The array has one extra slot, and index 0 stays null. Buttons live at 1 to 43, matching
        // the i - 1 lookup into colourCodes.
        colourButtons = new ImageButton[colourCodes.size() + 1];
        for (int i = 1; i < colourCodes.size() + 1; i++) {
            colourButtons[i] = new ImageButton(getApplicationContext());
            colourButtons[i].setLayoutParams(params);
            colourButtons[i].setPadding(4, 4, 4, 4);
            colourButtons[i].setScaleType(ScaleType.CENTER_INSIDE);
            colourButtons[i].setBackgroundColor(Color.TRANSPARENT);
            // The tag carries the button number that colourClickListener turns back into a colour
            // index, for example tag 1 selects colourCodes.get(0).
            colourButtons[i].setTag(i);
            colourButtons[i].setId(i);
            colourButtons[i].setImageResource(resId);
            // MULTIPLY tints the white circle with the code, so each button previews its own
            // colour.
            colourButtons[i].setColorFilter(Color.parseColor("#" + colourCodes.get(i - 1)), Mode.MULTIPLY);
            System.out.println("********************* id  " + resId);
            colourButtons[i].setOnClickListener(colourClickListener);
            layout.addView(colourButtons[i]);
        }
        // A HorizontalScrollView accepts only one direct child, so this method can add its row
        // just once per activity.
        hairColorScroll.addView(layout);
    }

    /*-----------------------------------------------------------------------------------------------------------------*/

    /*-------------------------------------------------------------------------OnCreate------------------------------------------------*/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_makeover);
        getSupportActionBar().hide();

/*google banner*/

        Google_Banner.Load_Google_Banner(MakeOver.this,(RelativeLayout) findViewById(R.id.google_banner));
        /*-----------------------------------------*/

        avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
        lin_anim = (LinearLayout) findViewById(R.id.lin_anim);
        /*--------------------------hairstyle------------------------------------------*/

        spikeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.spike_1);
        mImageHeight = spikeBitmap.getHeight();
        mImageWidth = spikeBitmap.getWidth();
        originalBitmap = spikeBitmap;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Read before AddColorCodes and ArrayColourButtons run, because the 50 dp button size
        // depends on it.
        density = getResources().getDisplayMetrics().density;


        hairstyleImageView = (ImageView) findViewById(R.id.hairstyle_imageview);
        addStylesImageView = (ImageView) findViewById(R.id.imageview_addStyles);
        fadeSeekBar = (SeekBar) findViewById(R.id.fade_seek);
        rootRelative = (RelativeLayout) findViewById(R.id.root_relaytive);
        hairColorScroll = (HorizontalScrollView) findViewById(R.id.hair_color_scroll);
        headerButtonsLayout = (RelativeLayout) findViewById(R.id.Header_buttons_layout);
        bottomSubButtons = (LinearLayout) findViewById(R.id.bottom_sub_buttons);
        // Both start hidden. The colour button toggles the strip by testing for exactly INVISIBLE.
        bottomSubButtons.setVisibility(View.INVISIBLE);
        hairColorScroll.setVisibility(View.INVISIBLE);
        backButton = (ImageButton) findViewById(R.id.back);
        doneButton = (ImageButton) findViewById(R.id.done);


        /*-----------------------------sub-buttons---------------------------------------------*/

        pimpleEraserButton = (LinearLayout) findViewById(R.id.pimple_eraser);
        tabs1 = (RelativeLayout) findViewById(R.id.tabs1);

        img_sixpack = (LinearLayout) findViewById(R.id.img_sixpack);
        img_eightpack = (LinearLayout) findViewById(R.id.img_eightpack);
        img_chest = (LinearLayout) findViewById(R.id.img_chest);
        img_tattoos = (LinearLayout) findViewById(R.id.img_tattoos);

        recycler_sixpack = (RecyclerView) findViewById(R.id.recycler_sixpack);
        recycler_eightpack = (RecyclerView) findViewById(R.id.recycler_eightpack);
        recycler_cheast = (RecyclerView) findViewById(R.id.recycler_cheast);
        recycler_tattoots = (RecyclerView) findViewById(R.id.recycler_tattoots);

        relative_rec_sixpack = (RelativeLayout) findViewById(R.id.relative_rec_sixpack);
        relative_rec_eightpack = (RelativeLayout) findViewById(R.id.relative_rec_eightpack);
        relative_rec_cheast = (RelativeLayout) findViewById(R.id.relative_rec_cheast);
        relative_rec_tattoots = (RelativeLayout) findViewById(R.id.relative_rec_tattoots);


        // Each category gets its own four-column grid manager, since one layout manager can serve
        // only one RecyclerView.
        sixpack = new GridLayoutManager(MakeOver.this, 4);
        recycler_sixpack.setLayoutManager(sixpack);

        eightpack = new GridLayoutManager(MakeOver.this, 4);
        recycler_eightpack.setLayoutManager(eightpack);

        chest = new GridLayoutManager(MakeOver.this, 4);
        recycler_cheast.setLayoutManager(chest);

        tattoos = new GridLayoutManager(MakeOver.this, 4);
        recycler_tattoots.setLayoutManager(tattoos);


        /*-------------------------------------------------------------------------------------------------*/


        cancelButton = (ImageButton) findViewById(R.id.cancel);
        flipButton = (ImageButton) findViewById(R.id.flip);
        colourButton = (ImageButton) findViewById(R.id.colour);
        doneStyleButton = (ImageButton) findViewById(R.id.done_style);

        /*-------------------------------------------------------------------------------------------------*/


        AddColorCodes();

        /*get uri from intent*/
        // The "image_Uri" extra must be present. Parsing a missing extra fails before any image is
        // loaded.
        imageUri = Uri.parse(getIntent().getStringExtra("image_Uri"));
        // If opening fails the stream stays null, decoding yields no bitmap, and the null check
        // below ends the activity.
        InputStream imageStream = null;

        try {
            imageStream = getContentResolver().openInputStream(imageUri);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }

        /* set image to imageview */
        hairstyleBitmap = BitmapFactory.decodeStream(imageStream);
        // Fits the photo into a box as wide as the screen and 120 dp shorter than it. For example,
        // a 1080 by 2340 screen at density 3 gives a 1080 by 1980 box.
        hairstyleBitmap = resizeImageToNewSize(hairstyleBitmap, screenWidth, (int) (screenHeight - (120 * density)));
        // resizeImageToNewSize returns its input unchanged when scaling throws. A null decode
        // therefore stays null here and closes the activity before any view uses it.
        if (hairstyleBitmap == null) {
            this.finish();
            return;
        }
        hairstyleImageView.setImageBitmap(hairstyleBitmap);
        addStylesImageView.setImageBitmap(spikeBitmap);
        // Sizing the root to the fitted photo makes getScreenShot capture exactly the photo area,
        // overlay included.
        rootRelative.getLayoutParams().width = hairstyleBitmap.getWidth();
        rootRelative.getLayoutParams().height = hairstyleBitmap.getHeight();
        System.out.println("###### Original_image width " + hairstyleBitmap.getWidth() + " #### Original_image height" + hairstyleBitmap.getHeight());

        // Measured sizes are only known after layout, so the overlay setup waits for the first
        // pre-draw.
        rootRelative.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so the setup runs once rather than before
                // every frame.
                rootRelative.getViewTreeObserver().removeOnPreDrawListener(this);
                measuredHeight = rootRelative.getMeasuredHeight();
                measuredWidth = rootRelative.getMeasuredWidth();
                System.out.println("###### width " + measuredWidth
                        + " #### height" + measuredHeight);

                // Both image views take the photo's size, so the overlay matrix and the base photo
                // share one coordinate space.
                hairstyleImageView.getLayoutParams().width = hairstyleBitmap.getWidth();
                hairstyleImageView.getLayoutParams().height = hairstyleBitmap.getHeight();

                addStylesImageView.getLayoutParams().width = hairstyleBitmap.getWidth();
                addStylesImageView.getLayoutParams().height = hairstyleBitmap.getHeight();

                System.out.println("###### root_relative.width " + rootRelative.getWidth()
                        + " #### root_relative.height" + rootRelative.getHeight());

                System.out.println("###### imageView.width " + hairstyleImageView.getWidth()
                        + " #### imageView.height" + hairstyleImageView.getHeight());

                System.out.println("###### imageview_addStyles.width " + addStylesImageView.getWidth()
                        + " #### imageview_addStyles.height" + addStylesImageView.getHeight());
                // Builds the initial overlay matrix centred in the measured layout and creates the
                // gesture detectors before the overlay can be touched.
                RotatePanZoomHair(measuredWidth, measuredHeight);
                // Resource 0 clears the overlay, so it starts empty with its matrix already set
                // from the spike size.
                addStylesImageView.setImageResource(0);

                return true;
            }
        });


        pimpleEraserButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                // The dialog covers the combined delay, which is 500 ms here plus another 500 ms
                // inside SendToPimpleEraser before BlendMish starts.
                progressDialog = ProgressDialog.show(MakeOver.this, "Please Wait", "Image is processing");
                headerButtonsLayout.setVisibility(View.VISIBLE);
                MakeOver.bottomSubButtons.setVisibility(View.INVISIBLE);
                hairColorScroll.setVisibility(View.INVISIBLE);
                tabs1.setVisibility(View.VISIBLE);
                if (selectedCategoryLayout != null) {
                    selectedCategoryLayout.setBackgroundResource(R.color.button_default);
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // False only clears the current highlight and does not select this
                        // button's parent.
                        ResetColour(v, false);
                        SendToPimpleEraser();
                        progressDialog.dismiss();
                    }
                }, 500);
                // These flags are cleared right away, before the posted runnable runs.
                colourApplied = false;
                styleApplied = false;
                eraseApplied = false;
                blendApplied = false;

            }
        });

        img_sixpack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The indicator stays up until the response or error listener of the fetch below
                // calls stopAnim.
                startAnim();
                relative_rec_sixpack.setVisibility(View.VISIBLE);
                relative_rec_cheast.setVisibility(View.GONE);
                relative_rec_eightpack.setVisibility(View.GONE);
                relative_rec_tattoots.setVisibility(View.GONE);
                // Emptying the shared list before fetching keeps repeated taps from stacking
                // duplicate thumbnails.
                Glob.sixpack_service_list.clear();
                getSixPackData();
            }
        });

        img_eightpack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                relative_rec_sixpack.setVisibility(View.GONE);
                relative_rec_cheast.setVisibility(View.GONE);
                relative_rec_eightpack.setVisibility(View.VISIBLE);
                relative_rec_tattoots.setVisibility(View.GONE);
                // Calling startAnim after the visibility changes has the same result as in the
                // other tabs.
                startAnim();
                Glob.eightpack_service_list.clear();
                getEightPackData();
            }
        });

        img_chest.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                startAnim();
                relative_rec_sixpack.setVisibility(View.GONE);
                relative_rec_cheast.setVisibility(View.VISIBLE);
                relative_rec_eightpack.setVisibility(View.GONE);
                relative_rec_tattoots.setVisibility(View.GONE);
                Glob.chest_service_list.clear();

                getCheastData();
            }
        });

        img_tattoos.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                startAnim();
                relative_rec_sixpack.setVisibility(View.GONE);
                relative_rec_cheast.setVisibility(View.GONE);
                relative_rec_eightpack.setVisibility(View.GONE);
                relative_rec_tattoots.setVisibility(View.VISIBLE);

                Glob.tattoos_service_list.clear();
                getTattoosData();
            }
        });

        flipButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the overlay's current bitmap and replaces it with Glob.flipImage's result.
                // The drawable must be a BitmapDrawable for the cast.
                Bitmap bitmap = ((BitmapDrawable) addStylesImageView.getDrawable()).getBitmap();
                addStylesImageView.setImageBitmap(Glob.flipImage(bitmap));
            }
        });

        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel drops the overlay without baking it, so the base photo keeps whatever it
                // showed before.
                headerButtonsLayout.setVisibility(View.VISIBLE);
                MakeOver.bottomSubButtons.setVisibility(View.INVISIBLE);
                hairColorScroll.setVisibility(View.INVISIBLE);
                tabs1.setVisibility(View.VISIBLE);
                addStylesImageView.setImageBitmap(null);
                ResetColour(v, false);
                resetPending = true;
                flipButton.setImageResource(R.drawable.flip);
                styleApplied = false;
                colourApplied = false;
                eraseApplied = false;
                blendApplied = false;
            }
        });

        doneStyleButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The capture must come before the overlay is cleared below, because the drawn
                // root still includes the overlay at this point.
                screenShotBitmap = getScreenShot();
                hairstyleImageView.setImageBitmap(screenShotBitmap);
                headerButtonsLayout.setVisibility(View.VISIBLE);
                MakeOver.bottomSubButtons.setVisibility(View.INVISIBLE);
                hairColorScroll.setVisibility(View.INVISIBLE);
                tabs1.setVisibility(View.VISIBLE);
                // Clearing the overlay after baking keeps it from showing twice over the new base
                // photo.
                addStylesImageView.setImageBitmap(null);
                resetPending = true;
                ResetColour(v, false);
                flipButton.setImageResource(R.drawable.flip);
                styleApplied = false;
                colourApplied = false;
                eraseApplied = false;
                blendApplied = false;
            }
        });

        colourButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opening the strip highlights this button's parent, and closing it removes the
                // highlight.
                if (hairColorScroll.getVisibility() == View.INVISIBLE) {
                    ResetColour(v, true);
                    hairColorScroll.setVisibility(View.VISIBLE);
                } else {
                    ResetColour(v, false);
                    hairColorScroll.setVisibility(View.INVISIBLE);
                }

            }
        });

        backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                // The highlight is a 300 ms flash, cleared by the posted runnable.
                ResetColour(v, true);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ResetColour(v, false);
                    }
                }, 300);
                // Restores the last fitted photo and drops any done-style bake. Because
                // screenShotBitmap is now null, the next pimple-eraser run sends imageUri.
                hairstyleImageView.setImageBitmap(hairstyleBitmap);
                screenShotBitmap = null;
            }
        });

        doneButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saves what the root shows right now, base photo plus any visible overlay. A
                // failed capture or write returns null and leads to RESULT_CANCELED.
                Uri uri = saveBitmap(getScreenShot());
                if (uri == null) {
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }

                // The timer below waits on the Load and close flags of Google_Intertitial before
                // finishing.
                Google_Intertitial.Show_Intertitial_Ad(MakeOver.this);


                // The task starts at once and repeats every 3 ms on the Timer's own thread until
                // one branch cancels it.
                final Timer timer = new Timer();
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        // With Load true the task waits for close to turn true. Both paths reset
                        // the two flags before finishing, so a later poll starts from false.
                        if (Google_Intertitial.Load)
                        {
                            if (Google_Intertitial.close)
                            {
                                System.out.println("" + Google_Intertitial.close + "Alex Sample");
                                Google_Intertitial.close = false;

                                Google_Intertitial.Load = false;

                                timer.cancel();
                                Intent resultIntent = new Intent();
                                // uri is effectively final, which lets this anonymous task capture
                                // it.
                                resultIntent.putExtra("erase_image", uri.toString());
                                setResult(RESULT_OK, resultIntent);
                                MakeOver.this.finish();
                            }
                            else
                            {
                                System.out.println("" + Google_Intertitial.close + "Alex Sample");
                            }
                        }
                        else
                        {
                            // With Load false the task finishes on its first run without waiting.
                            Google_Intertitial.close = false;

                            Google_Intertitial.Load = false;

                            timer.cancel();
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("erase_image", uri.toString());
                            setResult(RESULT_OK, resultIntent);
                            MakeOver.this.finish();
                        }
                    }
                }, 0, 3);



            }
        });

        // Must follow AddColorCodes, because the button count comes from colourCodes.size().
        ArrayColourButtons();

        // The bar starts at its maximum, matching the initial fully opaque mAlpha.
        fadeSeekBar.setMax(255);
        fadeSeekBar.setProgress(255);
        fadeSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        fadeSeekBar.getThumb().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
        fadeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                // Maps 0 to 255 onto 125 to 252 using integer halving. Progress 0 gives 125, 100
                // gives 175, and 255 gives 127 + 125 = 252.
                mAlpha = (progress / 2) + 125;
                // The fade shows at once, and onTouch applies the same mAlpha again on each touch.
                addStylesImageView.setAlpha(mAlpha);
                System.out.println(".....333......." + progress + " alpha " + mAlpha);

            }
        });

    }

    /*-------------------------------------------------------------------------------------------------*/

    /*-----------------------------------SIC PACK  DATA----------------------------------*/

    public final void getSixPackData() {

        // Each call builds a new request queue and posts the form fields from getParams. The
        // listeners below run on the main thread, so they can update the recycler directly.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Glob.server + "smartyphotoframe/smartyframe_category.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        stopAnim();
                        try {

                            // Expects an object whose "data" array holds items with "image" and
                            // "id". Non-JSON text or a missing "data" jumps to the catch and
                            // leaves the grid unchanged.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            // A new adapter is created and set for every element, so the list
                            // visible during the loop grows one item at a time.
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject result = jsonArray.getJSONObject(j);
                                Categories categories = new Categories();

                                // Only the image string is kept, as the thumbnail the adapter
                                // shows.
                                categories.thumb = result.getString("image");
                                // The id is read only for its check. A missing "id" or "image"
                                // throws, and the catch ends the loop with the earlier items kept.
                                result.getString("id");

                                // Appends to the shared Glob list that the tab click emptied
                                // before this fetch.
                                Glob.sixpack_service_list.add(categories);
                                stopAnim();

                                sixPackAdpter = new SixPackAdpter(MakeOver.this, Glob.sixpack_service_list);
                                recycler_sixpack.setAdapter(sixPackAdpter);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures end the loading indicator but leave the grid as it was.
                stopAnim();
                error.printStackTrace();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("appkey", Glob.appkey);
                params.put("device", Glob.device);
                // The category value selects which server list is returned, and each of the four
                // fetches sends its own value.
                params.put("category", "13");
                return params;
            }

        };

        requestQueue.add(stringRequest);
    }

    /*-----------------------------------EIGHT PACK  DATA----------------------------------*/

    public final void getEightPackData() {

        // Same request and parsing as the six-pack fetch, but it sends category "14" and fills the
        // eight-pack list and grid.
        RequestQueue requestQueue = Volley.newRequestQueue(MakeOver.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Glob.server + "smartyphotoframe/smartyframe_category.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        stopAnim();
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject result = jsonArray.getJSONObject(j);
                                Categories categories = new Categories();

                                // A missing "image" throws, and the catch stops parsing with the
                                // earlier items kept.
                                categories.thumb = result.getString("image");
                                result.getString("id");

                                Glob.eightpack_service_list.add(categories);
                                stopAnim();

                                // The adapter is rebuilt for each item, so the grid grows one
                                // thumbnail at a time.
                                eightPackAdpter = new EightPackAdpter(MakeOver.this, Glob.eightpack_service_list);
                                recycler_eightpack.setAdapter(eightPackAdpter);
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("appkey", Glob.appkey);
                params.put("device", Glob.device);
                params.put("category", "14");
                return params;
            }

        };

        requestQueue.add(stringRequest);
    }

    /*-----------------------------------CHEAST  DATA----------------------------------*/

    public final void getCheastData() {

        // Same request and parsing as the other fetches, but it sends category "15" and fills the
        // chest list and grid.
        RequestQueue requestQueue = Volley.newRequestQueue(MakeOver.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Glob.server + "smartyphotoframe/smartyframe_category.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        stopAnim();
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject result = jsonArray.getJSONObject(j);
                                Categories categories = new Categories();

                                // Thumbnails are appended to Glob.chest_service_list in response
                                // order.
                                categories.thumb = result.getString("image");
                                result.getString("id");

                                Glob.chest_service_list.add(categories);
                                stopAnim();

                                chestAdpter = new ChestAdpter(MakeOver.this, Glob.chest_service_list);
                                recycler_cheast.setAdapter(chestAdpter);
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("appkey", Glob.appkey);
                params.put("device", Glob.device);
                params.put("category", "15");
                return params;
            }

        };

        requestQueue.add(stringRequest);
    }

    /*-----------------------------------TATTOOS  DATA----------------------------------*/

    public final void getTattoosData() {

        // Same request and parsing as the other fetches, but it sends category "16" and fills the
        // tattoos list and grid.
        RequestQueue requestQueue = Volley.newRequestQueue(MakeOver.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Glob.server + "smartyphotoframe/smartyframe_category.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        stopAnim();
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject result = jsonArray.getJSONObject(j);
                                Categories categories = new Categories();

                                categories.thumb = result.getString("image");
                                result.getString("id");
                                // stopAnim runs before the add here, which is harmless because
                                // hiding an already hidden indicator changes nothing.
                                stopAnim();

                                Glob.tattoos_service_list.add(categories);

                                tattoosAdpter = new TattoosAdpter(MakeOver.this, Glob.tattoos_service_list);
                                recycler_tattoots.setAdapter(tattoosAdpter);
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("appkey", Glob.appkey);
                params.put("device", Glob.device);
                params.put("category", "16");
                return params;
            }

        };

        requestQueue.add(stringRequest);
    }

    /*-------------------------------------------------------------------------------------------------*/

    /*------------------------------------------ColourButton OnClick Listener-----------------------------------------*/

    public OnClickListener colourClickListener = new OnClickListener() {
        // Moves the selection frame from the previous colour button to this one, then tints the
        // overlay with MULTIPLY.
        @Override
        public void onClick(View v) {
            ImageButton colourButton = (ImageButton) v;
            if (selectedColourButton != null) {
                selectedColourButton.setBackgroundResource(0);
            }
            selectedColourButton = colourButton;
            selectedColourButton.setBackgroundResource(R.drawable.bg_button_shape);
            // The tag set in ArrayColourButtons, minus one, indexes colourCodes, so button 5
            // applies colourCodes.get(4).
            int colourButtonKey = (Integer) colourButton.getTag();
            addStylesImageView
                    .setColorFilter(Color.parseColor("#" + colourCodes.get(colourButtonKey - 1)), Mode.MULTIPLY);
        }

    };

    /*-----------------------------------------------------------------------------------------------------------*/


    /*------------------------------------------RotatePanZoomHair-----------------------------------------*/

    public void RotatePanZoomHair(int measuredWidth, int measuredHeight) {

        // Set up the initial origin of our scaling image, take the center of the
        // layout
        mFocusX = measuredWidth / 2f;
        mFocusY = measuredHeight / 2f;

        System.out.println(" mFocusX : ++++ " + mFocusX + " mFocusY : ++++ " + mFocusY);
        // Make sure we can control the ImageViews
        addStylesImageView.setOnTouchListener(this);

        // Offsets that put the centre of the scaled overlay on the focus point. For example, a 400
        // by 300 overlay at scale 1.0 with focus (540, 990) is translated by (340, 840).
        float cX = (mImageWidth * mScaleFactor) / 2;
        float cY = (mImageHeight * mScaleFactor) / 2;

        // This scale is applied on top of whatever mMatrix already holds, since the matrix is not
        // reset here.
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        // With the starting factor of 1.0 this branch is skipped. It applies only when the factor
        // is already at or below 0.3.
        if (mScaleFactor <= minScaleFactor) {
            mScaleFactor = 0.3f;
            mMatrix.postScale(mScaleFactor, mScaleFactor);
        }
        mMatrix.postTranslate(mFocusX - cX, mFocusY - cY);
        // The matrix is used only when the view's scale type is MATRIX, which the view's
        // configuration must provide.
        addStylesImageView.setImageMatrix(mMatrix);

        System.out.println("MFocus x:" + mFocusX + "MFocus y:" + mFocusY
                + "Nex x" + (mFocusX - cX) + "New Y:" + (mFocusY - cY));
        // Set up the gesture detectors
        mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        mRotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());
        mMoveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());
        mShoveDetector = new ShoveGestureDetector(getApplicationContext(), new ShoveListener());

    }

    /*-----------------------------------------------------------------------------------------------------------*/

    /*---------------------------------------------RotateGestureDetector-----------------------------------------------*/

    public class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            // Each delta from the detector is subtracted into the running total that onTouch
            // rotates by.
            mRotationDegrees -= detector.getRotationDegreesDelta();
            return true;
        }
    }

    /*-------------------------------------------------------------------------------------------------*/

    /*------------------------------------------------ScaleListener--------------------------------------------*/

    public class ScaleListener extends SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The factor accumulates with no limit, so three steps of 0.9 from 1.0 give 0.729.
            mScaleFactor *= detector.getScaleFactor();
            return true;
        }
    }

    /*-------------------------------------------------------------------------------------------------*/

    /*---------------------------------------OnTOuch LIstener-------------------------------------*/

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event goes to all four detectors, whose listeners update the shared scale,
        // rotation and focus fields before the matrix is rebuilt from them.
        mScaleDetector.onTouchEvent(event);
        mRotateDetector.onTouchEvent(event);
        mMoveDetector.onTouchEvent(event);
        mShoveDetector.onTouchEvent(event);

        // The centre of the overlay at its current scale. For example, 400 by 300 at scale 0.5
        // gives (100, 75).
        float cX = (mImageWidth * mScaleFactor) / 2;
        float cY = (mImageHeight * mScaleFactor) / 2;

        // The build order is scale, then rotate about the scaled centre, then translate that
        // centre onto the focus point. With focus (540, 990) and centre (100, 75), the shift is
        // (440, 915).
        mMatrix.reset();
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        mMatrix.postRotate(mRotationDegrees, cX, cY);
        mMatrix.postTranslate(mFocusX - cX, mFocusY - cY);

        ImageView view = (ImageView) v;
        view.setImageMatrix(mMatrix);
        // Applies the alpha from the seek bar again on every touch.
        view.setAlpha(mAlpha);

        // Returning true consumes the down event, which is needed for the move events of the same
        // gesture to arrive.
        return true;
    }

    /*-------------------------------------------------------------------------------------------------*/

    /*----------------------------------------------------onMove---------------------------------------------*/

    public class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF d = detector.mFocusDeltaExternal;
            // Adds the detector's focus movement since its last event to the stored focus point.
            mFocusX += d.x;
            mFocusY += d.y;

            // Keep the focus point inside the photo bounds
            if (mFocusX <= 0) {
                mFocusX = 0;
            }
            if (mFocusY <= 0) {
                mFocusY = 0;
            }
            // The upper limits are the fitted photo's size, so the overlay centre can sit on the
            // right or bottom edge but not beyond it.
            if (mFocusX > hairstyleBitmap.getWidth()) {
                mFocusX = hairstyleBitmap.getWidth();
            }
            if (mFocusY > hairstyleBitmap.getHeight()) {
                mFocusY = hairstyleBitmap.getHeight();
            }
            return true;
        }
    }


    /*-------------------------------------------------------------------------------------------------*/

    /*---------------------------------------ShoveListener-----------------------------------------------------*/

    public class ShoveListener extends ShoveGestureDetector.SimpleOnShoveGestureListener {
        @Override
        public boolean onShove(ShoveGestureDetector detector) {
            // Consumes shove gestures without changing any shared field, so they leave the matrix
            // as it is.
            return true;
        }
    }

    /*-----------------------------------------------------------------------------------------------------------*/

    /*--------------------------------------------------reset colour------------------------------------------------*/

    public void ResetColour(View v, boolean forColour) {
        // True moves the highlight to v's parent, which must be a RelativeLayout for the cast.
        // False only resets the current one.
        if (forColour) {
            if (selectedCategoryLayout != null) {
                selectedCategoryLayout.setBackgroundResource(R.color.button_default);
            }
            selectedCategoryLayout = (RelativeLayout) v.getParent();
            selectedCategoryLayout.setBackgroundResource(R.drawable.gradient_selected);
        } else {
            // The reference is kept after reset, so later false calls keep setting the same layout
            // to button_default.
            if (selectedCategoryLayout != null) {
                selectedCategoryLayout.setBackgroundResource(R.color.button_default);
            }
        }
    }

    /*---------------------------------------------------------------------------------------------------------*/

    /*------------------------------------------------SendToPimpleEraser---------------------------------------------------*/

    public void SendToPimpleEraser() {
        final Uri saveBitmapTemp;
        // A done-style bake is written to temp_101.png. Otherwise the input or last BlendMish URI
        // is sent unchanged.
        if (screenShotBitmap != null) {
            saveBitmapTemp = saveBitmapTemp(screenShotBitmap);
        } else {
            saveBitmapTemp = imageUri;
        }
        // A failed write returns here with no activity started, and the caller still dismisses its
        // dialog.
        if (saveBitmapTemp == null) {
            return;
        }
        // A second 500 ms delay, which together with the caller's brings BlendMish up about one
        // second after the tap.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MakeOver.this, BlendMish.class);
                // Uses the same "image_Uri" key that this activity reads on start.
                intent.putExtra("image_Uri", saveBitmapTemp.toString());
                startActivityForResult(intent, BLENDMISH_URI);
            }
        }, 500);
    }

    /*---------------------------------------------------------------------------------------------------------*/

    /*----------------------------------------------------ResizeBitmap--------------------------------------------*/

    public Bitmap resizeImageToNewSize(Bitmap baseBitmap, int newWidth, int newHeight) {
        // Scales by the smaller of the width and height ratios, so the result fits the box and
        // keeps its aspect ratio. Smaller images are enlarged.
        try {
            int baseWidth = baseBitmap.getWidth();
            int baseHeight = baseBitmap.getHeight();
            float newSizeX = newWidth;
            float newSizeY = newHeight;
            // For a 2000 by 1500 image in a 1080 by 1980 box, dx is 0.54 and dy is 1.32, so 0.54
            // gives 1080 by 810. A 500 by 500 image becomes 1080 by 1080.
            if (baseHeight != newHeight || baseWidth != newWidth) {
                newSizeX = baseWidth;
                newSizeY = baseHeight;
                float maxSize = newWidth;
                float dx = maxSize / newSizeX;
                float dy = newHeight / newSizeY;
                if (dx < dy) {
                    dy = dx;
                }
                newSizeX = newSizeX * dy;
                newSizeY = newSizeY * dy;
            }
            // Casting to int truncates the sizes. A scaled side that truncates to 0 makes
            // createScaledBitmap throw, and the catch then returns the input bitmap.
            return Bitmap.createScaledBitmap(baseBitmap, (int) newSizeX,
                    (int) newSizeY, true);
        } catch (Exception exc) {
            return baseBitmap;
        }
    }

    /*--------------------------------------------------------------------------------------------------*/

    /*---------------------------------------------------Save Bitmap------------------------------------*/

    public Uri saveBitmap(Bitmap bitmap) {
        // Writes the bitmap to a fixed temp_100.png under the Smarty/Temp folder of external
        // storage, replacing the previous file on each call.
        if (bitmap != null && !bitmap.isRecycled()) {
            String path = String.valueOf(Environment.getExternalStorageDirectory());
            File path2 = new File(path + "/Smarty/Temp");
            if (!path2.exists()) {
                path2.mkdirs();
            }
            // The name differs from saveBitmapTemp's temp_101.png, so the final save and the
            // BlendMish handoff do not overwrite each other.
            File file = new File(path2,
                    String.format("%s_%d.png", "temp", 100));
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
                // PNG is lossless, so the quality argument has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // The image is registered in MediaStore through its file path, but the method returns
            // a file URI built from the path, not the insert result.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "temp");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            Uri url = Uri.fromFile(file.getAbsoluteFile());
            getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            return url;
        }
        // A null or recycled bitmap or a failed write yields null, so callers calling toString on
        // the result check it first.
        return null;
    }

    /**
     * Same steps as saveBitmap but it writes temp_101.png. Only SendToPimpleEraser calls it, to
     * hand a done-style bake to BlendMish.
     */
    public Uri saveBitmapTemp(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            String path = String.valueOf(Environment.getExternalStorageDirectory());
            File path2 = new File(path + "/Smarty/Temp");
            if (!path2.exists()) {
                path2.mkdirs();
            }
            File file = new File(path2,
                    String.format("%s_%d.png", "temp", 101));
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
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "temp");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            Uri url = Uri.fromFile(file.getAbsoluteFile());
            getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            return url;
        }
        return null;
    }

    /*-----------------------------------------------------getScreenShot------------------------------------------------------*/

    public Bitmap getScreenShot() {
        // Draws the root layout and its children (the photo and the overlay with its matrix, alpha
        // and tint) into a new ARGB bitmap of the root's measured size.
        Bitmap bitmap = null;

        try {
            RelativeLayout screen = (RelativeLayout) findViewById(R.id.root_relaytive);
            // A transparent root background keeps the layout's background colour out of the
            // captured pixels.
            screen.setBackgroundColor(Color.TRANSPARENT);

            // A zero measured size makes createBitmap throw, and the catch then logs and returns
            // null.
            bitmap = Bitmap.createBitmap(screen.getMeasuredWidth(),
                    screen.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            screen.draw(c);
        } catch (Exception e) {
            Log.d("ScreenShotActivity",
                    "Failed to capture screenshot because:" + e.getMessage());
        }
        return bitmap;
    }


    /*-------------------------------------------------------------------------------------------------*/

    /*------------------------------------------------OnActivityResult--------------------------------------------------------*/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a successful BlendMish return is handled. Its "erase_image_blendmish" URI replaces
        // imageUri, so the exit dialog and the next eraser run use it.
        if (requestCode == BLENDMISH_URI && resultCode == Activity.RESULT_OK) {
            imageUri = Uri.parse(intent.getStringExtra("erase_image_blendmish"));
            InputStream imageStream = null;
            try {
                imageStream = getContentResolver().openInputStream(imageUri);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
            /* set image to imageview */
            hairstyleBitmap = BitmapFactory.decodeStream(imageStream);
            // Fitted to the same box as the start-up photo, so the overlay coordinate space stays
            // the same.
            hairstyleBitmap = resizeImageToNewSize(hairstyleBitmap, screenWidth, (int) (screenHeight - (120 * density)));
            hairstyleImageView.setImageBitmap(hairstyleBitmap);
            // The blended photo already holds any done_style bake, so the next pimple-eraser run
            // sends imageUri.
            screenShotBitmap = null;
        }
        // Other request codes and cancelled results pass straight to the superclass.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /*---------------------------------------------------------------------------------------------------------*/

    /*----------------------------------------------------------onBackPressed------------------------------------*/

    @Override
    public void onBackPressed() {
        // Each press closes one layer in this order: chest, eight-pack and six-pack panels, then
        // the bottom bar, then the tattoos panel. Only when none is open does the exit dialog
        // appear.
        if (relative_rec_cheast.getVisibility() == View.VISIBLE){
            relative_rec_cheast.setVisibility(View.GONE);
        } else if (relative_rec_eightpack.getVisibility() == View.VISIBLE){
            relative_rec_eightpack.setVisibility(View.GONE);
        }else if (relative_rec_sixpack.getVisibility() == View.VISIBLE){
            relative_rec_sixpack.setVisibility(View.GONE);
        }
        else if (bottomSubButtons.getVisibility() == View.VISIBLE) {
        	// The bottom bar ends INVISIBLE, since a later line in this branch sets it again.
        	bottomSubButtons.setVisibility(View.GONE);
                headerButtonsLayout.setVisibility(View.VISIBLE);
                bottomSubButtons.setVisibility(View.INVISIBLE);
                hairColorScroll.setVisibility(View.INVISIBLE);
                tabs1.setVisibility(View.VISIBLE);
                // Leaving the bottom bar drops the unbaked overlay, just like the cancel button.
                addStylesImageView.setImageBitmap(null);
                flipButton.setImageResource(R.drawable.flip);
        }

        else if (relative_rec_tattoots.getVisibility() == View.VISIBLE){
            relative_rec_tattoots.setVisibility(View.GONE);
        } else {


            // The exit dialog returns imageUri, which is the input or last BlendMish result, so
            // done-style bakes not sent through BlendMish are not returned.
            final android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(MakeOver.this);
            ad.setCancelable(true);
            View mview = getLayoutInflater().inflate(R.layout.dialog_exit, null);
            ad.setView(mview);

            final Button btn_ok, btn_cancel;
            btn_ok = (Button) mview.findViewById(R.id.btn_ok);
            btn_cancel = (Button) mview.findViewById(R.id.btn_cancel);
            final android.app.AlertDialog dialogs = ad.create();

            btn_cancel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialogs.cancel();
                }
            });

            btn_ok.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Finishing follows the same flag polling as the Done button, except the
                    // result carries imageUri.
                    Google_Intertitial.Show_Intertitial_Ad(MakeOver.this);

                    final Timer timer = new Timer();
                    timer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            if (Google_Intertitial.Load)
                            {
                                if (Google_Intertitial.close)
                                {
                                    System.out.println("" + Google_Intertitial.close + "Alex Sample");
                                    Google_Intertitial.close = false;

                                    Google_Intertitial.Load = false;

                                    timer.cancel();
                                    Intent resultIntent = new Intent();
                                    resultIntent.putExtra("erase_image", imageUri.toString());
                                    setResult(RESULT_OK, resultIntent);
                                    MakeOver.this.finish();
                                }
                                else
                                {
                                    System.out.println("" + Google_Intertitial.close + "Alex Sample");
                                }
                            }
                            else
                            {
                                Google_Intertitial.close = false;

                                Google_Intertitial.Load = false;

                                timer.cancel();
                                Intent resultIntent = new Intent();
                                resultIntent.putExtra("erase_image", imageUri.toString());
                                setResult(RESULT_OK, resultIntent);
                                MakeOver.this.finish();
                            }
                        }
                    }, 0, 3);

                }
            });

            dialogs.show();
            // The window exists only once the dialog has been created and shown, so its background
            // is cleared after show.
            dialogs.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /*--------------------------------------------------------------------------------------------------------*/

    @Override
    public void onDestroy() {
        // Frees bitmaps and destroys ads, clears the lists, removes the layout's views and deletes
        // the cache directory.
        super.onDestroy();

        if (adView != null )
            adView.destroy();

        if (hairstyleBitmap != null) {
            // Each bitmap field is recycled and set to null. Recycling the same shared object a
            // second time does nothing.
            hairstyleBitmap.recycle();
            hairstyleBitmap = null;
        }

        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }

        if (screenShotBitmap != null) {
            screenShotBitmap.recycle();
            screenShotBitmap = null;
        }

        if (spikeBitmap != null) {
            spikeBitmap.recycle();
            spikeBitmap = null;
        }

        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }

        if (tempBitmap != null) {
            tempBitmap.recycle();
            tempBitmap = null;
        }

        if (banner_ad_New != null) {
            banner_ad_New.destroy();
        }

        bitmapList.clear();
        colourCodes.clear();
        pendingNames.clear();
        pathList.clear();

        ((RelativeLayout) findViewById(R.id.makeover_layout)).removeAllViewsInLayout();

        try {
            // Exceptions from the recursive delete are ignored, so a failure here does not
            // interrupt the teardown.
            deleteDir(getCacheDir());
        } catch (Exception e) {
        }
        // These calls only request finalization and collection, and the runtime decides when they
        // happen.
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();

    }

    /**
     * Deletes depth-first and stops at the first failed delete, returning false and leaving the
     * rest. A plain file is deleted directly, and null or a missing path returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
//Empty Directory
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            // A directory can be removed only after its children are gone, which the loop above
            // ensures.
            return dir.delete();
        }
        else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Each category tab calls this before it starts its fetch.
     */
    public void startAnim(){
        // The indicator stays visible until a response or an error calls stopAnim.
        lin_anim.setVisibility(View.VISIBLE);
        avi.show();
    }

    /**
     * Called once per parsed item and again on error. Repeated calls leave the indicator hidden.
     */
    public void stopAnim(){

        lin_anim.setVisibility(View.GONE);
        avi.hide();
    }

}
