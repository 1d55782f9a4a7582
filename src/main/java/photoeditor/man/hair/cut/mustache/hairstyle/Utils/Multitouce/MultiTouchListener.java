/*
 * Moves, pinch-scales and rotates the view it is attached to by turning touch events into changes
 * of that view's translation, scale, rotation and pivot. Each event goes first to the scale
 * detector, whose listener applies two-finger scaling, rotation and focus movement. Then, if
 * translation is on, the listener drags the view by one tracked pointer, skipping moves while the
 * detector reports a gesture in progress. The flags and scale bounds are public fields read on
 * each event, so callers can change them at any time.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.Utils.Multitouce;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {

    /**
     * Position of the tracked pointer in the view's own coordinates when it went down or took over
     * tracking; moves are measured against it, and it is not updated while dragging.
     */
    public float mPrevX;
    public float mPrevY;

    public boolean isRotateEnabled = true;
    public boolean isTranslateEnabled = true;
    public boolean isScaleEnabled = true;
    /**
     * Bounds applied to each pinch result, so a view at scale 4 pinched by a factor of 1.5 stops
     * at 5 rather than 6.
     */
    public float minimumScale = 0.35f;
    public float maximumScale = 5.0f;

    /**
     * Id of the pointer whose movement drags the view, or the invalid id between gestures.
     */
    public int mActivePointerId = MotionEvent.INVALID_POINTER_ID;
    public boolean doubleBackToExitPressedOnce;



    public ScaleGestureDetector mScaleGestureDetector = new ScaleGestureDetector(new ScaleGestureListener());

    /**
     * Event coordinates are in the view's own scaled and rotated space, so the delta is mapped
     * through the view's matrix (which ignores translation for vectors) into parent space before
     * it is added; at scale 2, a 10-pixel finger move becomes a 20-pixel shift.
     */
    public static void adjustTranslation(View view, float deltaX, float deltaY) {
        float[] deltaVector = {deltaX, deltaY};
        view.getMatrix().mapVectors(deltaVector);
        view.setTranslationX(view.getTranslationX() + deltaVector[0]);
        view.setTranslationY(view.getTranslationY() + deltaVector[1]);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // The scale detector sees every event first, even when dragging is off, so pinch and
        // rotate still work without translation.
        mScaleGestureDetector.onTouchEvent(view,event);

        if(!isTranslateEnabled) return true;

        int action = event.getAction();

        int pointerIndex;

        switch (action & event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mPrevX = event.getX();
                mPrevY = event.getY();
                mActivePointerId = event.getPointerId(0);

                // The Handler is bound to the thread handling the touch, and it clears the flag
                // 200 ms after each first finger goes down.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce=false;
                    }
                }, 200);


                break;
            }

            case MotionEvent.ACTION_MOVE: {
                pointerIndex = event.findPointerIndex(mActivePointerId);

                if(pointerIndex != -1){
                    float currX = event.getX(pointerIndex);
                    float currY = event.getY(pointerIndex);

                    // Because the view moves under the finger, the finger stays near its down
                    // point in local coordinates, so current minus down position is the step still
                    // to apply; it is skipped during a pinch so the two paths do not both move the
                    // view.
                    if(!mScaleGestureDetector.mGestureInProgress) {
                        adjustTranslation(view, currX - mPrevX, currY - mPrevY);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == mActivePointerId) {
                    // Hands tracking to the other of the first two pointers and rebases the start
                    // position on it, so lifting index 0 switches to index 1 and the view does not
                    // jump when the drag resumes.
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mPrevX = event.getX(newPointerIndex);
                    mPrevY = event.getY(newPointerIndex);
                    mActivePointerId = event.getPointerId(newPointerIndex);
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:{
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            }
        }
        return true;
    }


    /**
     * Applies each two-finger step: scale comes from the finger span ratio, rotation from the
     * angle between span vectors, and translation from how far the focus has moved since the
     * gesture began.
     */
    public class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public float mPivotX;
        public float mPivotY;
        public Vector2D mPrevSpanVector = new Vector2D();

        @Override
        public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
            // The focus and span at gesture start are the fixed reference that later steps compare
            // against.
            mPivotX = detector.mFocusX;
            mPivotY = detector.mFocusY;
            mPrevSpanVector.set(detector.mCurrSpanVector);
            return true;
        }

        @Override
        public boolean onScale(View view, ScaleGestureDetector detector) {
            float scaleFactor;
            if (isScaleEnabled) {
                // Lazily compute the finger spans and the scale factor
                if (detector.mScaleFactor == -1.0f) {
                    if (detector.mCurrLen == -1.0f) {
                        float currFingerDiffX = detector.mCurrFingerDiffX;
                        float currFingerDiffY = detector.mCurrFingerDiffY;
                        detector.mCurrLen = (float) Math.sqrt(currFingerDiffY * currFingerDiffY
                                + currFingerDiffX * currFingerDiffX);
                    }
                    float currLen = detector.mCurrLen;
                    if (detector.mPrevLen == -1.0f) {
                        float prevFingerDiffX = detector.mPrevFingerDiffX;
                        float prevFingerDiffY = detector.mPrevFingerDiffY;
                        detector.mPrevLen = (float) Math.sqrt(prevFingerDiffY * prevFingerDiffY
                                + prevFingerDiffX * prevFingerDiffX);
                    }
                    detector.mScaleFactor = currLen / detector.mPrevLen;
                }
                scaleFactor = detector.mScaleFactor;
            } else {
                scaleFactor = 1.0f;
            }
            float rotationDelta = isRotateEnabled ? Vector2D.getAngle(mPrevSpanVector, detector.mCurrSpanVector) : 0.0f;
            float dx = isTranslateEnabled ? (detector.mFocusX - mPivotX) : 0.0f;
            float dy = isTranslateEnabled ? (detector.mFocusY - mPivotY) : 0.0f;
            float pivotX = mPivotX;
            float pivotY = mPivotY;
            float prevScaleX = view.getScaleX();
            // Changing the pivot alone would shift where a scaled or rotated view is drawn, so the
            // origin is mapped before and after the change and the translation is offset by the
            // difference to keep the view in place.
            if (view.getPivotX() != pivotX || view.getPivotY() != pivotY) {
                float[] prevPoint = {0.0f, 0.0f};
                view.getMatrix().mapPoints(prevPoint);
                view.setPivotX(pivotX);
                view.setPivotY(pivotY);
                float[] currPoint = {0.0f, 0.0f};
                view.getMatrix().mapPoints(currPoint);
                float offsetX = currPoint[0] - prevPoint[0];
                float offsetY = currPoint[1] - prevPoint[1];
                view.setTranslationX(view.getTranslationX() - offsetX);
                view.setTranslationY(view.getTranslationY() - offsetY);
            }
            adjustTranslation(view, dx, dy);
            // Assume that scaling still maintains aspect ratio.
            float scale = prevScaleX * scaleFactor;
            scale = Math.max(minimumScale, Math.min(maximumScale, scale));
            view.setScaleX(scale);
            view.setScaleY(scale);
            float rotation = view.getRotation() + rotationDelta;
            // Keeps rotation within -180 to 180 degrees; 170 plus a delta of 20 gives 190, which
            // is stored as -170.
            if (rotation > 180.0f) rotation -= 360.0f;
            else if (rotation < -180.0f) rotation += 360.0f;
            view.setRotation(rotation);
            return false;
        }



    }
}
