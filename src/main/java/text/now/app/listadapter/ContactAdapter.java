/*
 * Feeds a list of contacts to a list widget, one row per contact showing its name and number, and
 * lets the list be narrowed by a text query. Rows are drawn straight from contacts, which is the
 * list the caller passed in. The ContactFilter created here clears and refills that same list with
 * matches, so a query changes both what is shown and the caller's list, and the next query
 * searches only what the previous one left. A click on a row's background hands that row's contact
 * to the listener.
 */
package text.now.app.listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import text.now.app.R;
import text.now.app.listener.ContactActionListener;
import text.now.app.model.Contact;

/**
 * The type Contact adapter.
 */
public final class ContactAdapter extends BaseAdapter implements Filterable {
    /**
     * The Contacts.
     */
    ArrayList contacts;
    /**
     * The Filtered contacts.
     */
    ArrayList filteredContacts;
    private final String tag = "ContactBaseAdapter";
    private Context context;
    private ContactActionListener listener;
    private ArrayList originalContacts;
    private Filter filter;

    /**
     * Instantiates a new Contact adapter.
     *
     * @param context  the context
     * @param listener the listener
     * @param contacts the contacts
     */
    public ContactAdapter(Context context, ContactActionListener listener, ArrayList contacts) {
        // Scratch list shared with ContactFilter, which clears and refills it on every query
        // before copying it into contacts.
        filteredContacts = new ArrayList<>();
        filter = new ContactFilter(this);
        this.context = context;
        this.listener = listener;
        this.contacts = contacts;
        originalContacts = (ArrayList) contacts.clone();
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a contact once filtering shrinks the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder viewHolder;
        Contact contact = (Contact) contacts.get(position);
        // A null convertView means no row is free to recycle: a new one is inflated and its child
        // views are cached in a holder kept as the view's tag, so later reuse skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.contact_list_item, parent, false);
            viewHolder = new ContactViewHolder();
            viewHolder.callback = listener;
            viewHolder.backgroundLayout = (LinearLayout) convertView.findViewById(R.id.background_layout);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.numberView = (TextView) convertView.findViewById(R.id.tvNo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ContactViewHolder) convertView.getTag();
        }

        viewHolder.nameView.setText(contact.name);
        viewHolder.numberView.setText(contact.number);
        // A fresh listener is set on every bind so a recycled row reports the contact it shows
        // now, not the one it was first built for.
        viewHolder.backgroundLayout.setOnClickListener(new ContactClickListener(viewHolder, contact));
        return convertView;
    }
}
