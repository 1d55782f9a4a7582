/*
 * Feeds two-finger events to a shove listener. After the parent's update, updateEvent records the
 * mean y of the first two pointers in the reference event and in the current one. onGesture then
 * hands the detector to onShove, which can compare the two averages.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.Utils;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two-finger shove: both fingers moving up or down together; keeps their average y now and at
 * the last event.
 */
public class ShoveGestureDetector extends TwoFingerGestureDetector {

    public static class SimpleOnShoveGestureListener {
        public boolean onShove(ShoveGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnShoveGestureListener listener;
    public float mCurrAverageY;
    public float mPrevAverageY;

    public ShoveGestureDetector(Context context, SimpleOnShoveGestureListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public boolean onGesture() {
        return listener.onShove(this);
    }

    @Override
    public void updateEvent(MotionEvent event) {
        super.updateEvent(event);
        // Reads pointers 0 and 1, so both events must hold at least two pointers.
        mPrevAverageY = (previousEvent.getY(0) + previousEvent.getY(1)) / 2;
        mCurrAverageY = (event.getY(0) + event.getY(1)) / 2;
    }
}
