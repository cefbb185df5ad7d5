/*
 * Reads every phone entry from the contacts provider in the background and returns them as a list
 * of Contact objects, each pairing a display name with one number. A contact with several numbers
 * therefore appears once per number.
 */
package text.now.app.task;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

import text.now.app.model.Contact;

public class LoadContactTask extends AsyncTask {

    private final String tag = "LoadContactTask";
    private Context context;

    public LoadContactTask(Context context){
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        List<Contact> names = new ArrayList<Contact>();
        String name = "";
        String number = "";
        // A null projection, selection and sort order fetch all columns of all phone rows in the
        // provider's default order.
        Cursor cursor = this.context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                null, null, null);
        while (cursor.moveToNext()) {
            name = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            number = cursor
                    .getString(cursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            names.add(new Contact(name,number));
        }
        // The cursor is closed once all rows are read, and the list becomes the task's result.
        cursor.close();

        return names;
    }
}
