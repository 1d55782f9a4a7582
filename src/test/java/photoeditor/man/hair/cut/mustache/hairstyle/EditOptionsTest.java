/*
 * Tests the hub screen EditOptions, which @Before opens on a 60x40 red PNG under Smarty/Temp with
 * MediaStore inserts only recorded. tap clicks a button, idles the main looper 600 ms and returns
 * the next activity started for a result. The tests check each tool's target class, request code
 * and "image_Uri", and that a tool's "erase_image" result replaces both the shown picture and the
 * Uri handed to later tools. They also cover the save flow into SaveImageActivity, the exit dialog
 * and a save that fails.
 */
package photoeditor.man.hair.cut.mustache.hairstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditOptionsTest {

    private Uri photo;
    private ActivityController<EditOptions> controller;
    private EditOptions hub;

    @Before
    public void openTheHub() throws Exception {
        Fixtures.recordMediaInserts();
        photo = Fixtures.writePng(new File(Environment.getExternalStorageDirectory(), "Smarty/Temp/temp_100.png"), 60, 40, Color.RED);
        // setup() runs the whole create/start/resume sequence, so the hub is already showing when
        // each test starts.
        controller = Robolectric.buildActivity(EditOptions.class, new Intent().putExtra("image_Uri", photo.toString())).setup();
        hub = controller.get();
    }

    /**
     * The 600 ms idle lets delayed launches happen; getNextStartedActivityForResult removes the
     * intent it returns, so each tap reads its own launch.
     */
    private ShadowActivity.IntentForResult tap(int id) {
        hub.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return shadowOf(hub).getNextStartedActivityForResult();
    }

    private int shownColour() {
        // The cast fails if gallery_image holds anything other than a BitmapDrawable; the centre
        // pixel stands for the whole one-colour picture.
        Bitmap shown = ((BitmapDrawable) ((ImageView) hub.findViewById(R.id.gallery_image)).getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    @Test
    public void eachToolOpensOnTheCurrentPictureAndItsResultReplacesIt() throws Exception {
        // Each row holds the button id, the expected screen and the request code. makeover and
        // suits share 73, and fabric and blur_activity share 77, so the class is checked as well
        // as the code.
        Object[][] tools = {
                {R.id.man_styles, HairStyles.class, 71}, {R.id.accessories, Accessories.class, 72},
                {R.id.makeover, MakeOver.class, 73}, {R.id.suits, Suits.class, 73},
                {R.id.background_changer, BgEraser.class, 74}, {R.id.effects, SeasonAndProfilePic.class, 75},
                {R.id.frames, Frames.class, 76}, {R.id.fabric, ProfilePicActivity.class, 77},
                {R.id.blur_activity, Blur.class, 77}};
        for (Object[] tool : tools) {
            ShadowActivity.IntentForResult started = tap((Integer) tool[0]);
            assertEquals(((Class<?>) tool[1]).getName(), started.intent.getComponent().getClassName());
            assertEquals(tool[2], started.requestCode);
            // Every tool gets the same photo, since no result came back between these taps.
            assertEquals(photo.toString(), started.intent.getStringExtra("image_Uri"));
        }

        Uri edited = Fixtures.writePng(new File(Environment.getExternalStorageDirectory(), "edited.png"), 60, 40, Color.GREEN);
        ShadowActivity.IntentForResult hair = tap(R.id.man_styles);
        // Delivers RESULT_OK with a green picture for the hair request; after that the hub must
        // show green and pass the new Uri on to the next tool (frames).
        shadowOf(hub).receiveResult(hair.intent, Activity.RESULT_OK, new Intent().putExtra("erase_image", edited.toString()));
        assertEquals(Color.GREEN, shownColour());
        assertEquals(edited.toString(), tap(R.id.frames).intent.getStringExtra("image_Uri"));
    }

    @Test
    public void saveWritesIntoTheAppFolderAndTheSaveScreenShowsAndSharesIt() throws Exception {
        hub.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(SaveImageActivity.class.getName(), open.getComponent().getClassName());
        // The static savedFile is read only after the looper has run the save.
        File saved = EditOptions.savedFile;
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Man Hair Mustache"), saved.getParentFile());
        Bitmap picture = Fixtures.readPng(saved.getPath());
        // A red centre shows the saved file holds the hub's picture.
        assertEquals(Color.RED, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));

        SaveImageActivity save = Robolectric.buildActivity(SaveImageActivity.class, open).setup().get();
        // The save screen prints the absolute path of the saved file.
        assertEquals(saved.getAbsolutePath(), ((TextView) save.findViewById(R.id.saveimg)).getText().toString());
        assertTrue(((ImageView) save.findViewById(R.id.img1)).getDrawable() instanceof BitmapDrawable);
        save.findViewById(R.id.img_more).performClick();
        Intent chooser = shadowOf(save).getNextStartedActivity();
        // More sharing goes through a chooser wrapping ACTION_SEND.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        save.findViewById(R.id.home).performClick();
        // Home opens MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theExitDialogLeavesTheHub() {
        hub.onBackPressed();
        // Back opens a dialog, and its ok button finishes the hub.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Fixtures.waitFor(hub::isFinishing);
        // Runs the rest of the lifecycle so that teardown after the exit is exercised as well.
        controller.pause().stop().destroy();
    }

    @Test
    public void aSaveThatCannotBeWrittenOpensNoSaveScreen() throws Exception {
        // A plain file where the app's folder would be made, so nothing can be written into it.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Man Hair Mustache").createNewFile());
        hub.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // With nothing written, no save screen starts and the progress dialog must already be
        // dismissed.
        assertNull(shadowOf(hub).getNextStartedActivity());
        assertFalse(hub.progressDialog.isShowing());
    }
}
