/*
 * Sends clicks on the back area to the activity's own back handling, so it behaves like the system
 * back key.
 */
package text.now.app;

import android.view.View;

final class MessageBackClickListener implements View.OnClickListener {

    final MessageActivity activity;

    MessageBackClickListener(MessageActivity messageActivity) {
        this.activity = messageActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
