/*
 * Lets a caller override only onOpened or onClosed when handing a listener to
 * SwipeRevealLayout.setSwipeListener.
 */
package text.now.app.swipereveallayout;

/**
 * A swipe listener whose callbacks do nothing, for subclasses to override.
 */
public class SwipeStateAdapter implements SwipeRevealLayout.SwipeListener {

    @Override
    public void onClosed(SwipeRevealLayout swipeRevealLayout) {
    }

    @Override
    public void onOpened(SwipeRevealLayout swipeRevealLayout) {
    }
}
