/*
 * Tests the gesture detectors, the text sticker and the eraser under Robolectric. The detector
 * tests feed synthetic MotionEvents and keep what each listener is handed: the move delta, the
 * rotation delta and the shove detector's previous and current average Y. The eraser tests open
 * Eraser on a 64 px red PNG, draw its view once so the first undo snapshot exists, then erase with
 * strokes or a tap and check pixel alpha after undo and redo. In these tests a touch at view y
 * lands on bitmap row y − 100 with x unchanged, so the stroke at y 200 clears row 100. One test
 * holds back AsyncTask work through ShadowPausedAsyncTask to control when snapshots are encoded.
 */
package photoeditor.man.hair.cut.mustache.hairstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import photoeditor.man.hair.cut.mustache.hairstyle.Utils.EraserView;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.BaseGestureDetector;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.MoveGestureDetector;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.RotateGestureDetector;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.ShoveGestureDetector;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.StickerTextView;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** A second finger goes down at (x0, y0) and (x1, y1), then both move to the second pair. */
    private static void twoFingers(BaseGestureDetector detector, float[] from, float[] to) {
        detector.onTouchEvent(Fixtures.touch(MotionEvent.ACTION_DOWN, from[0], from[1]));
        // The pointer index 1 is packed into the action bits, as Android does when a second finger
        // goes down.
        detector.onTouchEvent(Fixtures.touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), from));
        detector.onTouchEvent(Fixtures.touch(MotionEvent.ACTION_MOVE, to));
    }

    @Test
    public void detectorsReportMoveRotationAndShoveDeltas() {
        PointF[] moved = new PointF[1];
        MoveGestureDetector move = new MoveGestureDetector(context, new MoveGestureDetector.SimpleOnMoveGestureListener() {
            @Override
            public boolean onMove(MoveGestureDetector detector) {
                moved[0] = detector.mFocusDeltaExternal;
                return true;
            }
        });
        move.onTouchEvent(Fixtures.touch(MotionEvent.ACTION_DOWN, 10, 10));
        move.onTouchEvent(Fixtures.touch(MotionEvent.ACTION_MOVE, 25, 18));
        // The delta is the move minus the down point: 25 − 10 = 15 and 18 − 10 = 8.
        assertEquals(new PointF(15, 8), moved[0]);

        float[] rotation = new float[1];
        twoFingers(new RotateGestureDetector(context, new RotateGestureDetector.SimpleOnRotateGestureListener() {
            @Override
            public boolean onRotate(RotateGestureDetector detector) {
                rotation[0] = detector.getRotationDegreesDelta();
                return true;
            }
        }), new float[]{0, 0, 10, 0}, new float[]{0, 0, 0, 10});
        // The line from the first finger to the second turns from pointing along +x, (10,0), to
        // pointing along +y, (0,10), which this detector reports as −90 degrees.
        assertEquals(-90, rotation[0], 0.01);

        float[] averages = new float[2];
        twoFingers(new ShoveGestureDetector(context, new ShoveGestureDetector.SimpleOnShoveGestureListener() {
            @Override
            public boolean onShove(ShoveGestureDetector detector) {
                averages[0] = detector.mPrevAverageY;
                averages[1] = detector.mCurrAverageY;
                return true;
            }
        }), new float[]{0, 10, 10, 20}, new float[]{0, 30, 10, 40});
        // Previous average Y of the two fingers is (10 + 20) / 2 = 15, and the current one is (30
        // + 40) / 2 = 35.
        assertEquals(15, averages[0], 0.01);
        assertEquals(35, averages[1], 0.01);
    }

    @Test
    public void secondFingerIsPlacedOnScreenByTheViewOffset() {
        // The view sits 200 px down the screen: both fingers are well inside it.
        MotionEvent event = Fixtures.touch(MotionEvent.ACTION_MOVE, 160, 300, 200, 350);
        // After the −200 shift the fingers read (160,100) and (200,150) in view coordinates.
        event.offsetLocation(0, -200);
        // With the offset applied, neither finger is near an edge, so no edge touch may be
        // reported.
        assertFalse(new RotateGestureDetector(context, new RotateGestureDetector.SimpleOnRotateGestureListener()).isEdgeTouched(event));
    }

    @Test
    public void textStickerBuildsItsTextAndTogglesUnderline() {
        StickerTextView sticker = new StickerTextView(context);
        // The sticker's text view is built first, before underline is set.
        sticker.getMainView();
        sticker.setUnderline(new ImageButton(context));
        // After one setUnderline call, the underline state reads back as 0.
        assertEquals(0, sticker.getUnderlineFind());
    }

    /** The eraser on a red 64 px picture, shown at 320 px, its canvas drawn once. */
    private static Eraser eraser() throws Exception {
        Uri uri = Fixtures.writePng(new File(Environment.getExternalStorageDirectory(), "red.png"), 64, 64, Color.RED);
        // The screen reads the picture from image_Uri, and isComingFrom tells it which caller
        // opened it.
        Eraser eraser = Robolectric.buildActivity(Eraser.class, new Intent().putExtra("image_Uri", uri.toString())
                .putExtra("isComingFrom", "BgEraserAdpter")).setup().get();
        // The first draw onto a 320×400 canvas leads to the first undo entry; the helper waits for
        // it so later counts start at 1.
        eraser.editorView.draw(new Canvas(Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888)));
        Fixtures.waitFor(() -> eraser.editorView.UndoArray.size() == 1);
        return eraser;
    }

    private static int alpha(EraserView editor, int x, int y) {
        // Alpha 0 means the pixel was erased, and 255 means it is untouched red.
        return Color.alpha(editor.getBitmap().getPixel(x, y));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eraserUndoAndRedoFollowTheStrokesAsDrawn() throws Exception {
        Eraser eraser = eraser();
        EraserView editor = eraser.editorView;
        eraser.findViewById(R.id.eraser).performClick();
        // Brush size 20 with no smoothing makes each stroke clear a plain band around its row.
        eraser.seek_brush.setProgress(20);
        eraser.seek_smooth.setProgress(0);
        // Row 200 is erased while row 100's snapshot still waits to be encoded.
        List<Runnable> encodes = new ArrayList<>();
        // AsyncTask work is queued here instead of run, so the snapshot after the first stroke is
        // still unencoded while the second stroke erases.
        ShadowPausedAsyncTask.overrideExecutor(encodes::add);
        BlurTest.stroke(editor, 60, 260, 200);
        BlurTest.stroke(editor, 60, 260, 300);
        ShadowPausedAsyncTask.overrideExecutor(null);
        // The default executor is restored first, then the held encodes run late.
        encodes.forEach(Runnable::run);
        // The first snapshot plus one per stroke gives three entries.
        Fixtures.waitFor(() -> editor.UndoArray.size() == 3);
        eraser.findViewById(R.id.undo).performClick();
        // After undo, row 100 stays cleared and row 200 is back, so the late-encoded snapshot
        // holds only the first stroke.
        assertEquals(0, alpha(editor, 150, 100));
        assertEquals(255, alpha(editor, 150, 200));

        // A new stroke after undo leaves nothing to redo.
        BlurTest.stroke(editor, 60, 260, 380);
        // The count stays at 3 because the undone entry is dropped and the new stroke takes its
        // place.
        Fixtures.waitFor(() -> editor.UndoArray.size() == 3);
        eraser.findViewById(R.id.redo).performClick();
        // Redo changes nothing: row 280 from the new stroke stays cleared and row 200 stays
        // restored.
        assertEquals(0, alpha(editor, 150, 280));
        assertEquals(255, alpha(editor, 150, 200));

        // Redo with the eraser chosen again shows the redone picture.
        eraser.findViewById(R.id.undo).performClick();
        eraser.findViewById(R.id.eraser).performClick();
        eraser.findViewById(R.id.redo).performClick();
        // Choosing the eraser again between undo and redo must not lose the redo. Row 280 is
        // cleared again and (10,10) is still intact, so the picture was not wiped.
        assertEquals(0, alpha(editor, 150, 280));
        assertEquals(255, alpha(editor, 10, 10));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void slowEraserDragFollowsTheFinger() throws Exception {
        Eraser eraser = eraser();
        EraserView editor = eraser.editorView;
        eraser.findViewById(R.id.eraser).performClick();
        eraser.seek_brush.setProgress(20);
        eraser.seek_smooth.setProgress(0);
        // Steps of 2 px: right along row 100, then down column 160.
        editor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 60, 200, 0));
        for (int i = 1; i <= 100; i++) {
            // x reaches 160 at i = 50 and stays there, while y grows 2 px per step from i = 51 and
            // reaches 300 at i = 100.
            float x = Math.min(60 + 2 * i, 160);
            editor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 200 + Math.max(0, 2 * i - 100), 0));
        }
        editor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 160, 300, 0));
        // View (100,200) maps to bitmap (100,100) on the first leg and view (160,260) to (160,160)
        // on the second, so 2 px steps must still erase along both legs.
        assertEquals(0, alpha(editor, 100, 100));
        assertEquals(0, alpha(editor, 160, 160));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void autoEraseTapIsKeptInHistory() throws Exception {
        Eraser eraser = eraser();
        EraserView editor = eraser.editorView;
        // In auto-erase mode a single tap with no move erases.
        eraser.findViewById(R.id.auto_eraser).performClick();
        editor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        editor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 200, 0));
        // The tap must add exactly one history entry after the first snapshot.
        Fixtures.waitFor(() -> editor.UndoArray.size() == 2);
        eraser.findViewById(R.id.undo).performClick();
        // Undo brings the tapped spot back to full red, and redo clears it again.
        assertEquals(255, alpha(editor, 100, 100));
        eraser.findViewById(R.id.redo).performClick();
        assertEquals(0, alpha(editor, 100, 100));
    }
}
