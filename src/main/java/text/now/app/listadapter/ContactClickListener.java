package text.now.app.listadapter;

import android.view.View;

import text.now.app.model.Contact;

/**
 * The type Contact click listener.
 */
final class ContactClickListener implements View.OnClickListener {
    private final ContactViewHolder holder;
    private final Contact contact;

    /**
     * Instantiates a new Contact click listener.
     *
     * @param holder  the holder
     * @param contact the contact
     */
    ContactClickListener(ContactViewHolder holder, Contact contact) {
        this.holder = holder;
        this.contact = contact;
    }

    @Override
    public final void onClick(View view) {
        // This reports the contact captured at bind time. The callback is the listener the adapter
        // put on the holder when it inflated the row.
        holder.callback.onContactSelected(contact);
    }
}
