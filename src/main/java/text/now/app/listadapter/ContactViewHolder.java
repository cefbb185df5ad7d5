package text.now.app.listadapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import text.now.app.listener.ContactActionListener;

/**
 * The type Contact view holder.
 */
final class ContactViewHolder {
    /**
     * The Callback.
     */
    ContactActionListener callback;
    /**
     * The Background layout.
     */
    LinearLayout backgroundLayout;
    /**
     * The Name view.
     */
    TextView nameView;
    /**
     * The Number view.
     */
    TextView numberView;
}
