/*
 * Robolectric tests, with native graphics, drive the Blur screen. start paints a 64x64 striped PNG
 * onto external storage, opens Blur on its file Uri and keeps that Uri string in given. The tests
 * then tap Blur's buttons and feed strokes to its drawing view. They check the result by comparing
 * 80-pixel rows before and after, or by reading the result code and the "erase_image" extra the
 * finished screen hands back.
 */
package photoeditor.man.hair.cut.mustache.hairstyle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurTest {

    private String given;

    /** Opens Blur as the hub does, on a picture of black and white stripes. */
    private Blur start() throws Exception {
        // The stripes are 4 px wide: x / 4 % 2 gives column 5 the value 1 (white) and column 2 the
        // value 0 (black), so any blur across a row mixes the two and visibly changes pixel
        // values.
        Bitmap stripes = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                stripes.setPixel(x, y, x / 4 % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(Environment.getExternalStorageDirectory(), "stripes.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            stripes.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // This is the exact string Blur received as "image_Uri", so the back test can check that
        // it comes back unchanged.
        given = Uri.fromFile(file).toString();
        return Fixtures.openOn(Blur.class, Uri.fromFile(file));
    }

    /** A stroke across the view; the brush sits 100 px above the finger. */
    static void stroke(View view, float fromX, float toX, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /**
     * Reads pixels x 110 to 189 of row y into one array (stride 80 equals the width 80); getPixels
     * throws if the bitmap is narrower than 190 or has no row y.
     */
    private static int[] row(Bitmap bitmap, int y) {
        int[] pixels = new int[80];
        bitmap.getPixels(pixels, 0, 80, 110, y, 80, 1);
        return pixels;
    }

    @Test
    public void blurStrokeBlursWhereTheBrushWentAndDoneReturnsIt() throws Exception {
        // Set before start so that the MediaStore insert made on done is only recorded rather than
        // refused.
        Fixtures.recordMediaInserts();
        Blur blur = start();
        Bitmap sharp = blur.bitmap.copy(Bitmap.Config.ARGB_8888, false);
        // Blur mode must be chosen before the stroke, or the stroke does not blur.
        blur.findViewById(R.id.blur).performClick();
        stroke(blur.drawingView, 100, 200, 200);
        blur.findViewById(R.id.done).performClick();
        // Runs main-looper work posted up to 500 ms ahead, which covers the save started by done.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Bitmap result = Fixtures.readPng(Fixtures.returnedImage(blur));
        // Row 100 lay under the brush for a finger at y 200, so it must change; row 250 was never
        // touched, so it must match exactly, which shows the blur stays local.
        assertFalse(Arrays.equals(row(sharp, 100), row(result, 100)));
        assertArrayEquals(row(sharp, 250), row(result, 250));
    }

    @Test
    public void intensityZeroLeavesThePictureAndBackReturnsTheGivenOne() throws Exception {
        Blur blur = start();
        Bitmap sharp = blur.bitmap.copy(Bitmap.Config.ARGB_8888, false);
        // With intensity 0 the stroke must leave every pixel as it was; the bitmap is read
        // straight from changeScalefactorTranslate, with no save involved.
        blur.intensitySeekBar.setProgress(0);
        blur.findViewById(R.id.blur).performClick();
        stroke(blur.drawingView, 100, 200, 200);
        assertArrayEquals(row(sharp, 100), row(blur.drawingView.changeScalefactorTranslate(), 100));

        blur.findViewById(R.id.back).performClick();
        Fixtures.waitFor(blur::isFinishing);
        // Back must hand the original Uri string back as "erase_image", not a new file.
        assertEquals(given, shadowOf(blur).getResultIntent().getStringExtra("erase_image"));
    }

    @Test
    public void doneWithUnwritableStorageHandsBackNoImage() throws Exception {
        Fixtures.recordMediaInserts();
        Blur blur = start();
        // A plain file where the app's folder would go makes the save fail.
        new File(Environment.getExternalStorageDirectory(), "Smarty").createNewFile();
        blur.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Fixtures.waitFor(blur::isFinishing);
        // A failed save still finishes the screen, but with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(blur).getResultCode());
    }
}
