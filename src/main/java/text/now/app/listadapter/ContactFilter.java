package text.now.app.listadapter;

import android.widget.Filter;

/**
 * This filter writes into its adapter's filteredContacts and then notifies that same adapter.
 */
final class ContactFilter extends Filter {
    final ContactAdapter adapter;

    ContactFilter(ContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence charSequence) {
        // The shared list is cleared first so results never pile up across calls. A null contacts
        // list or a null query gives zero results.
        adapter.filteredContacts.clear();
        if (!(adapter.contacts == null || charSequence == null)) {
            for (int i = 0; i < adapter.contacts.size(); i++) {
                adapter.filteredContacts.add(adapter.contacts.get(i));
            }
        }
        FilterResults filterResults = new FilterResults();
        filterResults.values = adapter.filteredContacts;
        filterResults.count = adapter.filteredContacts.size();
        return filterResults;
    }

    @Override
    protected final void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // An empty result invalidates the adapter instead of reporting a data change.
        if (filterResults.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
