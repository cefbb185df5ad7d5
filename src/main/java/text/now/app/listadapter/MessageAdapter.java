/*
 * Binds a chat thread to a RecyclerView. Rows of viewType 1 use the left bubble layout, 2 the
 * right bubble layout, and any other type the date header layout. Each bubble's background is
 * picked by comparing its type with the row above it, so a run of same-side messages uses a
 * different drawable after its first bubble. Right-side rows show a progress bar while their
 * message is still sending. A long press on any bubble passes its position to the listener's
 * showMessageDetail.
 */
package text.now.app.listadapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import text.now.app.R;
import text.now.app.listener.MessageActionListener;
import text.now.app.model.Message;
import text.now.app.util.FontUtils;

/**
 * The type Message adapter.
 */
public final class MessageAdapter extends RecyclerView.Adapter {
    /**
     * The Messages.
     */
    private List messages;
    private Context context;

    /**
     * The Listener.
     */
    MessageActionListener listener;

    /**
     * The Date.
     */
    Typeface dateTypeface;
    /**
     * The Text.
     */
    Typeface messageTypeface;
    /**
     * The Time.
     */
    Typeface timeTypeface;

    /**
     * Instantiates a new Message adapter.
     *
     * @param context  the context
     * @param listener the listener
     * @param messages the messages
     */
    public MessageAdapter(Context context, MessageActionListener listener, List messages) {
        this.context = context;
        this.listener = listener;
        this.messages = messages;
        // Message text and time share the primary typeface; only the date header uses a different
        // one.
        this.dateTypeface = FontUtils.getHeaderTypeface(context);
        this.messageTypeface = FontUtils.getPrimaryTypeface(context);
        this.timeTypeface = FontUtils.getPrimaryTypeface(context);
    }

    @Override
    public final int getItemCount() {
        return this.messages.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The item's own viewType picks the layout; onCreateViewHolder, MessageViewHolder and
        // onBindViewHolder all branch on the same values.
        return ((Message) this.messages.get(position)).viewType;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater;
        View view;
        if (viewType == 1) {
            inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.left_msg_layout, parent, false);
        } else if (viewType == 2) {
            inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.right_msg_layout, parent, false);
        } else {
            inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.msg_date_layout, parent, false);
        }
        return new MessageViewHolder(this, view, viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        Message message = (Message) this.messages.get(position);
        // Both bubble sides set the text and get a long-click listener; header rows only fill
        // their two labels.
        if (message.viewType == 1 || message.viewType == 2) {
            messageViewHolder.messageView.setText(message.body);
            if (message.viewType != 2) {
                // The background depends on the previous row's type. For example, with types [1,
                // 1, 2], row 1 gets gray_curcle because the row before it is also 1, and row 2
                // gets ic_blue_msg because it follows a 1. Row 0 has no row before it and gets the
                // first-message background.
                if (position > 0 && ((Message) this.messages.get(position - 1)).viewType == 1) {
                    messageViewHolder.messageBack.setBackgroundResource(R.drawable.gray_curcle);
                } else {
                    messageViewHolder.messageBack.setBackgroundResource(R.drawable.ic_gray_msg);
                }
            } else {
                // Same rule for the right side: a 2 that follows a 2 gets the continuation
                // drawable. Because each background depends on the row above, adding or removing a
                // row changes how the row below it should look, and that shows only once that row
                // is bound again.
                if (position > 0 && ((Message) this.messages.get(position - 1)).viewType == 2) {
                    messageViewHolder.messageBack.setBackgroundResource(R.drawable.ic_blue_curcle);
                } else {
                    messageViewHolder.messageBack.setBackgroundResource(R.drawable.ic_blue_msg);
                }
                // Set in both branches because holders are reused; without the GONE branch, a
                // holder that once showed a sending message would keep its spinner.
                if (message.sending) {
                    messageViewHolder.progressBar.setVisibility(View.VISIBLE);
                } else {
                    messageViewHolder.progressBar.setVisibility(View.GONE);
                }
            }
            // Recreated on every bind so the long press reports the position this holder shows
            // now.
            messageViewHolder.messageBack.setOnLongClickListener(new MessageLongClickListener(this, position));
        } else if (message.viewType == 3) {
            messageViewHolder.dateView.setText(message.relativeTime);
            messageViewHolder.timeView.setText(message.time);
        }
    }
}
