/*
 * Feeds gesture callbacks into the isScrolling flag of the SwipeRevealLayout it was built with: a
 * new touch clears the flag and any scroll or fling sets it.
 */
package text.now.app.swipereveallayout;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    final SwipeRevealLayout layout;

    /**
     *
     * @param layout The view handling the tracking.
     */
    SwipeGestureListener(final SwipeRevealLayout layout) {
        this.layout = layout;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        layout.isScrolling = false;

        // Returning true reports the down event as handled to the detector.
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent motionEventStart, MotionEvent motionEventStop, float motionVelocityX, float motionVelocityY) {
        layout.isScrolling = true;
        return false;
    }

    @Override
    public final boolean onScroll(MotionEvent motionEventStart, MotionEvent motionEventStop, float distanceX, float distanceY) {
        layout.isScrolling = true;

        // Once a scroll starts, the parent is asked not to intercept later events of this gesture,
        // leaving them to this layout; returning false leaves the scroll itself unconsumed.
        if (layout.getParent() != null) {
            layout.getParent().requestDisallowInterceptTouchEvent(true);
        }

        return false;
    }
}
