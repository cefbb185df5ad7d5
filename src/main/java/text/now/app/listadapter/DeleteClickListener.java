package text.now.app.listadapter;

import android.view.View;

/**
 * The type Delete click listener.
 */
final class DeleteClickListener implements View.OnClickListener {
    final ConversationAdapter adapter;
    private final int position;

    /**
     * Instantiates a new Delete click listener.
     *
     * @param adapter  the adapter
     * @param position the position
     */
    DeleteClickListener(ConversationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // This reports a tap on delete with the position captured at bind. The listener is read
        // from the adapter when the tap happens.
        this.adapter.listener.onDeleteClick(this.position);
    }
}
