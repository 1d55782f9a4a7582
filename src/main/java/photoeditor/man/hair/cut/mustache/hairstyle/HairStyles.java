/*
 * Hosts a photo-editing screen where a movable overlay image is placed over a photo taken from the
 * incoming image_Uri extra, which is first scaled to fit the screen. The user positions the
 * overlay with pinch, rotate and drag gestures, tints it from a generated row of colour swatches
 * and fades it with a seek bar. Hair styles come from six tab fragments, while four grid panels
 * are filled from POST requests to a category endpoint. Gesture listeners update shared fields for
 * scale, rotation, focus and alpha, and onTouch rebuilds the overlay matrix from them on every
 * event. done_style flattens the root layout into the base image, back restores the photo, and
 * done saves the flattened layout as a PNG, shows an interstitial and returns the file Uri under
 * erase_image.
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
import android.graphics.PorterDuff;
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
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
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
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import photoeditor.man.hair.cut.mustache.hairstyle.ManStyle.Adpter.BeardAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.ManStyle.Adpter.EyeBallAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.ManStyle.Adpter.EyeBrowseAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.ManStyle.Adpter.MustacheAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.ManStyle.HairStyle.Fragment.ClassicFragment;
import photoeditor.man.hair.cut.mustache.hairstyle.ManStyle.HairStyle.Fragment.ColorFragment;
import photoeditor.man.hair.cut.mustache.hairstyle.ManStyle.HairStyle.Fragment.CurlyFragment;
import photoeditor.man.hair.cut.mustache.hairstyle.ManStyle.HairStyle.Fragment.SideFaseFragment;
import photoeditor.man.hair.cut.mustache.hairstyle.ManStyle.HairStyle.Fragment.SpikeFragment;
import photoeditor.man.hair.cut.mustache.hairstyle.ManStyle.HairStyle.Fragment.Trendy_PartyFragment;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Categories;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Glob;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.MoveGestureDetector;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.RotateGestureDetector;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.ShoveGestureDetector;

/**
 * Acts as the touch listener for the overlay view. RotatePanZoomHair registers it and creates the
 * four gesture detectors in the same call, so touches only reach onTouch after the pre-draw pass
 * in onCreate has run.
 */
public class HairStyles extends AppCompatActivity implements View.OnTouchListener
{

    /**
     * Static overlay view holding the piece being placed; onTouch sets its matrix and alpha, and
     * the colour swatches set its colour filter.
     */
    public  static  ImageView hairOverlayView;
    /**
     * Static container that starts INVISIBLE; cancel, done_style and the back press hide it again
     * while showing tabs1, and onBackPressed treats its visibility as one level of its close
     * order.
     */
    public  static LinearLayout bottomSubButtons;
    /**
     * Static panels, one per category; each category click handler makes exactly one of them
     * VISIBLE and the rest GONE, and onBackPressed closes them in a fixed order before anything
     * else.
     */
    public static RelativeLayout relative_rec_mustache, relative_rec_hairstyle, relative_rec_beard, relative_rec_eyeball, relative_rec_eyebrowse;
    public RelativeLayout rootLayout;
    /**
     * originalBitmap is the fitted input photo that the back button restores; screenShotBitmap
     * holds the last flattened result made by done_style.
     */
    public Bitmap originalBitmap, screenShotBitmap;
    /**
     * Stream used by saveBitmap for the current write; it is opened and closed inside that method.
     */
    public FileOutputStream outStream;
    /**
     * Strip that receives the generated colour swatches; the colour button toggles it between
     * INVISIBLE and VISIBLE.
     */
    public HorizontalScrollView hairColorScroll;
    public SideFaseFragment sideFaseFragment;
    public ImageView hairStyleImageView;
    /**
     * selectedColourButton is the swatch currently highlighted, or null before the first pick.
     */
    public ImageButton cancelButton, doneStyleButton, flipButton, colourButton, selectedColourButton;
    /**
     * Declared as LinearLayoutManager but assigned a four-column GridLayoutManager in onCreate,
     * which is a subclass, so the mustache panel is a grid like the others.
     */
    public static LinearLayoutManager mustache;
    public static GridLayoutManager beard, eyeball, eyebrowse;
    public static RelativeLayout tabs1;
    public RecyclerView recycler_mustache, recycler_beard, recycler_eyeball, recycler_eyebrowse;
    /**
     * Each adapter is rebuilt from its shared Glob list when a reply for its category arrives.
     */
    public static MustacheAdpter mustacheAdpter;
    public static BeardAdpter beardAdpter;
    public static EyeBrowseAdpter eyeBrowseAdpter;
    public static EyeBallAdpter eyeBallAdpter;
    /**
     * Category buttons; each switches the visible panel, and every one except the hair-style
     * button also starts a fresh fetch.
     */
    public LinearLayout img_mustache, img_beard, img_eyebrowse, img_eyeball, img_hairstyle;
    /**
     * Loading indicator shown inside lin_anim; startAnim and stopAnim toggle the two together.
     */
    public AVLoadingIndicatorView avi;
    public LinearLayout lin_anim;
    public AdView banner_ad_New;
    public TabLayout tablayout;
    /**
     * Parent layout of the control last highlighted by ResetColour, or null; keeping it lets the
     * next call restore its default colour.
     */
    public RelativeLayout selectedCategoryLayout;
    /**
     * Screen size in pixels; together with density and a 120 dp reserve they bound the fitted
     * photo in onCreate.
     */
    public int screenWidth, screenHeight;
    public float density;
    /**
     * Measured size of the root layout, read once in the pre-draw pass and passed to
     * RotatePanZoomHair.
     */
    public int viewWidth, viewHeight;
    public SpikeFragment spikeFragment;
    public ClassicFragment classicFragment;
    public Trendy_PartyFragment trendy_partyFragment;
    public ColorFragment colorFragment;
    public CurlyFragment curlyFragment;
    // Buttons
    public ImageButton backButton;
    public ImageButton doneButton;
    /**
     * Indexed from 1 to colourCodes.size(); slot 0 stays null so that each swatch's index equals
     * its tag and its position in colourCodes plus one.
     */
    public ImageButton[] colourButtons;
    public AdView adView;
    /**
     * Scratch value for AddColorCodes; after it runs it holds the last code appended.
     */
    public String colourCode;
    /**
     * spikeBitmap and defaultBitmap refer to the same decoded resource, whose width and height fix
     * the overlay size used in all transform maths.
     */
    public Bitmap spikeBitmap, defaultBitmap, previewBitmap,overlayBitmap;

