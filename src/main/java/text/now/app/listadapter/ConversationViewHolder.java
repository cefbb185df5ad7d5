package text.now.app.listadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import text.now.app.R;
import text.now.app.swipereveallayout.SwipeRevealLayout;

/**
 * The type Conversation view holder.
 */
public final class ConversationViewHolder extends RecyclerView.ViewHolder {
    final ConversationAdapter adapter;
    /**
     * The Content layout.
     */
    FrameLayout contentLayout;
    /**
     * The Msg thread back.
     */
    RelativeLayout threadBackLayout;
    /**
     * The Msg layout.
     */
    LinearLayout messageLayout;
    /**
     * The Search view.
     */
    EditText searchView;
    /**
     * The Swipe layout.
     */
    SwipeRevealLayout swipeLayout;
    /**
     * The Tv call.
     */
    TextView callView;
    /**
     * The Tv date.
     */
    TextView dateView;
    /**
     * The Delete view.
     */
    TextView deleteView;
    /**
     * The Tv msg.
     */
    TextView messageView;
    /**
     * The Tv name.
     */
    TextView nameView;
    /**
     * The Ad container.
     */
    LinearLayout adContainer;
    /**
     * The Indicator.
     */
    ImageView indicator;

    /**
     * Instantiates a new Conversation view holder.
     *
     * @param adapter  the adapter
     * @param view     the view
     * @param viewType the view type
     */
    public ConversationViewHolder(ConversationAdapter adapter, View view, int viewType) {
        super(view);
        this.adapter = adapter;
        // Which fields get set depends on the view type. Fields for the other types stay null, so
        // binding code must check the same type before it touches them. Type 0 sets the
        // conversation row views, type 2 only the ad container, and any other type only the search
        // field.
        if (viewType == 0) {
            this.contentLayout = (FrameLayout) view.findViewById(R.id.content_layout);
            this.messageLayout = (LinearLayout) view.findViewById(R.id.msgLayout);
            this.swipeLayout = (SwipeRevealLayout) view.findViewById(R.id.swipe_layout);
            this.threadBackLayout = (RelativeLayout) view.findViewById(R.id.msg_thread_back);
            this.indicator = (ImageView) view.findViewById(R.id.ivIndicator);
            this.deleteView = (TextView) view.findViewById(R.id.tvDelete);
            this.callView = (TextView) view.findViewById(R.id.tvCall);
            this.nameView = (TextView) view.findViewById(R.id.tvName);
            this.dateView = (TextView) view.findViewById(R.id.tvDateTitle);
            this.messageView = (TextView) view.findViewById(R.id.tvMsg);
            // The typefaces are read from the adapter here. The adapter's constructor loads them,
            // so they are set before any holder is made.
            this.deleteView.setTypeface(adapter.primaryTypeface);
            this.callView.setTypeface(adapter.primaryTypeface);
            this.nameView.setTypeface(adapter.titleTypeface);
            this.messageView.setTypeface(adapter.secondaryTypeface);
            this.dateView.setTypeface(adapter.secondaryTypeface);
        } else if (viewType == 2) {
            this.adContainer = (LinearLayout) view.findViewById(R.id.adParent);
        } else {
            this.searchView = (EditText) view.findViewById(R.id.etSearch);
            this.searchView.setTypeface(adapter.primaryTypeface);
            // The watcher is added once, here, so that a rebind of the search row adds no other.
            this.searchView.addTextChangedListener(new SearchTextWatcher(adapter));
        }
    }
}
