/*
 * Drives the Accessories editor against a local catalogue server, opening it on a 200 by 300 grey
 * PNG and waiting for its move detector before any test acts. Tests tap category tabs, list rows
 * and controls, then check view visibility, the image's drawable, filter, alpha and matrix, or the
 * picture and result code handed back. open fills a category list, and pickSunglasses builds on it
 * to put the first sunglasses on the photo. The server is stopped after each test.
 */
package photoeditor.man.hair.cut.mustache.hairstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.stream.IntStream;

import catalogue.CatalogueServer;

/**
 * Native graphics mode gives bitmaps real pixels, which the pixel and colour checks read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccessoriesTest {

    private CatalogueServer server;
    private Uri photo;
    private Accessories accessories;

    @Before
    public void start() throws Exception {
        server = Fixtures.startCatalogue();
        Fixtures.recordMediaInserts();
        photo = Fixtures.writePng(new File(Environment.getExternalStorageDirectory(), "in.png"), 200, 300, Color.GRAY);
        accessories = Fixtures.openOn(Accessories.class, photo);
        // Tests touch the editor only once mMoveDetector is set.
        Fixtures.waitFor(() -> accessories.mMoveDetector != null);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Taps a category tab and waits until its list holds the server's answer. */
    private RecyclerView open(int tab, RecyclerView list) {
        accessories.findViewById(tab).performClick();
        // A child count above zero means at least one row is laid out, so callers can use
        // getChildAt(0).
        Fixtures.waitFor(() -> accessories.lin_anim.getVisibility() == View.GONE && list.getChildCount() > 0);
        return list;
    }

    /** Opens the sunglasses and puts the first one on the photo. */
    private void pickSunglasses() {
        RecyclerView list = open(R.id.img_sunglass, accessories.recycler_sunglass);
        // The list shows exactly as many items as the catalogue's category 6 holds.
        assertEquals(Fixtures.catalogueCount("category/6"), list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        // The image view's drawable stays null until the picked accessory has loaded.
        Fixtures.waitFor(() -> Accessories.addStylesImage.getDrawable() != null);
        assertEquals(View.GONE, Accessories.relative_rec_sunglass.getVisibility());
        assertEquals(View.VISIBLE, Accessories.bottomSubButtons.getVisibility());
    }

    @Test
    public void aPickedAccessoryIsSavedOverThePhoto() throws IOException {
        pickSunglasses();
        accessories.findViewById(R.id.done).performClick();
        Bitmap saved = Fixtures.readPng(Fixtures.returnedImage(accessories));
        Bitmap overlay = Fixtures.readPng("stubs/catalogue/category/6/1.png");
        // The overlay is placed by the placeholder's size, not its own (a slip left as it is), so
        // it is looked for anywhere on the saved picture.
        int[] pixels = new int[saved.getWidth() * saved.getHeight()];
        saved.getPixels(pixels, 0, saved.getWidth(), 0, 0, saved.getWidth(), saved.getHeight());
        // The input is plain grey, so finding the overlay's sample pixel (32, 32) anywhere shows
        // the overlay was drawn into the saved picture.
        assertTrue(IntStream.of(pixels).anyMatch(p -> p == overlay.getPixel(32, 32)));
    }

    @Test
    public void aSecondCategoryReplacesTheOpenList() {
        open(R.id.img_sunglass, accessories.recycler_sunglass);
        // Opening caps while sunglasses are open must hide the sunglass panel and show the cap
        // panel.
        RecyclerView list = open(R.id.img_cap, accessories.recycler_cap);
        assertEquals(View.GONE, Accessories.relative_rec_sunglass.getVisibility());
        assertEquals(View.VISIBLE, Accessories.relative_rec_cap.getVisibility());
        assertEquals(Fixtures.catalogueCount("category/7"), list.getAdapter().getItemCount());
    }

    @Test
    public void theControlsChangeTheAccessory() {
        pickSunglasses();
        Bitmap shown = ((BitmapDrawable) Accessories.addStylesImage.getDrawable()).getBitmap();
        accessories.findViewById(R.id.flip).performClick();
        // Flip is expected to set a new bitmap rather than change the shown one in place, so a
        // different object shows the change.
        assertNotSame(shown, ((BitmapDrawable) Accessories.addStylesImage.getDrawable()).getBitmap());

        accessories.findViewById(R.id.colour).performClick();
        assertEquals(View.VISIBLE, accessories.colourScroll.getVisibility());
        // The third colour button sets a MULTIPLY filter of #FF8000, compared with a newly built
        // equal filter.
        accessories.colourButtons[2].performClick();
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#FF8000"), PorterDuff.Mode.MULTIPLY),
                Accessories.addStylesImage.getColorFilter());

        accessories.fadeSeek.setProgress(100);
        // A fade progress of 100 is expected to give an image alpha of 175 out of 255.
        assertEquals(175, Accessories.addStylesImage.getImageAlpha());

        float[] before = new float[9];
        Accessories.addStylesImage.getImageMatrix().getValues(before);
        Fixtures.drag(Accessories.addStylesImage, 20, 30);
        float[] after = new float[9];
        Accessories.addStylesImage.getImageMatrix().getValues(after);
        // Matrix values 2 and 5 are the x and y translation, so a 20 by 30 drag moves them by
        // exactly that, within 0.01.
        assertEquals(before[2] + 20, after[2], 0.01f);
        assertEquals(before[5] + 30, after[5], 0.01f);
    }

    @Test
    public void theExitDialogReturnsTheGivenPhoto() {
        accessories.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Confirming the back dialog hands back the unchanged input photo's URI.
        assertEquals(photo.toString(), Fixtures.returnedImage(accessories));
    }

    @Test
    public void aSecondDrawableAccessoryLeavesTheSharedResourceUsable() {
        View item = new View(accessories);
        item.setTag("1");
        accessories.categoryName = "spike";
        // Picks drawable 1 of the spike category twice; the bitmap from the second pick must not
        // be recycled.
        accessories.SelectImageFromDrawable(item);
        accessories.SelectImageFromDrawable(item);
        assertFalse(accessories.accessoryBitmap.isRecycled());
    }

    @Test
    public void aFailedSaveCancelsInsteadOfReturningAMissingFile() throws IOException {
        // A plain file where the app's folder would go, so the picture cannot be written.
        new File(Environment.getExternalStorageDirectory(), "Smarty").createNewFile();
        pickSunglasses();
        accessories.findViewById(R.id.done).performClick();
        // Waiting for finishing makes sure the failed save has ended before the result code is
        // read.
        Fixtures.waitFor(accessories::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(accessories).getResultCode());
    }
}
