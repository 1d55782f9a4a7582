/*
 * Robolectric tests for the home screen. They check that each button starts its own screen, that a
 * camera result leads to the crop screen with the picture, and that when offline the no-internet
 * dialog stays until a retry finds a connection. Started screens are read through next, which
 * polls because some screens are started later from the interstitial's timer.
 */
package photoeditor.man.hair.cut.mustache.hairstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.ru.admaster.Get_All_ID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import photoeditor.man.hair.cut.mustache.hairstyle.Creation.MainCreationActivity;
import photoeditor.man.hair.cut.mustache.hairstyle.Gallery.MainFolderActivity;
import photoeditor.man.hair.cut.mustache.hairstyle.Gallery.adpter.FolderAdapter;
import photoeditor.man.hair.cut.mustache.hairstyle.More.PlayStoreActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void grantStorage() {
        // Grants storage so that buttons needing it go straight to their screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The screen started next; those started from the interstitial's timer arrive a little later. */
    private static Intent next(Activity activity) {
        // The one-slot array lets the lambda keep the intent it fetched. getNextStartedActivity
        // removes that intent from the queue, so each call consumes one start.
        Intent[] started = new Intent[1];
        Fixtures.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void eachHomeButtonOpensItsScreen() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // Each click's start is consumed before the next click, so every assertion pairs with the
        // button just pressed.
        home.findViewById(R.id.creation1).performClick();
        assertEquals(MainCreationActivity.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.more_app).performClick();
        assertEquals(PlayStoreActivity.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.pvmads).performClick();
        assertEquals(MainPVMAdsActivity.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.gal_rate).performClick();
        // Rate opens a market URI for this app's own package rather than a screen of the app.
        assertEquals("market://details?id=" + home.getPackageName(), next(home).getDataString());
        home.findViewById(R.id.la_gallery).performClick();
        assertEquals(MainFolderActivity.class.getName(), next(home).getComponent().getClassName());
        // Back opens the exit screen, and privacy opens a dialog instead of a screen.
        home.onBackPressed();
        assertEquals(ExitActivity.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.privacy).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theCameraPictureOpensTheCropScreen() {
        // A stale path from an earlier gallery pick; the test checks that a camera result clears
        // it.
        FolderAdapter.path = "/an/earlier/gallery/pick.png";
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(R.id.la_camera).performClick();
        // The camera is started for a result with the image-capture action.
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        Bitmap photo = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        // Returns an 8x6 thumbnail under "data", the extra the capture action uses for its
        // thumbnail.
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertEquals(MainCategory.class.getName(), next(home).getComponent().getClassName());
        // The same bitmap object becomes bitmap1 and the gallery path is cleared, so the crop
        // screen uses the camera picture.
        assertSame(photo, MainActivity.bitmap1);
        assertNull(FolderAdapter.path);
    }

    @Test
    public void offlineTheNoInternetDialogShowsAndRetryClosesItOnceOnline() {
        // Going offline before setup makes the dialog show as the screen is created.
        Fixtures.setOnline(RuntimeEnvironment.getApplication(), false);
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        assertTrue(Get_All_ID.dialogf.isShowing());
        // Retry while still offline leaves the dialog up, and the rate button shows a toast
        // instead of starting a screen.
        Get_All_ID.dialogf.findViewById(R.id.img_views).performClick();
        assertTrue(Get_All_ID.dialogf.isShowing());
        home.findViewById(R.id.gal_rate).performClick();
        assertEquals("No Internet Connection Available", ShadowToast.getTextOfLatestToast());

        // Once online, the same retry closes the dialog.
        Fixtures.setOnline(home, true);
        Get_All_ID.dialogf.findViewById(R.id.img_views).performClick();
        assertFalse(Get_All_ID.dialogf.isShowing());
    }
}
