/*
 * Robolectric tests for the hair style overlay screen, each run against a local catalogue server
 * that is started before the test and stopped after it. Every test opens the screen on a 200x200
 * blue PNG. On the hair tab the screen fills the static lists in Glob from the server; picking a
 * style loads an overlay that can be dragged, and done saves the photo with the overlay merged in.
 * Other tests cover an empty mustache category, the exit dialog returning the given image, a
 * failed save cancelling, and failed list requests hiding every loading view.
 */
package photoeditor.man.hair.cut.mustache.hairstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import catalogue.CatalogueServer;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.Glob;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HairStylesTest {

    /**
     * Gives each test a fresh folder that JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private CatalogueServer server;
    private Uri photo;

    @Before
    public void setUp() throws Exception {
        // The server started here is stopped in tearDown, so a test that swaps in its own server
        // must stop this one first, as the empty category test does.
        Fixtures.recordMediaInserts();
        server = Fixtures.startCatalogue();
        photo = Fixtures.writePng(new File(tmp.getRoot(), "photo.png"), 200, 200, Color.BLUE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the screen on the photo written in setUp.
     */
    private HairStyles start() {
        return Fixtures.openOn(HairStyles.class, photo);
    }

    @Test
    public void hairTabListsItsImagesAndDoneSavesPhotoWithOverlay() throws Exception {
        HairStyles activity = start();
        activity.findViewById(R.id.img_hairstyle).performClick();
        // Waits until the hair list holds as many items as the catalogue has files under
        // subcategory/1; the first thumb's URL confirms that the list came from that folder.
        Fixtures.waitFor(() -> Glob.Spike_service_list.size() == Fixtures.catalogueCount("subcategory/1"));
        assertTrue(Glob.Spike_service_list.get(0).thumb.contains("/subcategory/1/"));
        RecyclerView spike = activity.spikeFragment.recycler_top6;
        // Waits until every list item is bound as a child view so the first one can be clicked.
        Fixtures.waitFor(() -> spike.getChildCount() == Glob.Spike_service_list.size());

        spike.getChildAt(0).performClick();
        // The overlay loads after the click, so the test waits for its drawable before checking
        // the sub-buttons and dragging.
        Fixtures.waitFor(() -> HairStyles.hairOverlayView.getDrawable() != null);
        assertEquals(View.VISIBLE, HairStyles.bottomSubButtons.getVisibility());
        float x = activity.mFocusX;
        // A drag of 10 by 5 must move the focus x by exactly 10, so the overlay follows the finger
        // one to one.
        Fixtures.drag(activity.findViewById(R.id.imageview_addStyles), 10, 5);
        assertEquals(x + 10, activity.mFocusX, 0.01);

        activity.findViewById(R.id.done).performClick();
        Bitmap out = Fixtures.readPng(Fixtures.returnedImage(activity));
        // The corner pixel stays blue, so the photo is kept beneath the overlay; the diagonal scan
        // then looks for any non-blue pixel left by the overlay.
        assertEquals(Color.BLUE, out.getPixel(1, 1));
        boolean overlaid = false;
        for (int i = 0; i < out.getWidth() && !overlaid; i++) {
            overlaid = out.getPixel(i, i) != Color.BLUE;
        }
        assertTrue(overlaid);
    }

    @Test
    public void emptyCategoryLeavesItsListEmpty() throws Exception {
        // Builds a catalogue folder holding only one beard file in category/3, so any other
        // category has no files.
        File data = tmp.newFolder("data");
        File beard = new File(data, "category/3/1.png");
        beard.getParentFile().mkdirs();
        Files.copy(new File("stubs/catalogue/category/3/1.png").toPath(), beard.toPath());
        server.stop();
        // Port 0 lets the server take any free port, and Glob.server is pointed at that port
        // before the screen opens.
        server = new CatalogueServer(0, data);
        server.start();
        Glob.server = "http://127.0.0.1:" + server.getPort() + "/";
        HairStyles activity = start();
        activity.findViewById(R.id.img_mustache).performClick();
        activity.findViewById(R.id.img_beard).performClick();
        // The beard list getting its one item shows that the new server is answering.
        Fixtures.waitFor(() -> Glob.beard_service_list.size() == 1);
        RecyclerView mustache = activity.findViewById(R.id.recycler_mustache);
        // The mustache list gets no adapter and no items, since its category is empty.
        assertNull(mustache.getAdapter());
        assertTrue(Glob.mustache_service_list.isEmpty());
    }

    @Test
    public void exitDialogReturnsTheImageItWasGiven() {
        HairStyles activity = start();
        // Back shows the exit dialog; OK finishes with the original URI string under
        // "erase_image".
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        Fixtures.waitFor(activity::isFinishing);
        assertEquals(photo.toString(), shadowOf(activity).getResultIntent().getStringExtra("erase_image"));
    }

    @Test
    public void aFailedSaveCancelsInsteadOfReturningAMissingFile() throws Exception {
        HairStyles activity = start();
        // A plain file where the app's folder would go, so the picture cannot be written.
        new File(Environment.getExternalStorageDirectory(), "Smarty").createNewFile();
        activity.findViewById(R.id.done).performClick();
        Fixtures.waitFor(activity::isFinishing);
        // The save cannot write, so the result is cancelled and no file path is returned.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void aFailedListRequestHidesTheLoadingViewAndTheHairTabsLoaders() throws Exception {
        // A server that no longer listens: the requests fail.
        Fixtures.startCatalogue().stop();
        HairStyles activity = start();
        activity.findViewById(R.id.img_beard).performClick();
        // The beard tab's loading view is hidden even though its request fails.
        Fixtures.waitFor(() -> activity.lin_anim.getVisibility() == View.GONE);

        // Five pages are kept on each side of the current one, so with the first of six tabs
        // showing, all six tab fragments create their views and can be checked.
        activity.findViewById(R.id.img_hairstyle).performClick();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setOffscreenPageLimit(5);
        Fixtures.waitFor(() -> loaderHidden(activity.spikeFragment) && loaderHidden(activity.classicFragment) && loaderHidden(activity.colorFragment)
                && loaderHidden(activity.curlyFragment) && loaderHidden(activity.trendy_partyFragment)
                && loaderHidden(activity.sideFaseFragment));
    }

    /**
     * Returns false until the tab's view exists, so the wait keeps polling a tab that has not been
     * created yet.
     */
    private static boolean loaderHidden(Fragment tab) {
        return tab.getView() != null && tab.getView().findViewById(R.id.lin_anim).getVisibility() == View.GONE;
    }
}
