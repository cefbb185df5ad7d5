/*
 * Callback that the layout's ViewDragHelper calls during a drag. It copies the front view's
 * position into mainLeft, which onLayout reapplies, decides on release whether to open or close,
 * and forwards the helper's states.
 */
package text.now.app.swipereveallayout;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

/**
 * Lets the drag helper move SwipeRevealLayout's front view between closed (0) and open, and
 * turns the helper's states into the layout's.
 */
final class SwipeDragCallback extends ViewDragHelper.Callback {

    final SwipeRevealLayout layout;

    SwipeDragCallback(SwipeRevealLayout layout) {
        this.layout = layout;
    }

    @Override
    public final boolean tryCaptureView(View child, int pointerId) {
        return child == layout.mainView();
    }

    @Override
    public final int clampViewPositionHorizontal(View child, int left, int dx) {
        // openLeft() is minus the back view's width, so left stays in the range openLeft() to 0;
        // with a 120 px back view, a drag to -200 stops at -120 and one to 30 stops at 0.
        return Math.max(layout.openLeft(), Math.min(0, left));
    }

    @Override
    public final void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        layout.mainLeft = left;
    }

    @Override
    public final void onViewReleased(View releasedChild, float xvel, float yvel) {
        // Past half of the hidden view's width the row opens, else it closes.
        if (releasedChild.getLeft() < layout.openLeft() / 2) {
            // With a 120 px back view the threshold is -60: a release at -70 opens the row, and
            // one at -50 closes it.
            layout.open(true);
        } else {
            layout.close(true);
        }
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        if (state == ViewDragHelper.STATE_DRAGGING) {
            layout.setState(SwipeRevealLayout.STATE_DRAGGING);
        } else if (state == ViewDragHelper.STATE_IDLE && !layout.aborted) {
            layout.setState(layout.mainLeft == 0 ? SwipeRevealLayout.STATE_CLOSE : SwipeRevealLayout.STATE_OPEN);
        }
    }
}
