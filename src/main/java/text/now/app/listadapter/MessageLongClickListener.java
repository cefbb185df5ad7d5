package text.now.app.listadapter;

import android.view.View;

/**
 * The type Message long click listener.
 */
final class MessageLongClickListener implements View.OnLongClickListener {
    private final int position;
    /**
     * The Adapter.
     */
    final MessageAdapter adapter;

    /**
     * Instantiates a new Message long click listener.
     *
     * @param adapter  the adapter
     * @param position the position
     */
    MessageLongClickListener(MessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.adapter.listener.showMessageDetail(this.position);
        // Returning false does not mark the long click as consumed, so other handling of the same
        // touch can still run.
        return false;
    }
}
