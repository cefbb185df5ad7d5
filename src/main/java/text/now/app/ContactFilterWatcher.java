/*
 * Filters the contact suggestions as the recipient field is typed into, opens the dropdown when
 * there are matches, and refreshes the send button on every edit.
 */
package text.now.app;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;

import text.now.app.model.Contact;

final class ContactFilterWatcher implements TextWatcher  {
    ContactFilterWatcher(ComposeSmsActivity activity) {
        this.activity = activity;
    }

    final ComposeSmsActivity activity;

    @Override
    public final void afterTextChanged(Editable editable) {
        // Under two characters the suggestions stay as they were; from two on, the list is rebuilt
        // from all contacts by case-insensitive substring match, e.g. "jo" keeps "John" and
        // "Marjory".
        if (editable.toString().length() >= 2) {
            activity.suggestions.clear();
            for (Contact contact : (ArrayList<Contact>) activity.contacts) {
                if (contact.name.toLowerCase().contains(editable.toString().toLowerCase())) {
                    activity.suggestions.add(contact);
                }
            }
            activity.suggestionAdapter.notifyDataSetChanged();
        }
        // Opens the dropdown only for non-empty text with matches, and never while it is already
        // showing.
        if (!editable.toString().isEmpty() && !activity.suggestions.isEmpty() && !activity.recipientsView.isPopupShowing()) {
            activity.recipientsView.showDropDown();
        }
        activity.updateSendButton();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }
}
