/*
 * Passes the full search text to the conversation listener's setFilter after every edit of the
 * search row.
 */
package text.now.app.listadapter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The type Search text watcher.
 */
final class SearchTextWatcher implements TextWatcher {
    final ConversationAdapter adapter;

    /**
     * Instantiates a new Search text watcher.
     *
     * @param adapter the adapter
     */
    SearchTextWatcher(ConversationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        System.out.printf("aslj lkxjvclkzxjcvlk jzxcvl");
        // Only afterTextChanged acts, and it sends the whole current text rather than the changed
        // range, so each edit replaces the filter; the other two callbacks do nothing.
        this.adapter.listener.setFilter(editable.toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