    // Colour variables and ArrayLists
    public HairStyles hairStyles;
    /**
     * Alias of colourCodes set inside AddColorCodes, so adding to it fills colourCodes.
     */
    public ArrayList<String> colourList;
    /**
     * Hex colour codes without the leading '#'; position i belongs to the swatch tagged i + 1.
     */
    public ArrayList<String> colourCodes = new ArrayList<String>();
    public ArrayList<String> hairStyleNames = new ArrayList<String>();
    public ArrayList<Bitmap> bitmapList = new ArrayList<Bitmap>();
    public ArrayList<String> pathList = new ArrayList<String>();


    // Zoom / pan / rotate
    public Matrix mMatrix = new Matrix();
    /**
     * mScaleFactor is the cumulative overlay scale changed by pinches, mRotationDegrees the
     * overlay angle, and mFocusX and mFocusY the view point where the overlay's centre is drawn.
     * minScaleFactor is read only by RotatePanZoomHair.
     */
    public float mScaleFactor = .6f, minScaleFactor = .3f, mRotationDegrees = 0.f, mFocusX = 0.f, mFocusY = 0.f;
    /**
     * mImageWidth and mImageHeight are the unscaled overlay size taken from spikeBitmap; mAlpha is
     * the overlay opacity on a 0 to 255 scale, reapplied on every touch.
     */
    public int mImageWidth, mImageHeight, mAlpha = 0xFF; // 255
    /**
     * The four detectors are created in RotatePanZoomHair, and onTouch feeds every event to all of
     * them.
     */
    public ScaleGestureDetector mScaleDetector;
    public RotateGestureDetector mRotateDetector;
    public MoveGestureDetector mMoveDetector;
    public ShoveGestureDetector mShoveDetector;
    /**
     * isReset and the five flags below are only assigned in this file and never read here.
     */
    public Boolean isReset;
    public Boolean selectedFlag1, selectedFlag2, selectedFlag3, selectedFlag4, selectedFlag5;
    public SeekBar fadeSeekBar;
    /**
     * Handler bound to the thread that constructs the activity, used for the delayed highlight
     * reset of the back button.
     */
    public Handler handler = new Handler();

    /**
     * Deletes a file, or a directory after its contents depth-first, and stops at the first child
     * that fails, returning false. A null or missing path returns false. Example: for
     * cache/a/b.txt it deletes b.txt, then a, then cache itself; if b.txt cannot be deleted, a and
     * cache are kept and false comes back up the chain.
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
            // Reached only after every child was removed, since a non-empty directory cannot be
            // deleted.
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Appends 32 hex codes to colourCodes in a fixed order, one per loop pass, through the
     * colourList alias. The order matters because ArrayColourButtons tags swatches by position; a
     * second call would append all 32 again after the first set.
     */
    public void AddColorCodes() {

        // The loop runs i from 1 to 32, matching the 32 cases, so every pass sets colourCode
        // before it is appended.
        for (int i = 1; i < 33; i++) {

            switch (i) {

                case 1:// white

                    colourCode = "FFFFFF";
                    colourList = colourCodes;
                    break;

                case 2://orange

                    colourCode = "FF8000";
                    colourList = colourCodes;
                    break;

                case 3://khaki

                    colourCode = "F0E68C";
                    colourList = colourCodes;
                    break;

                case 4://turquoise

                    colourCode = "00EEEE";
                    colourList = colourCodes;
                    break;

                case 5://pink

                    colourCode = "FF83FA";
                    colourList = colourCodes;
                    break;

                case 6://beige

                    colourCode = "E6CEA8";
                    colourList = colourCodes;
                    break;

                case 7://sienna

                    colourCode = "A56B46";
                    colourList = colourCodes;
                    break;

                case 8://chestnut

                    colourCode = "B55239";
                    colourList = colourCodes;
                    break;

                case 9://pink

                    colourCode = "FFAEB9";
                    colourList = colourCodes;
                    break;

                case 10://pastel brown

                    colourCode = "8D4A43";
                    colourList = colourCodes;
                    break;

                case 11://white smoke

                    colourCode = "EEE9E9";
                    colourList = colourCodes;
                    break;

                case 12://sienna

                    colourCode = "91553D";
                    colourList = colourCodes;
                    break;

                case 13://lavender

                    colourCode = "EEE0E5";
                    colourList = colourCodes;
                    break;

                case 14://red

                    colourCode = "FF4040";
                    colourList = colourCodes;
                    break;

                case 15://violetred

                    colourCode = "D02090";
                    colourList = colourCodes;
                    break;

                case 16://kakhi brown

                    colourCode = "8E8E38";
                    colourList = colourCodes;
                    break;

                case 17://light brown

                    colourCode = "71635A";
                    colourList = colourCodes;
                    break;

                case 18://thistle  blend voilate

                    colourCode = "D8BFD8";
                    colourList = colourCodes;
                    break;

                case 19://light lime green

                    colourCode = "71C671";
                    colourList = colourCodes;
                    break;

                case 20://tan brown

                    colourCode = "977961";
                    colourList = colourCodes;
                    break;

                case 21://sky blue

                    colourCode = "7D9EC0";
                    colourList = colourCodes;
                    break;

                case 22://dark purple

                    colourCode = "AB82FF";
                    colourList = colourCodes;
                    break;

                case 23://gold orange

                    colourCode = "FFB90F";
                    colourList = colourCodes;
                    break;

                case 24://beige

                    colourCode = "FFF5E1";
                    colourList = colourCodes;
                    break;

                case 25://dark blue

                    colourCode = "4876FF";
                    colourList = colourCodes;
                    break;

                case 26://light salmon

                    colourCode = "FFA07A";
                    colourList = colourCodes;
                    break;

                case 27://sky blue

                    colourCode = "BCD2EE";
                    colourList = colourCodes;
                    break;

                case 28://periwinkal purple

                    colourCode = "7171C6";
                    colourList = colourCodes;
                    break;

                case 29://light green

                    colourCode = "C1FFC1";
                    colourList = colourCodes;
                    break;

                case 30://light brown

                    colourCode = "B7A69E";
                    colourList = colourCodes;
                    break;

                case 31://chartreuse

                    colourCode = "BCEE68";
                    colourList = colourCodes;
                    break;

                case 32:// charcoal grey

                    colourCode = "404040";
                    colourList = colourCodes;
                    break;

            }

            // Adds the code chosen by this pass; since colourList is colourCodes, the list ends
            // with 32 entries.
            colourList.add(colourCode);

        }

    }

