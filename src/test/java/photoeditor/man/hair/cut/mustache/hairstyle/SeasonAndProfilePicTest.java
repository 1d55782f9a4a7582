/*
 * Drives the seasonal-frame screen under Robolectric with native graphics, against a catalogue
 * server started before each test and stopped after it. Each test opens SeasonAndProfilePic on a
 * 200×300 grey PNG in external storage, taps views by id, waits for the asynchronous loads and
 * checks what the screen shows or returns. The frame list, the frame ImageView and the list
 * container are read as static fields of SeasonAndProfilePic, and the picked frame as a static
 * bitmap on the adapter. That static state outlives one opened screen, and the first test relies
 * on it when it opens a second screen.
 */
package photoeditor.man.hair.cut.mustache.hairstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import catalogue.CatalogueServer;
import photoeditor.man.hair.cut.mustache.hairstyle.NewFrames.NewSeasonFramesAdpter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeasonAndProfilePicTest {

    /**
     * Catalogue server behind every frame list; start makes a new one for each test and stop shuts
     * it.
     */
    private CatalogueServer server;
    /**
     * Uri of the grey input picture; back must hand this same string back as the result.
     */
    private Uri photo;
    private SeasonAndProfilePic season;

    @Before
    public void start() throws Exception {
        server = Fixtures.startCatalogue();
        Fixtures.recordMediaInserts();
        // All grey, so any pixel of the saved picture that no frame covers reads Color.GRAY.
        photo = Fixtures.writePng(new File(Environment.getExternalStorageDirectory(), "in.png"), 200, 300, Color.GRAY);
        season = open();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Starts the screen as the hub's effects button does. */
    private SeasonAndProfilePic open() {
        return Fixtures.openOn(SeasonAndProfilePic.class, photo);
    }

    @Test
    public void aPickedFrameIsSavedAroundThePhotoAndSizesTheNextPicture() throws Exception {
        // Opening the frame list sends the request, and rows appear only once the answer arrives,
        // so the test waits before counting.
        season.findViewById(R.id.season_frames).performClick();
        Fixtures.waitFor(() -> season.recycler_frmandseason.getChildCount() > 0);
        // The adapter must hold one item per entry the catalogue lists for category 32.
        assertEquals(Fixtures.catalogueCount("category/32"), season.recycler_frmandseason.getAdapter().getItemCount());
        season.recycler_frmandseason.getChildAt(0).performClick();
        Fixtures.waitFor(() -> SeasonAndProfilePic.frameImageView.getDrawable() != null);
        // Picking a frame also closes the list.
        assertEquals(View.GONE, SeasonAndProfilePic.relative_rec_frmandseason.getVisibility());

        season.findViewById(R.id.save).performClick();
        // Advancing the main looper by 500 ms of simulated time lets the work the save posts run
        // before the result is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Bitmap saved = Fixtures.readPng(Fixtures.returnedImage(season));
        Bitmap frame = Fixtures.readPng("stubs/catalogue/category/32/1.png");
        // The frame's left edge at row 32 must reach column 1 of the saved middle row while the
        // centre stays grey, so the frame is drawn around the photo, not over its middle.
        assertEquals(frame.getPixel(0, 32), saved.getPixel(1, saved.getHeight() / 2));
        assertEquals(Color.GRAY, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));

        // A newly opened screen sizes its root layout to the width of the frame bitmap the adapter
        // kept from the pick above.
        assertEquals(NewSeasonFramesAdpter.profile_bitmap_season.getWidth(), open().rootLayout.getLayoutParams().width);
    }

    @Test
    public void flipMirrorsThePhotoAndBackClosesTheListThenReturnsTheGivenPhoto() {
        Drawable shown = season.zoomImageView.getDrawable();
        season.findViewById(R.id.flip).performClick();
        // Flipping puts a new drawable in the view rather than changing the one shown.
        assertNotEquals(shown, season.zoomImageView.getDrawable());

        season.findViewById(R.id.season_frames).performClick();
        // With the list open, the first back only hides the list and the screen keeps running.
        season.onBackPressed();
        assertEquals(View.GONE, SeasonAndProfilePic.relative_rec_frmandseason.getVisibility());
        assertFalse(season.isFinishing());
        // The second back finishes with the original Uri, even though the photo was flipped.
        season.onBackPressed();
        assertEquals(photo.toString(), Fixtures.returnedImage(season));
    }

    @Test
    public void dragMovesThePhotoAndPinchScalesAndTurnsIt() {
        View view = season.zoomImageView;
        view.dispatchTouchEvent(Fixtures.touch(MotionEvent.ACTION_DOWN, 100, 100));
        view.dispatchTouchEvent(Fixtures.touch(MotionEvent.ACTION_MOVE, 130, 140));
        // Down at (100,100) and a move to (130,140) shift the view by exactly that difference, 30
        // across and 40 down.
        assertEquals(30, view.getTranslationX(), 0.01f);
        assertEquals(40, view.getTranslationY(), 0.01f);

        // A second finger 100 px to the right, then moved to 200 px below the first: span x2, turned 90°.
        view.dispatchTouchEvent(Fixtures.touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 130, 140, 230, 140));
        // Only the second finger moves here, from (230,140) to (130,340), while the first stays at
        // (130,140).
        view.dispatchTouchEvent(Fixtures.touch(MotionEvent.ACTION_MOVE, 130, 140, 130, 340));
        assertEquals(2, view.getScaleX(), 0.01f);
        assertEquals(90, view.getRotation(), 0.01f);
    }

    @Test
    public void aFailedFrameListHidesTheLoading() throws Exception {
        // A server that no longer listens: the request fails.
        Fixtures.startCatalogue().stop();
        // This screen's request goes to a port that nothing listens on.
        SeasonAndProfilePic offline = open();
        // The loading view must turn GONE after a failed request just as after a successful one.
        Fixtures.waitFor(() -> offline.lin_anim.getVisibility() == View.GONE);
    }
}
