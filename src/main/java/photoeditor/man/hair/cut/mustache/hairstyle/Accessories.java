/*
 * Lays an accessory image over a photo, lets the user drag, pinch, rotate, tint and fade it, then
 * bakes it into the photo and returns the result. The photo comes from the "image_Uri" extra and
 * is fitted above the controls in hairstyleImage. addStylesImage sits on top and draws the
 * accessory through a matrix rebuilt from mScaleFactor, mRotationDegrees, mFocusX and mFocusY. Six
 * category buttons each request one category's thumbnails into a four-column grid. Done-style
 * captures the root layout into the photo, and done saves that capture as a PNG and returns its
 * URI. RotatePanZoomHair must run before any touch, since it creates the detectors onTouch feeds.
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

import photoeditor.man.hair.cut.mustache.hairstyle.AccessoriesAdpter.CapAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.AccessoriesAdpter.ChainAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.AccessoriesAdpter.EarRingAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.AccessoriesAdpter.StolesAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.AccessoriesAdpter.SunglassAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.AccessoriesAdpter.TieAdpter;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Categories;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Glob;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.MoveGestureDetector;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.RotateGestureDetector;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.ShoveGestureDetector;

/**
 * Implements OnTouchListener so that RotatePanZoomHair can register the activity itself on the
 * overlay view, which routes every touch on the accessory into onTouch.
 */
public class Accessories extends AppCompatActivity implements View.OnTouchListener {

	/**
	 * Scratch fields that AddColorCodes fills on each loop pass: arrayList always points at
	 * colourCodes, and str holds the code to append.
	 */
	public String str;
	public ArrayList<String> arrayList;
	public LinearLayout lin_anim;
	public AVLoadingIndicatorView avi;
	public Uri imageUri;
	/**
	 * originalBitmap is the photo after fitting and is what the back button restores.
	 * screenshotBitmap is the latest capture shown in place of the photo.
	 */
	public Bitmap originalBitmap,screenshotBitmap;
	public ImageView hairstyleImage;
	/**
	 * The overlay view above the photo. Its image matrix carries the accessory's scale, rotation
	 * and position, and its alpha and colour filter carry the fade and tint.
	 */
	public static ImageView addStylesImage;
	public Handler handler=new Handler();
	public HorizontalScrollView colourScroll;
	public RecyclerView recycler_sunglass,recycler_cap,recycler_stoles,recycler_tie,recycler_chain,recycler_earring;
	public RelativeLayout rootLayout,headerButtonsLayout,tabs1;
	public static RelativeLayout relative_rec_sunglass,relative_rec_cap,relative_rec_stoles
	,relative_rec_tie,relative_rec_chain,relative_rec_earring;
	public LinearLayout img_sunglass,img_cap,img_stoles,img_tie,img_chain,img_earring;
	public static LinearLayout bottomSubButtons;
	public ImageButton  doneStyleButton, backButton, doneButton, cancelButton, flipButton, colourButton, selectedColourButton;
	/**
	 * Sized one larger than the colour list so that slot i, and the tag and id i, match
	 * colourCodes.get(i - 1). Slot 0 stays empty.
	 */
	public ImageButton[] colourButtons;
	public RelativeLayout selectedTab;
	public int screenHeight, screenWidth,rootHeight,rootWidth;
	public SeekBar fadeSeek;
	public static GridLayoutManager cap, sunglass,stoles,chain,earring,tie;
	public static SunglassAdpter sunglassAdpter;
	public static CapAdpter capAdpter;
	public static StolesAdpter stolesAdpter;
	public static TieAdpter tieAdpter;
	public static ChainAdpter chainAdpter;
	public static EarRingAdpter earRingAdpter;
	/**
	 * After a selection, baseBitmap and accessoryBitmap refer to the same decoded bitmap, so
	 * recycling one recycles what the other points to.
	 */
	public Bitmap baseBitmap,accessoryBitmap,spareBitmap;
	public FileOutputStream fileOutputStream;

	public Boolean resetFlag;
	public Boolean boolFlag1, boolFlag2, boolFlag3, boolFlag4, boolFlag5, boolFlag6;

	// hairstyle, resize and rotate
	public MoveGestureDetector mMoveDetector;
	public RotateGestureDetector mRotateDetector;
	public ScaleGestureDetector mScaleDetector;
	public ShoveGestureDetector mShoveDetector;
	/**
	 * Shared transform of the overlay. onTouch and ResetImageView reset it and rebuild it in full,
	 * while RotatePanZoomHair appends to whatever it already holds.
	 */
	public Matrix mMatrix=new Matrix();
	/**
	 * Overall accessory scale. It starts at 0.6, each pinch step multiplies it by the detector's
	 * ratio, and selecting an item resets it to 0.4.
	 */
	public float mScaleFactor = 0.6f;
	/**
	 * Checked only once, in RotatePanZoomHair. Later pinches can take mScaleFactor below it.
	 */
	public float minScaleFactor =.3f;
	/**
	 * Accumulated rotation in degrees, applied about the scaled image centre. It is kept when a
	 * new item is selected.
	 */
	public float mRotationDegrees = 0.f;
	/**
	 * mFocusX and mFocusY give the point in overlay view coordinates where the accessory's scaled
	 * centre is placed. They start at the centre of the root layout.
	 */
	public float mFocusX = 0.f;
	public float mFocusY = 0.f;
	/**
	 * Size in pixels of the current accessory bitmap. It is used to find the pivot: half the
	 * scaled width and half the scaled height.
	 */
	public int mImageWidth;
	public int mImageHeight;
	/**
	 * Overlay alpha from 0 to 255. The fade bar maps its 0..255 range onto 125..252, so the bar
	 * never makes the accessory fully transparent.
	 */
	public int mAlpha=255;
	
	// colours
	public ArrayList<String> colourCodes = new ArrayList<String>();
	/**
	 * Pixels per dp, used to size the swatches and to reserve room below the photo.
	 */
	public float density;
	public ArrayList<String> itemNames = new ArrayList<String>();
	public ArrayList<Bitmap> bitmapList = new ArrayList<Bitmap>();
	public ArrayList<String> pathList = new ArrayList<String>();

	// category data
	public String categoryName;

