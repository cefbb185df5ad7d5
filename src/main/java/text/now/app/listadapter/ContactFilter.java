package text.now.app.listadapter;

import android.widget.Filter;

import java.util.ArrayList;

import text.now.app.model.Contact;

/**
 * This filter writes into its adapter's filteredContacts, then puts them in the contacts that the
 * adapter draws and notifies it.
 */
final class ContactFilter extends Filter {
    final ContactAdapter adapter;

    ContactFilter(ContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence charSequence) {
        // The shared list is cleared first so results never pile up across calls. A null contacts
        // list or a null query gives zero results; otherwise the contacts whose name (ignoring
        // case) or number holds the query.
        adapter.filteredContacts.clear();
        if (!(adapter.contacts == null || charSequence == null)) {
            String query = charSequence.toString().toLowerCase();
            for (int i = 0; i < adapter.contacts.size(); i++) {
                Contact contact = (Contact) adapter.contacts.get(i);
                if (contact.name.toLowerCase().contains(query) || contact.number.contains(query)) {
                    adapter.filteredContacts.add(contact);
                }
            }
        }
        FilterResults filterResults = new FilterResults();
        filterResults.values = adapter.filteredContacts;
        filterResults.count = adapter.filteredContacts.size();
        return filterResults;
    }

    @Override
    protected final void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // The adapter draws the results of a query from now on; a null query, which the view sends
        // when too little is typed, leaves its list as it is. An empty result invalidates the
        // adapter instead of reporting a data change.
        if (charSequence != null) {
            adapter.contacts.clear();
            adapter.contacts.addAll((ArrayList) filterResults.values);
        }
        if (filterResults.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
