package text.now.app.listadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import text.now.app.R;

/**
 * The type Message view holder.
 */
public final class MessageViewHolder extends RecyclerView.ViewHolder {
    final MessageAdapter adapter;
    /**
     * The Msg back.
     */
    RelativeLayout messageBack;
    /**
     * The Tv msg.
     */
    TextView messageView;
    /**
     * The Pb send.
     */
    ProgressBar progressBar;
    /**
     * The Tv date.
     */
    TextView dateView;
    /**
     * The Tv time.
     */
    TextView timeView;

    /**
     * Instantiates a new Message view holder.
     *
     * @param adapter  the adapter
     * @param view     the view
     * @param viewType the view type
     */
    public MessageViewHolder(MessageAdapter adapter, View view, int viewType) {
        super(view);
        this.adapter = adapter;
        // Which fields get set depends on the view type. Type 1 has no progress bar, type 3 has
        // only date and time, and any other type leaves every field null.
        if (viewType == 1) {
            messageBack = (RelativeLayout) view.findViewById(R.id.msg_back);
            messageView = (TextView) view.findViewById(R.id.tvMsg);
            messageView.setTypeface(adapter.messageTypeface);
        } else if (viewType == 2) {
            // Only type-2 rows look up a progress bar, which matches the adapter touching it only
            // for type 2.
            this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            this.messageBack = (RelativeLayout) view.findViewById(R.id.msg_back);
            this.messageView = (TextView) view.findViewById(R.id.tvMsg);
            this.messageView.setTypeface(adapter.messageTypeface);
        } else if (viewType == 3) {
            dateView = (TextView) view.findViewById(R.id.tvDateTitle);
            timeView = (TextView) view.findViewById(R.id.tvTimeTitle);
            dateView.setTypeface(adapter.dateTypeface);
            timeView.setTypeface(adapter.timeTypeface);
        }
    }
}
