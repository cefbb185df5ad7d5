/*
 * Keeps every row as an attached view and binds them all at once, with no recycling, whereas the
 * library creates and binds only the rows on screen.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's RecyclerView: a scrolling vertical list that makes a holder
 * for each row through its adapter, and binds every row again when the adapter reports a change,
 * keeping the holder of a row whose view type is unchanged.
 */
public class RecyclerView extends ScrollView {

    private final LinearLayout rows;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<Integer> types = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setItemAnimator(DefaultItemAnimator animator) {
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.view = this;
        bindRows();
    }

    void bindRows() {
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            if (i == holders.size()) {
                holders.add(adapter.onCreateViewHolder(rows, type));
                types.add(type);
            } else if (types.get(i) != type) {
                holders.set(i, adapter.onCreateViewHolder(rows, type));
                types.set(i, type);
            }
            adapter.onBindViewHolder(holders.get(i), i);
        }
        holders.subList(count, holders.size()).clear();
        types.subList(count, types.size()).clear();

        boolean reverse = layoutManager != null && layoutManager.reverse;
        rows.setGravity(reverse ? Gravity.BOTTOM : Gravity.TOP);
        // Views already in place stay attached, so a focused field keeps its focus.
        for (int p = 0; p < count; p++) {
            View view = holders.get(reverse ? count - 1 - p : p).itemView;
            if (rows.getChildAt(p) != view) {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                rows.addView(view, p);
            }
        }
        while (rows.getChildCount() > count) {
            rows.removeViewAt(count);
        }
        if (reverse) {
            post(() -> scrollTo(0, rows.getBottom()));
        }
    }

    public abstract static class Adapter {

        RecyclerView view;

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        /** Tells the list that the data changed: it binds the rows again. */
        public final void notifyDataSetChanged() {
            // Rebinds synchronously here, whereas the library rebinds on its next layout pass.
            if (view != null) {
                view.bindRows();
            }
        }
    }

    public static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
