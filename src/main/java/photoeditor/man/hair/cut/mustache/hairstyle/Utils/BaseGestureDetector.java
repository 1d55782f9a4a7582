/*
 * Base for touch gesture detectors. onTouchEvent strips the pointer index from each action and
 * sends it to onStartTouch until a subclass sets inProgress, then to onInProgressTouch. Subclasses
 * keep copies of events and their pressures through updateEvent, and reset ends the gesture.
 */
package photoeditor.man.hair.cut.mustache.hairstyle.Utils;

import android.content.Context;
import android.view.MotionEvent;

public abstract class BaseGestureDetector
{
  public final Context context;
  public MotionEvent currentEvent;
  public float currentPressure;
  public boolean inProgress;
  public MotionEvent previousEvent;
  public float previousPressure;

  public BaseGestureDetector(Context context)
  {
    this.context = context;
  }

  /**
   * Recycles the copies this detector obtained before dropping them, and clears inProgress so the
   * next event goes to onStartTouch.
   */
  public void reset()
  {
    if (this.previousEvent != null)
    {
      this.previousEvent.recycle();
      this.previousEvent = null;
    }
    if (this.currentEvent != null)
    {
      this.currentEvent.recycle();
      this.currentEvent = null;
    }
    this.inProgress = false;
  }

  /**
   * Copies the event because the caller's instance may be reused after dispatch. previousEvent
   * must already be set, since its pressure is read here.
   */
  public void updateEvent(MotionEvent event)
  {
    MotionEvent previous = this.previousEvent;
    if (this.currentEvent != null)
    {
      this.currentEvent.recycle();
      this.currentEvent = null;
    }
    this.currentEvent = MotionEvent.obtain(event);
    this.currentPressure = event.getPressure(event.getActionIndex());
    this.previousPressure = previous.getPressure(previous.getActionIndex());
  }

  public boolean onTouchEvent(MotionEvent event)
  {
    // A second finger's ACTION_POINTER_DOWN at index 1 becomes plain ACTION_POINTER_DOWN.
    int action = event.getAction() & MotionEvent.ACTION_MASK;
    if (!this.inProgress)
      onStartTouch(action, event);
    else
      onInProgressTouch(action, event);
    return true;
  }

  public abstract void onInProgressTouch(int action, MotionEvent event);

  public abstract void onStartTouch(int action, MotionEvent event);
}