    /**
     * Builds one 50 dp square swatch per entry of colourCodes, each showing the hair_multiply
     * drawable tinted with its code by MULTIPLY, and adds them in order to a horizontal row inside
     * hairColorScroll. It needs density and colourCodes set first, which onCreate does before
     * calling it. Example: at density 3 each swatch is 150 px square, and the third one gets tag 3
     * and colour F0E68C.
     */
    public void ArrayColourButtons() {

        // creates new linear layout
        LinearLayout linLayout = new LinearLayout(this);
        linLayout.setOrientation(LinearLayout.HORIZONTAL);

        // setups linear layout parameters
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams((int) (50 * density), (int) (50 * density));
        // The row and every swatch share this one 50 dp params object.
        linLayout.setLayoutParams(lparams);

        // gets resource id
        int resID = getResources().getIdentifier("hair_multiply", "drawable", getPackageName());

        // creates the colour buttons shown in the scrolling colour bar
        colourButtons = new ImageButton[colourCodes.size() + 1];

        // Starts at 1 so slot 0 stays unused, and the bound covers every code in the list.
        for (int i = 1; i < colourCodes.size() + 1; i++) {
            colourButtons[i] = new ImageButton(getApplicationContext());
            colourButtons[i].setLayoutParams(lparams);
            colourButtons[i].setPadding(4, 4, 4, 4);
            colourButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            colourButtons[i].setBackgroundColor(Color.TRANSPARENT);
            // The tag carries the 1-based index that colourClickListener reads back; the id reuses
            // the same number.
            colourButtons[i].setTag(i);
            colourButtons[i].setId(i);
            colourButtons[i].setImageResource(resID);
            // Index i - 1 turns the 1-based tag into the list position.
            colourButtons[i].setColorFilter(Color.parseColor("#" + colourCodes.get(i - 1)), PorterDuff.Mode.MULTIPLY);
            System.out.println("********************* id  " + resID);
            colourButtons[i].setOnClickListener(colourClickListener);
            linLayout.addView(colourButtons[i]);
        }

        // A HorizontalScrollView takes a single direct child, so the whole row is added as one
        // view.
        hairColorScroll.addView(linLayout);

    }

    /**
     * Moves the highlight to the tapped swatch and tints the overlay with the matching colour. The
     * previous swatch's background is cleared first, so only one swatch shows bg_button_shape at a
     * time. Example: tapping the swatch tagged 14 reads colourCodes index 13, FF4040, and applies
     * it with MULTIPLY, multiplying each overlay pixel by that red.
     */
    public View.OnClickListener colourClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            ImageButton currentClickedColourButton = (ImageButton) v;

            // Null before the first pick, so there is nothing to clear then.
            if (selectedColourButton != null) {
                selectedColourButton.setBackgroundResource(0);
            }

            // sets current clicked button
            selectedColourButton = currentClickedColourButton;
            // sets background of new button
            selectedColourButton
                    .setBackgroundResource(R.drawable.bg_button_shape);

            // gets the index of colour wheel
            int i = (Integer) currentClickedColourButton.getTag();

