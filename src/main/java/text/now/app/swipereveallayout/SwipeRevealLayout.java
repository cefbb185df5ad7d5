/*
 * The front view's offset lives in mainLeft, which the drag callback and slideTo update and
 * onLayout reapplies after FrameLayout lays out both children, so a relayout keeps an open row
 * open. Every state change goes through setState, which tells the drag-state listener and, for the
 * two resting states, the swipe listener. Animated moves post settle each frame until the helper
 * stops.
 */
package text.now.app.swipereveallayout;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A row of two children: the first lies behind at the right edge, the second is the front view,
 * which slides left to reveal it, by a drag or by open/close.
 */
public class SwipeRevealLayout extends FrameLayout {

    public static final int STATE_CLOSE = 0;
    public static final int STATE_CLOSING = 1;
    public static final int STATE_OPEN = 2;
    public static final int STATE_OPENING = 3;
    public static final int STATE_DRAGGING = 4;

    public final ViewDragHelper dragHelper;
    /**
     * Set before dragHelper.abort() so that the stop is not reported as a new state.
     */
    public boolean aborted;
    /**
     * Touches are taken from the children only while this is true; nothing in this class sets it.
     */
    boolean isScrolling;
    /**
     * The front view's left offset: 0 when closed, openLeft() when open, and in between during a
     * drag.
     */
    int mainLeft;

    private final GestureDetector gestureDetector;
    private int state = STATE_CLOSE;
    private SwipeListener swipeListener;
    private DragStateChangeListener dragStateChangeListener;

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new SwipeDragCallback(this));
        gestureDetector = new GestureDetector(context, new SwipeGestureListener(this));
    }

    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);
    }

    public interface DragStateChangeListener {
        void onDragStateChanged(int state);
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    public void setDragStateChangeListener(DragStateChangeListener listener) {
        dragStateChangeListener = listener;
    }

    public void open(boolean animate) {
        slideTo(openLeft(), STATE_OPEN, STATE_OPENING, animate);
    }

    public void close(boolean animate) {
        slideTo(0, STATE_CLOSE, STATE_CLOSING, animate);
    }

    final View mainView() {
        return getChildAt(1);
    }

    final int openLeft() {
        // Negative: the back view's full width, for example -120 for a 120 px back view.
        return -getChildAt(0).getWidth();
    }

    private void slideTo(int left, int endState, int movingState, boolean animate) {
        aborted = false;
        // smoothSlideViewTo returns false when the view is already at the target; the view is then
        // moved at once and the final state is set directly.
        if (animate && dragHelper.smoothSlideViewTo(mainView(), left, 0)) {
            setState(movingState);
            postOnAnimation(this::settle);
        } else {
            mainView().offsetLeftAndRight(left - mainView().getLeft());
            mainLeft = left;
            setState(endState);
        }
    }

    private void settle() {
        // Each call moves the view one step and returns true while it is still moving; the true
        // argument makes the helper post its idle report rather than making it within this frame.
        if (dragHelper.continueSettling(true)) {
            postOnAnimation(this::settle);
        }
    }

    final void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        if (dragStateChangeListener != null) {
            dragStateChangeListener.onDragStateChanged(newState);
        }
        // Only the two resting states reach the swipe listener; opening, closing and dragging
        // reach only the drag-state listener.
        if (swipeListener != null && newState == STATE_OPEN) {
            swipeListener.onOpened(this);
        } else if (swipeListener != null && newState == STATE_CLOSE) {
            swipeListener.onClosed(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        // The drag helper sees every event so that it can track a drag, but the gesture is taken
        // from the children only when isScrolling is also set.
        return dragHelper.shouldInterceptTouchEvent(ev) && isScrolling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        dragHelper.processTouchEvent(ev);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only resting states are snapped; other states keep mainLeft, so a relayout during a drag
        // or animation leaves the view where it was.
        if (state == STATE_CLOSE) {
            mainLeft = 0;
        } else if (state == STATE_OPEN) {
            mainLeft = openLeft();
        }
        // FrameLayout has just placed the front view unshifted, so offsetting by mainLeft restores
        // its position.
        mainView().offsetLeftAndRight(mainLeft);
    }
}
