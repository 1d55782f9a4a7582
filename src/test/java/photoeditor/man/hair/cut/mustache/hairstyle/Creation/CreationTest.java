/*
 * Tests the saved-pictures list (MainCreationActivity) and the single-picture screen
 * (CreationEditActivity) against files in the "Man Hair Mustache" folder on external storage. save
 * writes one-colour 40x30 PNGs. openEdit sets the static NewFolderImageAdeapter.path and then
 * builds the edit screen with no extras, so that static field is the state linking the list to the
 * edit screen. The tests tap rows, buttons and dialog buttons, then check started intents, file
 * presence, text and pixels.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.Creation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import photoeditor.man.hair.cut.mustache.hairstyle.Fixtures;
import photoeditor.man.hair.cut.mustache.hairstyle.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationTest {

    /**
     * The same folder that EditOptionsTest expects the hub's saves to land in.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Man Hair Mustache");

    /**
     * The file name only sets the extension; the bytes are always PNG, so the ".jpg" and ".txt"
     * files are PNG data too.
     */
    private File save(String name, int color) throws Exception {
        File file = new File(folder, name);
        Fixtures.writePng(file, 40, 30, color);
        return file;
    }

    /**
     * The path is the only input openEdit gives the screen, so it must be set before the activity
     * is built.
     */
    private CreationEditActivity openEdit(File file) {
        NewFolderImageAdeapter.path = file.getPath();
        return Robolectric.buildActivity(CreationEditActivity.class).setup().get();
    }

    @Test
    public void listShowsSavedPicturesAndOpensTheTappedOne() throws Exception {
        save("Mustache Photo Editor_1.png", Color.RED);
        save("Mustache Photo Editor_2.jpg", Color.BLUE);
        save("notes.txt", Color.GREEN);
        // 2500 zero bytes give a size label of 2 KB (2500 / 1024 truncates to 2), which tells this
        // row apart from the tiny PNGs, shown as 0 KB.
        Files.write(new File(folder, "Mustache Photo Editor_3.gif").toPath(), new byte[2500]);
        List<String> expected = new ArrayList<>();
        // The expected order comes from the same listFiles call the filesystem answers, minus the
        // .txt file, reversed; hard-coded names would depend on the filesystem's listing order.
        for (File f : folder.listFiles()) {
            if (!f.getName().endsWith(".txt")) expected.add(f.getName());
        }
        Collections.reverse(expected);

        MainCreationActivity list = Robolectric.buildActivity(MainCreationActivity.class).setup().get();
        // Lets posted loading work run before the list is read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, list.no_image.getVisibility());
        RecyclerView recycler = list.findViewById(R.id.creationrecyle);
        // Three rows: the two pictures and the gif; the .txt file is left out.
        assertEquals(3, recycler.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            View row = recycler.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(expected.get(i), ((TextView) row.findViewById(R.id.name)).getText().toString());
            String size = expected.get(i).endsWith(".gif") ? "2 KB" : "0 KB";
            assertEquals(size, ((TextView) row.findViewById(R.id.size)).getText().toString());
        }

        // The row is found by name because its position depends on the listing order.
        int tapped = expected.indexOf("Mustache Photo Editor_2.jpg");
        recycler.findViewHolderForAdapterPosition(tapped).itemView.findViewById(R.id.galleryImage).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CreationEditActivity.class.getName(), next.getComponent().getClassName());
        // Opening a picture also finishes the list.
        assertTrue(list.isFinishing());
        // Built from the started intent; after that the static path must name the tapped file, and
        // the centre pixel (20, 15) must be the blue it was written with.
        CreationEditActivity edit = Robolectric.buildActivity(CreationEditActivity.class, next).setup().get();
        assertEquals(new File(folder, expected.get(tapped)).getPath(), NewFolderImageAdeapter.path);
        assertEquals(Color.BLUE, edit.bitmap.getPixel(20, 15));
    }

    @Test
    public void emptyFolderShowsTheEmptyView() {
        // The folder exists but is empty: the empty view shows and no adapter is set at all (null,
        // not an empty adapter).
        folder.mkdirs();
        MainCreationActivity list = Robolectric.buildActivity(MainCreationActivity.class).setup().get();
        assertEquals(View.VISIBLE, list.no_image.getVisibility());
        assertNull(((RecyclerView) list.findViewById(R.id.creationrecyle)).getAdapter());
    }

    @Test
    public void deleteAsksAndRemovesOnlyOnYes() throws Exception {
        File file = save("Mustache Photo Editor_1.png", Color.RED);
        // A second file, so that one row is left after the delete.
        save("Mustache Photo Editor_2.png", Color.BLUE);
        CreationEditActivity edit = openEdit(file);

        edit.findViewById(R.id.delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // No keeps the file and the screen stays open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(file.exists());
        assertFalse(edit.isFinishing());

        edit.findViewById(R.id.delete).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Yes deletes the file, finishes the screen and starts the list, which then shows only the
        // remaining file.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(file.exists());
        assertTrue(edit.isFinishing());
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(MainCreationActivity.class.getName(), next.getComponent().getClassName());
        MainCreationActivity list = Robolectric.buildActivity(MainCreationActivity.class, next).setup().get();
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.creationrecyle)).getAdapter().getItemCount());
    }

    @Test
    public void shareSendsThePictureThroughTheChooser() throws Exception {
        CreationEditActivity edit = openEdit(save("Mustache Photo Editor_1.png", Color.RED));
        edit.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent whose EXTRA_STREAM is read back through the
        // content resolver.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri row = send.getParcelableExtra(Intent.EXTRA_STREAM);
        int pixel = BitmapFactory.decodeStream(edit.getContentResolver().openInputStream(row)).getPixel(20, 15);
        // The check is near-red within margins rather than exactly Color.RED, so the shared copy
        // need not match bit for bit.
        assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16);
    }

    @Test
    public void backReturnsToTheList() throws Exception {
        CreationEditActivity edit = openEdit(save("Mustache Photo Editor_1.png", Color.RED));
        edit.findViewById(R.id.back).performClick();
        // Back starts the list and finishes the edit screen.
        assertEquals(MainCreationActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(edit.isFinishing());
    }
}
