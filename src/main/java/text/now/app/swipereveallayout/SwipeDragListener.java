/*
 * Ties one row's layout to the shared SwipeStateManager: each state change is recorded under the
 * row's key, and then the other rows are closed if needed.
 */
package text.now.app.swipereveallayout;

/**
 * Stores one row's swipe state under its id and, with openOnlyOne, closes the other rows when it
 * opens.
 */
public final class SwipeDragListener implements SwipeRevealLayout.DragStateChangeListener {

    final SwipeStateManager manager;
    final String key;
    final SwipeRevealLayout layout;

    public SwipeDragListener(SwipeStateManager manager, String key, SwipeRevealLayout layout) {
        this.manager = manager;
        this.key = key;
        this.layout = layout;
    }

    @Override
    public final void onDragStateChanged(int state) {
        // The manager's lock guards both maps for every user of them.
        synchronized (manager.lock) {
            manager.states.put(key, state);
            if (manager.openOnlyOne && (state == SwipeRevealLayout.STATE_OPENING || state == SwipeRevealLayout.STATE_OPEN)) {
                for (SwipeRevealLayout other : manager.layouts.values()) {
                    if (other != layout) {
                        // Closing another row makes that row's own listener take the same lock on
                        // this thread; Java monitors are reentrant, so this does not block.
                        other.close(true);
                    }
                }
            }
        }
    }
}
