/*
 * Tests for the profile frame screen, started the way the hub's fabric button starts it, with an
 * image URI and season set to false. Before each test a catalogue server starts and a 200x300 grey
 * photo is written to external storage. The tests check that frames are listed from category/31,
 * that a picked frame is saved around the photo, and that back first closes the list and then
 * leaves with the given photo. They also check that an unreadable picture closes the screen, a
 * failed save cancels, and a failed list request hides the loading view.
 */
package photoeditor.man.hair.cut.mustache.hairstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import catalogue.CatalogueServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfilePicActivityTest {

    private CatalogueServer server;
    private Uri photo;
    private ProfilePicActivity profile;

    @Before
    public void start() throws Exception {
        server = Fixtures.startCatalogue();
        Fixtures.recordMediaInserts();
        photo = Fixtures.writePng(new File(Environment.getExternalStorageDirectory(), "in.png"), 200, 300, Color.GRAY);
        // As the hub's fabric button starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfilePicActivity.class)
                .putExtra("image_Uri", photo.toString()).putExtra("season", false);
        // Each test gets a fresh screen on the grey photo; the server is stopped after the test.
        profile = Robolectric.buildActivity(ProfilePicActivity.class, intent).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aPickedFrameIsSavedAroundThePhoto() throws Exception {
        // Opening the frames waits for bound rows, then checks that loading is hidden and that the
        // count equals the files in category/31.
        profile.findViewById(R.id.season_frames).performClick();
        Fixtures.waitFor(() -> profile.recycler_frmandprofile.getChildCount() > 0);
        assertEquals(View.GONE, profile.lin_anim.getVisibility());
        assertEquals(Fixtures.catalogueCount("category/31"), profile.recycler_frmandprofile.getAdapter().getItemCount());
        // Picking the first frame loads it into the static frame view and hides the list.
        profile.recycler_frmandprofile.getChildAt(0).performClick();
        Fixtures.waitFor(() -> ProfilePicActivity.frame_imageview.getDrawable() != null);
        assertEquals(View.GONE, ProfilePicActivity.relative_rec_frmandprofile.getVisibility());

        profile.findViewById(R.id.save).performClick();
        Bitmap saved = Fixtures.readPng(Fixtures.returnedImage(profile));
        Bitmap frame = Fixtures.readPng("stubs/catalogue/category/31/1.png");
        // The saved left-edge pixel at mid height matches the frame file's pixel at (0, 32), while
        // the centre stays the photo's grey, so the frame surrounds the photo.
        assertEquals(frame.getPixel(0, 32), saved.getPixel(1, saved.getHeight() / 2));
        assertEquals(Color.GRAY, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void backClosesTheOpenListThenLeavesWithTheGivenPhoto() {
        profile.findViewById(R.id.season_frames).performClick();
        // The first back only closes the open list; the screen stays.
        profile.onBackPressed();
        assertEquals(View.GONE, ProfilePicActivity.relative_rec_frmandprofile.getVisibility());
        assertFalse(profile.isFinishing());

        // The second back shows the dialog, and OK returns the photo URI it was given.
        profile.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(photo.toString(), Fixtures.returnedImage(profile));
    }

    @Test
    public void aPictureThatCannotBeReadClosesTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfilePicActivity.class)
                .putExtra("image_Uri", Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "missing.png")).toString());
        assertTrue(Robolectric.buildActivity(ProfilePicActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void aSaveThatCannotBeWrittenReturnsNoPicture() throws Exception {
        // A plain file where the Smarty folder would be made, so Smarty/Temp cannot be written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Smarty").createNewFile());
        // Save cannot write under the blocked folder, so the screen finishes with a cancelled
        // result.
        profile.findViewById(R.id.save).performClick();
        Fixtures.waitFor(profile::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(profile).getResultCode());
    }

    @Test
    public void aFailedFrameListHidesTheLoading() throws Exception {
        // A server that no longer listens: the request fails.
        Fixtures.startCatalogue().stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfilePicActivity.class)
                .putExtra("image_Uri", photo.toString()).putExtra("season", false);
        // A second screen is built after that server stops, and its loading view must become
        // hidden.
        ProfilePicActivity offline = Robolectric.buildActivity(ProfilePicActivity.class, intent).setup().get();
        Fixtures.waitFor(() -> offline.lin_anim.getVisibility() == View.GONE);
    }
}
