package text.now.app.listadapter;

import android.view.View;

/**
 * The type Item click listener.
 */
final class ItemClickListener implements View.OnClickListener {
    /**
     * The Adapter.
     */
    final ConversationAdapter adapter;
    private final int position;

    /**
     * Instantiates a new Item click listener.
     *
     * @param adapter  the adapter
     * @param position the position
     */
    ItemClickListener(ConversationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // This reports a tap on the row body with the position captured at bind. The listener is
        // read from the adapter when the tap happens.
        this.adapter.listener.onItemClick(this.position);
    }
}