            // sets the overlay view image's colour to new colour (selected)
            hairOverlayView.setColorFilter(
                    Color.parseColor("#" + colourCodes.get(i - 1)),
                    PorterDuff.Mode.MULTIPLY);

        }

    };


    /**
     * Moves or clears the highlight on a control's parent layout. With newState true, the previous
     * parent goes back to button_default and view.getParent() becomes the highlighted layout, so
     * that parent must be a RelativeLayout or the cast throws. With false, only the current
     * highlight is cleared, and selectedCategoryLayout keeps pointing at it.
     */
    public void ResetColour(View view, boolean newState) {

        if (newState == true) {

            // sets the bottom ImageButton default grey colour
            if (selectedCategoryLayout != null) {
                selectedCategoryLayout.setBackgroundResource(R.color.button_default);
            }

            // sets the selected relative layout to gradient
            selectedCategoryLayout = (RelativeLayout) view.getParent();
            // sets the gradient maroon colour
            selectedCategoryLayout.setBackgroundResource(R.drawable.gradient_selected);

        } else {

            if (selectedCategoryLayout != null) {
                selectedCategoryLayout.setBackgroundResource(R.color.button_default);
            }
        }

    }

    /**
     * Centres the overlay in the measured root layout, registers this activity as its touch
     * listener and creates the four detectors. The first matrix scales by mScaleFactor and shifts
     * the scaled image so its centre lands on the view centre. Example: a 400 x 600 overlay in a
     * 1080 x 1500 view at 0.6 gives cX 120, cY 180, focus (540, 750) and a shift of (420, 570).
     * onTouch rebuilds the matrix from scratch, so this one lasts only until the first touch.
     */
    public void RotatePanZoomHair(int viewWidth, int viewHeight) {


        // The focus is the point where the overlay's centre is drawn; drags later move it.
        mFocusX = viewWidth / 2.0f;
        mFocusY = viewHeight / 2.0f;

        System.out.println(" mFocusX : ++++ " + mFocusX + " mFocusY : ++++ " + mFocusY);

        hairOverlayView.setOnTouchListener(this);

        float imageWidth = mImageWidth * mScaleFactor;
        float imageHeight = mImageHeight * mScaleFactor;
        float cX = imageWidth / 2;
        float cY = imageHeight / 2;

        mMatrix.postScale(mScaleFactor, mScaleFactor);
        if (mScaleFactor<=minScaleFactor){
            mScaleFactor=0.3f;
            mMatrix.postScale(mScaleFactor, mScaleFactor);
        }
        mMatrix.postTranslate(mFocusX - cX, mFocusY - cY);
        hairOverlayView.setImageMatrix(mMatrix);

        System.out.println("MFocus x:" + mFocusX + "MFocus y:" + mFocusY + "Nex x" + (mFocusX - cX) + "New Y:" + (mFocusY - cY));

        // The detectors must exist before the first touch, because onTouch calls all four without
        // a null check.
        mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        mRotateDetector = new RotateGestureDetector(getApplicationContext(),
                new RotateListener());
        mMoveDetector = new MoveGestureDetector(getApplicationContext(),
                new MoveListener());

        mShoveDetector = new ShoveGestureDetector(getApplicationContext(),
                new ShoveListener());

    }

    /**
     * Multiplies the cumulative scale by each step's ratio; from 0.6, pinch steps of 1.5 and then
     * 0.5 leave 0.45. onTouch turns the result into the matrix.
     */
    public class ScaleListener extends
            ScaleGestureDetector.SimpleOnScaleGestureListener {


        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            mScaleFactor *= detector.getScaleFactor();

            return true;
        }

    }

    /**
     * Subtracts each rotation delta reported by the detector from mRotationDegrees; onTouch
     * rotates about the scaled overlay's centre by this angle.
     */
    public class RotateListener extends
            RotateGestureDetector.SimpleOnRotateGestureListener {

        @Override
        public boolean onRotate(RotateGestureDetector detector) {

            mRotationDegrees -= detector.getRotationDegreesDelta();


            return true;
        }

    }

    /**
     * Adds the detector's focus delta to mFocusX and mFocusY, moving the point where onTouch draws
     * the overlay's centre.
     */
    public class MoveListener extends
            MoveGestureDetector.SimpleOnMoveGestureListener {


        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF d = detector.mFocusDeltaExternal;
            mFocusX += d.x;
            mFocusY += d.y;
            if (mFocusX <= 0) {

            } else if (mFocusY <= 0) {
                hairStyles = HairStyles.this;
            } else if (mFocusX > originalBitmap.getWidth()) {
                originalBitmap.getWidth();
            } else if (mFocusY > originalBitmap.getHeight()) {
                hairStyles = HairStyles.this;
                hairStyles.originalBitmap.getHeight();
            }
            return true;
        }

    }

    /**
     * Consumes shove gestures without changing any transform state.
     */
    public class ShoveListener extends
            ShoveGestureDetector.SimpleOnShoveGestureListener {
        @Override
        public boolean onShove(ShoveGestureDetector detector) {

            return true;
        }
    }

    /**
     * Posts appkey, device and category 3 as form fields to the category endpoint, then appends
     * one Categories per item of the reply's data array to Glob.beard_service_list and binds a
     * BeardAdpter to recycler_beard. The beard click handler clears the list before calling this,
     * so each fetch starts empty. A new RequestQueue is made on every call, and Volley delivers
     * the reply on the main thread, so the recycler can be set here.
     */
    public final void getBeardData() {

        RequestQueue request = Volley.newRequestQueue(HairStyles.this);

        StringRequest sr = new StringRequest(Request.Method.POST,
                Glob.server + "smartyphotoframe/smartyframe_category.php", new Response.Listener<String>() {
            public void onResponse(String response) {
                try {
                    JSONObject reply = new JSONObject(response);
                    JSONArray jsonArray = reply.getJSONArray("data");
                    // The adapter is rebuilt for every item; the last one built covers the full
                    // list. The loading indicator is hidden once the reply is handled, even an
                    // empty or malformed one, or when the request fails.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        Categories categories = new Categories();
                        // Only image is kept, as the thumbnail; id is read and dropped, but a
                        // missing id still throws JSONException, which ends the loop and keeps the
                        // items added so far.
                        categories.thumb = object.getString("image");
                        object.getString("id");

                        Glob.beard_service_list.add(categories);

                        stopAnim();
                        beardAdpter = new BeardAdpter(HairStyles.this, Glob.beard_service_list);
                        recycler_beard.setAdapter(beardAdpter);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                stopAnim();
            }
        }, new Response.ErrorListener() {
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
                params.put("category", "3");


                return params;
            }
        };
        request.add(sr);

    }

    /**
     * Renders the layout root_relaytive, as currently drawn, into a new ARGB_8888 bitmap of its
     * measured size. The background is set transparent first, so areas with no image stay
     * transparent in the result. If the layout has not been measured, a width or height of 0 makes
     * createBitmap throw, and null is returned after the log line.
     */
    public Bitmap getScreenShot() {
        Bitmap bitmap = null;
        try {
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.root_relaytive);
            layout.setBackgroundColor(Color.TRANSPARENT);
            bitmap = Bitmap.createBitmap(layout.getMeasuredWidth(),
                    layout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);

            layout.draw(c);

        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return bitmap;
    }

    /**
     * Same request and parsing as getBeardData, with category 5, Glob.eyeball_service_list and
     * recycler_eyeball; the eyeball click handler clears that list before the call.
     */
    public final void geteyeballData() {

        RequestQueue request = Volley.newRequestQueue(HairStyles.this);

        StringRequest sr = new StringRequest(Request.Method.POST,
                Glob.server + "smartyphotoframe/smartyframe_category.php", new Response.Listener<String>() {
            public void onResponse(String response) {
                try {
                    JSONObject reply = new JSONObject(response);
                    JSONArray jsonArray = reply.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        Categories categories = new Categories();
                        categories.thumb = object.getString("image");
                        object.getString("id");

                        Glob.eyeball_service_list.add(categories);
                        stopAnim();
                        eyeBallAdpter = new EyeBallAdpter(HairStyles.this, Glob.eyeball_service_list);
                        recycler_eyeball.setAdapter(eyeBallAdpter);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                stopAnim();
            }
        }, new Response.ErrorListener() {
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
                params.put("category", "5");


                return params;
            }
        };
        request.add(sr);

    }

    /**
     * Same request and parsing as getBeardData, with category 4, Glob.eyebrowse_service_list and
     * recycler_eyebrowse; the eyebrowse click handler clears that list first.
     */
    public final void geteyebrowseData() {

        RequestQueue request = Volley.newRequestQueue(HairStyles.this);

        StringRequest sr = new StringRequest(Request.Method.POST,
                Glob.server + "smartyphotoframe/smartyframe_category.php", new Response.Listener<String>() {
            public void onResponse(String response) {
                try {
                    JSONObject reply = new JSONObject(response);
                    JSONArray jsonArray = reply.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        Categories categories = new Categories();
                        categories.thumb = object.getString("image");
                        object.getString("id");

                        Glob.eyebrowse_service_list.add(categories);

                        stopAnim();
                        eyeBrowseAdpter = new EyeBrowseAdpter(HairStyles.this, Glob.eyebrowse_service_list);
                        recycler_eyebrowse.setAdapter(eyeBrowseAdpter);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                stopAnim();
            }
        }, new Response.ErrorListener() {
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
                params.put("category", "4");


                return params;
            }
        };
        request.add(sr);

    }

    /**
     * Same request and parsing as getBeardData, with category 2, Glob.mustache_service_list and
     * recycler_mustache; the mustache click handler clears that list first.
     */
    public final void getmustacheData() {

        RequestQueue request = Volley.newRequestQueue(HairStyles.this);

        StringRequest sr = new StringRequest(Request.Method.POST,
                Glob.server + "smartyphotoframe/smartyframe_category.php", new Response.Listener<String>() {
            public void onResponse(String response) {
                try {
                    JSONObject reply = new JSONObject(response);
                    JSONArray jsonArray = reply.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        Categories categories = new Categories();
                        categories.thumb = object.getString("image");
                        object.getString("id");

                        Glob.mustache_service_list.add(categories);
                        stopAnim();
                        mustacheAdpter = new MustacheAdpter(HairStyles.this, Glob.mustache_service_list);
                        recycler_mustache.setAdapter(mustacheAdpter);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                stopAnim();
            }
        }, new Response.ErrorListener() {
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
                params.put("category", "2");


                return params;
            }
        };
        request.add(sr);

    }

    /**
     * Each press closes one level, in this order: the mustache, hair style, beard, eyeball and
     * eyebrowse panels, then the edit row, and only when all are hidden does it show the exit
     * dialog. Example: with the beard panel and the edit row both visible, the first press hides
     * the panel, the second resets the edit row, and the third opens the dialog.
     */
    @Override
    public void onBackPressed()
    {
        if (relative_rec_mustache.getVisibility() == View.VISIBLE) {
            relative_rec_mustache.setVisibility(View.GONE);
        } else if (relative_rec_hairstyle.getVisibility() == View.VISIBLE) {
            relative_rec_hairstyle.setVisibility(View.GONE);
        } else if (relative_rec_beard.getVisibility() == View.VISIBLE) {
            relative_rec_beard.setVisibility(View.GONE);
        } else if (relative_rec_eyeball.getVisibility() == View.VISIBLE) {
            relative_rec_eyeball.setVisibility(View.GONE);
        } else if (relative_rec_eyebrowse.getVisibility() == View.VISIBLE) {
            relative_rec_eyebrowse.setVisibility(View.GONE);
        } else if (bottomSubButtons.getVisibility() == View.VISIBLE) {
            // Leaving the edit row discards the unsaved overlay and restores the flip icon and
            // full fade, like cancel, but leaves the highlight and flags as they are.
            bottomSubButtons.setVisibility(View.INVISIBLE);
            tabs1.setVisibility(View.VISIBLE);
            hairColorScroll.setVisibility(View.INVISIBLE);
            hairOverlayView.setImageBitmap(null);
            flipButton.setImageResource(R.drawable.flip);
            fadeSeekBar.setProgress(255);

        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(HairStyles.this);
            builder.setCancelable(true);
            View sealertLayout = getLayoutInflater().inflate(
                    R.layout.dialog_exit, null);
            builder.setView(sealertLayout);
            final Button ok_btn = (Button) sealertLayout
                    .findViewById(R.id.btn_ok);
            final Button cancel_btn = (Button) sealertLayout
                    .findViewById(R.id.btn_cancel);

            final AlertDialog dialog = builder.create();
            cancel_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.cancel();
                }
            });
            ok_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Shows the interstitial, then polls its static flags every 3 ms on a timer
                    // thread until the screen can finish.
                    Google_Intertitial.Show_Intertitial_Ad(HairStyles.this);

                    final Timer t = new Timer();
                    t.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {

                            // When an ad was loaded, the task waits for close to become true; when
                            // none loaded, it finishes at once. Both flags are reset before
                            // finishing so later checks start from false. The result carries the
                            // incoming imageUri, not a saved edit.
                            if (Google_Intertitial.Load) {
                                if (Google_Intertitial.close) {
                                    Log.e(Google_Intertitial.close + "", "Sample User");
                                    Google_Intertitial.close = false;
                                    Google_Intertitial.Load = false;
                                    t.cancel();
                                    t.purge();
                                    Intent back = new Intent();
                                    back.putExtra("erase_image", imageUri.toString());
                                    setResult(Activity.RESULT_OK, back);

                                    finish();

                                } else {
                                    Log.e(Google_Intertitial.close + "", "Sample User");
                                }
                            } else {
                                Google_Intertitial.close = false;
                                Google_Intertitial.Load = false;
                                t.cancel();
                                t.purge();
                                Intent back = new Intent();
                                back.putExtra("erase_image", imageUri.toString());
                                setResult(Activity.RESULT_OK, back);

                                finish();

                            }
                        }
                    }, 0, 3);
                }
            });
            dialog.show();
            // Clears the dialog window's background so only the inflated dialog_exit layout's own
            // look shows.
            dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }

    }

    /**
     * Uri passed in as image_Uri; the photo is read from it, and the exit dialog returns it under
     * erase_image.
     */
    public Uri imageUri;


    /**
     * Sets up the full-screen window, views, tabs and panels, then loads and fits the photo, waits
     * for the first layout pass to place the overlay, and wires the edit buttons and fade bar.
     * Order matters: AddColorCodes runs before ArrayColourButtons, density is read before both the
     * fit and the swatches, and the detectors exist only once the pre-draw listener has run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_hair_styles);
        // Loads the banner ad into the google_banner container.
        Google_Banner.Load_Google_Banner(this, (RelativeLayout) findViewById(R.id.google_banner));
        img_eyeball = (LinearLayout) findViewById(R.id.img_eyeball);
        img_hairstyle = (LinearLayout) findViewById(R.id.img_hairstyle);
        img_mustache = (LinearLayout) findViewById(R.id.img_mustache);
        img_beard = (LinearLayout) findViewById(R.id.img_beard);
        img_eyebrowse = (LinearLayout) findViewById(R.id.img_eyebrowse);
        relative_rec_hairstyle = (RelativeLayout) findViewById(R.id.relative_rec_hairstyle);
        relative_rec_mustache = (RelativeLayout) findViewById(R.id.relative_rec_mustache);
        relative_rec_beard = (RelativeLayout) findViewById(R.id.relative_rec_beard);
        relative_rec_eyeball = (RelativeLayout) findViewById(R.id.relative_rec_eyeball);
        relative_rec_eyebrowse = (RelativeLayout) findViewById(R.id.relative_rec_eyebrowse);
        tabs1 = (RelativeLayout) findViewById(R.id.tabs1);
        recycler_mustache = (RecyclerView) findViewById(R.id.recycler_mustache);
        recycler_beard = (RecyclerView) findViewById(R.id.recycler_beard);
        recycler_eyeball = (RecyclerView) findViewById(R.id.recycler_eyeball);
        recycler_eyebrowse = (RecyclerView) findViewById(R.id.recycler_eyebrowse);
        avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
        lin_anim = (LinearLayout) findViewById(R.id.lin_anim);

        tablayout = (TabLayout) findViewById(R.id.tablayout);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Pages appear in the order added, and each title comes from the same index.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        spikeFragment = new SpikeFragment();
        classicFragment = new ClassicFragment();
        colorFragment = new ColorFragment();
        curlyFragment = new CurlyFragment();
        trendy_partyFragment = new Trendy_PartyFragment();
        sideFaseFragment = new SideFaseFragment();

        adapter.addFragment(spikeFragment, "Spike");
        adapter.addFragment(classicFragment, "Classic");
        adapter.addFragment(colorFragment, "Color");
        adapter.addFragment(curlyFragment, "Curly");
        adapter.addFragment(trendy_partyFragment, "Party");
        adapter.addFragment(sideFaseFragment, "Side");
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Builds one tab per page using getPageTitle.
        tablayout.setupWithViewPager(viewPager);

        // Every category grid is four columns wide.
        mustache = new GridLayoutManager(HairStyles.this, 4);
        recycler_mustache.setLayoutManager(mustache);
        beard = new GridLayoutManager(HairStyles.this, 4);
        recycler_beard.setLayoutManager(beard);
        eyeball = new GridLayoutManager(HairStyles.this, 4);
        recycler_eyeball.setLayoutManager(eyeball);
        eyebrowse = new GridLayoutManager(HairStyles.this, 4);
        recycler_eyebrowse.setLayoutManager(eyebrowse);
        // Hair styles come from the tab fragments, so this handler only switches panels and
        // fetches nothing.
        img_hairstyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                relative_rec_mustache.setVisibility(View.GONE);
                relative_rec_hairstyle.setVisibility(View.VISIBLE);
                relative_rec_beard.setVisibility(View.GONE);
                relative_rec_eyeball.setVisibility(View.GONE);
                relative_rec_eyebrowse.setVisibility(View.GONE);

            }
        });
        // Shows the loader, switches to the beard panel, clears the shared list so the reply does
        // not stack onto old items, then fetches.
        img_beard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAnim();
                relative_rec_mustache.setVisibility(View.GONE);
                relative_rec_hairstyle.setVisibility(View.GONE);
                relative_rec_beard.setVisibility(View.VISIBLE);
                relative_rec_eyeball.setVisibility(View.GONE);
                relative_rec_eyebrowse.setVisibility(View.GONE);
                Glob.beard_service_list.clear();
                getBeardData();

            }
        });
        img_eyeball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAnim();
                relative_rec_mustache.setVisibility(View.GONE);
                relative_rec_hairstyle.setVisibility(View.GONE);
                relative_rec_beard.setVisibility(View.GONE);
                relative_rec_eyeball.setVisibility(View.VISIBLE);
                relative_rec_eyebrowse.setVisibility(View.GONE);
                Glob.eyeball_service_list.clear();
                geteyeballData();
            }
        });
        img_mustache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAnim();
                relative_rec_mustache.setVisibility(View.VISIBLE);
                relative_rec_hairstyle.setVisibility(View.GONE);
                relative_rec_beard.setVisibility(View.GONE);
                relative_rec_eyeball.setVisibility(View.GONE);
                relative_rec_eyebrowse.setVisibility(View.GONE);
                Glob.mustache_service_list.clear();
                getmustacheData();
            }
        });
        img_eyebrowse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAnim();
                relative_rec_mustache.setVisibility(View.GONE);
                relative_rec_hairstyle.setVisibility(View.GONE);
                relative_rec_beard.setVisibility(View.GONE);
                relative_rec_eyeball.setVisibility(View.GONE);
                relative_rec_eyebrowse.setVisibility(View.VISIBLE);
                Glob.eyebrowse_service_list.clear();
                geteyebrowseData();
            }
        });

        // The spike image fixes the overlay size: its width and height feed every scale and
        // centring computation, and nothing in this file changes them afterwards.
        spikeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.spike_1);
        mImageHeight = spikeBitmap.getHeight();
        mImageWidth = spikeBitmap.getWidth();
        defaultBitmap = spikeBitmap;

        // calculations used for programmatic changes
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        density = getResources().getDisplayMetrics().density;

        // gets the image views from the xml layout
        hairStyleImageView = (ImageView) findViewById(R.id.hairstyle_imageview);
        hairOverlayView = (ImageView) findViewById(R.id.imageview_addStyles);
        fadeSeekBar = (SeekBar) findViewById(R.id.fade_seek);
        rootLayout = (RelativeLayout) findViewById(R.id.root_relaytive);

        // gets other relative layouts in the view
        hairColorScroll = (HorizontalScrollView) findViewById(R.id.hair_color_scroll);
        bottomSubButtons = (LinearLayout) findViewById(R.id.bottom_sub_buttons);

        // The edit row and colour strip start hidden.
        bottomSubButtons.setVisibility(View.INVISIBLE);
        hairColorScroll.setVisibility(View.INVISIBLE);

        // gets buttons
        backButton = (ImageButton) findViewById(R.id.back);
        doneButton = (ImageButton) findViewById(R.id.done);
        cancelButton = (ImageButton) findViewById(R.id.cancel);
        flipButton = (ImageButton) findViewById(R.id.flip);
        colourButton = (ImageButton) findViewById(R.id.colour);
        doneStyleButton = (ImageButton) findViewById(R.id.done_style);

        // runs function to add Colour Codes to colourCodes ArrayList
        AddColorCodes();

        imageUri = Uri.parse(getIntent().getStringExtra("image_Uri"));

        InputStream is = null;

        try {
            is = getContentResolver().openInputStream(imageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // If the stream could not be opened, is stays null and is still handed to decodeStream; a
        // null bitmap from here ends the screen below.
        originalBitmap = BitmapFactory.decodeStream(is);
        try {
            if (is != null) is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Fits the photo inside the screen width and the height left after reserving 120 dp.
        // Example: a 3000 x 4000 photo on a 1080 x 2160 screen at density 3 is fit into 1080 x
        // 1800; xScale 0.36 and yScale 0.45 give 0.36, so it becomes 1080 x 1440.
        originalBitmap = resizeImageToNewSize(originalBitmap, screenWidth,
                (int) (screenHeight - (density * 120)));

        // resizeImageToNewSize passes a null input back as null, so an unreadable image finishes
        // the screen here before any view uses the bitmap.
        if (originalBitmap == null) {
            super.finish();
            return;
        }

        hairStyleImageView.setImageBitmap(originalBitmap);
        hairOverlayView.setImageBitmap(spikeBitmap);
        // The root takes the fitted photo's size; getScreenShot later captures at the root's
        // measured size.
        rootLayout.getLayoutParams().width = originalBitmap.getWidth();
        rootLayout.getLayoutParams().height = originalBitmap.getHeight();
        System.out.println("###### Original_image width " + originalBitmap.getWidth() + " #### Original_image height" + originalBitmap.getHeight());

        ViewTreeObserver.OnPreDrawListener onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {

                // Removing itself first makes this run once, on the first draw after layout, when
                // measured sizes are available.
                rootLayout.getViewTreeObserver().removeOnPreDrawListener(this);

                viewHeight = rootLayout.getMeasuredHeight();
                viewWidth = rootLayout.getMeasuredWidth();

                System.out.println("###### width " + viewWidth + " #### height" + viewHeight);

                hairStyleImageView.getLayoutParams().width = originalBitmap.getWidth();
                hairStyleImageView.getLayoutParams().height = originalBitmap.getHeight();
                hairOverlayView.getLayoutParams().width = originalBitmap.getWidth();
                hairOverlayView.getLayoutParams().height = originalBitmap.getHeight();

                // The root's measured size is the area the overlay is centred in.
                RotatePanZoomHair(viewWidth, viewHeight);
                // Clears the overlay image after the matrix is set, so no piece shows until one is
                // chosen while the matrix stays for the next image.
                hairOverlayView.setImageResource(0);

                return true;
            }

        };

        rootLayout.getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);

        // flips the hair, mirror image
        flipButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips whatever bitmap the overlay shows now, so a second click applies
                // Glob.flipImage to the already flipped result.
                Bitmap bm = ((BitmapDrawable) hairOverlayView.getDrawable()).getBitmap();
                Bitmap temp = Glob.flipImage(bm);
                hairOverlayView.setImageBitmap(temp);
            }


        });

        // Drops the current overlay without changing the base photo, hides the edit row and colour
        // strip, shows the tabs, and restores the flip icon and full fade.
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ResetColour(v, false);
                bottomSubButtons.setVisibility(View.INVISIBLE);
                tabs1.setVisibility(View.VISIBLE);
                hairColorScroll.setVisibility(View.INVISIBLE);
                hairOverlayView.setImageBitmap(null);
                isReset = true;
                flipButton.setImageResource(R.drawable.flip);
                selectedFlag1 = false;
                selectedFlag2 = false;
                selectedFlag3 = false;
                selectedFlag4 = false;
                selectedFlag5 = false;
                fadeSeekBar.setProgress(255);

            }


        });

        // Flattens what the root layout draws into screenShotBitmap and makes it the base image,
        // then clears the overlay, so several pieces can be merged one after another before
        // saving.
        doneStyleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tabs1.setVisibility(View.VISIBLE);
                // Captured before the overlay is cleared, so the current piece is part of the new
                // base.
                screenShotBitmap = getScreenShot();
                hairStyleImageView.setImageBitmap(screenShotBitmap);
                ResetColour(v, false);
                bottomSubButtons.setVisibility(View.INVISIBLE);
                hairColorScroll.setVisibility(View.INVISIBLE);
                hairOverlayView.setImageBitmap(null);
                isReset = true;
                flipButton.setImageResource(R.drawable.flip);
                selectedFlag1 = false;
                selectedFlag2 = false;
                selectedFlag3 = false;
                selectedFlag4 = false;
                selectedFlag5 = false;
                fadeSeekBar.setProgress(255);

            }


        });

        // Toggles the colour strip and, with it, moves the highlight onto this control's parent or
        // clears it.
        colourButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (hairColorScroll.getVisibility() == View.INVISIBLE) {
                    hairColorScroll.setVisibility(View.VISIBLE);

                    ResetColour(v, true);

                } else {
                    hairColorScroll.setVisibility(View.INVISIBLE);
                    ResetColour(v, false);
                }
            }
        });

        // Flashes the highlight on the back control for 300 ms and restores originalBitmap as the
        // base, dropping every piece merged by done_style; the overlay itself is left as it is.
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ResetColour(v, true);

                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        ResetColour(v, false);

                    }
                }, 300);

                hairStyleImageView.setImageBitmap(originalBitmap);
            }
        });

        // Done button
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saves the flattened root layout; the returned file Uri is captured by the timer
                // task below and returned under erase_image.
                Uri uri = saveBitmap(getScreenShot());
                // A failed save ends the screen at once with RESULT_CANCELED.
                if (uri == null) {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                    return;
                }
                // Same ad polling as the exit dialog: finish at once when no ad loaded, otherwise
                // wait until the ad reports closed.
                Google_Intertitial.Show_Intertitial_Ad(HairStyles.this);

                final Timer t = new Timer();
                t.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {

                        if (Google_Intertitial.Load) {
                            if (Google_Intertitial.close) {
                                Log.e(Google_Intertitial.close + "", "Sample User");
                                Google_Intertitial.close = false;
                                Google_Intertitial.Load = false;
                                t.cancel();
                                t.purge();
                                Intent back = new Intent();
                                back.putExtra("erase_image", uri.toString());
                                setResult(Activity.RESULT_OK, back);

                                finish();
                            } else {
                                Log.e(Google_Intertitial.close + "", "Sample User");
                            }
                        } else {
                            Google_Intertitial.close = false;
                            Google_Intertitial.Load = false;
                            t.cancel();
                            t.purge();
                            Intent back = new Intent();
                            back.putExtra("erase_image", uri.toString());
                            setResult(Activity.RESULT_OK, back);

                            finish();
                        }
                    }
                }, 0, 3);
            }
        });

        // Runs after AddColorCodes has filled the list and density is set, both of which the
        // swatches need.
        ArrayColourButtons();

        // sets max to 255 and sets the current progress = 255 (0% transparency)
        fadeSeekBar.setMax(255);
        fadeSeekBar.setProgress(255);

        // styling
        fadeSeekBar.getProgressDrawable().setColorFilter(
                getResources().getColor(R.color.colourBgAndSelected),
                android.graphics.PorterDuff.Mode.SRC_IN);
        fadeSeekBar.getThumb().setColorFilter(
                getResources().getColor(R.color.colourBgAndSelected),
                android.graphics.PorterDuff.Mode.SRC_IN);

        // seek bar change listener
        fadeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress,
                                          boolean fromUser) {

                // Maps progress 0 to 255 onto alpha 125 to 252 by integer division, so the overlay
                // never drops below about half opacity; 255 gives 127 + 125 = 252 and 100 gives 50
                // + 125 = 175.
                mAlpha = (progress / 2) + 125;
                // onTouch reapplies this same value on every touch.
                hairOverlayView.setAlpha(mAlpha);

                System.out.println(".....333......." + progress + " alpha " + mAlpha);

            }
        });
    }

    /**
     * Recycles the activity's bitmaps, destroys any ad views, empties the lists, removes the
     * children of hair_styles_activity, deletes the cache directory, and asks the runtime for
     * finalization and collection. Errors from the cache deletion are swallowed, so teardown
     * continues past them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }

        if (defaultBitmap != null) {
            defaultBitmap.recycle();
            defaultBitmap = null;
        }
        if (screenShotBitmap != null) {
            screenShotBitmap.recycle();
            screenShotBitmap = null;
        }
        if (spikeBitmap != null) {
            spikeBitmap.recycle();
            spikeBitmap = null;
        }
        if (overlayBitmap != null) {
            overlayBitmap.recycle();
            overlayBitmap = null;
        }
        if (previewBitmap != null) {
            previewBitmap.recycle();
            previewBitmap = null;
        }


        if (adView != null) {
            adView.destroy();
        }
        if (banner_ad_New != null) {
            banner_ad_New.destroy();
        }

        bitmapList.clear();
        colourCodes.clear();
        hairStyleNames.clear();
        pathList.clear();


        RelativeLayout view = ((RelativeLayout) findViewById(R.id.hair_styles_activity));
        view.removeAllViewsInLayout();

        // Clean the cache folder
        try {
            // Clears the app's whole cache directory, removing the directory itself too when all
            // its contents go.
            deleteDir(getCacheDir());
        } catch (Exception e) {
        }

        // Garbage Cleaning
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();

    }

    /**
     * Feeds each event to all four detectors, whose listeners update scale, rotation and focus,
     * then rebuilds the matrix: scale, rotate about the scaled image's centre, and shift that
     * centre onto the focus. Example: a 400 x 600 overlay at 0.5 has centre (100, 150); with focus
     * (500, 700) the shift is (400, 550). Returning true keeps the rest of the gesture coming to
     * this view.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mRotateDetector.onTouchEvent(event);
        mMoveDetector.onTouchEvent(event);
        mShoveDetector.onTouchEvent(event);

        float cX = mImageWidth * mScaleFactor / 2;
        float cY = mImageHeight * mScaleFactor / 2;

        // Reset on each event so changes accumulate only in the fields, never in the matrix.
        mMatrix.reset();

        mMatrix.postScale(mScaleFactor, mScaleFactor);
        mMatrix.postRotate(mRotationDegrees, cX, cY);
        mMatrix.postTranslate(mFocusX - cX, mFocusY - cY);

        ImageView view = (ImageView) v;
        view.setImageMatrix(mMatrix);
        // Reapplies the fade alpha along with the transform.
        view.setAlpha(mAlpha);


        return true;
    }

    /**
     * Keeps pages and titles in two parallel lists filled by addFragment, so index n gives both
     * the fragment and its tab label; onCreate adds all six pages before setAdapter.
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
     * Scales a bitmap to fit inside scaleWidth by scaleHeight while keeping its aspect ratio,
     * using the smaller of the two axis ratios, so it can shrink or enlarge. Example: 500 x 500
     * into 1000 x 800 gives ratios 2 and 1.6, so it becomes 800 x 800. When the size already
     * matches, it still makes a scaled copy at the same size. Any exception, including a null
     * input, returns the input unchanged, so null in gives null out.
     */
    public Bitmap resizeImageToNewSize(Bitmap mBitmap, int scaleWidth,
                                       int scaleHeight) {

        try {
            // Get the width and height of the Bitmap
            int width = mBitmap.getWidth();
            int height = mBitmap.getHeight();

            // If the input width/height don't match the current width/height...
            if ((height != scaleHeight) || (width != scaleWidth)) {

                float xScale = (float) scaleWidth / width;
                float yScale = (float) scaleHeight / height;
                float scale = (xScale <= yScale) ? xScale : yScale;

                // Set new width/height
                width = (int) (width * scale);
                height = (int) (height * scale);
            }

            // Resize the bitmap
            mBitmap = Bitmap.createScaledBitmap(mBitmap, width, height, true);

        } catch (Exception e) {

        }

        // Return the new bitmap
        return mBitmap;

    }

    /**
     * Writes the bitmap as PNG to Smarty/Temp/temp_100.png under external storage, creating the
     * directory when missing and overwriting the previous save each time. It then registers the
     * path with the media store and returns a file Uri for it.
     */
    public Uri saveBitmap(Bitmap bitmap) {
        // Null or recycled input returns null, and nothing is written; a failed write returns null.
        if (bitmap == null || bitmap.isRecycled()) return null;
        Uri uri;
        int quality = 100;
        String path = String.valueOf(Environment.getExternalStorageDirectory());
        File file = new File(path + "/Smarty/Temp");
        if (!file.exists()) {
            file.mkdirs();
        }

        // The name is built from the quality value, so it is temp_100.png on every call.
        final File f = new File(file, String.format("%s_%d.png", "temp", quality));

        // An existing file is deleted and recreated empty before the write.
        if (f.exists() && f.delete()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            outStream = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, outStream);
            // An exception while writing returns null, which makes the done button finish with
            // RESULT_CANCELED.
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // Registers the file with the media store
        final ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.ImageColumns.TITLE, "temp");
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.ImageColumns.DATA, f.getAbsolutePath());

        // The returned Uri points at the file itself, not at the media store row inserted next.
        uri = Uri.fromFile(f.getAbsoluteFile());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return uri;
    }

    /**
     * Shows the loading overlay; each fetch's reply or error hides it again through stopAnim.
     */
    public void startAnim() {
        lin_anim.setVisibility(View.VISIBLE);
        avi.show();
    }

    /**
     * Repeated calls leave it hidden, and each reply handler calls it more than once.
     */
    public void stopAnim() {
        lin_anim.setVisibility(View.GONE);
        avi.hide();
    }

}
