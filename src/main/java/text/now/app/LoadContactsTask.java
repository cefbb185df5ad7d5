/*
 * Copies loaded contacts into ComposeSmsActivity, adding each to both contacts and suggestions, so
 * every contact is suggested until the user filters.
 */
package text.now.app;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

import text.now.app.model.Contact;

final class LoadContactsTask extends text.now.app.task.LoadContactTask{

    final ComposeSmsActivity activity;

    LoadContactsTask(ComposeSmsActivity composeSmsActivity, Context context) {
        super(context);
        this.activity = composeSmsActivity;
    }

    @Override
    protected final void onPostExecute(Object temp) {
        List<Contact> contacts = (List)temp;
        super.onPostExecute(contacts);
        // Appends without clearing, so each run adds its results to whatever both lists already
        // hold; the adapter is notified once after the loop.
        Iterator i = contacts.iterator();
        while(i.hasNext()) {
            Contact contact = (Contact) i.next();
            this.activity.contacts.add(contact);
            this.activity.suggestions.add(contact);
        }
        this.activity.suggestionAdapter.notifyDataSetChanged();
    }
}
