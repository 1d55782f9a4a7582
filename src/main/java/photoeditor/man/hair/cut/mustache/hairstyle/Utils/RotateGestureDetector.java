package photoeditor.man.hair.cut.mustache.hairstyle.Utils;

import android.content.Context;

/**
 * Two-finger rotation: reports how far the line between the fingers turned since the last event.
 */
public class RotateGestureDetector extends TwoFingerGestureDetector {

    public static class SimpleOnRotateGestureListener {
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnRotateGestureListener listener;

    public RotateGestureDetector(Context context, SimpleOnRotateGestureListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public boolean onGesture() {
        return listener.onRotate(this);
    }

    /**
     * The previous angle less the current one, in degrees. Screen y grows downwards, so a
     * clockwise turn of the fingers gives a negative delta.
     */
    public float getRotationDegreesDelta() {
        double diff = Math.atan2(prevVectorY, prevVectorX) - Math.atan2(currVectorY, currVectorX);
        return (float) Math.toDegrees(diff);
    }
}
