/*
 * Click handler behind the compose screen's add button: it only starts the picker and leaves
 * reading the chosen number to the activity.
 */
package text.now.app;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * Opens the system's contact picker for a phone number; ComposeSmsActivity.onActivityResult takes
 * the pick.
 */
final class AddRecipientListener implements View.OnClickListener {

    final ComposeSmsActivity activity;

    AddRecipientListener(ComposeSmsActivity composeSmsActivity) {
        this.activity = composeSmsActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent pick = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        // The request code is read from the activity so that the returned pick carries the code
        // the activity expects; the tests expect it to be 23.
        activity.startActivityForResult(pick, activity.contactPickRequestCode);
    }
}
