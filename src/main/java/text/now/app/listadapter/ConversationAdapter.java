/*
 * Binds a RecyclerView holding conversation rows, native ad rows and a search row, choosing the
 * layout from each item's own viewType. Conversation rows report delete, call, content clicks and
 * swipe open or close to the listener by adapter position. Each row registers its
 * SwipeRevealLayout with swipeStateManager under the conversation id, so an open or closed row
 * keeps that state when it is recycled and bound again. ConversationViewHolder caches the child
 * views and applies the typefaces loaded once in the constructor, and the search row's watcher
 * forwards typed text to the same listener.
 */
package text.now.app.listadapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.NativeExpressAdView;

import java.util.List;

import text.now.app.R;
import text.now.app.listener.ConversationActionListener;
import text.now.app.model.ConversationItem;
import text.now.app.swipereveallayout.SwipeDragListener;
import text.now.app.swipereveallayout.SwipeRevealLayout;
import text.now.app.swipereveallayout.SwipeStateManager;
import text.now.app.util.FontUtils;

/**
 * The type Conversation adapter.
 */
public final class ConversationAdapter extends RecyclerView.Adapter {
    /**
     * The swipe states of the rows.
     */
    public final SwipeStateManager swipeStateManager = new SwipeStateManager();
    /**
     * The Items.
     */
    List items;
    /**
     * The Secondary typeface.
     */
    Typeface secondaryTypeface;
    /**
     * The Listener.
     */
    ConversationActionListener listener;
    /**
     * The Primary typeface.
     */
    Typeface primaryTypeface;
    /**
     * The Title typeface.
     */
    Typeface titleTypeface;
    private Context context;

    /**
     * Instantiates a new Conversation adapter.
     *
     * @param context  the context
     * @param listener the listener
     * @param items    the items
     */
    public ConversationAdapter(Context context, ConversationActionListener listener, List items) {
        this.context = context;
        this.items = items;
        // Loaded once here and read by each ConversationViewHolder when it is created, not on
        // every bind.
        primaryTypeface = FontUtils.getPrimaryTypeface(context);
        this.secondaryTypeface = FontUtils.getSecondaryTypeface(context);
        this.titleTypeface = FontUtils.getTitleTypeface(context);
        this.listener = listener;
        // This is set once, before any row is bound, so every layout registered with
        // swipeStateManager runs under this mode.
        this.swipeStateManager.openOnlyOne = true;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The stored viewType decides which layout onCreateViewHolder inflates and which branch
        // onBindViewHolder takes for this position.
        return ((ConversationItem) this.items.get(position)).viewType;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater;
        View view;
        // Type 0 is a conversation row and 2 an ad row; any other value gets the search layout,
        // matching the branches in ConversationViewHolder.
        if (viewType == 0) {
            inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.conversation_list_item, parent, false);
        } else if (viewType == 2) {
            inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.native_express_ad_view_item, parent, false);
        } else {
            inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.list_search, parent, false);
        }
        return new ConversationViewHolder(this, view, viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ConversationViewHolder viewHolder = (ConversationViewHolder) holder;
        ConversationItem conversation = (ConversationItem) this.items.get(position);
        if (conversation.viewType == 0) {
            if (conversation.read == 0) {
                viewHolder.indicator.setVisibility(View.VISIBLE);
            } else {
                viewHolder.indicator.setVisibility(View.INVISIBLE);
            }
            viewHolder.nameView.setText(conversation.name);
            viewHolder.messageView.setText(conversation.message);
            viewHolder.dateView.setText(conversation.date);
            // All four listeners capture the position at bind time and are replaced on every bind,
            // so a recycled row reports the position it shows now.
            viewHolder.swipeLayout.setSwipeListener(new SwipeStateListener(this, position));
            viewHolder.deleteView.setOnClickListener(new DeleteClickListener(this, position));
            viewHolder.callView.setOnClickListener(new CallClickListener(this, position));
            viewHolder.contentLayout.setOnClickListener(new ItemClickListener(this, position));
            SwipeRevealLayout swipeRevealLayout = viewHolder.swipeLayout;
            String key = conversation.id;
            // A recycled layout may still be mapped under the id of the conversation it showed
            // before; its entry is removed first so the manager does not reach this row under the
            // old key.
            swipeStateManager.layouts.values().remove(swipeRevealLayout);
            swipeStateManager.layouts.put(key, swipeRevealLayout);
            // stop any drag still running on the recycled layout
            swipeRevealLayout.aborted = true;
            swipeRevealLayout.dragHelper.abort();
            // The drag listener is built with the current id, so drag state changes from this
            // layout are recorded under this conversation.
            swipeRevealLayout.setDragStateChangeListener(new SwipeDragListener(swipeStateManager, key, swipeRevealLayout));
            // An id seen for the first time is stored as closed and shown closed. Stored states
            // closed, closing and dragging close the row, and any other state opens it, so an open
            // row stays open after scrolling away and back.
            if (!swipeStateManager.states.containsKey(key)) {
                swipeStateManager.states.put(key, SwipeRevealLayout.STATE_CLOSE);
                swipeRevealLayout.close(false);
            } else {
                int intValue = ((Integer) swipeStateManager.states.get(key)).intValue();
                if (intValue == SwipeRevealLayout.STATE_CLOSE
                        || intValue == SwipeRevealLayout.STATE_CLOSING
                        || intValue == SwipeRevealLayout.STATE_DRAGGING) {
                    swipeRevealLayout.close(false);
                } else {
                    swipeRevealLayout.open(false);
                }
            }
        } else if (conversation.viewType == 2) {
            NativeExpressAdView nativeExpressAdView = conversation.adView;
            // Emptied first because a recycled ad row can still hold another item's ad.
            viewHolder.adContainer.removeAllViews();
            // A view can have only one parent, and addView throws if it already has one, so an ad
            // still attached to another row's container is detached from it first.
            if (nativeExpressAdView.getParent() != null) {
                ((LinearLayout) nativeExpressAdView.getParent()).removeView(nativeExpressAdView);
            }
            viewHolder.adContainer.addView(nativeExpressAdView);
        }
    }
}
