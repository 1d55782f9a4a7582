package photoeditor.man.hair.cut.mustache.hairstyle;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import photoeditor.man.hair.cut.mustache.hairstyle.Utils.BaseGestureDetector;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.MoveGestureDetector;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.RotateGestureDetector;
import photoeditor.man.hair.cut.mustache.hairstyle.Utils.ShoveGestureDetector;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** A second finger goes down at (x0, y0) and (x1, y1), then both move to the second pair. */
    private static void twoFingers(BaseGestureDetector detector, float[] from, float[] to) {
        detector.onTouchEvent(Fixtures.touch(MotionEvent.ACTION_DOWN, from[0], from[1]));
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
        assertEquals(new PointF(15, 8), moved[0]);

        float[] rotation = new float[1];
        twoFingers(new RotateGestureDetector(context, new RotateGestureDetector.SimpleOnRotateGestureListener() {
            @Override
            public boolean onRotate(RotateGestureDetector detector) {
                rotation[0] = detector.getRotationDegreesDelta();
                return true;
            }
        }), new float[]{0, 0, 10, 0}, new float[]{0, 0, 0, 10});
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
        assertEquals(15, averages[0], 0.01);
        assertEquals(35, averages[1], 0.01);
    }
}
