/*
 * Tests for the makeover screen and for the smoothing screen that its pimple eraser opens. Photos
 * are written as PNGs into a temporary folder, and start opens the makeover screen and waits for
 * its layout. One test lists a catalogue category and checks that done returns an overlaid PNG.
 * Another puts dark spots on a skin-coloured photo, touches one spot on the smoothing screen, and
 * checks both the smoothed result and that the makeover screen takes it. The rest check label
 * placement over a tall photo and cancelled results when storage cannot be written.
 */
package photoeditor.man.hair.cut.mustache.hairstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import catalogue.CatalogueServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakeOverTest {

    /**
     * An opaque skin tone used as the flat photo colour; the smoothed pixel must equal it exactly.
     */
    private static final int SKIN = 0xFFE0AC69;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        Fixtures.recordMediaInserts();
    }

    private MakeOver start(Uri picture) {
        MakeOver makeOver = Fixtures.openOn(MakeOver.class, picture);
        // Waits until the root has been measured, so the screen's layout has run before the test
        // acts.
        Fixtures.waitFor(() -> makeOver.rootRelative.getMeasuredWidth() > 0);
        return makeOver;
    }

    @Test
    public void categoryListsTheServersImagesAndDoneReturnsTheOverlaidPng() throws Exception {
        CatalogueServer server = Fixtures.startCatalogue();
        try {
            MakeOver makeOver = start(Fixtures.writePng(folder.newFile("in.png"), 100, 100, Color.BLUE));
            makeOver.findViewById(R.id.img_chest).performClick();
            RecyclerView list = makeOver.findViewById(R.id.recycler_cheast);
            // Waits for the adapter, for a count equal to the files under category/15, and for a
            // bound first holder that can be clicked.
            Fixtures.waitFor(() -> list.getAdapter() != null
                    && list.getAdapter().getItemCount() == Fixtures.catalogueCount("category/15")
                    && list.findViewHolderForAdapterPosition(0) != null);

            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            // The picked style loads after the click, so the test waits for the overlay drawable
            // before pressing done.
            Fixtures.waitFor(() -> MakeOver.addStylesImageView.getDrawable() != null);
            makeOver.findViewById(R.id.done).performClick();
            Fixtures.waitFor(makeOver::isFinishing);

            assertEquals(Activity.RESULT_OK, shadowOf(makeOver).getResultCode());
            Bitmap out = Fixtures.readPng(shadowOf(makeOver).getResultIntent().getStringExtra("erase_image"));
            // The saved image has the working bitmap's width, and at least one non-blue pixel
            // shows the style was merged in.
            assertEquals(makeOver.hairstyleBitmap.getWidth(), out.getWidth());
            int[] pixels = new int[out.getWidth() * out.getHeight()];
            out.getPixels(pixels, 0, out.getWidth(), 0, 0, out.getWidth(), out.getHeight());
            assertTrue(Arrays.stream(pixels).anyMatch(pixel -> pixel != Color.BLUE));
        } finally {
            server.stop();
        }
    }

    @Test
    public void pimpleEraserSmoothsTheTouchedSpotAndMakeOverShowsTheResult() throws Exception {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(SKIN);
        // Paints two 6x6 black squares: one covering pixels 47 to 52 around the centre 50, and one
        // at 5 to 10 far from the touch.
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 6; j++) {
                photo.setPixel(47 + i, 47 + j, Color.BLACK);
                photo.setPixel(5 + i, 5 + j, Color.BLACK);
            }
        }
        File file = folder.newFile("spot.png");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        MakeOver makeOver = start(Uri.fromFile(file));

        makeOver.findViewById(R.id.pimple_eraser).performClick();
        // Lets the eraser's delayed work run; it starts the smoothing screen for a result.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent toBlend = shadowOf(makeOver).getNextStartedActivityForResult().intent;
        BlendMish blend = Robolectric.buildActivity(BlendMish.class, toBlend).setup().get();
        Fixtures.waitFor(() -> blend.paintLayout.getMeasuredWidth() > 0);
        // For the 100 pixel photo the centre is 50, inside the first black square.
        int centre = blend.originalBitmap.getWidth() / 2;
        ((SeekBar) blend.findViewById(R.id.seek_thresold)).setProgress(25);
        blend.imageDemoView.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, centre, centre, 0));
        blend.findViewById(R.id.done).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent result = shadowOf(blend).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(blend).getResultCode());
        Bitmap blended = Fixtures.readPng(result.getStringExtra("erase_image_blendmish"));
        // The touched spot comes back exactly skin coloured.
        assertEquals(SKIN, blended.getPixel(centre, centre));
        assertEquals(Color.BLACK, blended.getPixel(25, 25));

        // Handing the smoothing result back replaces the makeover's working bitmap, so its centre
        // is skin as well.
        shadowOf(makeOver).receiveResult(toBlend, Activity.RESULT_OK, result);
        assertEquals(SKIN, makeOver.hairstyleBitmap.getPixel(centre, centre));
    }

    @Test
    public void smoothingScreenKeepsItsLabelsAboveATallPhoto() throws Exception {
        // A 200x600 photo, taller than it is wide.
        Uri tall = Fixtures.writePng(folder.newFile("tall.png"), 200, 600, SKIN);
        BlendMish blend = Fixtures.openOn(BlendMish.class, tall);
        ShadowLooper.idleMainLooper();
        int[] label = new int[2];
        int[] photo = new int[2];
        blend.findViewById(R.id.done_text).getLocationOnScreen(label);
        blend.paintLayout.getLocationOnScreen(photo);
        // The bottom of the done label must be at or above the top of the photo area.
        assertTrue(label[1] + blend.findViewById(R.id.done_text).getHeight() <= photo[1]);
    }

    @Test
    public void smoothingDoneWithUnwritableStorageHandsBackNoImage() throws Exception {
        Uri photo = Fixtures.writePng(folder.newFile("face.png"), 100, 100, SKIN);
        // A plain file where the app's folder would go makes the save fail.
        new File(Environment.getExternalStorageDirectory(), "Smarty").createNewFile();
        BlendMish blend = Fixtures.openOn(BlendMish.class, photo);
        // Waits for layout so done runs on a measured screen.
        Fixtures.waitFor(() -> blend.paintLayout.getMeasuredWidth() > 0);
        blend.findViewById(R.id.done).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue(blend.isFinishing());
        // The smoothing screen finishes with a cancelled result instead of returning an image
        // path.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(blend).getResultCode());
    }

    @Test
    public void doneOnUnwritableStorageHandsBackNoImage() throws Exception {
        MakeOver makeOver = start(Fixtures.writePng(folder.newFile("in.png"), 100, 100, Color.BLUE));
        // The blocking file is made after the screen has opened the photo, so only the save on
        // done fails.
        new File(Environment.getExternalStorageDirectory(), "Smarty").createNewFile();
        makeOver.findViewById(R.id.done).performClick();
        Fixtures.waitFor(makeOver::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(makeOver).getResultCode());
    }
}
