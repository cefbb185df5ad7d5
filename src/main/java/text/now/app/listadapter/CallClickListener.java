package text.now.app.listadapter;

import android.view.View;

/**
 * The type Call click listener.
 */
final class CallClickListener implements View.OnClickListener {
    /**
     * The Adapter.
     */
    final ConversationAdapter adapter;
    private final int position;

    /**
     * Instantiates a new Call click listener.
     *
     * @param adapter  the adapter
     * @param position the position
     */
    CallClickListener(ConversationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // This reports a tap on call with the position captured at bind. The listener is read from
        // the adapter when the tap happens.
        this.adapter.listener.onCallClick(this.position);
    }
}
