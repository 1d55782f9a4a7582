/*
 * Exercises the suit-overlay screen under Robolectric with native graphics: each test starts a
 * catalogue server, writes a 200×300 grey PNG, opens Suits on it and waits until its image matrix
 * is initialized. Each category button fills its own RecyclerView from the server, and picking an
 * item loads an overlay into the static suit ImageView. Done and back finish the screen with a
 * result that Fixtures reads back. Other tests point the static Glob.server at an empty or dead
 * server, or block the save folder, to check the loading view and the cancelled result.
 */
package photoeditor.man.hair.cut.mustache.hairstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

import java.io.File;
import java.io.IOException;

import catalogue.CatalogueServer;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Glob;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SuitsTest {

    private CatalogueServer server;
    private Uri photo;
    private Suits suits;

    @Before
    public void start() throws Exception {
        server = Fixtures.startCatalogue();
        Fixtures.recordMediaInserts();
        photo = Fixtures.writePng(new File(Environment.getExternalStorageDirectory(), "in.png"), 200, 300, Color.GRAY);
        suits = Fixtures.openOn(Suits.class, photo);
        // The drag and flip checks read the image matrix, so setup waits until the screen reports
        // it initialized.
        Fixtures.waitFor(() -> suits.matrixInitialized);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Taps a category button and waits until its list holds the server's answer. */
    private RecyclerView open(int button, RecyclerView list) {
        suits.findViewById(button).performClick();
        // Waiting on both conditions means the request has finished and at least one row is laid
        // out before a test clicks getChildAt(0).
        Fixtures.waitFor(() -> suits.lin_anim.getVisibility() == View.GONE && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void aPickedSuitIsSavedOverThePhoto() throws IOException {
        RecyclerView list = open(R.id.suits, suits.recycler_suit);
        // Suits are catalogue category 17, so the list holds one item per entry listed there.
        assertEquals(Fixtures.catalogueCount("category/17"), list.getAdapter().getItemCount());
        // The drawable before the pick is kept so the wait below only ends once the overlay has
        // really been replaced.
        Drawable before = Suits.suitImageView.getDrawable();
        list.getChildAt(0).performClick();
        Fixtures.waitFor(() -> Suits.suitImageView.getDrawable() != null && Suits.suitImageView.getDrawable() != before);
        assertEquals(View.GONE, Suits.relative_rec_suit.getVisibility());

        suits.findViewById(R.id.done).performClick();
        Bitmap saved = Fixtures.readPng(Fixtures.returnedImage(suits));
        Bitmap overlay = Fixtures.readPng("stubs/catalogue/category/17/1.png");
        // The overlay's pixel at (32,32) must appear at the saved picture's centre, so the suit is
        // drawn over the grey photo.
        assertEquals(overlay.getPixel(32, 32), saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void aSecondCategoryReplacesTheOpenList() {
        open(R.id.winter, suits.recycler_winter);
        RecyclerView list = open(R.id.traditional, suits.recycler_traditional);
        // Opening a second category hides the first category's container, so only one list shows
        // at a time.
        assertEquals(View.GONE, Suits.relative_rec_winter.getVisibility());
        assertEquals(View.VISIBLE, Suits.relative_rec_traditional.getVisibility());
        // Traditional reads category 19.
        assertEquals(Fixtures.catalogueCount("category/19"), list.getAdapter().getItemCount());
    }

    @Test
    public void flipAndDragChangeThePhoto() {
        View flip = suits.findViewById(R.id.flip);
        flip.performClick();
        // The first flip shows another bitmap object. The second shows the very same baseBitmap
        // again, so two flips restore the original instead of mirroring a copy.
        assertNotSame(suits.baseBitmap, ((BitmapDrawable) suits.zoomImageView.getDrawable()).getBitmap());
        flip.performClick();
        assertSame(suits.baseBitmap, ((BitmapDrawable) suits.zoomImageView.getDrawable()).getBitmap());

        float[] before = new float[9];
        suits.zoomImageView.getImageMatrix().getValues(before);
        Fixtures.drag(suits.zoomImageView, 20, 30);
        float[] after = new float[9];
        suits.zoomImageView.getImageMatrix().getValues(after);
        // Matrix values 2 and 5 are the x and y translation, so a drag of (20,30) must add exactly
        // 20 and 30 to them.
        assertEquals(before[2] + 20, after[2], 0.01f);
        assertEquals(before[5] + 30, after[5], 0.01f);
    }

    @Test
    public void backReturnsTheGivenPhoto() {
        suits.findViewById(R.id.back).performClick();
        // Back returns the input Uri unchanged.
        assertEquals(photo.toString(), Fixtures.returnedImage(suits));
    }

    @Test
    public void anEmptyOrFailedListStillHidesTheLoadingView() throws IOException {
        server.stop();
        // Port 0 lets the system pick a free port, read back through getPort. The data folder is
        // missing, so folder.list returns null and the server answers an empty data list.
        server = new CatalogueServer(0, new File("target/no-catalogue"));
        server.start();
        // The app reads its catalogue address from this static field; the trailing slash is kept
        // because paths are appended to it.
        Glob.server = "http://127.0.0.1:" + server.getPort() + "/";
        suits.findViewById(R.id.winter).performClick();
        Fixtures.waitFor(() -> suits.lin_anim.getVisibility() == View.GONE);
        // An empty answer must still hide the loading view and leave Glob's winter list with no
        // entries.
        assertEquals(0, Glob.winter_service_list.size());

        // A server that no longer listens: the request fails.
        Fixtures.startCatalogue().stop();
        // The jacket request fails outright, and the loading view must still go to GONE.
        suits.findViewById(R.id.jacket).performClick();
        Fixtures.waitFor(() -> suits.lin_anim.getVisibility() == View.GONE);
    }

    @Test
    public void aFailedSaveCancelsInsteadOfReturningAMissingFile() throws IOException {
        // A plain file where the app's folder would go, so the picture cannot be written.
        new File(Environment.getExternalStorageDirectory(), "Smarty").createNewFile();
        suits.findViewById(R.id.done).performClick();
        Fixtures.waitFor(suits::isFinishing);
        // The screen must finish with RESULT_CANCELED instead of returning a Uri to a file that
        // was never written.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(suits).getResultCode());
    }
}
