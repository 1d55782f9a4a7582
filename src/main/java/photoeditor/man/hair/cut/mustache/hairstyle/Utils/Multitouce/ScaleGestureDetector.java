package photoeditor.man.hair.cut.mustache.hairstyle.Utils.Multitouce;

import android.view.MotionEvent;
import android.view.View;

/**
 * Follows the first two fingers on a view for MultiTouchListener. It reports the focus (the
 * midpoint of the fingers) and the span between them, now and at the reference event; the listener works
 * out scale and rotation from these. mScaleFactor, mCurrLen and mPrevLen are -1 ("not computed
 * yet") on every new event, and the listener writes them back once computed.
 * The gesture starts when a second finger goes down and ends when any finger lifts. The reference
 * is the event that started it; a listener whose onScale returns true moves it up to the current
 * event, one that returns false keeps it.
 */
public class ScaleGestureDetector {

    public SimpleOnScaleGestureListener mListener;
    public boolean mGestureInProgress;

    public float mFocusX;
    public float mFocusY;
    public Vector2D mCurrSpanVector = new Vector2D();

    public float mScaleFactor = -1.0f;
    public float mCurrLen = -1.0f;
    public float mPrevLen = -1.0f;

    public float mCurrFingerDiffX;
    public float mCurrFingerDiffY;
    public float mPrevFingerDiffX;
    public float mPrevFingerDiffY;

    public ScaleGestureDetector(SimpleOnScaleGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!mGestureInProgress) {
                    setContext(event);
                    keepAsPrevious();
                    mGestureInProgress = mListener.onScaleBegin(view, this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mGestureInProgress) {
                    setContext(event);
                    if (mListener.onScale(view, this)) {
                        keepAsPrevious();
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mGestureInProgress = false;
                break;
        }
        return true;
    }

    public void setContext(MotionEvent event) {
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        mCurrFingerDiffX = x1 - x0;
        mCurrFingerDiffY = y1 - y0;
        mCurrSpanVector.set(mCurrFingerDiffX, mCurrFingerDiffY);
        mFocusX = (x0 + x1) / 2.0f;
        mFocusY = (y0 + y1) / 2.0f;
        mScaleFactor = -1.0f;
        mCurrLen = -1.0f;
        mPrevLen = -1.0f;
    }

    public void keepAsPrevious() {
        mPrevFingerDiffX = mCurrFingerDiffX;
        mPrevFingerDiffY = mCurrFingerDiffY;
    }

    public static class SimpleOnScaleGestureListener {

        public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
            return true;
        }

        public boolean onScale(View view, ScaleGestureDetector detector) {
            return false;
        }
    }
}
