/*
 * Turns touch events into drag steps, where the focus is the mean of all pointer positions. A down
 * event stores a copy as the reference and starts tracking, and up or cancel calls reset. On each
 * move, updateEvent fills mFocusDeltaExternal before the listener runs, so onMove can read the
 * delta. The reference moves up only when the listener returns true or the pointer count changed.
 * A listener returning false therefore gets deltas that add up from the last accepted event.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.Utils;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Drag: reports how far the fingers' average point moved since the last event.
 */
public class MoveGestureDetector extends BaseGestureDetector {

    public static class SimpleOnMoveGestureListener {
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnMoveGestureListener listener;
    /**
     * Zero when the reference and the current event have different pointer counts, so a finger
     * joining or leaving produces no jump.
     */
    public PointF mFocusDeltaExternal = new PointF();

    public MoveGestureDetector(Context context, SimpleOnMoveGestureListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onStartTouch(int action, MotionEvent event) {
        if (action == MotionEvent.ACTION_DOWN) {
            reset();
            previousEvent = MotionEvent.obtain(event);
            updateEvent(event);
            inProgress = true;
        }
    }

    /**
     * A finger going down or up moves the average point without a drag, so an event with another
     * pointer count than the last only becomes the new base.
     */
    @Override
    public void onInProgressTouch(int action, MotionEvent event) {
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            reset();
        } else if (action == MotionEvent.ACTION_MOVE) {
            boolean samePointers = event.getPointerCount() == previousEvent.getPointerCount();
            updateEvent(event);
            if (!samePointers || listener.onMove(this)) {
                previousEvent.recycle();
                previousEvent = MotionEvent.obtain(event);
            }
        }
    }

    @Override
    public void updateEvent(MotionEvent event) {
        super.updateEvent(event);
        PointF previous = focus(previousEvent);
        PointF current = focus(event);
        mFocusDeltaExternal = event.getPointerCount() == previousEvent.getPointerCount()
                ? new PointF(current.x - previous.x, current.y - previous.y) : new PointF();
    }

    private static PointF focus(MotionEvent event) {
        float x = 0, y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        // Example: pointers at (0, 0) and (10, 20) give a focus of (5, 10).
        return new PointF(x / count, y / count);
    }
}
