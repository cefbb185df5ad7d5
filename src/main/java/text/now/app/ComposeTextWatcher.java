/*
 * Re-evaluates the compose screen's send button after every edit of the watched field; only
 * afterTextChanged acts, so the button always sees the finished text.
 */
package text.now.app;

import android.text.Editable;
import android.text.TextWatcher;

final class ComposeTextWatcher implements TextWatcher  {
    ComposeTextWatcher(ComposeSmsActivity activity) {
        this.activity = activity;
    }
    final ComposeSmsActivity activity;

    @Override
    public final void afterTextChanged(Editable editable) {
        activity.updateSendButton();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

}
