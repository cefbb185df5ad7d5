/*
 * Enables the send control exactly when the message field holds text.
 */
package text.now.app;

import android.text.Editable;
import android.text.TextWatcher;

final class MessageTextWatcher implements TextWatcher {

    final MessageActivity activity;

    MessageTextWatcher(MessageActivity messageActivity) {
        this.activity = messageActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Any character counts, so a single space enables sending; an empty field disables it.
        activity.setSendEnabled(!editable.toString().isEmpty());
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
