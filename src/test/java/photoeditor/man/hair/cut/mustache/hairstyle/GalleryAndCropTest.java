/*
 * Robolectric tests with native graphics that drive the gallery screens and the crop screen from
 * end to end. A picture put into the media store is listed as an album, opened, picked, cropped
 * and shown on the editing hub. Each next screen is built from the intent the previous screen
 * started. State between screens also passes through the static fields FolderAdapter.path and
 * MainActivity.bitmap1, which setup clears before every test. Other tests check that two
 * overlapping album loads still list one album, that the free, rotate and square controls change
 * the saved crop size, and that a failed save starts no further screen.
 */
package photoeditor.man.hair.cut.mustache.hairstyle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import photoeditor.man.hair.cut.mustache.hairstyle.Gallery.AllImageAlbumActivity;
import photoeditor.man.hair.cut.mustache.hairstyle.Gallery.MainFolderActivity;
import photoeditor.man.hair.cut.mustache.hairstyle.Gallery.adpter.FolderAdapter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryAndCropTest {

    /**
     * Grants both storage permissions so the screens go on to load pictures instead of asking for
     * them. It also clears the static picked path and bitmap so that a value left by an earlier
     * test cannot steer the next one.
     */
    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        FolderAdapter.path = null;
        MainActivity.bitmap1 = null;
    }

    /**
     * Waits until the background load has set the grid's adapter, then runs the queued main-looper
     * work so rows are laid out and findViewHolderForAdapterPosition can return a holder.
     */
    private static RecyclerView grid(android.app.Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.galleryGridView);
        Fixtures.waitFor(() -> grid.getAdapter() != null);
        ShadowLooper.idleMainLooper();
        return grid;
    }

    @Test
    public void aPictureInMediaStoreGoesFromAlbumToCropToTheHub() throws Exception {
        // Adds one PNG row under Pictures/ and writes a 60x40 solid red bitmap into it, so the
        // album exists and its picture decodes to a known colour.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "shot.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/");
        Uri row = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Bitmap red = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(row)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // setupActivity takes the screen through create, start and resume; the grid should then
        // hold a single album named after the relative path.
        MainFolderActivity albums = Robolectric.setupActivity(MainFolderActivity.class);
        RecyclerView albumGrid = grid(albums);
        assertEquals(1, albumGrid.getAdapter().getItemCount());
        android.view.View albumRow = albumGrid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Pictures", ((TextView) albumRow.findViewById(R.id.gallery_title)).getText().toString());
        // Robolectric's media provider serves one table for both volumes, which the screens merge.
        assertEquals("2 Photos", ((TextView) albumRow.findViewById(R.id.gallery_count)).getText().toString());
        albumRow.findViewById(R.id.galleryImage).performClick();

        // The album click leaves its intent on the shadow's queue; building AllImageAlbumActivity
        // from that intent opens the clicked album.
        Intent open = shadowOf(albums).getNextStartedActivity();
        AllImageAlbumActivity album = Robolectric.buildActivity(AllImageAlbumActivity.class, open).setup().get();
        RecyclerView pictures = grid(album);
        // The count of 2 matches the "2 Photos" shown on the album row above, and the first
        // picture is then picked.
        assertEquals(2, pictures.getAdapter().getItemCount());
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.galleryImage).performClick();

        Fixtures.recordMediaInserts();
        // The crop screen is built from the intent the picture click started, so it receives the
        // picked picture.
        MainCategory crop = Robolectric.buildActivity(MainCategory.class, shadowOf(album).getNextStartedActivity()).setup().get();
        // Done saves the crop and starts the hub, which is built from that started intent.
        crop.findViewById(R.id.done).performClick();
        EditOptions hub = Robolectric.buildActivity(EditOptions.class, shadowOf(crop).getNextStartedActivity()).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) hub.findViewById(R.id.gallery_image)).getDrawable()).getBitmap();
        // A red centre pixel shows that the picture inserted at the start reached the hub through
        // the crop.
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void overlappingLoadsListEachAlbumOnce() throws Exception {
        // Inserts two rows under the same Pictures/ folder without content, since only the album
        // listing is checked.
        for (String name : new String[]{"one.png", "two.png"}) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/");
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // Holds the loads back so that the one from resume and the one from the permission
        // result both start before either runs, as when the user grants the permission.
        List<Runnable> loads = new ArrayList<>();
        // From here each AsyncTask execute only adds its runnable to the list, so no load runs
        // until the test runs it.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        MainFolderActivity albums = Robolectric.setupActivity(MainFolderActivity.class);
        // Request code 1 with results of 0, which is PackageManager.PERMISSION_GRANTED, stands for
        // the user granting both permissions.
        albums.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0, 0});
        // Two queued loads: one started by resume and one by the permission result.
        assertEquals(2, loads.size());
        // Each load runs and then has its main-thread results delivered before the next load
        // starts.
        for (Runnable load : loads) {
            load.run();
            ShadowLooper.idleMainLooper();
        }

        RecyclerView albumGrid = grid(albums);
        // One album row and one newlist entry after both loads; a load that appended without
        // clearing would leave 2.
        assertEquals(1, albumGrid.getAdapter().getItemCount());
        assertEquals(1, albums.newlist.size());
    }

    @Test
    public void freeSquareAndRotateChangeTheCrop() throws Exception {
        Fixtures.recordMediaInserts();
        // The crop screen is started without an intent here, so its picture is this 200x100 static
        // bitmap.
        MainActivity.bitmap1 = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        MainCategory crop = Robolectric.setupActivity(MainCategory.class);
        // Every press of done rewrites this same file, so it is read again after each press.
        File saved = new File(Environment.getExternalStorageDirectory(), "Smarty/Temp/temp_100.png");

        // With no mode picked, the crop keeps the whole 200x100 picture.
        crop.findViewById(R.id.done).performClick();
        Bitmap free = Fixtures.readPng(saved.getPath());
        assertEquals(200, free.getWidth());
        assertEquals(100, free.getHeight());

        // Rotate turns the picture a quarter turn, so the width becomes the former height, 100.
        crop.findViewById(R.id.rotate).performClick();
        crop.findViewById(R.id.done).performClick();
        assertEquals(100, Fixtures.readPng(saved.getPath()).getWidth());

        // Square gives equal sides of 100, the shorter side of the rotated 100x200 picture.
        crop.findViewById(R.id.square).performClick();
        crop.findViewById(R.id.done).performClick();
        Bitmap square = Fixtures.readPng(saved.getPath());
        assertEquals(square.getWidth(), square.getHeight());
        assertEquals(100, square.getWidth());
    }

    @Test
    public void doneWithUnwritableStorageOpensNoEditor() throws Exception {
        Fixtures.recordMediaInserts();
        MainActivity.bitmap1 = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // A plain file where the app's folder would go makes the save fail.
        new File(Environment.getExternalStorageDirectory(), "Smarty").createNewFile();
        // The screen is set up only after the blocking file exists, so the failure happens on
        // done.
        MainCategory crop = Robolectric.setupActivity(MainCategory.class);

        crop.findViewById(R.id.done).performClick();
        // Null means done started no screen after the failed save.
        assertEquals(null, shadowOf(crop).getNextStartedActivity());
    }
}
