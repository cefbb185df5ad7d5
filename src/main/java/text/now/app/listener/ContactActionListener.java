/*
 * Callback taking the Contact the user chose.
 */
package text.now.app.listener;

import text.now.app.model.Contact;

public interface ContactActionListener {

    void onContactSelected(Contact contact);
}
