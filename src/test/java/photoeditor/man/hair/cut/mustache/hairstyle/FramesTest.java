/*
 * Tests the Frames screen against a local catalogue server started before each test and stopped
 * after it. @Before writes a 200x300 grey PNG, opens Frames on it and waits for mMoveDetector to
 * be set, after which the tests send touches. open taps a category button and waits until the
 * loading view lin_anim is gone and the list has rows. The tests pick frames and check the saved
 * picture, drag and flip the photo, and cover failed lists and a failed save.
 */
package photoeditor.man.hair.cut.mustache.hairstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import catalogue.CatalogueServer;
import photoeditor.man.hair.cut.mustache.hairstyle.FramesAdpter.FrameGridAdpter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FramesTest {

    private CatalogueServer server;
    private Uri photo;
    private Frames frames;

    @Before
    public void start() throws Exception {
        server = Fixtures.startCatalogue();
        Fixtures.recordMediaInserts();
        photo = Fixtures.writePng(new File(Environment.getExternalStorageDirectory(), "in.png"), 200, 300, Color.GRAY);
        frames = Fixtures.openOn(Frames.class, photo);
        Fixtures.waitFor(() -> frames.mMoveDetector != null);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Opens a frame list and waits until it shows the server's answer. */
    private RecyclerView open(int button, RecyclerView list) {
        frames.findViewById(button).performClick();
        // Both conditions are needed: the loading view also hides when a request fails, so only
        // rows in the list show that the server's items were bound.
        Fixtures.waitFor(() -> frames.lin_anim.getVisibility() == View.GONE && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void aPickedFrameIsSavedAroundThePhoto() throws Exception {
        RecyclerView list = open(R.id.attitudeframe, frames.recycler_frmAttitude);
        // Frames.frameImageView is static; the old drawable is kept to detect that the pick
        // replaced it.
        Drawable before = Frames.frameImageView.getDrawable();
        list.getChildAt(0).performClick();
        Fixtures.waitFor(() -> Frames.frameImageView.getDrawable() != null && Frames.frameImageView.getDrawable() != before);
        // Picking a frame closes the category panel.
        assertEquals(View.GONE, Frames.relative_rec_frmAttitude.getVisibility());

        frames.findViewById(R.id.done).performClick();
        Bitmap saved = Fixtures.readPng(Fixtures.returnedImage(frames));
        Bitmap frame = Fixtures.readPng("stubs/catalogue/category/23/1.png");
        // The frame's edge pixel must appear at the saved picture's border while the centre stays
        // grey, so the frame lies around the photo without covering it.
        assertEquals(frame.getPixel(0, 32), saved.getPixel(1, saved.getHeight() / 2));
        assertEquals(Color.GRAY, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void eachButtonListsItsCategoryAndATapClosesIt() {
        // Each row holds the button, its list, its static panel and its catalogue category number.
        Object[][] lists = {
                {R.id.attitudeframe, frames.recycler_frmAttitude, Frames.relative_rec_frmAttitude, 23},
                {R.id.fashionframe, frames.recycler_frmFashion, Frames.relative_rec_frmFashion, 24},
                {R.id.machoframe, frames.recycler_frmMacho, Frames.relative_rec_frmMacho, 25},
                {R.id.loveframe, frames.recycler_frmLove, Frames.relative_rec_frmLove, 26},
                {R.id.borderframe, frames.recycler_frmBorder, Frames.relative_rec_frmBorder, 27}};
        for (Object[] row : lists) {
            RecyclerView list = open((int) row[0], (RecyclerView) row[1]);
            FrameGridAdpter adapter = (FrameGridAdpter) list.getAdapter();
            // The item count must equal the number of .png files in stubs/catalogue/category/N,
            // and the first thumb's URL must come from that same category.
            assertEquals(Fixtures.catalogueCount("category/" + row[3]), adapter.getItemCount());
            assertTrue(adapter.service_list.get(0).thumb.contains("/category/" + row[3] + "/"));
            list.getChildAt(0).performClick();
            // Tapping an item closes that category's panel.
            assertEquals(View.GONE, ((RelativeLayout) row[2]).getVisibility());
        }
    }

    @Test
    public void dragMovesThePhotoFlipMirrorsItAndBackReturnsTheGivenOne() {
        float[] before = new float[9];
        frames.zoomImageView.getImageMatrix().getValues(before);
        long t = SystemClock.uptimeMillis();
        frames.zoomImageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        frames.zoomImageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 120, 130, 0));
        float[] after = new float[9];
        frames.zoomImageView.getImageMatrix().getValues(after);
        // A drag of (20, 30) must shift the matrix translation (value 2 is x, value 5 is y) by
        // exactly that amount, within 0.01.
        assertEquals(before[2] + 20, after[2], 0.01f);
        assertEquals(before[5] + 30, after[5], 0.01f);

        Drawable shown = frames.zoomImageView.getDrawable();
        frames.findViewById(R.id.flip).performClick();
        // Flip puts a different drawable object on the view.
        assertNotEquals(shown, frames.zoomImageView.getDrawable());

        frames.findViewById(R.id.back).performClick();
        // Back hands the original Uri string back unchanged.
        assertEquals(photo.toString(), Fixtures.returnedImage(frames));
    }

    @Test
    public void aFailedFrameListHidesTheLoading() throws Exception {
        // A server that no longer listens: the requests fail.
        Fixtures.startCatalogue().stop();
        for (int button : new int[]{R.id.attitudeframe, R.id.fashionframe, R.id.machoframe, R.id.loveframe, R.id.borderframe}) {
            frames.findViewById(button).performClick();
            // Each category must still hide the loading view after its request fails.
            Fixtures.waitFor(() -> frames.lin_anim.getVisibility() == View.GONE);
        }
    }

    @Test
    public void doneOnUnwritableStorageHandsBackNoImage() throws Exception {
        // A plain file named Smarty keeps the save folder from being made.
        new File(Environment.getExternalStorageDirectory(), "Smarty").createNewFile();
        frames.findViewById(R.id.done).performClick();
        Fixtures.waitFor(frames::isFinishing);
        // The screen still finishes, but with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(frames).getResultCode());
    }
}
