/*
 * A down event picks the topmost child under the finger, a mostly sideways move past the slop
 * captures it through the callback, and later moves drag it by the change in x. An up or cancel
 * event reports the release, and slides are stepped by continueSettling. Unlike the library, only
 * horizontal motion exists, with no edge tracking.
 */
package android.support.v4.widget;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * Stand-in for the support library's ViewDragHelper, with only the members SwipeRevealLayout
 * calls: it drags a child of its parent sideways under the finger once the move passes the touch
 * slop, reports the release, and slides a child to a given position over time.
 */
public class ViewDragHelper {

    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;

    private static final int SETTLE_MILLIS = 250;

    private final ViewGroup parent;
    private final Callback callback;
    private final int touchSlop;
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private int dragState = STATE_IDLE;
    private View capturedView;
    private View touchedView;
    private float downX;
    private float downY;
    private float lastX;

    private ViewDragHelper(ViewGroup parent, Callback callback) {
        this.parent = parent;
        this.callback = callback;
        touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        scroller = new OverScroller(parent.getContext());
    }

    public static ViewDragHelper create(ViewGroup parent, Callback callback) {
        return new ViewDragHelper(parent, callback);
    }

    public boolean shouldInterceptTouchEvent(MotionEvent ev) {
        processTouchEvent(ev);
        return dragState == STATE_DRAGGING;
    }

    public void processTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                touchedView = childUnder((int) downX, (int) downY);
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                if (dragState != STATE_DRAGGING && touchedView != null
                        && Math.abs(x - downX) > touchSlop
                        && Math.abs(x - downX) > Math.abs(ev.getY() - downY)
                        && callback.tryCaptureView(touchedView, ev.getPointerId(0))) {
                    scroller.abortAnimation();
                    capturedView = touchedView;
                    setDragState(STATE_DRAGGING);
                }
                if (dragState == STATE_DRAGGING) {
                    dragBy((int) (x - lastX));
                }
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragState == STATE_DRAGGING) {
                    velocityTracker.computeCurrentVelocity(1000);
                    callback.onViewReleased(capturedView, velocityTracker.getXVelocity(),
                            velocityTracker.getYVelocity());
                    if (dragState == STATE_DRAGGING) {
                        setDragState(STATE_IDLE);
                    }
                }
                touchedView = null;
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
    }

    /** Starts sliding child to finalLeft; false when it is there already. */
    public boolean smoothSlideViewTo(View child, int finalLeft, int finalTop) {
        int dx = finalLeft - child.getLeft();
        if (dx == 0) {
            abort();
            return false;
        }
        capturedView = child;
        // finalTop is ignored and every slide takes 250 ms, whereas the library also slides
        // vertically and times the slide from the distance.
        scroller.startScroll(child.getLeft(), child.getTop(), dx, 0, SETTLE_MILLIS);
        setDragState(STATE_SETTLING);
        return true;
    }

    /** Moves the settling child to where it should be now; true while it has farther to go. */
    public boolean continueSettling(boolean deferCallbacks) {
        if (dragState != STATE_SETTLING) {
            return false;
        }
        // deferCallbacks is ignored, so idle is set at once, whereas the library posts it to the
        // parent when asked to defer.
        boolean more = scroller.computeScrollOffset();
        moveTo(scroller.getCurrX());
        if (!more) {
            setDragState(STATE_IDLE);
        }
        return more;
    }

    /** Stops a slide, leaving the child at its end. */
    public void abort() {
        if (dragState == STATE_SETTLING) {
            scroller.abortAnimation();
            moveTo(scroller.getFinalX());
        }
        setDragState(STATE_IDLE);
    }

    private void dragBy(int dx) {
        int left = callback.clampViewPositionHorizontal(capturedView, capturedView.getLeft() + dx, dx);
        moveTo(left);
    }

    private void moveTo(int left) {
        int dx = left - capturedView.getLeft();
        if (dx != 0) {
            capturedView.offsetLeftAndRight(dx);
            callback.onViewPositionChanged(capturedView, left, capturedView.getTop(), dx, 0);
        }
    }

    private View childUnder(int x, int y) {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    private void setDragState(int state) {
        if (dragState != state) {
            dragState = state;
            callback.onViewDragStateChanged(state);
        }
    }

    public abstract static class Callback {

        public abstract boolean tryCaptureView(View child, int pointerId);

        public void onViewDragStateChanged(int state) {
        }

        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        }

        public void onViewReleased(View releasedChild, float xvel, float yvel) {
        }

        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return 0;
        }
    }
}
