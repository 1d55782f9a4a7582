/*
 * Tests the Eraser screen, opened on a 64x64 red PNG with "isComingFrom" set to "BgEraserAdpter".
 * One test erases, undoes, redoes, repairs and saves on a single EraserView, and uses the size of
 * its UndoArray to know when each step has been recorded. The other makes the save folder unusable
 * and expects RESULT_CANCELED.
 */
package photoeditor.man.hair.cut.mustache.hairstyle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import photoeditor.man.hair.cut.mustache.hairstyle.Utils.EraserView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserTest {

    @Test
    public void eraseUndoRedoRepairAndDone() throws Exception {
        Fixtures.recordMediaInserts();
        Uri uri = Fixtures.writePng(new File(Environment.getExternalStorageDirectory(), "red.png"), 64, 64, Color.RED);
        Intent intent = new Intent().putExtra("image_Uri", uri.toString()).putExtra("isComingFrom", "BgEraserAdpter");
        ActivityController<Eraser> controller = Robolectric.buildActivity(Eraser.class, intent).setup();
        Eraser eraser = controller.get();
        EraserView editor = eraser.editorView;
        // The background label is the second child of the bg_color button's parent; the test
        // expects its text on one line.
        TextView background = (TextView) ((ViewGroup) eraser.findViewById(R.id.bg_color).getParent()).getChildAt(1);
        assertEquals(1, background.getLineCount());
        // The canvas maps touches through its first draw.
        editor.draw(new Canvas(Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888)));
        // One entry, the starting state, exists after the first draw; each finished stroke adds
        // one more (2 after erasing, 3 after repairing), and waitFor runs the looper until it
        // appears.
        Fixtures.waitFor(() -> editor.UndoArray.size() == 1);

        eraser.findViewById(R.id.eraser).performClick();
        // The largest brush setting, so the stroke covers the pixels checked below.
        eraser.seek_brush.setProgress(100);
        // The brush works 100 px above the finger: this erases along row 100.
        BlurTest.stroke(editor, 60, 260, 200);
        Fixtures.waitFor(() -> editor.UndoArray.size() == 2);
        assertEquals(0, Color.alpha(editor.getBitmap().getPixel(100, 100)));
        eraser.findViewById(R.id.undo).performClick();
        // Undo restores red at (100, 100), and redo clears it again.
        assertEquals(Color.RED, editor.getBitmap().getPixel(100, 100));
        eraser.findViewById(R.id.redo).performClick();
        assertEquals(0, Color.alpha(editor.getBitmap().getPixel(100, 100)));

        eraser.findViewById(R.id.repair).performClick();
        // This repair stroke ends at x 160, so it restores (100, 100) but leaves (240, 100)
        // erased.
        BlurTest.stroke(editor, 60, 160, 200);
        Fixtures.waitFor(() -> editor.UndoArray.size() == 3);
        assertEquals(Color.RED, editor.getBitmap().getPixel(100, 100));

        eraser.findViewById(R.id.done_eraser).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Bitmap result = Fixtures.readPng(Fixtures.returnedImage(eraser));
        // The saved PNG keeps both the repair at x 100 and the transparent pixel at x 240.
        assertEquals(Color.RED, result.getPixel(100, 100));
        assertEquals(0, Color.alpha(result.getPixel(240, 100)));
        controller.destroy();
    }

    @Test
    public void doneWithUnwritableStorageHandsBackNoImage() throws Exception {
        Fixtures.recordMediaInserts();
        Uri uri = Fixtures.writePng(new File(Environment.getExternalStorageDirectory(), "red.png"), 64, 64, Color.RED);
        // A plain file where the app's folder would go makes the save fail.
        new File(Environment.getExternalStorageDirectory(), "Smarty").createNewFile();
        Intent intent = new Intent().putExtra("image_Uri", uri.toString()).putExtra("isComingFrom", "BgEraserAdpter");
        // The Smarty file is made before the screen opens, so even its first save cannot create
        // the folder.
        Eraser eraser = Robolectric.buildActivity(Eraser.class, intent).setup().get();

        eraser.findViewById(R.id.done_eraser).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Fixtures.waitFor(eraser::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(eraser).getResultCode());
    }
}
