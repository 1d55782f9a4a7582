/*
 * Base for detectors of two-finger gestures: a gesture starts when a second pointer goes down.
 * Each later move with two or more pointers recomputes the vectors from the first to the second
 * pointer, both in the saved previous event and in the current one, and the subclass's onGesture
 * reads them. The gesture ends on any pointer lift, up or cancel. isEdgeTouched separately checks
 * pointers against the screen edges using the system edge slop.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.Utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public abstract class TwoFingerGestureDetector extends BaseGestureDetector {
    public final float mEdgeSlop;
    public float mBottomSlopEdge;
    public float mRightSlopEdge;
    public float currVectorX;
    public float currVectorY;
    public float prevVectorX;
    public float prevVectorY;

    public TwoFingerGestureDetector(Context context) {
        super(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        mEdgeSlop = config.getScaledEdgeSlop();
    }

    /** Reports the gesture for the current event; true makes it the base for the next one. */
    public abstract boolean onGesture();

    /** A gesture starts when a second finger goes down. */
    @Override
    public void onStartTouch(int action, MotionEvent event) {
        // A copy of the starting event becomes the reference, because the framework may reuse the
        // event that was passed in.
        if (action == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() >= 2) {
            reset();
            previousEvent = MotionEvent.obtain(event);
            updateEvent(event);
            inProgress = true;
        }
    }

    /** It ends when a finger lifts; each move in between is reported. */
    @Override
    public void onInProgressTouch(int action, MotionEvent event) {
        if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            reset();
        } else if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() >= 2) {
            updateEvent(event);
            // The reference moves to this event only when the subclass returns true, with the old
            // copy recycled first; otherwise the next move is still compared with the older event,
            // so small changes can add up.
            if (onGesture()) {
                previousEvent.recycle();
                previousEvent = MotionEvent.obtain(event);
            }
        }
    }

    @Override
    public void updateEvent(MotionEvent event) {
        super.updateEvent(event);
        MotionEvent previousEvent = this.previousEvent;
        // Only pointers 0 and 1 count; with fingers at (100,100) and (200,150), the vector is
        // (100,50).
        final float px1 = previousEvent.getX(0);
        final float py1 = previousEvent.getY(0);
        final float px2 = previousEvent.getX(1);
        final float py2 = previousEvent.getY(1);
        prevVectorX = px2 - px1;
        prevVectorY = py2 - py1;
        final float cx1 = event.getX(0);
        final float cy1 = event.getY(0);
        final float cx2 = event.getX(1);
        final float cy2 = event.getY(1);
        currVectorX = cx2 - cx1;
        currVectorY = cy2 - cy1;
    }

    public boolean isEdgeTouched(MotionEvent event) {
        Context context = this.context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Edges are recomputed from the display metrics on each call; with a width of 1080 and a
        // slop of 12, any x beyond 1068 counts as the right edge.
        mRightSlopEdge = metrics.widthPixels - mEdgeSlop;
        mBottomSlopEdge = metrics.heightPixels - mEdgeSlop;
        final float rightSlopEdge = mRightSlopEdge;
        final float bottomSlopEdge = mBottomSlopEdge;
        final float edgeSlop = mEdgeSlop;
        final float x0 = event.getRawX();
        final float y0 = event.getRawY();
        // Pointer 1's screen position is estimated by adding the offset between pointer 0's raw
        // and local positions to pointer 1's local position.
        float additionalOffsetX = event.getRawX() - event.getX();
        float x1 = 0f;
        if (1 < event.getPointerCount()) x1 = event.getX(1) + additionalOffsetX;
        float additionalOffsetY = event.getRawY() - event.getY();
        float y1 = 0f;
        if (1 < event.getPointerCount()) y1 = event.getY(1) + additionalOffsetY;
        boolean edgeTouched0 = x0 < edgeSlop || y0 < edgeSlop || x0 > rightSlopEdge || y0 > bottomSlopEdge;
        boolean edgeTouched1 = x1 < edgeSlop || y1 < edgeSlop || x1 > rightSlopEdge || y1 > bottomSlopEdge;
        // True when either pointer lies within the slop of any screen edge.
        return edgeTouched0 && edgeTouched1 || edgeTouched0 || edgeTouched1;
    }
}
