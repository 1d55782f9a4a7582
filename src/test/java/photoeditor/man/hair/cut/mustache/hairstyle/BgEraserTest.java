/*
 * Drives the BgEraser editor against a local catalogue server, starting from a 200 by 300 blue PNG
 * and waiting until its matrix is initialized. Tests cover catalogue backgrounds, a colour from
 * ColorPic, stickers from two pager tabs, text from TextStickerActivity, the Eraser round trip,
 * drawable picks and failing storage or network. When the editor starts another activity, the test
 * takes the recorded intent, builds that activity with Robolectric and hands its result back
 * through receiveResult. Most checks decode the saved picture and test single pixels: a corner
 * pixel for the background, the centre for the photo or a sticker.
 */
package photoeditor.man.hair.cut.mustache.hairstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.flask.colorpicker.ColorPickerView;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import catalogue.CatalogueServer;
import photoeditor.man.hair.cut.mustache.hairstyle.BgEraserAdpter.Fragment.MachoFragment;
import photoeditor.man.hair.cut.mustache.hairstyle.BgEraserAdpter.Fragment.TextFragment;
import photoeditor.man.hair.cut.mustache.hairstyle.BgEraserAdpter.Style.TextStickerActivity;
import photoeditor.man.hair.cut.mustache.hairstyle.BgEraserAdpter.Style.TextStyleAdapter;
import photoeditor.man.hair.cut.mustache.hairstyle.Common.ColorPic;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BgEraserTest {

    private CatalogueServer server;
    private Uri photo;
    private BgEraser bgEraser;

    @Before
    public void start() throws Exception {
        server = Fixtures.startCatalogue();
        Fixtures.recordMediaInserts();
        photo = Fixtures.writePng(new File(Environment.getExternalStorageDirectory(), "in.png"), 200, 300, Color.BLUE);
        bgEraser = Fixtures.openOn(BgEraser.class, photo);
        // Tests read the image matrix only after this flag is set.
        Fixtures.waitFor(() -> bgEraser.matrixInitialized);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Done, and the picture it saved. */
    private Bitmap done() throws Exception {
        bgEraser.findViewById(R.id.done).performClick();
        return Fixtures.readPng(Fixtures.returnedImage(bgEraser));
    }

    /**
     * Integer halves pick the middle pixel: (100, 150) for the 200 by 300 input.
     */
    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** What a view draws, as a bitmap of its size. */
    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Depth-first search that returns the first view of the given type, the root included, or null
     * if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof check in the condition ends the loop at once for a view that is not a
        // group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aTappedBackgroundIsSavedBehindThePhoto() throws Exception {
        bgEraser.findViewById(R.id.backgrounds).performClick();
        Fixtures.waitFor(() -> bgEraser.recycler_background.getChildCount() > 0);
        assertEquals(Fixtures.catalogueCount("category/28"), bgEraser.recycler_background.getAdapter().getItemCount());
        // The drawable from before the tap is kept, so the wait below can tell the new background
        // from the old one and not just from null.
        Object shown = BgEraser.backgroundImageView.getDrawable();
        bgEraser.recycler_background.getChildAt(0).performClick();
        assertEquals(View.GONE, BgEraser.relative_rec_background.getVisibility());
        Fixtures.waitFor(() -> BgEraser.backgroundImageView.getDrawable() != null && BgEraser.backgroundImageView.getDrawable() != shown);

        Bitmap saved = done();
        // Pixel (1, 1) lies in a corner outside the photo, so it shows the background, while the
        // centre still shows the blue photo.
        assertEquals(Fixtures.readPng("stubs/catalogue/category/28/1.png").getPixel(0, 0), saved.getPixel(1, 1));
        assertEquals(Color.BLUE, centre(saved));
    }

    @Test
    public void aColourPickedInColorPicIsSavedAsTheBackground() throws Exception {
        bgEraser.findViewById(R.id.bg_color).performClick();
        // The editor starts ColorPic for a result; this intent is used both to build ColorPic and
        // to deliver its result back.
        ShadowActivity.IntentForResult request = shadowOf(bgEraser).getNextStartedActivityForResult();
        ColorPic colorPic = Robolectric.buildActivity(ColorPic.class, request.intent).setup().get();
        Fixtures.waitFor(() -> colorPic.getSupportFragmentManager().findFragmentByTag("color-picker-dialog") != null);
        Dialog dialog = ((DialogFragment) colorPic.getSupportFragmentManager().findFragmentByTag("color-picker-dialog")).getDialog();
        // The picker view has no field to reach it by, so it is found by type inside the dialog's
        // window.
        find(dialog.getWindow().getDecorView(), com.jaredrummler.android.colorpicker.ColorPickerView.class).setColor(Color.GREEN, true);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the positive button posted, so the result code is set
        // before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(Activity.RESULT_OK, shadowOf(colorPic).getResultCode());

        shadowOf(bgEraser).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(colorPic).getResultIntent());
        // The corner pixel shows the background, which is now green.
        assertEquals(Color.GREEN, done().getPixel(1, 1));
    }

    @Test
    public void aTappedStickerIsSavedOverThePhoto() throws Exception {
        bgEraser.findViewById(R.id.sticker_category).performClick();
        assertEquals(View.VISIBLE, BgEraser.Category_grid_layout.getVisibility());
        // Tab 0 must be the TextFragment and tab 1 the MachoFragment, or these casts fail.
        BgEraser.ViewPagerAdapter tabs = (BgEraser.ViewPagerAdapter) ((ViewPager) bgEraser.findViewById(R.id.viewpager)).getAdapter();
        TextFragment texts = (TextFragment) tabs.getItem(0);
        MachoFragment machos = (MachoFragment) tabs.getItem(1);
        // Both tabs must have rows before their counts are checked and row 0 is tapped.
        Fixtures.waitFor(() -> texts.classic_recycle.getChildCount() > 0 && machos.classic_recycle.getChildCount() > 0);
        assertEquals(Fixtures.catalogueCount("category/30"), texts.classic_recycle.getAdapter().getItemCount());
        assertEquals(Fixtures.catalogueCount("category/29"), machos.classic_recycle.getAdapter().getItemCount());

        machos.classic_recycle.getChildAt(0).performClick();
        assertEquals(View.GONE, BgEraser.Category_grid_layout.getVisibility());
        // Once the sticker view draws anything but transparent at its centre, the sticker's bitmap
        // has loaded.
        Fixtures.waitFor(() -> centre(drawn(BgEraser.sticker_view)) != Color.TRANSPARENT);
        // The saved centre must match the sticker's centre pixel, so the sticker covers the blue
        // photo there.
        assertEquals(centre(Fixtures.readPng("stubs/catalogue/category/29/1.png")), centre(done()));
    }

    @Test
    public void typedTextInTheChosenFontAndWheelColourBecomesATextSticker() throws Exception {
        bgEraser.findViewById(R.id.text).performClick();
        // The text screen is started without a result request; its intent is reused to build two
        // TextStickerActivity instances.
        Intent toText = shadowOf(bgEraser).getNextStartedActivity();
        TextStickerActivity text = Robolectric.buildActivity(TextStickerActivity.class, toText).setup().get();
        text.edittext.setText("Hi");
        // A third row must exist before getChildAt(2), the third font, is tapped.
        Fixtures.waitFor(() -> text.recycler_view.getChildCount() > 2);
        text.recycler_view.getChildAt(2).performClick();
        text.color_picker.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView wheel = find(dialog.getWindow().getDecorView(), ColorPickerView.class);
        Fixtures.waitFor(() -> wheel.getWidth() > 0);
        // The outer ring's dot at angle 0: full red.
        float x = wheel.getWidth() * 23 / 24f, y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a single tap.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // After the positive button the preview text takes the picked red.
        assertEquals(Color.RED, text.textview.getCurrentTextColor());
        text.done.performClick();

        assertTrue(TextStyleAdapter.font != null);

        // A second text screen where nothing is typed: done is expected just to finish it.
        TextStickerActivity empty = Robolectric.buildActivity(TextStickerActivity.class, toText).setup().get();
        empty.done.performClick();
        assertTrue(empty.isFinishing());
        Bitmap saved = done();
        int red = 0;
        // Counts pixels that are exactly red; the photo is blue, so any red pixel comes from the
        // text sticker.
        for (int i = 0; i < saved.getWidth(); i++) {
            for (int j = 0; j < saved.getHeight(); j++) {
                red += saved.getPixel(i, j) == Color.RED ? 1 : 0;
            }
        }
        assertTrue(red > 0);
    }

    @Test
    public void theErasersResultReplacesThePhotoFlipMirrorsItAndBackReturnsIt() throws Exception {
        bgEraser.findViewById(R.id.eraser).performClick();
        ShadowActivity.IntentForResult request = shadowOf(bgEraser).getNextStartedActivityForResult();
        assertEquals(Eraser.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(photo.toString(), request.intent.getStringExtra("image_Uri"));
        // A 40 by 40 picture, red for x below 20 and green from 20 to 39, so a horizontal flip
        // turns pixel (0, 0) from red to green.
        Bitmap halves = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        halves.eraseColor(Color.RED);
        File erased = new File(Environment.getExternalStorageDirectory(), "erased.png");
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 40; y++) {
                halves.setPixel(x, y, Color.GREEN);
            }
        }
        try (FileOutputStream out = new FileOutputStream(erased)) {
            halves.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The eraser's result carries the file's URI as the erase_image string extra.
        shadowOf(bgEraser).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("erase_image", Uri.fromFile(erased).toString()));
        assertEquals(Color.RED, ((BitmapDrawable) bgEraser.eraseImageView.getDrawable()).getBitmap().getPixel(0, 0));

        bgEraser.findViewById(R.id.flip).performClick();
        assertEquals(Color.GREEN, ((BitmapDrawable) bgEraser.eraseImageView.getDrawable()).getBitmap().getPixel(0, 0));

        bgEraser.findViewById(R.id.back).performClick();
        // Back hands the erased image's URI back to the caller under the same extra.
        assertEquals(Uri.fromFile(erased).toString(), shadowOf(bgEraser).getResultIntent().getStringExtra("erase_image"));
    }

    /** Picks picture 1 of the "background" drawables, as a grid tile tagged 1 does. */
    private void pickDrawable(boolean asSticker) {
        View tile = new View(bgEraser);
        tile.setTag("1");
        // Set before the call so the pick is made from the background drawables in the given mode.
        bgEraser.categoryName = "background";
        bgEraser.stickerMode = asSticker;
        bgEraser.SelectImageFromDrawable(tile);
    }

    @Test
    public void aBackgroundFromTheDrawablesLeavesThePhotoWhereItWas() {
        float[] before = new float[9];
        bgEraser.eraseImageView.getImageMatrix().getValues(before);
        pickDrawable(false);
        // A touch on the photo after picking a background; its translation must stay as it was.
        bgEraser.eraseImageView.dispatchTouchEvent(Fixtures.touch(MotionEvent.ACTION_DOWN, 10, 10));
        float[] after = new float[9];
        bgEraser.eraseImageView.getImageMatrix().getValues(after);
        assertEquals(before[2], after[2], 0.01f);
        assertEquals(before[5], after[5], 0.01f);
    }

    @Test
    public void aStickerFromTheDrawablesIsPutOnThePhoto() {
        pickDrawable(true);
        // The view made for a sticker pick is added under root_Relative.
        assertEquals(BgEraser.root_Relative, bgEraser.mCurrentView.getParent());
    }

    @Test
    public void doneOnUnwritableStorageHandsBackNoImage() throws Exception {
        // A plain file named Smarty takes the app folder's place, so the save cannot be written.
        new File(Environment.getExternalStorageDirectory(), "Smarty").createNewFile();
        bgEraser.findViewById(R.id.done).performClick();
        Fixtures.waitFor(bgEraser::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(bgEraser).getResultCode());
    }

    @Test
    public void aTappedStickerOfEitherTabIsAddedOnTheMainThread() {
        // Copy-on-write so entries added from any thread are seen safely by the wait below.
        List<Boolean> onMain = new CopyOnWriteArrayList<>();
        // Replaces the static sticker view with one that only records whether addSticker ran on
        // the main looper.
        BgEraser.sticker_view = new StickerView(bgEraser, null) {
            @Override
            public void addSticker(Sticker sticker) {
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
            }
        };
        bgEraser.findViewById(R.id.sticker_category).performClick();
        BgEraser.ViewPagerAdapter tabs = (BgEraser.ViewPagerAdapter) ((ViewPager) bgEraser.findViewById(R.id.viewpager)).getAdapter();
        TextFragment texts = (TextFragment) tabs.getItem(0);
        MachoFragment machos = (MachoFragment) tabs.getItem(1);
        Fixtures.waitFor(() -> texts.classic_recycle.getChildCount() > 0 && machos.classic_recycle.getChildCount() > 0);

        texts.classic_recycle.getChildAt(0).performClick();
        machos.classic_recycle.getChildAt(0).performClick();
        // Two entries mean both taps, one per tab, reached addSticker.
        Fixtures.waitFor(() -> onMain.size() == 2);
        assertEquals(Arrays.asList(true, true), onMain);
    }

    @Test
    public void aFailedListRequestHidesTheLoadingAndBothStickerTabsLoaders() throws Exception {
        // A server that no longer listens: the requests fail.
        Fixtures.startCatalogue().stop();
        // A second editor is opened after the server stopped, so its requests fail.
        BgEraser offline = Fixtures.openOn(BgEraser.class, photo);
        offline.findViewById(R.id.backgrounds).performClick();
        Fixtures.waitFor(() -> offline.lin_anim.getVisibility() == View.GONE);

        offline.findViewById(R.id.sticker_category).performClick();
        BgEraser.ViewPagerAdapter tabs = (BgEraser.ViewPagerAdapter) ((ViewPager) offline.findViewById(R.id.viewpager)).getAdapter();
        TextFragment texts = (TextFragment) tabs.getItem(0);
        MachoFragment machos = (MachoFragment) tabs.getItem(1);
        // lin_anim is checked for null because a fragment's views may not exist yet when the wait
        // begins.
        Fixtures.waitFor(() -> texts.lin_anim != null && texts.lin_anim.getVisibility() == View.GONE
                && machos.lin_anim != null && machos.lin_anim.getVisibility() == View.GONE);
    }
}
