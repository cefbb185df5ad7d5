package text.now.app.sms;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Contacts name lookup.
 *
 */
public final class ContactNameLookup {

    /**
     * Lookup a contact name from a phone number.
     * @param context context
     * @param phoneNumber phoneNumber
     * @return contact name, the number itself if no contact is found, or an empty string for no number.
     */
    public static String lookupContactName(final Context context, final String phoneNumber) {
        // Starts as the number so that any failed lookup returns the number unchanged.
        String name = phoneNumber;
        Cursor cursor = null;
        try {
            if (phoneNumber != null && !phoneNumber.isEmpty()) {
                Uri lookupUri = Uri.withAppendedPath(
                        ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
                String[] mPhoneNumberProjection = { ContactsContract.PhoneLookup.DISPLAY_NAME };
                cursor = context.getContentResolver().query(lookupUri, mPhoneNumberProjection,
                        null, null, null);
                // With no matching contact the cursor is empty, getString throws, and the catch
                // leaves name as the number.
                cursor.moveToFirst();
                // Index 0 is DISPLAY_NAME, the only projected column.
                int nameIndex = 0;
                name = cursor.getString(nameIndex);
            } else {
                // A null or empty number returns an empty string without querying.
                name = "";
            }
        } catch (Exception e) {
            // no matching contact: fall back to the number
        } finally {
            // Runs on every path, including after a lookup exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return name;
    }
}