	/**
	 * Removes a file, or a directory tree depth first. It returns false for null or a path that
	 * does not exist. For a directory it stops at the first child that cannot be removed, leaving
	 * the rest and the directory itself in place.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String [] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
			// Every child is gone by this point, so the now-empty directory itself can be deleted.
			return dir.delete();

		} else if(dir!= null && dir.isFile()) {

			return dir.delete();
		} else {
			return false;
		}
	}

	/**
	 * Appends 32 colour codes in a fixed order, one per switch case for i from 1 to 32. A second
	 * call would append the same 32 again and double the list.
	 */
	public void AddColorCodes() {
		for (int i = 1; i < 33; i++) {
			switch (i) {
				case 1:
					arrayList = this.colourCodes;
					str = "FFFFFF";
					break;
				case 2:
					arrayList = this.colourCodes;
					str = "FF8000";
					break;
				case 3:
					arrayList = this.colourCodes;
					str = "F0E68C";
					break;
				case 4:
					arrayList = this.colourCodes;
					str = "00EEEE";
					break;
				case 5:
					arrayList = this.colourCodes;
					str = "FF83FA";
					break;
				case 6:
					arrayList = this.colourCodes;
					str = "E6CEA8";
					break;
				case 7:
					arrayList = this.colourCodes;
					str = "A56B46";
					break;
				case 8:
					arrayList = this.colourCodes;
					str = "B55239";
					break;
				case 9:
					arrayList = this.colourCodes;
					str = "FFAEB9";
					break;
				case 10:
					arrayList = this.colourCodes;
					str = "8D4A43";
					break;
				case 11:
					arrayList = this.colourCodes;
					str = "EEE9E9";
					break;
				case 12:
					arrayList = this.colourCodes;
					str = "91553D";
					break;
				case 13:
					arrayList = this.colourCodes;
					str = "EEE0E5";
					break;
				case 14:
					arrayList = this.colourCodes;
					str = "FF4040";
					break;
				case 15:
					arrayList = this.colourCodes;
					str = "D02090";
					break;
				case 16:
					arrayList = this.colourCodes;
					str = "8E8E38";
					break;
				case 17:
					arrayList = this.colourCodes;
					str = "71635A";
					break;
				case 18:
					arrayList = this.colourCodes;
					str = "D8BFD8";
					break;
				case 19:
					arrayList = this.colourCodes;
					str = "71C671";
					break;
				case 20:
					arrayList = this.colourCodes;
					str = "977961";
					break;
				case 21:
					arrayList = this.colourCodes;
					str = "7D9EC0";
					break;
				case 22:
					arrayList = this.colourCodes;
					str = "AB82FF";
					break;
				case 23:
					arrayList = this.colourCodes;
					str = "FFB90F";
					break;
				case 24:
					arrayList = this.colourCodes;
					str = "FFF5E1";
					break;
				case 25:
					arrayList = this.colourCodes;
					str = "4876FF";
					break;
				case 26:
					arrayList = this.colourCodes;
					str = "FFA07A";
					break;
				case 27:
					arrayList = this.colourCodes;
					str = "BCD2EE";
					break;
				case 28:
					arrayList = this.colourCodes;
					str = "7171C6";
					break;
				case 29:
					arrayList = this.colourCodes;
					str = "C1FFC1";
					break;
				case 30:
					arrayList = this.colourCodes;
					str = "B7A69E";
					break;
				case 31:
					arrayList = this.colourCodes;
					str = "BCEE68";
					break;
				case 32:
					arrayList = this.colourCodes;
					str = "404040";
					break;
			}
			// This goes through the arrayList alias, so every code ends up in colourCodes.
			arrayList.add(str);
		}
	}

	/**
	 * Builds one horizontal row of square swatch buttons, 50 dp per side; at density 2.0 that is
	 * 100 px. The row is put inside colourScroll. It must run after AddColorCodes has filled the
	 * list and after colourScroll has been looked up.
	 */
	public void ArrayColourButtons() {
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		int swatchSize = (int) (this.density * 50.0f);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(swatchSize, swatchSize);
		linearLayout.setLayoutParams(layoutParams);
		// The same drawable is used for every swatch. Each button then gets its own colour through
		// a multiply filter.
		int identifier = getResources().getIdentifier("hair_multiply", "drawable", getPackageName());
		this.colourButtons = new ImageButton[(this.colourCodes.size() + 1)];
		for (int i = 1; i < this.colourCodes.size() + 1; i++) {
			this.colourButtons[i] = new ImageButton(getApplicationContext());
			this.colourButtons[i].setLayoutParams(layoutParams);
			this.colourButtons[i].setPadding(4, 4, 4, 4);
			this.colourButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			this.colourButtons[i].setBackgroundColor(Color.TRANSPARENT);
			// The tag is the 1-based index that colourClickListener turns back into
			// colourCodes.get(tag - 1).
			this.colourButtons[i].setTag(i);
			this.colourButtons[i].setId(i);
			this.colourButtons[i].setImageResource(identifier);
			this.colourButtons[i].setColorFilter(Color.parseColor("#" + this.colourCodes.get(i - 1)), PorterDuff.Mode.MULTIPLY);
			System.out.println("********************* id  " + identifier);
			this.colourButtons[i].setOnClickListener(this.colourClickListener);
			linearLayout.addView(this.colourButtons[i]);
		}
		// A HorizontalScrollView accepts only one direct child, so all swatches go into this
		// single row.
		this.colourScroll.addView(linearLayout);
	}

	// highlight the parent of the pressed button, or clear the highlight
	public void ResetColour(View view, boolean showViewFlag) {
		// With the flag set, the previously highlighted tab is reset and the pressed view's parent
		// becomes the new highlight. That parent must be a RelativeLayout. With the flag clear,
		// the highlight is only removed, and selectedTab keeps its reference.
		if (showViewFlag) {
			if (this.selectedTab != null) {
				this.selectedTab.setBackgroundResource(R.color.button_default);
			}
			this.selectedTab = (RelativeLayout) view.getParent();
			this.selectedTab.setBackgroundResource(R.drawable.gradient_selected);
			return;
		}
		if (this.selectedTab != null) {
			this.selectedTab.setBackgroundResource(R.color.button_default);
		}
	}

