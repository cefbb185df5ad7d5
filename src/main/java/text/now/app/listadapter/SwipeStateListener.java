/*
 * Relays a swipe layout's open and closed events to the conversation listener as the row position
 * captured at bind time.
 */
package text.now.app.listadapter;

import text.now.app.swipereveallayout.SwipeRevealLayout;
import text.now.app.swipereveallayout.SwipeStateAdapter;

final class SwipeStateListener extends SwipeStateAdapter {
    final ConversationAdapter adapter;
    final int position;

    SwipeStateListener(ConversationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClosed(SwipeRevealLayout swipeRevealLayout) {
        // The superclass is called first, so SwipeStateAdapter handles the event before the
        // listener is told.
        super.onClosed(swipeRevealLayout);
        this.adapter.listener.onSwipeClosed(this.position);
    }

    @Override
    public final void onOpened(SwipeRevealLayout swipeRevealLayout) {
        super.onOpened(swipeRevealLayout);
        this.adapter.listener.onSwipeOpened(this.position);
    }
}