	/**
	 * Sets a new scale and rebuilds the overlay matrix in the same order as onTouch, keeping the
	 * current rotation and focus. Example: a 400 x 300 bitmap at scale 0.4 gives a pivot of (80,
	 * 60). With the focus at (540, 700), the translation is (460, 640).
	 */
	public void ResetImageView(ImageView imageView, float scaleFactor) {
		this.mScaleFactor = scaleFactor;
		float cX = this.mScaleFactor * this.mImageWidth / 2.0f;
		float cY = this.mScaleFactor * this.mImageHeight / 2.0f;
		this.mMatrix.reset();
		this.mMatrix.postScale(this.mScaleFactor, this.mScaleFactor);
		// The rotation pivot is the centre of the scaled image, so the accessory turns in place
		// before being moved to the focus point.
		this.mMatrix.postRotate(this.mRotationDegrees, cX, cY);
		this.mMatrix.postTranslate(this.mFocusX - cX, this.mFocusY - cY);
		imageView.setImageMatrix(this.mMatrix);
		imageView.setAlpha(this.mAlpha);
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	/**
	 * Makes the scale cumulative: each event multiplies by the change since the last one, so 0.6
	 * followed by a step of 1.1 gives 0.66. No bound is applied here.
	 */
	public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		private ScaleListener() {
		}

		@Override
		public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
			mScaleFactor *= scaleGestureDetector.getScaleFactor();
			return true;
		}
	}

	public class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
		private RotateListener() {
		}

		@Override
		public boolean onRotate(RotateGestureDetector rotateGestureDetector) {
			// Subtracts the detector's delta per event, so the angle builds up across a gesture
			// and carries over between gestures.
			mRotationDegrees -= rotateGestureDetector.getRotationDegreesDelta();
			return true;
		}
	}

	public class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
		private MoveListener() {
		}

		@Override
		public boolean onMove(MoveGestureDetector moveGestureDetector) {
			// Adds the finger movement since the last event to the focus point. The checks that
			// follow do not change mFocusX or mFocusY, so the position is not clamped to the
			// photo.
			PointF focusDeltaExternal = moveGestureDetector.mFocusDeltaExternal;
			mFocusX += focusDeltaExternal.x;
			mFocusY += focusDeltaExternal.y;
			if(Accessories.this.mFocusX<=0){
				return true;
			}
			if(Accessories.this.mFocusY<=0){
				Accessories.this.accessories = Accessories.this;
			}
			else if(Accessories.this.mFocusX> Accessories.this.originalBitmap.getWidth()){
			}
			else if(Accessories.this.mFocusY> Accessories.this.originalBitmap.getHeight()){
				Accessories.this.accessories = Accessories.this;
			}
			return true;
		}
	}

	public class ShoveListener extends ShoveGestureDetector.SimpleOnShoveGestureListener {
		private ShoveListener() {
		}

		/**
		 * Consumes shove gestures without changing state, since the matrix has no tilt.
		 */
		@Override
		public boolean onShove(ShoveGestureDetector shoveGestureDetector) {
			return true;
		}
	}

	/**
	 * Called once from the first pre-draw pass with the root layout's measured size. It centres
	 * the focus, e.g. a 1080 x 1500 root gives (540, 750). It appends the initial scale and
	 * translation to mMatrix and creates the four detectors.
	 */
	public void RotatePanZoomHair(int width, int height) {
		// place the accessory in the centre
		mFocusX = width/2.0f;
		mFocusY = height/2.0f;
		System.out.println(" mFocusX : ++++ " + mFocusX + " mFocusY : ++++ " + mFocusY);
		// The touch listener is registered before the detectors exist. This is still safe because
		// the whole method runs on the UI thread, so no touch event can arrive before it finishes.
		addStylesImage.setOnTouchListener(this);
		float cX = mScaleFactor * mImageWidth / 2.0f;
		float cY = mScaleFactor * mImageHeight / 2.0f;
		mMatrix.postScale(mScaleFactor, mScaleFactor);
		// With the starting scale of 0.6 this branch is skipped. When it runs, a second postScale
		// multiplies into the first, so the matrix holds the product of both scales.
		if(mScaleFactor<=minScaleFactor){
			mScaleFactor = 0.3f;
			mMatrix.postScale(mScaleFactor, mScaleFactor);
		}

		// Moves the scaled image so that its centre, (cX, cY), lands on the focus point.
		mMatrix.postTranslate(mFocusX - cX, mFocusY - cY);
		addStylesImage.setImageMatrix(mMatrix);
		System.out.println("MFocus x:"+mFocusX+"MFocus y:"+mFocusY+"Nex x"+(mFocusX - cX)+ "New Y:"+(mFocusY-cY));
		mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
		mRotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());
		mMoveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());
		mShoveDetector = new ShoveGestureDetector(getApplicationContext(), new ShoveListener());
	}

	/**
	 * Choose an image from drawable
	 */
	public void SelectImageFromDrawable(View view) {
		// hide the header buttons
		headerButtonsLayout.setVisibility(View.GONE);
		// The previous accessory is recycled before the next one is decoded. baseBitmap still
		// points to it until it is reassigned below.
		if(accessoryBitmap!=null){
			accessoryBitmap.recycle();
			accessoryBitmap=null;
		}
		System.out.println("~~~~~~~~~~ cat_name ~~~~~~~~ Big  "+categoryName + "_" + view.getTag());
		// The drawable is looked up by the name categoryName + "_" + tag. The tag of the pressed
		// view must therefore match an existing drawable name.
		accessoryBitmap=BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(categoryName + "_" + String.valueOf(view.getTag()), "drawable", getPackageName()));

		System.out.println("@@@@@"+" frame_image.getwidth"+accessoryBitmap.getWidth() +" frame_image "+accessoryBitmap.getHeight());
		// reset position, rotation and scale of the accessory
		ResetImageView(addStylesImage, 0.4f);
		addStylesImage.setImageBitmap(accessoryBitmap);

		// show the editing buttons and hide the tabs
		bottomSubButtons.setVisibility(View.VISIBLE);
		tabs1.setVisibility(View.INVISIBLE);

		tabs1.setVisibility(View.INVISIBLE);
		baseBitmap = accessoryBitmap;
		mImageHeight = baseBitmap.getHeight();
		mImageWidth = baseBitmap.getWidth();
		// Selection restores full opacity. If the bar was somewhere else, moving it back to 255
		// fires its listener, which sets mAlpha to 125 + 255 / 2 = 252.
		mAlpha=255;
		addStylesImage.setAlpha(mAlpha);
		fadeSeek.setProgress(255);
		// reset multiply colour filter
		addStylesImage.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
		if(selectedColourButton!=null) {
			selectedColourButton.setBackgroundResource(0);
		}
		ResetColour(view, false);
		bitmapList.clear();
	}

	public Accessories accessories;

	/**
	 * Frees the bitmaps and lists the activity holds and removes the views under the accessories
	 * layout. It then deletes the app's cache directory, including the directory itself, and asks
	 * the runtime to finalize and collect.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Clean up
		if(originalBitmap!=null){
			originalBitmap.recycle();
			originalBitmap=null;
		}
		if(baseBitmap!=null){
			baseBitmap.recycle();
			baseBitmap=null;
		}
		if(screenshotBitmap!=null){
			screenshotBitmap.recycle();
			screenshotBitmap=null;
		}
		if(accessoryBitmap!=null){
			accessoryBitmap.recycle();
			accessoryBitmap=null;
		}
		if(spareBitmap!=null){
			spareBitmap.recycle();
			spareBitmap=null;
		}
		bitmapList.clear();
		colourCodes.clear();
		itemNames.clear();
		pathList.clear();
		((RelativeLayout)findViewById(R.id.accessories_layout)).removeAllViewsInLayout();
		// Any failure while deleting the cache is ignored so that teardown always completes.
		try {
			this.deleteDir(this.getCacheDir());
		} catch (Exception e) {
		}
		Runtime.getRuntime().runFinalization();
		Runtime.getRuntime().gc();
	}

	/**
	 * Set-up order matters. A placeholder accessory gives nonzero sizes for the first matrix, and
	 * the photo is loaded and fitted before the pre-draw hook sizes the views. AddColorCodes must
	 * run before ArrayColourButtons.
	 */
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getSupportActionBar().hide();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_accessories);
		Google_Banner.Load_Google_Banner(this, (RelativeLayout)findViewById(R.id.google_banner));
		avi =  findViewById(R.id.avi);

		lin_anim =  findViewById(R.id.lin_anim);
		img_sunglass=findViewById(R.id.img_sunglass);
		img_cap=findViewById(R.id.img_cap);
		img_stoles=findViewById(R.id.img_stoles);
		img_tie=findViewById(R.id.img_tie);
		img_chain=findViewById(R.id.img_chain);
		img_earring=findViewById(R.id.img_earring);

		recycler_sunglass = findViewById(R.id.recycler_sunglass);
		recycler_cap = findViewById(R.id.recycler_cap);
		recycler_stoles = findViewById(R.id.recycler_stoles);
		recycler_tie = findViewById(R.id.recycler_tie);
		recycler_sunglass = findViewById(R.id.recycler_sunglass);
		recycler_chain = findViewById(R.id.recycler_chain);
		recycler_earring = findViewById(R.id.recycler_earring);
		relative_rec_sunglass = findViewById(R.id.relative_rec_sunglass);
		relative_rec_cap = findViewById(R.id.relative_rec_cap);
		relative_rec_stoles = findViewById(R.id.relative_rec_stoles);
		relative_rec_tie = findViewById(R.id.relative_rec_tie);
		relative_rec_chain = findViewById(R.id.relative_rec_chain);
		relative_rec_earring = findViewById(R.id.relative_rec_earring);

		// Each category grid uses its own manager with four columns.
		sunglass = new GridLayoutManager(this, 4);
		recycler_sunglass.setLayoutManager(sunglass);

		cap = new GridLayoutManager(this, 4);
		recycler_cap.setLayoutManager(cap);

		tie = new GridLayoutManager(this, 4);
		recycler_tie.setLayoutManager(tie);

		stoles = new GridLayoutManager(this, 4);
		recycler_stoles.setLayoutManager(stoles);

		earring = new GridLayoutManager(this, 4);
		recycler_earring.setLayoutManager(earring);

		chain = new GridLayoutManager(this, 4);
		recycler_chain.setLayoutManager(chain);


		// Each of the six category buttons follows the same pattern: show the loader, show only
		// its own panel, clear that category's shared list, then request fresh items so that
		// results are not appended to an old list.
		img_sunglass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startAnim();
				relative_rec_sunglass.setVisibility(View.VISIBLE);
				relative_rec_cap.setVisibility(View.GONE);
				relative_rec_stoles.setVisibility(View.GONE);
				relative_rec_tie.setVisibility(View.GONE);
				relative_rec_chain.setVisibility(View.GONE);
				relative_rec_earring.setVisibility(View.GONE);
				Glob.sunglass_service_list.clear();
				getSunGlassData();
			}
		});

		img_cap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startAnim();
				relative_rec_sunglass.setVisibility(View.GONE);
				relative_rec_cap.setVisibility(View.VISIBLE);
				relative_rec_stoles.setVisibility(View.GONE);
				relative_rec_tie.setVisibility(View.GONE);
				relative_rec_chain.setVisibility(View.GONE);
				relative_rec_earring.setVisibility(View.GONE);
				Glob.cap_service_list.clear();
				getCapData();
			}
		});
		img_stoles.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startAnim();
				relative_rec_sunglass.setVisibility(View.GONE);
				relative_rec_cap.setVisibility(View.GONE);
				relative_rec_stoles.setVisibility(View.VISIBLE);
				relative_rec_tie.setVisibility(View.GONE);
				relative_rec_chain.setVisibility(View.GONE);
				relative_rec_earring.setVisibility(View.GONE);
				Glob.stoles_service_list.clear();
				getStolesData();
			}
		});

		img_tie.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startAnim();
				relative_rec_sunglass.setVisibility(View.GONE);
				relative_rec_cap.setVisibility(View.GONE);
				relative_rec_stoles.setVisibility(View.GONE);
				relative_rec_tie.setVisibility(View.VISIBLE);
				relative_rec_chain.setVisibility(View.GONE);
				relative_rec_earring.setVisibility(View.GONE);
				Glob.tie_service_list.clear();
				getTieData();
			}
		});

		img_chain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startAnim();
				relative_rec_sunglass.setVisibility(View.GONE);
				relative_rec_cap.setVisibility(View.GONE);
				relative_rec_stoles.setVisibility(View.GONE);
				relative_rec_tie.setVisibility(View.GONE);
				relative_rec_chain.setVisibility(View.VISIBLE);
				relative_rec_earring.setVisibility(View.GONE);
				Glob.chain_service_list.clear();
				getChainData();
			}
		});


		img_earring.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startAnim();
				relative_rec_sunglass.setVisibility(View.GONE);
				relative_rec_cap.setVisibility(View.GONE);
				relative_rec_stoles.setVisibility(View.GONE);
				relative_rec_tie.setVisibility(View.GONE);
				relative_rec_chain.setVisibility(View.GONE);
				relative_rec_earring.setVisibility(View.VISIBLE);
				Glob.earring_service_list.clear();
				getearringData();
			}
		});

		// Placeholder bitmap whose only job is to give mImageWidth and mImageHeight a size before
		// RotatePanZoomHair runs. Its image is cleared again in the pre-draw hook.
		accessoryBitmap= BitmapFactory.decodeResource(getResources(), R.drawable.spike_1);
		mImageHeight = accessoryBitmap.getHeight();
		mImageWidth = accessoryBitmap.getWidth();
		baseBitmap=accessoryBitmap;


		// get screen dimensions
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		screenHeight= displayMetrics.heightPixels;
		density = this.getResources().getDisplayMetrics().density;

		hairstyleImage = (ImageView) findViewById(R.id.hairstyle_imageview);
		addStylesImage = (ImageView) findViewById(R.id.imageview_addStyles);
		fadeSeek=(SeekBar)findViewById(R.id.fade_seek);
		rootLayout = (RelativeLayout) findViewById(R.id.root_relaytive);
		colourScroll = (HorizontalScrollView) findViewById(R.id.hair_color_scroll);
		headerButtonsLayout = (RelativeLayout) findViewById(R.id.Header_buttons_layout);

		tabs1=(RelativeLayout)findViewById(R.id.tabs1);
		bottomSubButtons = (LinearLayout)findViewById(R.id.bottom_sub_buttons);
		bottomSubButtons.setVisibility(View.INVISIBLE);
		colourScroll.setVisibility(View.INVISIBLE);
		backButton = (ImageButton) findViewById(R.id.back);
		doneButton = (ImageButton) findViewById(R.id.done);
		cancelButton = (ImageButton) findViewById(R.id.cancel);
		flipButton = (ImageButton) findViewById(R.id.flip);
		colourButton = (ImageButton) findViewById(R.id.colour);
		doneStyleButton = (ImageButton) findViewById(R.id.done_style);
		AddColorCodes();





		// The calling activity must supply "image_Uri", because the URI is parsed straight from
		// that extra.
		imageUri = Uri.parse(getIntent().getStringExtra("image_Uri"));
		InputStream inputStream = null;
		// If the URI cannot be opened, inputStream stays null. decodeStream then returns null,
		// resizeImageToNewSize passes the null through, and the activity finishes.
		try {
			inputStream = getContentResolver().openInputStream(imageUri);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		originalBitmap= BitmapFactory.decodeStream(inputStream);
		try {
			if (inputStream != null) inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// scale the image to fit the screen
		originalBitmap=resizeImageToNewSize(originalBitmap, screenWidth, (int) (screenHeight-(120*density)));
		// if the image could not be loaded return to previous activity
		if (originalBitmap == null) {
			// finish only schedules the close. The rest of onCreate still runs and attaches its
			// listeners.
			super.finish();
		} else {
			hairstyleImage.setImageBitmap(originalBitmap);
			addStylesImage.setImageBitmap(accessoryBitmap);
			// Sizing the root layout to the fitted photo makes the later capture cover exactly the
			// photo area.
			rootLayout.getLayoutParams().width = originalBitmap.getWidth();
			rootLayout.getLayoutParams().height = originalBitmap.getHeight();
			System.out.println("###### Original_image width "+originalBitmap.getWidth()+" #### Original_image height"+originalBitmap.getHeight());

			// Runs once, on the first pre-draw after layout, when measured sizes are known. The
			// listener removes itself first so that later frames do not repeat the setup.
			rootLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					// Remove the listener before proceeding
					rootLayout.getViewTreeObserver().removeOnPreDrawListener(this);
					rootHeight = rootLayout.getMeasuredHeight();
					rootWidth = rootLayout.getMeasuredWidth();
					System.out.println("###### width "+rootWidth+" #### height"+rootHeight);

					// Both image views get the photo's size, so overlay coordinates and photo
					// pixels line up one to one.
					hairstyleImage.getLayoutParams().width = originalBitmap.getWidth();
					hairstyleImage.getLayoutParams().height = originalBitmap.getHeight();
					addStylesImage.getLayoutParams().width = originalBitmap.getWidth();
					addStylesImage.getLayoutParams().height = originalBitmap.getHeight();


					System.out.println("###### root_relative.width "+rootLayout.getWidth()+" #### root_relative.height"+rootLayout.getHeight());
					System.out.println("###### imageView.width "+hairstyleImage.getWidth()+" #### imageView.height"+hairstyleImage.getHeight());
					System.out.println("###### imageview_addStyles.width "+addStylesImage.getWidth()+" #### imageview_addStyles.height"+addStylesImage.getHeight());

					RotatePanZoomHair(rootWidth, rootHeight);

					// Clears the placeholder, so no accessory appears until the user selects one.
					addStylesImage.setImageResource(0);
					// Returning true lets this frame draw as normal.
					return true;
				}
			});

		}

		// flip the accessory bitmap
		flipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Replaces the displayed bitmap with a flipped copy from the current drawable. The
				// accessoryBitmap field still holds the unflipped bitmap.
				addStylesImage.setImageBitmap(Glob.flipImage(((BitmapDrawable) addStylesImage.getDrawable()).getBitmap()));
			}
		});


		// cancel the current accessory
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// restore the header buttons and tabs
				headerButtonsLayout.setVisibility(View.VISIBLE);
				bottomSubButtons.setVisibility(View.INVISIBLE);
				colourScroll.setVisibility(View.INVISIBLE);
				tabs1.setVisibility(View.VISIBLE);
				ResetColour(v, false);

				addStylesImage.setImageBitmap(null);
				resetFlag=true;
				flipButton.setImageResource(R.drawable.flip);


				boolFlag1=false;
				boolFlag2=false;
				boolFlag3= false;
				boolFlag4= false;
				boolFlag5= false;
				boolFlag6= false;
			}
		});

		// done - apply the accessory to the image by taking a screenshot
		doneStyleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The capture includes the photo and the overlay with its current matrix, alpha
				// and tint. Because it replaces the displayed photo, each later done-style adds
				// another accessory on top of the earlier ones.
				screenshotBitmap= getScreenShot();
				hairstyleImage.setImageBitmap(screenshotBitmap);

				ResetColour(v, false);

				// restore the header buttons and tabs
				headerButtonsLayout.setVisibility(View.VISIBLE);
				bottomSubButtons.setVisibility(View.INVISIBLE);
				colourScroll.setVisibility(View.INVISIBLE);
				tabs1.setVisibility(View.VISIBLE);

				addStylesImage.setImageBitmap(null);
				resetFlag=true;
				flipButton.setImageResource(R.drawable.flip);


				boolFlag1=false;
				boolFlag2=false;
				boolFlag3= false;
				boolFlag4= false;
				boolFlag5= false;
				boolFlag6= false;

			}
		});

		colourButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the swatch row and highlights the colour button's parent while the row
				// is open.
				if(colourScroll.getVisibility()==View.INVISIBLE) {
					ResetColour(v, true);
					colourScroll.setVisibility(View.VISIBLE);
				} else {
					ResetColour(v, false);
					colourScroll.setVisibility(View.INVISIBLE);
				}
			}
		});

		// back button restores the original image
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The button's parent is highlighted for 300 ms as press feedback.
				ResetColour(v, true);
				// handler for highlight delay
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						ResetColour(v, false);
					}
				}, 300);
				// load original image to hairstyleimage
				hairstyleImage.setImageBitmap(originalBitmap);

            }
        });

		// done button take screenshot of screen and return Uri to calling activity
		doneButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The edited image is saved before the ad is shown. The timer then polls every 3
				// ms on its own thread. It returns the saved file's URI under "erase_image" when
				// no ad is loaded, or as soon as the loaded ad reports closed. Both flags are
				// reset so that the next ad cycle starts clean. A failed save ends the screen at once
				// with RESULT_CANCELED.
				final Uri savedUri = saveBitmap(getScreenShot());
				if (savedUri == null) {
					setResult(Activity.RESULT_CANCELED);
					finish();
					return;
				}
				// The save has already happened, so the capture does not include the ad.
				Google_Intertitial.Show_Intertitial_Ad(Accessories.this);

				final Timer timer = new Timer();
				timer.scheduleAtFixedRate(new TimerTask(){
					@Override
					public void run(){
						if (Google_Intertitial.Load){
							if (Google_Intertitial.close){
								Log.e("", Google_Intertitial.close + "Jane Doe");
								Google_Intertitial.close = false;
								Google_Intertitial.Load = false;
								timer.cancel();
								Intent intent = new Intent();
								intent.putExtra("erase_image", savedUri.toString());
								setResult(Activity.RESULT_OK, intent);
								finish();
							} else {
								Log.e("", Google_Intertitial.close + "Jane Doe");
							}
						} else {
							Google_Intertitial.close = false;
							Google_Intertitial.Load = false;
							timer.cancel();
							Intent intent = new Intent();
							intent.putExtra("erase_image", savedUri.toString());
							setResult(Activity.RESULT_OK, intent);
							finish();
						}
					}
				},0,3);
			}
		});

		// add colours to colourScroll
		ArrayColourButtons();


		// Setting values for alpha seekbar
		fadeSeek.setMax(255);
		fadeSeek.setProgress(255);
		fadeSeek.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
		fadeSeek.getThumb().setColorFilter(getResources().getColor(R.color.colourBgAndSelected), PorterDuff.Mode.SRC_IN);
		fadeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Integer maths: progress 0 gives 125, progress 100 gives 175, and progress 255
				// gives 252.
				mAlpha=(125+progress/2);
				addStylesImage.setAlpha(mAlpha);

				System.out.println(".....333......."+progress +" alpha "+mAlpha);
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
	public void onBackPressed() {
		if(relative_rec_sunglass.getVisibility() == View.VISIBLE)
		{
			relative_rec_sunglass.setVisibility(View.GONE);
		}
		else if(relative_rec_cap.getVisibility() == View.VISIBLE)
		{
			relative_rec_cap.setVisibility(View.GONE);
		}
		else if(bottomSubButtons.getVisibility() == View.VISIBLE)
		{
			// The last visibility set wins, so the sub buttons end up INVISIBLE and keep their
			// layout space.
			bottomSubButtons.setVisibility(View.GONE);
			headerButtonsLayout.setVisibility(View.VISIBLE);
			bottomSubButtons.setVisibility(View.INVISIBLE);
			colourScroll.setVisibility(View.INVISIBLE);
			tabs1.setVisibility(View.VISIBLE);

			addStylesImage.setImageBitmap(null);
			flipButton.setImageResource(R.drawable.flip);
		}
		else if(relative_rec_stoles.getVisibility() == View.VISIBLE)
		{
			relative_rec_stoles.setVisibility(View.GONE);
		}
		else if(relative_rec_tie.getVisibility() == View.VISIBLE)
		{
			relative_rec_tie.setVisibility(View.GONE);
		}
		else if(relative_rec_chain.getVisibility() == View.VISIBLE)
		{
			relative_rec_chain.setVisibility(View.GONE);
		}
		else if(relative_rec_earring.getVisibility() == View.VISIBLE)
		{
			relative_rec_earring.setVisibility(View.GONE);
		}
		else
		{

			// Exit dialog with a custom layout. Cancel closes only the dialog. OK shows the
			// interstitial and then finishes the activity.
			final AlertDialog.Builder builder = new AlertDialog.Builder(Accessories.this);
			builder.setCancelable(true);
			View layout = getLayoutInflater().inflate(R.layout.dialog_exit, null);
			builder.setView(layout);

			Button btok = (Button) layout.findViewById(R.id.btn_ok);
			Button btcancel = (Button) layout.findViewById(R.id.btn_cancel);

			final AlertDialog dialogs = builder.create();

			btcancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogs.cancel();
				}
			});

			btok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Google_Intertitial.Show_Intertitial_Ad(Accessories.this);

					final Timer timer = new Timer();
					timer.scheduleAtFixedRate(new TimerTask(){
						@Override
						public void run(){
							if (Google_Intertitial.Load){
								if (Google_Intertitial.close){
									Log.e("", Google_Intertitial.close + "Jane Doe");
									Google_Intertitial.close = false;
									Google_Intertitial.Load = false;
									timer.cancel();
									Intent intent = new Intent();
									// Exiting this way returns the incoming image URI unchanged
									// with RESULT_OK, so the caller gets the unedited photo back.
									intent.putExtra("erase_image", imageUri.toString());
									setResult(Activity.RESULT_OK, intent);
									finish();
								} else {
									Log.e("", Google_Intertitial.close + "Jane Doe");
								}
							} else {
								Google_Intertitial.close = false;
								Google_Intertitial.Load = false;
								timer.cancel();
								Intent intent = new Intent();
								intent.putExtra("erase_image", imageUri.toString());
								setResult(Activity.RESULT_OK, intent);
								finish();
							}
						}
					},0,3);
				}
			});

			dialogs.show();

			// A transparent window background lets the custom layout's own shape show.
			dialogs.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);


		}
	}
	/**
	 * Highlights the pressed swatch, removing the highlight from the previous one so only one is
	 * selected, and tints the overlay. Tag 1 maps to colourCodes.get(0), which is prefixed with
	 * '#' before parsing. The tint lives on the view, so it reaches the photo only through a
	 * done-style capture.
	 */
	public View.OnClickListener colourClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// set multiply colour filter
			ImageButton button = (ImageButton) v;

			if (selectedColourButton != null) {
				selectedColourButton.setBackgroundResource(0);
			}

			selectedColourButton = button;
			selectedColourButton.setBackgroundResource(R.drawable.bg_button_shape);


			int buttonClicked = (int) button.getTag();

			addStylesImage.setColorFilter(Color.parseColor("#" + colourCodes.get(buttonClicked - 1)), PorterDuff.Mode.MULTIPLY);

		}
	};

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// All four detectors see every event, so a single two-finger gesture can scale, rotate and
		// move at the same time.
		mScaleDetector.onTouchEvent(event);
		mRotateDetector.onTouchEvent(event);
		mMoveDetector.onTouchEvent(event);
		mShoveDetector.onTouchEvent(event);

		float cX = mScaleFactor * mImageWidth / 2.0f;
		float cY = mScaleFactor * mImageHeight / 2.0f;
		// The matrix is rebuilt from scratch on every event, which replaces what RotatePanZoomHair
		// appended. The state lives only in the scale, angle and focus fields.
		mMatrix.reset();
		mMatrix.postScale(mScaleFactor, mScaleFactor);
		mMatrix.postRotate(mRotationDegrees, cX, cY);
		mMatrix.postTranslate(mFocusX - cX, mFocusY - cY);
		ImageView imageView = (ImageView) view;
		imageView.setImageMatrix(mMatrix);
		imageView.setAlpha(mAlpha);
		// Returning true keeps the move and up events of the gesture coming to this listener.
		return true;
	}

	/**
	 * Draws the root layout into an ARGB_8888 bitmap of its measured size. The background is made
	 * transparent first, and that change stays on the view. If anything throws, including a zero
	 * measured size, it returns whatever bitmap was made, which may be null.
	 */
	public Bitmap getScreenShot() {
		View view = null;
		Bitmap bitmap = null;
		try {
			view = findViewById(R.id.root_relaytive);

			view.setBackgroundColor(Color.TRANSPARENT);
			bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			view.draw(canvas);
			return bitmap;
		} catch (Exception e) {
			Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
			return bitmap;
		}
	}

	/**
	 * Scales to fit inside the box while keeping the aspect ratio, and can enlarge as well as
	 * shrink; sizes are truncated to whole pixels. For a null input, or any failure, the input is
	 * returned as it was.
	 */
	public Bitmap resizeImageToNewSize(Bitmap bm, int newWidth, int newHeight) {
		try {
			int width = bm.getWidth();
			int height = bm.getHeight();
			float scaledWidth = newWidth;
			float scaledHeight = newHeight;
			// When the size already matches, the scale factors stay equal to the box, and a
			// same-size copy is still made.
			if (height != newHeight || width != newWidth) {
				float scale = Math.min((float) newWidth / width, (float) newHeight / height);
				scaledWidth = width * scale;
				scaledHeight = height * scale;
			}
			bm = Bitmap.createScaledBitmap(bm, (int) scaledWidth, (int) scaledHeight, true);

		} catch (Exception e) {
		}
		return bm;
	}

	/**
	 * Always writes to the same file name, temp_100.png, so each save replaces the previous one.
	 * Quality 100 only shapes that name, because PNG compression ignores the quality value.
	 * Returns null for a null or recycled bitmap, or when the file cannot be written. Otherwise it
	 * returns a file URI built from the path, whatever the MediaStore insert gives back.
	 */
	public Uri saveBitmap(Bitmap bm_capture) {
		if (bm_capture == null || bm_capture.isRecycled()) {
			return null;
		}

		// Writes under "Smarty/Temp" in the external storage root. If mkdirs fails, the problem
		// only shows when the stream is opened, and the method then returns null.
		String path = String.valueOf(Environment.getExternalStorageDirectory());
		File dir = new File(path + "/Smarty/" + "Temp");
		if (!dir.exists()) {
			dir.mkdirs();
		}

		String title = "temp";
		int quality = 100;
		Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
		File file = new File(dir, String.format("%s_%d.png", title, quality));

		// An existing file is deleted and recreated empty before writing.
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
			bm_capture.compress(format, quality, fileOutputStream);
			fileOutputStream.close();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		ContentValues values = new ContentValues(3);
		values.put(MediaStore.Images.Media.TITLE, title);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());

		final Uri uri = Uri.fromFile(file.getAbsoluteFile());

		// Registers the file with the media store. The row this returns is not used.
		getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		return uri;
	}



	/**
	 * Shows the full-screen loader. Every category loader hides it again through stopAnim, whether
	 * the request succeeds, fails or returns a malformed reply.
	 */
	public void startAnim(){
		lin_anim.setVisibility(View.VISIBLE);
		avi.show();
	}
	public void stopAnim(){
		lin_anim.setVisibility(View.GONE);
		avi.hide();
	}


	/**
	 * Loads category "6" into the sunglass grid. The click handler clears
	 * Glob.sunglass_service_list before calling this, so results are not appended to an old list.
	 * The loading view is hidden once the reply is handled, even an empty or malformed one, or
	 * when the request fails.
	 */
	public final void getSunGlassData() {
		// Each call builds a new request queue for this single request.
		RequestQueue requestQueue = Volley.newRequestQueue(this);
		StringRequest stringRequest = new StringRequest(Request.Method.POST, Glob.server + "smartyphotoframe/smartyframe_category.php",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							// A reply without a "data" array throws here. The catch leaves the
							// list empty, and the loader is still hidden below.
							JSONObject jsonObject = new JSONObject(response);
							JSONArray jsonArray = jsonObject.getJSONArray("data");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject object = jsonArray.getJSONObject(i);
								Categories service1 = new Categories();

								service1.thumb = object.getString("image");

								// The id is read but not kept. An item without "id" or "image"
								// throws, which ends the loop, and the items already added stay in
								// the grid.
								object.getString("id");
								Glob.sunglass_service_list.add(service1);

								// The adapter is rebuilt and reattached after each item, so the
								// grid always ends up showing the whole list parsed so far.
								stopAnim();

								sunglassAdpter = new SunglassAdpter(Accessories.this, Glob.sunglass_service_list);
								recycler_sunglass.setAdapter(sunglassAdpter);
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
				Map<String, String> map = new HashMap<String, String>();
				map.put("appkey", Glob.appkey);
				map.put("device", Glob.device);
				map.put("category", "6");
				return map;
			}
		};
		requestQueue.add(stringRequest);
	}

	/**
	 * Same flow as getSunGlassData, with category "7" feeding the cap list, adapter and grid.
	 */
	public final void getCapData() {
		RequestQueue requestQueue = Volley.newRequestQueue(this);
		StringRequest stringRequest = new StringRequest(Request.Method.POST, Glob.server + "smartyphotoframe/smartyframe_category.php",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							JSONArray jsonArray = jsonObject.getJSONArray("data");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject object = jsonArray.getJSONObject(i);
								Categories service1 = new Categories();

								service1.thumb = object.getString("image");

								object.getString("id");
								Glob.cap_service_list.add(service1);

								stopAnim();

								capAdpter = new CapAdpter(Accessories.this, Glob.cap_service_list);
								recycler_cap.setAdapter(capAdpter);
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
				Map<String, String> map = new HashMap<String, String>();
				map.put("appkey", Glob.appkey);
				map.put("device", Glob.device);
				map.put("category", "7");
				return map;
			}
		};
		requestQueue.add(stringRequest);
	}

	/**
	 * Same flow as getSunGlassData, with category "8" feeding the stoles list, adapter and grid.
	 */
	public final void getStolesData() {
		RequestQueue requestQueue = Volley.newRequestQueue(this);
		StringRequest stringRequest = new StringRequest(Request.Method.POST, Glob.server + "smartyphotoframe/smartyframe_category.php",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							JSONArray jsonArray = jsonObject.getJSONArray("data");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject object = jsonArray.getJSONObject(i);
								Categories service1 = new Categories();

								service1.thumb = object.getString("image");

								object.getString("id");
								Glob.stoles_service_list.add(service1);

								stopAnim();
								stolesAdpter = new StolesAdpter(Accessories.this, Glob.stoles_service_list);
								recycler_stoles.setAdapter(stolesAdpter);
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
				Map<String, String> map = new HashMap<String, String>();
				map.put("appkey", Glob.appkey);
				map.put("device", Glob.device);
				map.put("category", "8");
				return map;
			}
		};
		requestQueue.add(stringRequest);
	}

	/**
	 * Same flow as getSunGlassData, with category "9" feeding the tie list, adapter and grid.
	 */
	public final void getTieData() {
		RequestQueue requestQueue = Volley.newRequestQueue(this);
		StringRequest stringRequest = new StringRequest(Request.Method.POST, Glob.server + "smartyphotoframe/smartyframe_category.php",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							JSONArray jsonArray = jsonObject.getJSONArray("data");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject object = jsonArray.getJSONObject(i);
								Categories service1 = new Categories();

								service1.thumb = object.getString("image");

								object.getString("id");
								Glob.tie_service_list.add(service1);

								stopAnim();
								tieAdpter = new TieAdpter(Accessories.this, Glob.tie_service_list);
								recycler_tie.setAdapter(tieAdpter);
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
				Map<String, String> map = new HashMap<String, String>();
				map.put("appkey", Glob.appkey);
				map.put("device", Glob.device);
				map.put("category", "9");
				return map;
			}
		};
		requestQueue.add(stringRequest);
	}


	/**
	 * Same flow as getSunGlassData, with category "10" feeding the chain list, adapter and grid.
	 */
	public final void getChainData() {
		RequestQueue requestQueue = Volley.newRequestQueue(this);
		StringRequest stringRequest = new StringRequest(Request.Method.POST, Glob.server + "smartyphotoframe/smartyframe_category.php",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							JSONArray jsonArray = jsonObject.getJSONArray("data");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject object = jsonArray.getJSONObject(i);
								Categories service1 = new Categories();

								service1.thumb = object.getString("image");

								object.getString("id");
								Glob.chain_service_list.add(service1);

								stopAnim();
								chainAdpter = new ChainAdpter(Accessories.this, Glob.chain_service_list);
								recycler_chain.setAdapter(chainAdpter);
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
				Map<String, String> map = new HashMap<String, String>();
				map.put("appkey", Glob.appkey);
				map.put("device", Glob.device);
				map.put("category", "10");
				return map;
			}
		};
		requestQueue.add(stringRequest);
	}

	/**
	 * Same flow as getSunGlassData, with category "11" feeding the earring list, adapter and grid.
	 */
	public final void getearringData() {
		RequestQueue requestQueue = Volley.newRequestQueue(this);
		StringRequest stringRequest = new StringRequest(Request.Method.POST, Glob.server + "smartyphotoframe/smartyframe_category.php",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							JSONArray jsonArray = jsonObject.getJSONArray("data");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject object = jsonArray.getJSONObject(i);
								Categories service1 = new Categories();

								service1.thumb = object.getString("image");

								object.getString("id");
								Glob.earring_service_list.add(service1);

								stopAnim();
								earRingAdpter = new EarRingAdpter(Accessories.this, Glob.earring_service_list);
								recycler_earring.setAdapter(earRingAdpter);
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
				Map<String, String> map = new HashMap<String, String>();
				map.put("appkey", Glob.appkey);
				map.put("device", Glob.device);
				map.put("category", "11");
				return map;
			}
		};
		// The request runs asynchronously. Its response and error callbacks are delivered on the
		// main thread, where they touch the grid and the loader.
		requestQueue.add(stringRequest);
	}
}
